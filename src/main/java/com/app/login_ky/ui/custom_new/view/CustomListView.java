/*
 * MVP view contract a presenter uses to hand over a loaded list for display.
 */
package com.app.login_ky.ui.custom_new.view;

import com.app.commom_ky.base.mvp.BaseView;

import java.util.List;

public interface CustomListView extends BaseView {

    void showCustomList(List list);

}
