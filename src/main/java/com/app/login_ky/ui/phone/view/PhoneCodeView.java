/*
 * View callback through which a presenter reports a phone code result as an integer type.
 */
package com.app.login_ky.ui.phone.view;

import com.app.commom_ky.base.mvp.BaseView;

public interface PhoneCodeView extends BaseView {

    void onCodeResult(int type);
}
