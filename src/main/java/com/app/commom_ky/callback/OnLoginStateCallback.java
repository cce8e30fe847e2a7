/*
 * Single-method listener that is told a new login state as a bare int.
 */
package com.app.commom_ky.callback;

public interface OnLoginStateCallback {
    void onStateChange(int state);
}
