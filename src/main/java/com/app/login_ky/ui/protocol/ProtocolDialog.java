/*
 * Dialog hosting the protocol page. onCreate sets the shared login host layout, blocks dismissal
 * by outside taps and loads ProtocolFragment into the container. It passes itself to the page so
 * the page can close it. onDismissDialog only forwards to BaseDialog.
 */
package com.app.login_ky.ui.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * 协议弹窗: shown before the first login while the protocol is not agreed yet. Its page
 * (ProtocolFragment) closes it: cancel exits the game, confirm saves the agreement and opens the
 * login dialog.
 */
public class ProtocolDialog extends BaseDialog {

    public LinearLayout container;

    public ProtocolDialog(Activity context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same host layout as LoginDialog: ProtocolFragment sizes itself like the login pages.
        setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));
        // The user must answer through the page, so a tap outside cannot skip the protocol.
        setCanceledOnTouchOutside(false);
        container = (LinearLayout) findViewById(ResourceUtils.getViewId("fl_container"));
        loadRootHolder(container, ProtocolFragment.newInstance(this));
    }

    @Override
    public void onDismissDialog() {
        super.onDismissDialog();
    }
}
