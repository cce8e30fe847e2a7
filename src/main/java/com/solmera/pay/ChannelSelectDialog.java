/*
 * Lets the user pick one of the logged-in user's payment channels and reports the result through
 * ChannelSelectCallback. onCreate reads the channel list and may answer the callback and dismiss
 * before anything is shown. Otherwise it adds one tappable icon per channel to the ky_ll
 * container. A tap reports that channel and closes the dialog, and the back key does not close it.
 */
package com.solmera.pay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.commom_ky.entity.user.TDP;
import com.app.commom_ky.utils.DisplayUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.List;

public class ChannelSelectDialog extends Dialog {
    public Activity activity;
    public ChannelSelectCallback callback;

    public ChannelSelectDialog(Activity activity, ChannelSelectCallback callback) {
        super(activity, ResourceUtils.getStyleId("dialog"));
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_check_dialog"));
        LinearLayout showLayout = (LinearLayout) findViewById(ResourceUtils.getViewId("ky_ll"));
        // With no channels the callback hears onNoChannelAvailable, and with exactly one, that
        // channel's id is reported at once. A real choice is therefore built only for two or more
        // channels.
        List<TDP> channels = UserInfoOperateUtil.getLoginUserInfo().getTdp();
        if (channels == null || channels.size() == 0) {
            callback.onNoChannelAvailable();
            this.dismiss();
            return;
        } else if (channels.size() == 1) {
            callback.onChannelSelected(channels.get(0).getId());
            this.dismiss();
            return;
        }
        for (final TDP tdp : channels) {
            ImageView iv = new ImageView(activity);
            ImageLoader imageLoader = new ImageLoader();
            imageLoader.loadImage(iv, tdp.getIcon(), false);
            // Each icon is full width and 40dp tall. The top margin of 40 is in raw pixels and is
            // not converted the way the height is.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(activity, 40));
            lp.topMargin = 40;
            iv.setLayoutParams(lp);
            // The channel id doubles as the view id, so the click handler recovers the chosen
            // channel from v.getId() alone.
            iv.setId(tdp.getId());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    callback.onChannelSelected(id);
                    ChannelSelectDialog.this.dismiss();
                }
            });
            showLayout.addView(iv);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Returning true without calling super consumes the back key, so onBackPressed is never
     * triggered and back cannot dismiss the dialog.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    public interface ChannelSelectCallback {
        /**
         * 找到通道
         *
         * @param id 通道ID
         */
        void onChannelSelected(int id);

        /**
         * 没有找到通道
         */
        void onNoChannelAvailable();
    }
}
