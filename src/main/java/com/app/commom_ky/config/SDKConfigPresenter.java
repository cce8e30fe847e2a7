/*
 * Sends the SDK init, activation and push token requests through AppCompatRepository, with this
 * presenter as the receiver, and dispatches the results by request tag. On a successful init
 * response it copies the server config into shared preferences, static fields and helper stores,
 * then tells the listener. Failures become onConfigFail codes. Neither switch handles the push
 * token tag, so that request gives no listener callback.
 */
package com.app.commom_ky.config;

import com.app.commom_ky.SDKSetInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @name SDKConfigPresenter
 * @describe sdk配置信息获取
 */
public class SDKConfigPresenter extends BasePresenter {

    /**
     * May be null; every callback below checks it first.
     */
    private OnSDKConfigCallback listener;

    public SDKConfigPresenter(OnSDKConfigCallback listener) {
        this.listener = listener;
    }

    public void RegisterfcmToken(String fcmToken,String enabled){

        LoginInfoBean userInfo = UserInfoOperateUtil.getLoginUserInfo();
        // Without a logged-in user that has a non-empty id, the method returns silently and no
        // request is sent.
        if (userInfo == null || userInfo.getUser_id() == null || userInfo.getUser_id().length() == 0){
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("push_enabled", enabled);
        param.put("fcm_token", fcmToken);
        param.put("user_id", userInfo.getUser_id());

        AppCompatRepository repository = new AppCompatRepository();
        // The tag passed here comes back in loadDataFail or onLoadDataSuccess, where it selects
        // the matching case.
        repository.doPostRequestData(param, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_FcmToken, BaseApiResponse.class, SDKConfigPresenter.this);
    }

    public void SDKActive(){
        // Sent with an empty parameter map; SDKInit below does the same with its own tag.
        Map<String, String> param = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(param, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Active, SDKConfigBean.class, SDKConfigPresenter.this);
    }

    public void SDKInit() {
        Map<String, String> param = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(param, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Init, SDKConfigBean.class, SDKConfigPresenter.this);
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int resultCode, Map info, String msg) {
        // The base class handling runs before the listener is notified.
        super.loadDataFail(tag, resultCode, info, msg);
        switch (tag){
            case Http_Tag_Sdk_Init:
                if (listener != null) {
                    // For init, resultCode -2 maps to code -1, and any other value, such as 500,
                    // maps to -2.
                    if (resultCode == -2)
                        listener.onConfigFail(-1);
                    else
                        listener.onConfigFail(-2);
                }
                break;
            case Http_Tag_Sdk_Active:
                if (listener != null) {
                    // Activation failures always report -1, whatever the resultCode.
                    listener.onConfigFail(-1);
                }
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
        switch (tag){
            case Http_Tag_Sdk_Init:
                // Only a non-null SDKConfigBean payload counts as success; anything else reports
                // onConfigFail(-1).
                if (data.getData() != null && (data.getData() instanceof SDKConfigBean)) {
                    SDKConfigBean bean = (SDKConfigBean) data.getData();
                    // The flag is set before any value is stored, so it is already true while the
                    // saves below run.
                    SDKSetInit.isConfig = true;
                    AppSharedPreferences.saveString("ky_sdk_switch_bind_mobile", bean.getSwitch_bind_mobile());
                    AppSharedPreferences.saveString("ky_sdk_switch_upgrade_account", bean.getSwitch_upgrade_account());
                    AppSharedPreferences.saveString("ky_sdk_switch_set_pwd", bean.getSwitch_suggest_set_password());
                    AppSharedPreferences.saveString("ky_screen_orientation", bean.getScreen_orientation());
                    AppSharedPreferences.saveString("ky_client_id", bean.getClient_id());
                    AppSharedPreferences.saveString("ky_game_id", bean.getGame_id());
                    // A null currency keeps the current KRW_TYPE, while py_sdk_server below is
                    // overwritten even when null.
                    if (bean.getPy_currency() != null) {
                        CurrencyBean.KRW_TYPE = bean.getPy_currency();
                    }
                    SDKSetUtils.saveProduct_list(bean.getProduct_list());
                    // Once debug logging is on it stays on; otherwise it turns on if either
                    // is_debug_device or is_debug_ip is true.
                    if (!KyLog.debug) {
                        KyLog.debug = bean.isIs_debug_device() ? true : bean.isIs_debug_ip();
                    }
                    AppSharedPreferences.saveString("pre_registration_gift_code", bean.getApp_config_config().getPre_registration_gift_code());
                    CurrencyBean.py_sdk_server = bean.getPy_sdk_server();
                    AppSharedPreferences.saveInt("SW_PROTOOL", bean.getSw_protocol());

                    // Each provider's app id and callback are saved only when that provider is
                    // present, so a missing provider leaves its earlier stored values in place.
                    if (bean.getShare() != null) {
                        if (bean.getShare().getFacebook() != null) {
                            AppSharedPreferences.saveString("ky_facebook_qq_appid", bean.getShare().getFacebook().getAppid());
                            AppSharedPreferences.saveString("ky_facebook_wechat_callback", bean.getShare().getFacebook().getOauth_callback());
                        }
                        if (bean.getShare().getGoogle() != null) {
                            AppSharedPreferences.saveString("ky_sdk_google_appid", bean.getShare().getGoogle().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_google_callback", bean.getShare().getGoogle().getOauth_callback());
                        }
                        if (bean.getShare().getLine() != null) {
                            AppSharedPreferences.saveString("ky_sdk_line_appid", bean.getShare().getLine().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_line_callback", bean.getShare().getLine().getOauth_callback());
                        }
                        if (bean.getShare().getTwitter() != null) {
                            AppSharedPreferences.saveString("ky_sdk_twitter_appid", bean.getShare().getTwitter().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_twitter_callback", bean.getShare().getTwitter().getOauth_callback());
                        }

                        if (bean.getShare().getHuawei() != null) {
                            AppSharedPreferences.saveString("ky_sdk_huawei_app_id", bean.getShare().getHuawei().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_huawei_callback", bean.getShare().getHuawei().getOauth_callback());
                        }
                    }

                    if (bean.getGame_event_share() != null){
                        // The event id is parsed as an int. A positive id, such as 3, enables the
                        // share page and stores its URL. An id of 0, a negative id or a missing
                        // block disables the page and leaves the old URL stored.
                        if (Integer.parseInt(bean.getGame_event_share().getEvent_id()) > 0){
                            AppSharedPreferences.saveBoolean("game_share_page",true);
                            AppSharedPreferences.saveString("game_share_page_url",bean.getGame_event_share().getUrl());
                        }else {
                            AppSharedPreferences.saveBoolean("game_share_page",false);
                        }
                    }else {
                        AppSharedPreferences.saveBoolean("game_share_page",false);
                    }

                    if (bean.getNotice() != null){
                        SDKSetUtils.saveNotice(bean.getNotice());
                    }

                    if (bean.getSupport_login_type() != null) {
                        // The whole list is saved first. Then the app id of the first entry whose
                        // type is google is stored as the Google client id; if no entry matches,
                        // the previous value stays.
                        SDKSetUtils.saveSupportLoginType(bean.getSupport_login_type());
                        for (int i = 0; i < bean.getSupport_login_type().size(); i++) {
                            if (bean.getSupport_login_type().get(i).getType().equals("google")) {
                                AppSharedPreferences.saveString("google_client_id", bean.getSupport_login_type().get(i).getAppid());
                                break;
                            }
                        }
                    }

                    AppSharedPreferences.saveString("KY_PAY_RESOURCE_ID", bean.getPy_resource_id());
                    AppSharedPreferences.saveString("KY_PAY_BASE_URL", bean.getPy_url());
                    AppSharedPreferences.saveString("KY_PAY_SERVER_URL", bean.getPy_server_callback());

                    if (bean.getProtection_of_minors() != null){
                        UserInfoOperateUtil.saveProtectionOfMinors(bean.getProtection_of_minors());
                    }

                    UserInfoOperateUtil.saveVipInitBean(bean.getVip_config());

                    if (bean.getFloat_panel() != null){
                        UserInfoOperateUtil.saveFloatPanel(bean.getFloat_panel());
                    }

                    // The listener is told only after every value above is stored, so it can read
                    // the new config at once.
                    if (listener != null) {
                        listener.onConfigSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onConfigFail(-1);
                    }
                }
                break;
            case Http_Tag_Sdk_Active:
                // Activation success ignores the response payload and only notifies the listener.
                if (listener != null) {
                    listener.onConfigSuccess();
                }
                break;
        }
    }
}
