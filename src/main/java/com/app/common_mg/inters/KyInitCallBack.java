/*
 * Game-side listener for the init result: success, or failure with a code and message.
 */
package com.app.common_mg.inters;

/**
 * 初始化结果回调
 */
public interface KyInitCallBack {
    void onInitSuccess();

    /** code is always -1 (the config could not be fetched). */
    void onInitFailure(int code, String msg);
}
