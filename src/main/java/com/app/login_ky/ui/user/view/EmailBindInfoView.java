/*
 * Callback of the email lookup; its bean carries the found account's details for the next page.
 */
package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.EmailDetailBean;

/**
 * View of EmailBindInfoPresenter: the account an email is bound to.
 */
public interface EmailBindInfoView extends BaseView {

    void showEmailDetail(EmailDetailBean bean);
}
