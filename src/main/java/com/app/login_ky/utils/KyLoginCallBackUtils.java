/*
 * Forwards the end of a login to the callback held in Delegate.mLoginCallBack; both methods do
 * nothing when no callback is registered.
 */
package com.app.login_ky.utils;

import com.app.login_ky.callback.Delegate;

/**
 * Reports the end of the SDK login flow to the login callback of BaseAnchor.startLogin.
 */
public class KyLoginCallBackUtils {

    /** The login finished and its user is stored. */
    public static void onNetLoginResult() {
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginSuccess();
        }
    }

    /**
     * Passes code and msg through unchanged.
     */
    public static void onLoginFailure(int code, String msg) {
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginFailure(code, msg);
        }
    }
}
