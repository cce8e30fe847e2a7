/*
 * Login outcome callback from the SDK to the facade: success, failure with a code and message,
 * quit, or account change.
 */
package com.app.login_ky.callback;

/**
 * The SDK's login result towards the facade.
 */
public interface BaseLoginCallBack {

    /** The SDK login finished; the user info is stored. */
    void onLoginSuccess();

    void onLoginFailure(int code, String msg);

    /** The user refused the protocol: the game should quit. */
    void exitGame();

    /** Logged out or switched account. */
    void onLoginChange();
}
