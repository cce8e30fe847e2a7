package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * View of ThirdLoginPresenter.
 */
public interface ThirdLoginView extends BaseView {

    /**
     * A third-party account was bound; channel: 6 Google, 7 Facebook, 9 Naver, 10 Line,
     * 11 Twitter, 13 Huawei.
     */
    void onBindSuccess(int channel);
}
