/*
 * Shows a fixed-size, centered dialog with confirm and cancel buttons. Confirm opens a LoginDialog
 * with code 10008 and then closes this dialog; cancel only closes it. Views are wired in onCreate
 * after the layout is set, and the back key is swallowed, so one of the buttons must be used.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.app.commom_ky.utils.DisplayUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.LoginDialog;

/**
 * 升级页面
 */
public class UpgradeDialog extends Dialog implements DialogInterface.OnDismissListener{

    public Activity activity;

    public UpgradeDialog(Activity activity) {
        super(activity, ResourceUtils.getStyleId("dialog"));
        this.activity = activity;
        // Registered in the constructor, before any show, so every dismissal from either button
        // reaches onDismiss.
        setOnDismissListener(this);
    }

    /**
     * Must run after setContentView, since both buttons are found by resource name in the inflated
     * layout.
     */
    public final void bindViews(){
        final Button cancel = (Button)findViewById((ResourceUtils.getViewId("ky_button_cancel")));
        Button confirm = (Button)findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        confirm.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The login dialog is shown before this one is dismissed, and both use the same
                // activity.
                new LoginDialog(activity, 10008).show();
                UpgradeDialog.this.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeDialog.this.dismiss();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_dialog_upgrade"));
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Uses the same 320 by 206 dp size as HintDialog, converted to pixels against the activity
        // and applied after super.show().
        layoutParams.width = DisplayUtil.dip2px(activity,320);
        layoutParams.height = DisplayUtil.dip2px(activity, 206);

        getWindow().setAttributes(layoutParams);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        // Consuming the back key-up stops Dialog's back-press cancel. Other keys are reported as
        // unhandled without calling the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

}
