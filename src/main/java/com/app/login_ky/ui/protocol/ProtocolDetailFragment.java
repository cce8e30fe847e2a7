/*
 * Content of the protocol detail dialog. newInstance stores the type in the argument bundle;
 * fillViewHolder inflates the layout into the given container, and then initView reads the type
 * back, picks the title and body text, and wires the close icon. The icon dismisses the owning
 * dialog through the ISupportDialog passed in at construction.
 */
package com.app.login_ky.ui.protocol;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;

/**
 * 用户协议
 */

public class ProtocolDetailFragment extends SupportBaseFragment implements View.OnClickListener{

    public View rootView;
    public TextView titleText;
    public ImageView closeButton;
    public TextView contentText;
    /**
     * Read from the "type" argument in initView; it stays 0 when no arguments are set.
     */
    public int protocolType;

    public ProtocolDetailFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    public static ProtocolDetailFragment newInstance(ISupportDialog iSupportDialog, int type){
        ProtocolDetailFragment fragment = new ProtocolDetailFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // rootView must be assigned here before initView runs, because every child view is looked
        // up through it.
        container.addView(rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_protocol_detail_fragment2")));
        initView();
    }

    private void initView() {

        if (null != getArguments()){
            protocolType = getArguments().getInt("type");
        }
        titleText = (TextView) rootView.findViewById(ResourceUtils.getViewId("activity_protocol_text_title"));
        closeButton = (ImageView) rootView.findViewById(ResourceUtils.getViewId("activity_protocol_img_close"));
        contentText = (TextView) rootView.findViewById(ResourceUtils.getViewId("activity_protocol_detail_text_content"));

        closeButton.setOnClickListener(this);
        // Type 0 shows the privacy protocol; every other value, for example 1 or 2, falls to the
        // subscribe protocol title and text.
        if (protocolType == 0) {
            titleText.setText(ResourceUtils.getStringId("ky_user_protocol_person"));
            contentText.setText(SDKSetUtils.getUserPrivacyProtocol());
        } else {
            titleText.setText(ResourceUtils.getStringId("ky_protocol_subscribe_user_tile"));
            contentText.setText(SDKSetUtils.getUserSubscribeProtocol());
        }
    }

    @Override
    public void onClick(View view) {
        // Ids are compared through ResourceUtils at click time because the view ids come from name
        // lookups, not generated constants.
        if (view.getId() == ResourceUtils.getViewId("activity_protocol_img_close")){
            mSupportDialog.onDialogDismiss();
        }
    }
}
