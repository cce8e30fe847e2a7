/*
 * Single-method callback that receives a numeric result code and a message.
 */
package com.app.pay_ky.inters;

public interface CheckCallBack {
    void onCallBack(int code, String msg);
}
