/*
 * Shows the VIP service panel from the VIP config held by UserInfoOperateUtil. It loads the
 * config's background image and, when the config status is 1, lists contact entries whose values
 * can be copied to the clipboard. The close button dismisses the whole support dialog.
 */
package com.app.login_ky.ui.custom_new;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.custom_new.adapter.VipKfListAdapter;
import com.app.login_ky.utils.UploadUtil;

public class VipServiceFragment extends SupportBaseFragment implements View.OnClickListener {
    public View rootView;//容器View
    public RecyclerView vipKfRecycler;
    public SDKConfigBean.VipConfig vipConfig = null;

    public VipServiceFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup parent) {
        int layoutRes = ResourceUtils.getLayoutId("ky_vip_fragment");
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, layoutRes);
        parent.addView(rootView);
        initView();

    }

    public void initView() {
        // The config is read fresh each time the view is built. The code below calls methods on it
        // without a null check.
        vipConfig = UserInfoOperateUtil.getVipInitBean();
        ImageView bg = rootView.findViewById(ResourceUtils.getViewId("vip_bg"));
        UploadUtil uploadUtil = new UploadUtil();
        uploadUtil.getImageViewVip(bg, vipConfig.getBackground_url(), true);
        View btnClose = rootView.findViewById(ResourceUtils.getViewId("vip_close"));
        btnClose.setOnClickListener(this);
        vipKfRecycler = rootView.findViewById(ResourceUtils.getViewId("ky_vip_kf"));
        vipKfRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Any status other than 1 leaves the list without an adapter, so no contact entries are
        // shown.
        if (vipConfig.getStatus() == 1) {
            vipKfRecycler.setAdapter(new VipKfListAdapter(vipConfig, new OnKfCopyListener() {
                @Override
                public void onKfCopy(String value) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) (getHostActivity(VipServiceFragment.this).getSystemService(Context.CLIPBOARD_SERVICE));
                        // The copied value goes to the system clipboard as plain text under the
                        // label "Label".
                        clipboard.setPrimaryClip(ClipData.newPlainText("Label", value));
                        int copyStringId = ResourceUtils.getStringId("vip_copy");
                        // A zero id means the vip_copy string resource was not found. In that case
                        // the toast shows only the copied value. Otherwise the value comes first,
                        // followed by the resolved string.
                        if (copyStringId != 0) {
                            String copyString = getDialogActivity(VipServiceFragment.this).getString(copyStringId);
                            showToast(value + copyString);
                        } else {
                            showToast(value);
                        }
                    } catch (Exception e) {

                    }
                }
            }));
        }

    }

    /**
     * Both static accessors return the same mContext activity. The anonymous copy listener uses
     * them to reach it.
     */
    public static Activity getDialogActivity(VipServiceFragment vipServiceFragment) {
        return vipServiceFragment.mContext;
    }

    public static Activity getHostActivity(VipServiceFragment vipServiceFragment) {
        return vipServiceFragment.mContext;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("vip_close")) {
            mSupportDialog.onDialogDismiss();
        }
    }

    public static VipServiceFragment newInstance(ISupportDialog iSupportDialog) {
        return new VipServiceFragment(iSupportDialog);
    }

    /**
     * The callback that VipKfListAdapter receives, which it invokes with the value to copy.
     */
    public interface OnKfCopyListener {
        void onKfCopy(String value);
    }

}
