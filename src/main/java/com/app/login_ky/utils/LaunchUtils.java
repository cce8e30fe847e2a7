/*
 * Finds the Activity on top of ActivityStack and shows an SDK dialog on it: a LoginDialog chosen
 * by tag, optionally with a url, or the user centre. Every entry point logs and returns without
 * showing anything when there is no top Activity, so calls made before any Activity is on the
 * stack are dropped.
 */
package com.app.login_ky.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.user.UserCenterFragment;

/**
 * Opens the SDK's pages on the Activity on top of the stack. Tags are LoginDialog's dialogType
 * values (10010 custom home, 10011 web page, ...).
 */
public class LaunchUtils {

    /**
     * Volatile so the double-checked creation in getInstance hands a fully built instance to other
     * threads.
     */
    private static volatile LaunchUtils instance;

    public static LaunchUtils getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two racing callers from each creating one.
        if (instance == null) {
            synchronized (LaunchUtils.class) {
                if (instance == null) {
                    instance = new LaunchUtils();
                }
            }
        }
        return instance;
    }

    private LaunchUtils() {
    }

    public void startPageByTag(int tag) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            KyLog.e("获取栈顶Activity失败");
            return;
        }
        new LoginDialog(activity, tag).show();
    }

    public void startPageByTag(int tag, String url) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            KyLog.e("获取栈顶Activity失败");
            return;
        }
        new LoginDialog(activity, tag, url).show();
    }

    /**
     * 用户中心: a guest (not upgraded) gets the upgrade page, everybody else the user centre.
     */
    public void startUserCenter() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            KyLog.e("获取栈顶Activity失败");
            return;
        }
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        // A missing login record falls through to the user centre; only a record whose upgraded
        // flag is exactly 0 goes to dialog type 10008.
        if (loginInfoBean != null && loginInfoBean.getUpgraded() == 0) {
            new LoginDialog(activity, 10008).show();
        } else {
            new UserCenterDialog(activity).show();
        }
    }

    /**
     * Host of UserCenterFragment, in the same layout as LoginDialog.
     */
    public static class UserCenterDialog extends BaseDialog {

        public UserCenterDialog(Activity context) {
            super(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));
            // fl_container is cast to LinearLayout, so the layout must declare it as one or this
            // cast throws.
            LinearLayout container = (LinearLayout) findViewById(ResourceUtils.getViewId("fl_container"));
            loadRootHolder(container, UserCenterFragment.newInstance(this));
        }
    }
}
