/*
 * Callback the confirm dialog reports to: onConfirm when the user accepts, onCancel when the user
 * declines.
 */
package com.app.login_ky.callback;

/**
 * Answer of the exit / change-account confirm dialog.
 */
public interface BaseExitCallBack {

    void onConfirm();

    void onCancel();
}
