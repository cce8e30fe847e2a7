package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.DeleteInfo;

/**
 * View of AccountPresenter.
 */
public interface AccountView extends BaseView {

    /**
     * An account action succeeded: 1 account bound, 2 password reset, 4 mobile bound,
     * 5 logged out, 7 account deleted or restored, 9 protocol texts loaded.
     */
    void showResult(int type);

    /** 8: the account deletion info was loaded. */
    void showDeleteInfo(int type, DeleteInfo info);
}
