/*
 * Dialog that shows one content fragment, chosen by dialogType, inside fl_container. The content
 * is loaded each time onStart runs, which relies on onCreate having set the layout first. Type
 * 10012 (VIP hint) also clears the container background and closes on back or on a touch outside
 * the container. A static instance from getInstance keeps one dialog alive until reset clears it.
 */
package com.app.login_ky.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.custom.SubmitFeedbackFragment;
import com.app.login_ky.ui.custom_new.CustomHomeFragment;
import com.app.login_ky.ui.custom_new.VipHintFragment;
import com.app.login_ky.ui.dialog.KyFloatWebViewFragment;
import com.app.login_ky.ui.login.LoginFragment;

/**
 * dialogType selects the content:
 *      10001, 10008 login
 *      10009 submit feedback
 *      10010 custom home
 *      10011 floatWeb
 *      10012 vip hint
 */
public class LoginDialog extends BaseDialog {
    /**
     * Assigned in loadContent, so clearRootBackground and onTouchEvent can only use it after
     * onStart.
     */
    public LinearLayout rootLayout;
    public int dialogType;
    public String url;
    /**
     * Without a url, type 10011 would pass a null url to its fragment.
     */
    public LoginDialog(Activity activity, int dialogType) {
        super(activity);
        this.dialogType = dialogType;
    }
    public LoginDialog(Activity activity, int dialogType, String url) {
        super(activity);
        this.dialogType = dialogType;
        this.url = url;
    }
    public static LoginDialog instance;
    /**
     * While an instance exists, later calls return it and ignore their activity and dialogType;
     * reset must run before a dialog of another type can be created this way.
     */
    public static LoginDialog getInstance(Activity activity, int dialogType) {
        if (instance == null) {
            synchronized (LoginDialog.class) {
                if (instance == null) {
                    instance = new LoginDialog(activity, dialogType);
                }
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));
    }

    @Override
    public void onDismissDialog() {
        super.onDismissDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the container content is rebuilt whenever the dialog is shown
        // again.
        loadContent();
    }

    public void loadContent() {
        rootLayout = findViewById(ResourceUtils.getViewId("fl_container"));
        // 10001 and 10008 both load LoginFragment, with arguments 1001 and 1002; any type not
        // listed leaves the container empty.
        switch (dialogType) {
            case 10001:
                loadRootHolder(rootLayout, LoginFragment.newInstance(this, 1001));
                break;
            case 10008:
                loadRootHolder(rootLayout, LoginFragment.newInstance(this, 1002));
                break;
            case 10010:
                loadRootHolder(rootLayout, CustomHomeFragment.newInstance(this));
                break;
            case 10011:
                loadRootHolder(rootLayout, KyFloatWebViewFragment.newInstance(this, url));
                break;
            case 10012:
                // Cleared before the fragment is loaded, so the VIP hint is drawn without the
                // container's background.
                clearRootBackground();
                loadRootHolder(rootLayout, VipHintFragment.newInstance(this));
                break;
            case 10009:
                loadRootHolder(rootLayout, SubmitFeedbackFragment.newInstance(this));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base back handling, only type 10012 also calls onDialogDismiss.
        if (dialogType == 10012) {
            super.onDialogDismiss();
        }
    }

    public final void clearRootBackground() {
        rootLayout.setBackground(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: the container's visible rect is (100,200)-(500,600). A touch at raw
                // (50,300) is outside and dismisses; a touch at (300,400) does nothing. True is
                // returned for every type, so the dialog consumes all touch events.
                if (dialogType == 10012) {
                    Rect rect = new Rect();
                    rootLayout.getGlobalVisibleRect(rect);
                    if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        super.onDialogDismiss();
                    }
                }
                break;
        }
        return true;
    }
}
