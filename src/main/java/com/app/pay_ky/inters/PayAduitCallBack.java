/*
 * Receives either the parsed check result or a failure code with its message.
 */
package com.app.pay_ky.inters;

import com.app.pay_ky.entity.PayRealNameAduit;

/**
 * 未成年人付费审核结果
 */
public interface PayAduitCallBack {
    void onPaySuccess(PayRealNameAduit payRealNameAduit);

    void onPayFailure(int code, String msg);
}
