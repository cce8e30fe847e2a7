/*
 * Callbacks a presenter uses to drive its screen. loadDataFail here is the target of
 * BasePresenter.loadDataFail(String).
 */
package com.app.commom_ky.base.mvp;

/**
 * The view side of every presenter: toasts, the loading view and failure messages.
 */
public interface BaseView {

    void showToast(String msg);

    void showToast(int resId);

    void showLoadingView();

    void dismissLoadView();

    void loadDataFail(String msg);
}
