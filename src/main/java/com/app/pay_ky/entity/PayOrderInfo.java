/*
 * Read-only holder of the payment page address and notify address returned for an order; it has
 * getters only.
 */
package com.app.pay_ky.entity;

/**
 * 下单返回：支付页地址与通知地址
 */
public class PayOrderInfo {
    private String pay_url;
    private String notify_url;

    public String getPay_url() {
        return pay_url;
    }

    public String getNotify_url() {
        return notify_url;
    }
}
