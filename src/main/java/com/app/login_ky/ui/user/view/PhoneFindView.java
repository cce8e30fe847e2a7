/*
 * Callback of the phone lookup; its bean carries the found account's details for the next page.
 */
package com.app.login_ky.ui.user.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.PhoneFindBean;

/**
 * View of PhoneFindPresenter: the account a phone number is bound to.
 */
public interface PhoneFindView extends BaseView {

    void showPhoneFind(PhoneFindBean bean);
}
