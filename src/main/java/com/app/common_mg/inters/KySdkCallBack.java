/*
 * Single result callback with an int code and a message.
 */
package com.app.common_mg.inters;

/**
 * 通用结果回调（发放奖励等）
 */
public interface KySdkCallBack {
    void onCallBack(int code, String msg);
}
