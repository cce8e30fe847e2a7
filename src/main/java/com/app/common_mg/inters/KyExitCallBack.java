/*
 * Game-side listener for the two answers to the exit prompt.
 */
package com.app.common_mg.inters;

/**
 * 退出游戏弹窗回调
 */
public interface KyExitCallBack {
    void onConfirm();

    void onCancel();
}
