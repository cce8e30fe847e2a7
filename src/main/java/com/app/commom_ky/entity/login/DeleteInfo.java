/*
 * Public fields with no accessors. Each path is read directly and is null when absent.
 */
package com.app.commom_ky.entity.login;

/**
 * Pages of the account deletion flow (paths relative to HttpContract.BASE_URL).
 */
public class DeleteInfo {
    public String delete_account_confirm;
    public String delete_account_panel;
    public String delete_account_protocol;
}
