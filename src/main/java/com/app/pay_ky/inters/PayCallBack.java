/*
 * Payment outcome callback; failure carries its code as a String.
 */
package com.app.pay_ky.inters;

public interface PayCallBack {
    void onPaySuccess();

    void onPayFailure(String code, String msg);

    /**
     * 客服入口
     */
    void onContactService();
}
