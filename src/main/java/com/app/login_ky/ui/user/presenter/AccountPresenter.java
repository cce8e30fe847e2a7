/*
 * Drives the account screens. It validates input, then sends bind, password-change, logout,
 * delete-or-restore, delete-info and agreement requests through AppCompatRepository, and turns
 * each response into a call on AccountView. Every request method builds a parameter map and
 * registers this presenter as the callback. Responses return to onLoadDataSuccess or loadDataFail
 * keyed by request tag, which dismiss the loading view and report a numeric result code. The
 * password field links the two halves: resetPassword stores the accepted new password, and the
 * password-change success branch reads it back to rewrite the saved login entry.
 */
package com.app.login_ky.ui.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigXieyi;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.ReSetPwdBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.user.view.AccountView;

import java.util.HashMap;
import java.util.Map;

/**
 * Result codes sent to showResult are 1 for bind, 2 for password change, 4 for mobile bind, 5 for
 * logout, 7 for delete or restore and 9 for agreement; code 8 goes with showDeleteInfo instead.
 */
public class AccountPresenter extends BasePresenter<AccountView> {
    public AccountPresenter(AccountView accountView) {
        super(accountView);
    }

    /***
     * 绑定账号
     *
     * @param username
     * @param code
     */
    public void bindAccount(String username, String pwd, String code) {
        // Checks run in order and stop at the first failure, so an empty username is reported
        // before any password problem; the verification code is not checked and is sent as given.
        if (TextUtils.isEmpty(username)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_username"));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        // Length must be 6 to 20 characters inclusive: "abc12" (5) is rejected and "abc123" (6)
        // passes.
        if (pwd.length() < 6 || pwd.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("code", code);
        // Only the MD5 of the password goes into the request, not the typed text.
        params.put("pass", MD5Utils.MD5(pwd));

        //是否是升级账号 升级账号
        if(UserInfoOperateUtil.isUpgrade()){
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind_Upgrade, LoginBean.class, this);
        }else{
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind, LoginBean.class, this);
        }
    }

