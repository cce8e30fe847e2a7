/*
 * Shows one of two agreement texts in a dialog page, with a back button that closes it.
 * newInstance stores an int type in the arguments. fillViewHolder inflates and sizes the layout,
 * then calls initView, which reads that type to choose the title and body text. onClick pops the
 * page when the back button is pressed.
 */
package com.app.login_ky.ui.user.presentation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;

public class UserProtocolFragment extends SupportBaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout. It is assigned in fillViewHolder before initView runs, because
     * initView looks up every child view through it.
     */
    public View contentView;
    public UserProtocolFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    /**
     * initView only compares the type with 1, so any other value selects the user agreement text.
     */
    public static UserProtocolFragment newInstance(ISupportDialog iSupportDialog, int type) {
        UserProtocolFragment fragment = new UserProtocolFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        contentView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_user_protocol_detail"));
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        viewGroup.addView(contentView, params);
        initView();
    }

    public void initView(){
        // With no arguments nothing is bound here, so the back button gets no click listener
        // either.
        if (getArguments() != null) {
            int type = getArguments().getInt("type", 0);
            TextView  contentText = contentView.findViewById(ResourceUtils.getViewId("ky_text_content"));
            contentView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
            TextView  titleText = contentView.findViewById(ResourceUtils.getViewId("ky_text_title"));
            // Type 1 shows the privacy text from SDKSetUtils. A missing key reads as 0 and, like
            // every value other than 1, falls to the else branch.
            if(type == 1) {
                titleText.setText(ResourceUtils.getStringId("ky_xieyi_4"));
                contentText.setText(SDKSetUtils.getUserPrivacyProtocol());
            }else {
                titleText.setText(ResourceUtils.getStringId("ky_xieyi_2"));
                contentText.setText(SDKSetUtils.getUserProtocol());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The id is resolved by resource name at click time, the same way initView resolved it
        // when attaching this listener.
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        }
    }
}
