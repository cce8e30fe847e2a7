/*
 * One static slot shared by every caller; setting it again replaces the previous login's callback.
 */
package com.app.login_ky.callback;

/**
 * Holds the login callback of the current login flow (set by BaseAnchor.startLogin).
 */
public class Delegate {

    public static BaseLoginCallBack mLoginCallBack;
}
