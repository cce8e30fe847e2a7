/*
 * Callback of the in-app review flow: completion, or an error with its review error code.
 */
package com.app.login_ky.callback;

/**
 * Result of the in-app review flow.
 */
public interface GooglePlayCallBack {

    void OnCompleteListener();

    void OnErrorListener(int reviewErrorCode);
}
