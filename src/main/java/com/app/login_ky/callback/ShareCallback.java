/*
 * Share outcome callback: success, cancel, or an error carrying a message.
 */
package com.app.login_ky.callback;

/**
 * Result of a Facebook / Twitter share.
 */
public interface ShareCallback {

    void Success();

    void Cancel();

    void Error(String error);
}