    /**
     * No loading view is shown here, and the success branch for this tag does not dismiss one; the
     * DeleteInfo is handed to showDeleteInfo with code 8.
     */
    public void requestDeleteInfo(Context context){
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", MetaUtils.getAppID(context));
        // The sign is computed from the map as it stands, so it covers only appid; a parameter
        // added after this line would not be part of its input.
        params.put("sign", SignUtils.getSignParams(params));
        new AppCompatRepository().doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Dellete_Info, DeleteInfo.class, this);
    }


    // 最近一次提交的新密码
    public String password = "";

    /***
     * 修改密码，密码字数6-20字
     */
    public void resetPassword(int authType, String username, String password, String oldPwd, String auth_token) {
        // The password rules match bindAccount: non-empty and 6 to 20 characters.
        if (password.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        // Kept only once it is sent, so a rejected entry can't replace the one the server gets.
        this.password = password;
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // authType picks the endpoint: 2 (email) and 3 (phone) send the optional username, the
        // hashed new password, the value of oldPwd as the verification code, and auth_token; 1
        // sends hashed old and new passwords and no username.
        if (authType == 2) {  //邮箱验证
            // username is added only when non-empty; the success branch treats its absence as a
            // reset of the current user.
            if (!username.isEmpty()) {
                params.put("username", username);
            }
            params.put("pass", MD5Utils.MD5(password));
            params.put("code", oldPwd);
            params.put("auth_token", auth_token);
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Email, ReSetPwdBean.class, this);
        } else if (authType == 3) {  //手机号验证
            if (!username.isEmpty()) {
                params.put("username", username);
            }
            params.put("pass", MD5Utils.MD5(password));
            params.put("code", oldPwd);
            params.put("auth_token", auth_token);
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Phone, ReSetPwdBean.class, this);
        } else if (authType == 1) {  //原始密码修改
            params.put("old_pass", MD5Utils.MD5(oldPwd));
            params.put("new_pass", MD5Utils.MD5(password));
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Old_Pwd, ReSetPwdBean.class, this);
        } else {
            // Any other authType sends nothing, so the loading view shown above is closed here;
            // the password field has already been overwritten by this point.
            getMvpView().dismissLoadView();
        }
    }


    public void logout() {
        // An empty parameter map is sent and no loading view is shown; success only reports result
        // 5.
        HashMap<String, String> params = new HashMap<>();
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_LogOut, AppCompatOperateBean.class, this);
    }

    //删除或者恢复账号
    public void deleteOrRestoreAccount(Context context,String type) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // user_id and token come from the stored login info; type is passed through unchanged.
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        params.put("appid", MetaUtils.getAppID(context));
        params.put("token", UserInfoOperateUtil.getLoginUserInfo().getToken());
        // The sign is put last so that it is computed over type, user_id, appid and token.
        params.put("sign",SignUtils.getSignParams(params));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Dellete_Or_Restore, LoginBean.class, this);
    }

    /***
     * 加载协议
     * @param context
     */
    public void loadAgreement(Context context) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", MetaUtils.getAppID(context));
        // As in requestDeleteInfo, the sign is computed over appid alone.
        params.put("sign", SignUtils.getSignParams(params));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Xieyi, SDKConfigXieyi.class, this);
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag requestTag, int errorCode, Map<String, String> params, String errorMsg) {
        super.loadDataFail(requestTag, errorCode, params, errorMsg);
        // Every failed request closes the loading view, including requests that never opened one;
        // only delete or restore also forwards the message to the view, prefixed with "logout".
        getMvpView().dismissLoadView();
        switch (requestTag) {
            case Http_Tag_Account_Dellete_Or_Restore: //删除恢复失败
                getMvpView().loadDataFail("logout" + errorMsg);
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse response, Map<String, String> params) {
        super.onLoadDataSuccess(requestTag,response, params);
        switch (requestTag) {
            case Http_Tag_User_Account_Bind: //绑定账号
            case Http_Tag_User_Account_Bind_Upgrade: //绑定账号
                LoginBean loginBean = (LoginBean) response.getData();
                // A null payload skips the local upgrade, but the view is still told the bind
                // succeeded with result 1.
                if (loginBean != null) {
                    // The bound account is stored as account type "10", with its username as the
                    // display name.
                    loginBean.setAccount_type("10");
                    loginBean.setShow_name(loginBean.getUsername());
                    UserInfoOperateUtil.upgradeAccount(loginBean);
                }
                getMvpView().dismissLoadView();
                getMvpView().showResult(1);
                if (requestTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Account_Bind_Upgrade) {
                    SDKDanaClient.sendUpaccount();
                }
                break;
            case Http_Tag_User_Password_Phone:
            case Http_Tag_User_Password_Email:
            case Http_Tag_User_Password_Old_Pwd:
                //邮箱还是手机号 密码修改成功 token
                if (requestTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Email) {
                    SDKDanaClient.postFindPwd(2);
                } else if (requestTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Password_Phone) {
                    SDKDanaClient.postFindPwd(1);
                }
                ReSetPwdBean reSetPwdBean = (ReSetPwdBean) response.getData();
                // A returned login code and token replace the stored ones through resetPwdSuccess.
                if (reSetPwdBean != null) {
                    UserInfoOperateUtil.resetPwdSuccess(reSetPwdBean.getLogin_code(), reSetPwdBean.getToken());
                }
                getMvpView().dismissLoadView();
                LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                if (loginInfoBean != null) {
                    // The saved entry is rewritten as "username,password" using the field set in
                    // resetPassword, so user "user1" with new password "abc123" gives
                    // "user1,abc123". It is written when the request carried no username (always
                    // the case for authType 1) or the sent username equals the logged-in one, and
                    // skipped when another account was reset.
                    if (params == null || TextUtils.isEmpty(params.get("username"))) {
                        UserInfoOperateUtil.updateLoginEmail(loginInfoBean.getUsername() + "," + password);
                    } else {
                        if (params.get("username").equals(loginInfoBean.getUsername())) {
                            UserInfoOperateUtil.updateLoginEmail(loginInfoBean.getUsername() + "," + password);
                        }
                    }
                }
                getMvpView().showResult(2);
                break;
            case Http_Tag_User_Mobile_Bind: //绑定手机号
                getMvpView().dismissLoadView();
                // A mobile-bind response reports result 4.
                getMvpView().showResult(4);
                break;
            case Http_Tag_LogOut: //退出登录
                // Logout opens no loading view, so this branch has nothing to dismiss.
                getMvpView().showResult(5);
                break;
            case Http_Tag_Account_Dellete_Or_Restore: //删除或者恢复账号
                getMvpView().dismissLoadView();
                getMvpView().showResult(7);
                break;
            case Http_Tag_Account_Dellete_Info:
                DeleteInfo deleteInfo = (DeleteInfo) response.getData();
                // The payload is passed on as it is, even when null.
                getMvpView().showDeleteInfo(8,deleteInfo);
                break;
            case Http_Tag_Xieyi: //拉取协议
                SDKConfigXieyi sdkConfigXieyi = (SDKConfigXieyi) response.getData();
                // The three protocol strings are saved under fixed keys before the view is told
                // with result 9.
                AppSharedPreferences.saveString("KY_USER_PRIVATE_PROTOCOL", sdkConfigXieyi.getUser_privacy_protocol());
                AppSharedPreferences.saveString("KY_USER_PROTOCOL", sdkConfigXieyi.getUser_protocol());
                AppSharedPreferences.saveString("KY_USER_SUBSCRIBE_SERVICE", sdkConfigXieyi.getUser_subscribe_service());
                getMvpView().dismissLoadView();
                getMvpView().showResult(9);
                break;
            default:
                break;
        }
    }

    /**
     * All handling lives in the overload that also receives the request params; this one is left
     * empty.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse response) {

    }
}
