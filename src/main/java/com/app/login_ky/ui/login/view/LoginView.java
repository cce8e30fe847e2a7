/*
 * Lists the callbacks a login screen receives: a success carrying the account, its type and the
 * returned bean, then a completion signal.
 */
package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.LoginBean;

public interface LoginView extends BaseView {

    void onLoginSuccess(String account, String accountType, LoginBean bean);

    void onLoginComplete();

}
