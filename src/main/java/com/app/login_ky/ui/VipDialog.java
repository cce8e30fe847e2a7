/*
 * Dialog that always shows VipHintFragment in fl_container of the ky_vip_activity layout. It
 * closes on back or on a touch outside that container. This matches LoginDialog type 10012, except
 * the container background is kept.
 */
package com.app.login_ky.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.custom_new.VipHintFragment;

public class VipDialog extends BaseDialog {
    public Activity activity;
    public VipDialog(Activity context) {
        super(context);
        this.activity = context;
    }
    public LinearLayout rootLayout;

    @Override
    public void onStart() {
        super.onStart();
        loadContent();
    }

    @Override
    public void onDismissDialog() {
        super.onDismissDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_vip_activity"));
    }

    public void loadContent() {
        // Loaded on each onStart; rootLayout is non-null only after this, and onTouchEvent depends
        // on that.
        rootLayout = findViewById(ResourceUtils.getViewId("fl_container"));
        loadRootHolder(rootLayout, VipHintFragment.newInstance(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.onDialogDismiss();
    }

    /**
     * Raw screen coordinates are compared with the container's global visible rect; every event is
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Rect rect = new Rect();
                rootLayout.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    super.onDialogDismiss();
                }
                break;
        }
        return true;
    }
}
