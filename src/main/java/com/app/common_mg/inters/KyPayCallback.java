/*
 * Game-side listener for a purchase result; failure codes are strings, such as CheckPayUtil's
 * "20006".
 */
package com.app.common_mg.inters;

public interface KyPayCallback {
    void onPaySuccess();

    void onPayFailure(String code, String msg);
}
