/*
 * Shows a single image, loaded from a URL through UploadUtil, in a dialog with the default theme,
 * and swallows the back key. The URL is fixed at construction and used once the layout is inflated
 * in onCreate.
 */
package com.app.login_ky.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.utils.UploadUtil;

public class VipDialog extends Dialog {

    public String imageUrl;

    public VipDialog(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_vip"));
        ImageView imageView = (ImageView) findViewById(ResourceUtils.getViewId("ky_img"));
        // Starts loading into the ImageView only after it exists in the inflated layout.
        new UploadUtil().getImageViewVip(imageView, imageUrl, false);
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        // Consuming the back key-up stops the dialog from being cancelled by a back press.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

}
