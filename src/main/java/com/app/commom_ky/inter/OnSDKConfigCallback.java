/*
 * Config result callback: success carries nothing, and failure carries only an int code.
 */
package com.app.commom_ky.inter;

/**
 * Result of the SDK config and activation requests. Codes come from SDKConfigPresenter.
 */
public interface OnSDKConfigCallback {
    void onConfigSuccess();

    void onConfigFail(int code);
}
