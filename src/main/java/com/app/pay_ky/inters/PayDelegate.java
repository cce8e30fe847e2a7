/*
 * A single static slot, so setting it replaces any earlier callback.
 */
package com.app.pay_ky.inters;

/**
 * 当前支付的回调，供异步的渠道结果回传
 */
public class PayDelegate {
    public static PayCallBack mCallBack;
}
