/*
 * Implemented by the game to resume once the EU privacy step is over; it carries no outcome.
 */
package com.app.common_mg.inters;

/**
 * EU 隐私弹窗结束回调，无论接受、拒绝还是请求失败都会回调
 */
public interface KyEUCallBack {
    void onSuccess();
}
