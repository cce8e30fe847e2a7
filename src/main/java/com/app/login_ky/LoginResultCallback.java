/*
 * Receives the second-login result started by BaseAnchor.startLogin and drives the next steps. It
 * shows loading, then the entered-game toast, then either a deleted-account dialog or a warning
 * dialog, and it shows the login UI when onLoginComplete fires.
 */
package com.app.login_ky;

import android.app.Activity;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.protocol.ProtocolDialog;
import com.app.login_ky.utils.WarnDialog;

/**
 * @func 二次登录回调
 */
public class LoginResultCallback implements LoginView {

    /**
     * Public so DeleteAccountDialogListener can call restoreLogin and logout on the same anchor
     * and activity.
     */
    public final BaseAnchor anchor;
    public final Activity activity;

    public LoginResultCallback(BaseAnchor baseAnchor, Activity activity){
        this.anchor = baseAnchor;
        this.activity = activity;
    }
    @Override
    public void showLoadingView() {
        LoadingUtils.getInstance().showLoading(activity);
    }

    @Override
    public void dismissLoadView() {
        LoadingUtils.getInstance().dismissLoading();
    }

    @Override
    public void onLoginSuccess(String account, String accountType, LoginBean loginBean) {
        KyEnterGameToast.showShortToast(activity, account, accountType);
        // A value of 1 forces the flag false and shows a resume/cancel dialog wired to
        // DeleteAccountDialogListener. Any other value goes to WarnDialog, whose
        // LoginStateListener reports the login.
        if (loginBean.getDelete_account() == 1) {
            //账户处于删除状态
            CommonPartyInit.isLoginSuccess = false;
            KyChangeAccountDialog kyChangeAccountDialog = new KyChangeAccountDialog(activity, activity.getString(ResourceUtils.getStringId("ky_account_status")), loginBean.getDelete_msg(), activity.getString(ResourceUtils.getStringId("ky_account_resume")), activity.getString(ResourceUtils.getStringId("ky_cancel")));
            kyChangeAccountDialog.setOnDialogClickListener(new DeleteAccountDialogListener(this));
            kyChangeAccountDialog.show();
        } else {
            //显示提示弹窗
            WarnDialog.showWarn(activity, loginBean, new LoginStateListener(this));
        }
    }

    @Override
    public void loadDataFail(String msg) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(activity, msg);
    }

    @Override
    public void showToast(int res) {

    }

    @Override
    public void onLoginComplete() {
        // Same protocol check as startLogin. The dialog is stored on the anchor's public field.
        if (AppSharedPreferences.getInt("SW_PROTOOL") == 1
                && AppSharedPreferences.getInt("SW_PROTOOL_AGREE") == 0) {
            //如果协议未阅读
            anchor.protocolDialog = new ProtocolDialog(activity);
            anchor.protocolDialog.show();
        } else {
            //如果协议已阅读
            LoginDialog.getInstance(activity, 10001).show();
        }
    }
}
