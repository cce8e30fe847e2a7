/*
 * Sends the phone and email verification, bind and password-check requests to the server, then
 * turns their results into numeric result codes for a PhoneCodeView. Each method checks its input,
 * may show a loading view, builds a string parameter map and posts it through a new
 * AppCompatRepository with an HttpHelperTag, passing itself as the callback. Results come back
 * through onLoadDataSuccess and loadDataFail, keyed by that tag. Those methods hide the loading
 * view and call onCodeResult with 1 for a code sent, 2 for bound, 4 for password set, 5 for
 * password checked, 6 for email code checked and 7 for phone code checked.
 */
package com.app.login_ky.ui.phone.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.phone.PhoneSetPwdBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.phone.view.PhoneCodeView;

import java.util.HashMap;
import java.util.Map;

public class PhoneBindPresenter extends BasePresenter<PhoneCodeView> {

    public PhoneBindPresenter(PhoneCodeView codeView) {
        super(codeView);
    }

    /**
     * 发送短信验证码
     */
    public void sendPhoneVerifyCode(String phone, String zone, int type) {
        // An empty phone shows a toast and sends nothing; no loading view is shown for code
        // requests.
        if (phone.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_phone_input_correct_mobile_phone_number"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // Zone must be non-empty, because its first character (the "+" the fragment adds) is
        // dropped; for example, "+86" is sent as "86".
        params.put("zone", zone.substring(1, zone.length()));
        params.put("type", String.valueOf(type));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 发送新的短信验证码
     */
    public void sendPhoneCodeWithToken(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("auth_token", token);
        // The token-based variant sends type "3" with the auth token and no phone number.
        params.put("type", "3");
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 发送邮箱验证码
     */
    public void sendEmailVerifyCode(String email, int type) {
        if (email.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", String.valueOf(type));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    public void sendEmailCodeWithToken(String email, String token, boolean isNecessaryCheck) {
        // An empty email is rejected only when isNecessaryCheck is true; otherwise the request
        // goes out with an empty email.
        if (email.isEmpty() && isNecessaryCheck) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", "3");
        params.put("auth_token", token);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(String phone, String zone, String code) {
        // Only the code is checked for emptiness here; the phone is sent as given, and the zone
        // loses its first character as in sendPhoneVerifyCode.
        if (code.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        // The loading view shown here is hidden in onLoadDataSuccess or loadDataFail under
        // Http_Tag_Phone_Bind.
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("mobile", phone);
        params.put("zone", zone.substring(1, zone.length()));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Bind, AppCompatOperateBean.class, this);
    }

    /**
     * 验证密码
     */
    public void verifyPassword(String password) {
        // Accepts lengths from 6 to 20 inclusive: 5 characters are rejected and 20 are accepted.
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // Sends the MD5 hash of the password under "pass", not the password itself.
        params.put("pass", MD5Utils.MD5(password));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Pwd, AppCompatOperateBean.class, this);
    }

    /**
     * 验证邮箱验证码
     */
    public void checkEmailVerifyCode(int submitTag, String code, String email, String token) {
        if (code.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(submitTag));
        params.put("code", code);
        // Type 3 identifies the user by auth token; any other type sends the email address
        // instead.
        if (submitTag == 3) {
            params.put("auth_token", token);
        } else {
            params.put("email", email);
        }
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Email_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 验证手机验证码
     */
    public void checkPhoneVerifyCode(int submitTag, String code, String phone, String token) {
        if (code.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(submitTag));
        params.put("code", code);
        // Same rule as the email check: type 3 sends the token, and any other type sends the phone
        // number.
        if (submitTag == 3) {
            params.put("auth_token", token);
        } else {
            params.put("mobile", phone);
        }
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Phone_Verify_Code, AppCompatOperateBean.class, this);
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiRequestTag, int code, Map<String, String> params, String msg) {
        // On failure, the loading view is hidden for every tag this presenter handles, including
        // requests that never showed it, and no result code is reported.
        super.loadDataFail(apiRequestTag, code, params, msg);
        switch (apiRequestTag) {
            case Http_Tag_Phone_Get_Verify_Code:
            case Http_Tag_Email_Get_Verify_Code:
            case Http_Tag_Phone_Bind:
            case Http_Tag_Set_Pwd:
            case Http_Tag_Check_Pwd:
            case Http_Tag_Check_Email_Verify_Code:
            case Http_Tag_Check_Phone_Verify_Code:
            case Http_Tag_Phone_Find_Account:
                getMvpView().dismissLoadView();
                break;
        }
    }

    /**
     * 返回数据
     * apiRequestTag：区别接口类型
     * result：返回数据
     * params：请求数据
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiRequestTag, BaseApiResponse result, Map<String, String> params) {
        super.onLoadDataSuccess(apiRequestTag, result, params);
        // Both code-sending tags report 1, so the view cannot tell a phone code from an email
        // code.
        switch (apiRequestTag) {
            case Http_Tag_Phone_Get_Verify_Code:
            case Http_Tag_Email_Get_Verify_Code:
                getMvpView().onCodeResult(1);
                break;
            case Http_Tag_Phone_Bind:
                // The mobile number comes from the request map, so the local record gets the
                // number as typed, without the zone.
                String mobile = params.get("mobile");
                //绑定成功更新本地的phone字段
                UserInfoOperateUtil.bindPhone(mobile);
                getMvpView().dismissLoadView();
                getMvpView().onCodeResult(2);
                break;
            case Http_Tag_Set_Pwd:
                // If the response has no data the local update is skipped, but 4 is still
                // reported.
                PhoneSetPwdBean setPwdBean = (PhoneSetPwdBean) result.getData();
                //密码设置成功，用返回的数据更新本地账号信息
                if (setPwdBean != null) {
                    UserInfoOperateUtil.updateSetPwd(setPwdBean.getLogin_code(), setPwdBean.getToken());
                }
                getMvpView().dismissLoadView();
                getMvpView().onCodeResult(4);
                break;
            case Http_Tag_Check_Pwd:
                getMvpView().dismissLoadView();
                getMvpView().onCodeResult(5);
                break;
            case Http_Tag_Check_Email_Verify_Code:
                getMvpView().dismissLoadView();
                getMvpView().onCodeResult(6);
                break;
            case Http_Tag_Check_Phone_Verify_Code:
                getMvpView().dismissLoadView();
                getMvpView().onCodeResult(7);
                break;
        }
    }

    /**
     * Does nothing; all results are handled in the overload that also receives the request
     * parameters.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiRequestTag, BaseApiResponse result) {}

}
