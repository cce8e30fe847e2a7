/*
 * Dialog that shows one protocol page: on creation it inflates its layout, finds the container and
 * loads a ProtocolDetailFragment built from the protocol type given to the constructor.
 */
package com.app.login_ky.ui.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * 用户协议
 */

public class ProtocolDetailDialog extends BaseDialog {

    public LinearLayout container;
    public int protocolType;

    public ProtocolDetailDialog(Activity context, int protocolType) {
        super(context);
        this.protocolType = protocolType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtils.getLayoutId("ky_activity_protocol_detail"));
        container = (LinearLayout) findViewById(ResourceUtils.getViewId("protocol_detail_linear_container"));
        // The dialog passes itself as the fragment's ISupportDialog, which the fragment later uses
        // to dismiss it from its close icon.
        loadRootHolder(container, ProtocolDetailFragment.newInstance(this, protocolType));
    }

    @Override
    public void onDismissDialog() {
        super.onDismissDialog();
    }
}
