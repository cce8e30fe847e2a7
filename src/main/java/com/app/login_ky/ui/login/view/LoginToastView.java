/*
 * Declares the single message-display callback a login screen offers beyond the base view.
 */
package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;

public interface LoginToastView extends BaseView {

    void showMessage(String message);

}
