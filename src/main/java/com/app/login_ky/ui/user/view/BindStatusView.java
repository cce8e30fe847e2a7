/*
 * Receives the bind beans of the user's modules in a fixed order, plus the user id, so a screen
 * can mark each entry bound or unbound.
 */
package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.UserModuleBean;

/**
 * View of BindStatusPresenter. Each bean is null when the user has no such module.
 */
public interface BindStatusView extends BaseView {

    /**
     * uId is empty, not null, when the presenter got no data; every bean is null then.
     */
    void updateBindState(UserModuleBean.FbUserModulesBean email, UserModuleBean.FbUserModulesBean phone,
                         UserModuleBean.FbUserModulesBean google, UserModuleBean.FbUserModulesBean facebook,
                         UserModuleBean.FbUserModulesBean naver, UserModuleBean.FbUserModulesBean line,
                         UserModuleBean.FbUserModulesBean twitter, UserModuleBean.FbUserModulesBean huawei,
                         String uId);
}
