/*
 * Drives the login screen's server calls. Each entry method checks its input, shows the loading
 * view, builds a parameter map and posts it through a new AppCompatRepository, passing a tag, a
 * response class and this presenter as the callback. Replies come back to onLoadDataSuccess or
 * loadDataFail, which branch on the same tag. On success they stamp an account type on the
 * returned LoginBean, store it through handleLoginSuccess, notify the view and post login or
 * register events. The password field is shared state: email login and registration set it before
 * the request, and the success handler later saves it next to the username.
 */
package com.app.login_ky.ui.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.PreambleCodeDetailBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.WarnDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request fired here is answered in the overridden callbacks below. The tag passed to
 * doPostRequestData decides which branch of those callbacks handles the reply.
 */
public class LoginPresenter extends BasePresenter<LoginView> {


    /**
     * Holds the raw password from the last email login or registration attempt. It is read in the
     * Http_Tag_User_Login and Http_Tag_User_Register success branches to build the saved
     * "username,password" string.
     */
    public String password = "";

    public LoginPresenter(LoginView mvpView) {
        super(mvpView);
    }

    /**
     * Starts the SDK-side authorization for the chosen provider. On success the returned token
     * goes straight into requestThirdLogin. Cancel and failure only end the login state in the
     * view, without any message.
     */
    public void startThirdLogin(Activity activity, KyLoginApi.ThirdLoginType loginType) {

        KyLoginApi.getInstance().thirdLogin(activity, loginType, new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String authTokenInfo, KyLoginApi.ThirdLoginType thirdLoginType) {
                requestThirdLogin(authTokenInfo, thirdLoginType);
            }

            @Override
            public void onLoginCancel() {
                getMvpView().onLoginComplete();
            }

            @Override
            public void onLoginFailure(String err) {
                getMvpView().onLoginComplete();
            }
        });

    }

    /**
     * Checks run in order: empty email, empty password, then length, so only the first problem is
     * shown. The password must be 6 to 20 characters inclusive; for example, 5 or 21 characters
     * stops here with ky_input_correct_password_.
     */
    public void loginByEmail(String email, String pwd) {
        // Set before validation, so even a rejected attempt overwrites the stored password.
        this.password = pwd;
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("username", email);
        // Only the MD5 digest of the password is sent; the raw value stays in the password field.
        paramsMap.put("pass", MD5Utils.MD5(pwd));
        AppCompatRepository repository = new AppCompatRepository();
        // The reply is handled under Http_Tag_User_Login, where the account type becomes "10".
        repository.doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Login, LoginBean.class, this);
    }

    /**
     * Sends no parameters of its own. The Http_Tag_User_Quick_Login success branch marks the
     * account type "30" and keeps the returned equip value.
     */
    public void quickLogin() {
        getMvpView().showLoadingView();
        HashMap<String, String> paramsMap = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Quick_Login, LoginBean.class, this);
    }


    /**
     * 用第三方授权信息向服务端登录
     */
    public final void requestThirdLogin(String token, KyLoginApi.ThirdLoginType thirdLoginType) {
        getMvpView().showLoadingView();
        HashMap<String, String> paramsMap = new HashMap<>();
        // Each provider gets its own channel number and code. The channel is read back from params
        // on success and mapped to an account type; for example, Login_Tag_Google sends channel
        // "6" and ends up as account type "40".
        switch (thirdLoginType) {
            case Login_Tag_HuaWei:
                paramsMap.put("channel", "13");
                paramsMap.put("code", "huawei");
                // Only the Login_Tag_HuaWei token passes through SignUtils.handleRoleName before
                // sending; the other providers send it as received.
                paramsMap.put("auth_info", SignUtils.handleRoleName(token));
                paramsMap.put("redirect_uri", SDKSetUtils.getHuaWeiCallBack());
                break;
            case Login_Tag_FaceBook:
                paramsMap.put("channel", "7");
                paramsMap.put("code", "facebook");
                paramsMap.put("auth_info", token);
                paramsMap.put("redirect_uri", SDKSetUtils.getFacebookCallBack());
                break;
            case Login_Tag_Line:
                paramsMap.put("channel", "10");
                paramsMap.put("code", "line");
                paramsMap.put("auth_info", token);
                paramsMap.put("redirect_uri", SDKSetUtils.getLineCallBack());
                break;
            case Login_Tag_Google:
                paramsMap.put("channel", "6");
                paramsMap.put("code", "google");
                paramsMap.put("auth_info", token);
                paramsMap.put("redirect_uri", SDKSetUtils.getGoogleCallBack());
                break;
            case Login_Tag_Twitter:
                paramsMap.put("channel", "11");
                paramsMap.put("code", "twitter");
                paramsMap.put("auth_info", token);
                paramsMap.put("redirect_uri", SDKSetUtils.getTwitterCallBack());
                break;
            // Login_Tag_Naver adds no redirect_uri, unlike the other providers.
            case Login_Tag_Naver:
                paramsMap.put("channel", "9");
                paramsMap.put("code", "naver");
                paramsMap.put("auth_info", token);
                break;
        }
        // Added for every provider. An enum value with no case above would send only these two
        // fields.
        paramsMap.put("plat", "0");
        paramsMap.put("client_type", "4");
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Third_Login, LoginBean.class, this);
    }

    /**
     * Left empty; replies are handled in the overload that also receives the request params.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag helperTag, BaseApiResponse response) {

    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag helperTag, BaseApiResponse response, Map<String, String> params) {
        // The base class runs first; then the tag decides how the reply is turned into a login.
        super.onLoadDataSuccess(helperTag, response, params);
        switch (helperTag) {
            case Http_Tag_Preamble_Code_Login:
                // For a preamble-code login, the bean's username becomes its show name and account
                // type "90" is stamped before the bean is stored and reported.
                LoginBean bean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (bean != null) {
                    bean.setShow_name(bean.getUsername());
                    bean.setAccount_type("90");
                    // The bean is stored through handleLoginSuccess before the view is notified
                    // and the event is posted. The same order repeats in each login branch.
                    handleLoginSuccess(bean);
                    getMvpView().onLoginSuccess(bean.getShow_name(), bean.getAccount_type(), bean);
                    SDKDanaClient.postEventLogin(bean.getAccount_type());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_Preamble_Code_Detail:
                // Detail and create both save the returned preamble code info. Both call
                // onLoginSuccess with an empty name, a null bean and a type of "1" for detail or
                // "2" for create. Only create hides the loading view, because
                // loadPreambleCodeDetail never shows it.
                UserInfoOperateUtil.savePreambleCodeInfo((PreambleCodeDetailBean) response.getData());
                getMvpView().onLoginSuccess("", "1", null);
                break;
            case Http_Tag_Preamble_Code_CREATE:
                getMvpView().dismissLoadView();
                UserInfoOperateUtil.savePreambleCodeInfo((PreambleCodeDetailBean) response.getData());
                getMvpView().onLoginSuccess("", "2", null);
                break;
            case Http_Tag_User_Login:
                bean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (bean != null) {
                    bean.setShow_name(bean.getUsername());
                    bean.setAccount_type("10");
                    handleLoginSuccess(bean);
                    getMvpView().onLoginSuccess(bean.getShow_name(), bean.getAccount_type(), bean);
                    SDKDanaClient.postEventLogin(bean.getAccount_type());
                    // After a successful email login, the stored error record for this username is
                    // updated. The "username,password" pair is then saved using the password field
                    // set in loginByEmail.
                    UserInfoOperateUtil.updateErrorLoginBean(bean.getUsername());
                    UserInfoOperateUtil.saveLoginEmail(bean.getUsername() + "," + password);
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Register:
                bean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (bean != null) {
                    // Registration takes the show name from the request's username param rather
                    // than from the reply. It posts a register event, then a login event, both
                    // with account type "10".
                    String userName = params.get("username");
                    bean.setShow_name(userName);
                    bean.setAccount_type("10");
                    handleLoginSuccess(bean);
                    getMvpView().onLoginSuccess(bean.getShow_name(), bean.getAccount_type(), bean);
                    SDKDanaClient.postEventRegister("10");
                    SDKDanaClient.postEventLogin("10");
                    UserInfoOperateUtil.saveLoginEmail(userName + "," + password);
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Quick_Login:
                bean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (bean != null) {
                    bean.setShow_name(bean.getUsername());
                    bean.setAccount_type("30");
                    handleLoginSuccess(bean);
                    // A non-empty equip value from the reply is kept for later quick logins; an
                    // empty one leaves the saved value as it was.
                    if (!bean.getEquip().isEmpty()) {
                        UserInfoOperateUtil.saveQuickLoginEquip(bean.getEquip());
                    }
                    getMvpView().onLoginSuccess(bean.getShow_name(), bean.getAccount_type(), bean);
                    // When is_register is "true", a register event is posted before the login
                    // event; otherwise only the login event goes out. The same rule is repeated
                    // for third-party logins.
                    if (bean.getIs_register().equals("true")) {
                        SDKDanaClient.postEventRegister(bean.getAccount_type());
                        SDKDanaClient.postEventLogin(bean.getAccount_type());
                    } else {
                        SDKDanaClient.postEventLogin(bean.getAccount_type());
                    }
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Second_Login:
                bean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (bean == null) {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                    break;
                }
                // Second login takes its account type from the request params, which hold whatever
                // the caller passed to secondLogin. It reports the username without setting a show
                // name.
                String account_type = params.get("account_type");
                bean.setAccount_type(account_type);
                handleLoginSuccess(bean);
                getMvpView().onLoginSuccess(bean.getUsername(), bean.getAccount_type(), bean);
                SDKDanaClient.postEventLogin(account_type);
                break;
            case Http_Tag_Third_Login:
                bean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (bean == null) {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                    break;
                }
                bean.setShow_name(bean.getUsername());
                // The channel sent by requestThirdLogin is read back to pick the account type:
                // "6"→"40", "7"→"50", "9"→"60", "10"→"70", "11"→"80", "13"→"140". Any other
                // channel leaves the account type as the server returned it.
                String channel = params.get("channel");
                // 第三方渠道号映射为账号类型
                if (TextUtils.equals(channel, "6")) {
                    bean.setAccount_type("40");
                } else if (TextUtils.equals(channel, "7")) {
                    bean.setAccount_type("50");
                } else if (TextUtils.equals(channel, "9")) {
                    bean.setAccount_type("60");
                } else if (TextUtils.equals(channel, "10")) {
                    bean.setAccount_type("70");
                } else if (TextUtils.equals(channel, "11")) {
                    bean.setAccount_type("80");
                } else if (TextUtils.equals(channel, "13")) {
                    bean.setAccount_type("140");
                }
                handleLoginSuccess(bean);
                getMvpView().onLoginSuccess(bean.getUsername(), bean.getAccount_type(), bean);
                if (bean.getIs_register().equals("true")) {
                    SDKDanaClient.postEventRegister(bean.getAccount_type());
                    SDKDanaClient.postEventLogin(bean.getAccount_type());
                } else {
                    SDKDanaClient.postEventLogin(bean.getAccount_type());
                }
                break;
            case Http_Tag_User_Info_Detail:
                UserInfoDetailBean infoDetailBean = (UserInfoDetailBean) response.getData();
                // User detail replies are only saved; the view is not notified and no loading view
                // is dismissed.
                UserInfoOperateUtil.saveUserDetail(infoDetailBean);
                break;
        }
    }

    /**
     * This overload only hides the loading view for the login-type tags. Messages and warning
     * dialogs are handled in the overload that also receives the response.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag helperTag, int errorCode, Map<String, String> params, String error) {
        super.loadDataFail(helperTag, errorCode, params, error);
        switch (helperTag) {
            case Http_Tag_User_Login:
            case Http_Tag_User_Register:
            case Http_Tag_User_Quick_Login:
            case Http_Tag_User_Second_Login:
            case Http_Tag_Third_Login:
            case Http_Tag_Preamble_Code_Login:
                getMvpView().dismissLoadView();
                break;
        }
    }


    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag helperTag, int errorCode, Map<String, String> params, String error, BaseApiResponse response) {
        // Any warning dialog is attached to whichever activity is on top of ActivityStack when the
        // failure arrives.
        Activity activity = ActivityStack.getTopActivity();
        switch (helperTag) {
            case Http_Tag_Preamble_Code_CREATE:
                getMvpView().dismissLoadView();
                getMvpView().showToast(error);
                break;
            case Http_Tag_Preamble_Code_Detail:
                getMvpView().showToast(error);
                break;
            case Http_Tag_Preamble_Code_Login:
                getMvpView().dismissLoadView();
                // Error code 13100 with a response shows the warning dialog, built from the
                // reply's LoginBean, instead of a toast. The callback is empty, so a state change
                // in the dialog triggers nothing further.
                if (errorCode == 13100 && response != null) {
                    LoginBean bean = (LoginBean) response.getData();
                    WarnDialog.showWarn(activity, bean, new OnLoginStateCallback() {
                        @Override
                        public void onStateChange(int state) {

                        }
                    });
                    return;
                } else {
                    getMvpView().showToast(error);
                }
                break;
            case Http_Tag_User_Login:
                getMvpView().dismissLoadView();
                // A failed email login keys its error record by the username param taken from the
                // request.
                String email = params.get("username");
                // With no response, no error record is kept and no toast is shown; only the
                // loading view is hidden.
                if (response != null) {
                    LoginBean bean = (LoginBean) response.getData();
                    //记录登陆错误信息
                    if (bean != null) {
                        // If no record exists yet, a new ErrorLoginBean is created with the
                        // current time and the server's show_validate flag. Otherwise the existing
                        // record gets both values refreshed. Either way the result is saved.
                        ErrorLoginBean errorLoginBean = UserInfoOperateUtil.getErrorLoginBean(email);
                        if (errorLoginBean == null) {
                            errorLoginBean = new ErrorLoginBean(email, System.currentTimeMillis(), bean.getShow_validate());
                        } else {
                            errorLoginBean.setLastErrorTime(System.currentTimeMillis());
                            errorLoginBean.setShow_validate(bean.getShow_validate());
                        }
                        UserInfoOperateUtil.saveErrorLoginCountHistory(errorLoginBean);
                    }
                    // No null test on response is needed here, because the enclosing branch
                    // already made sure of it.
                    if (errorCode == 13100) {
                        WarnDialog.showWarn(activity, bean, new OnLoginStateCallback() {
                            @Override
                            public void onStateChange(int state) {
                            }
                        });

                    } else {
                        getMvpView().showToast(error);
                    }

                }
                break;

            // Register, third-party and quick login share the same failure handling.
            case Http_Tag_User_Register:
            case Http_Tag_Third_Login:
            case Http_Tag_User_Quick_Login:
                getMvpView().dismissLoadView();
                if (errorCode == 13100 && response != null) {
                    LoginBean bean = (LoginBean) response.getData();
                    WarnDialog.showWarn(activity, bean, new OnLoginStateCallback() {
                        @Override
                        public void onStateChange(int state) {
                        }
                    });
                    return;
                } else {
                    getMvpView().showToast(error);
                }
                break;
            // Second login is the only branch that calls onLoginComplete on failure. It does so
            // either when the warning dialog reports a state change, or directly before the toast.
            case Http_Tag_User_Second_Login:
                getMvpView().dismissLoadView();
                if (errorCode == 13100 && response != null) {
                    LoginBean bean = (LoginBean) response.getData();
                    WarnDialog.showWarn(activity, bean, new OnLoginStateCallback() {
                        @Override
                        public void onStateChange(int state) {
                            getMvpView().onLoginComplete();
                        }
                    });
                    return;
                } else {
                    getMvpView().onLoginComplete();
                    getMvpView().showToast(error);
                }
                break;

        }
    }

    /**
     * Both fields must be non-empty. The reply is handled under Http_Tag_Preamble_Code_Login,
     * where the account type becomes "90".
     */
    public void loginByPreambleCode(String userId, String preambleCode) {
        if (TextUtils.isEmpty(userId)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_preamble_user_id_hint"));
            return;
        }
        if (TextUtils.isEmpty(preambleCode)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_preamble_code_hint"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", userId);
        paramsMap.put("preamble_code", preambleCode);
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Preamble_Code_Login, LoginBean.class, this);
    }

    /**
     * 加载前言码详情
     */
    public void loadPreambleCodeDetail() {
        // The user_id comes from the stored login info returned by
        // UserInfoOperateUtil.getLoginUserInfo. No loading view is shown for this request.
        LoginInfoBean bean = UserInfoOperateUtil.getLoginUserInfo();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", bean.getUser_id());
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Preamble_Code_Detail, PreambleCodeDetailBean.class, this);
    }


    /**
     * Applies the same 6-to-20-character password rule and MD5 hashing as loginByEmail, with its
     * own empty-password message. It also sends upgrade_account "0".
     */
    public void registerByEmail(String email, String pwd) {

        this.password = pwd;

        if (email.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }

        if (pwd.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_login_pwd"));
            return;
        }

        if (pwd.length() < 6 || pwd.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("username", email);
        paramsMap.put("pass", MD5Utils.MD5(pwd));
        paramsMap.put("upgrade_account", "0");

        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Register, LoginBean.class, this);
    }

    /**
     * 生成前言码业务
     */

    public void createPreambleCode() {

        // The user_id comes from the stored login info. Unlike loadPreambleCodeDetail, this shows
        // the loading view, which the create success and failure branches then hide.
        LoginInfoBean infoBean = UserInfoOperateUtil.getLoginUserInfo();

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", infoBean.getUser_id());
        getMvpView().showLoadingView();
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Preamble_Code_CREATE, PreambleCodeDetailBean.class, this);

    }


    /**
     * Runs no input checks. accountType is sent and later read back from params as the account
     * type of the resulting login.
     */
    public void secondLogin(String userId, String loginCode, String accountType) {
        getMvpView().showLoadingView();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", userId);
        paramsMap.put("login_code", loginCode);
        paramsMap.put("account_type", accountType);
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(paramsMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Second_Login, LoginBean.class, this);
    }


    /**
     * 登陆成功需要纪录用户信息
     */
    public void handleLoginSuccess(LoginBean loginBean) {
        // Every successful login branch goes through here to store the bean.
        UserInfoOperateUtil.loginSuccess(loginBean);
    }

}
