/*
 * Links a third-party sign-in to the current account. startThirdLogin runs the provider sign-in
 * through KyLoginApi, and on success bindThirdAccount posts the returned auth info with a numeric
 * channel code. The success callback reads that same channel back from the request params to set
 * the stored account type and to report the channel to the view. Upgrade accounts use a separate
 * bind tag that shares the same handling and also calls SDKDanaClient.sendUpaccount.
 */
package com.app.login_ky.ui.user.presenter;

import android.app.Activity;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.user.view.ThirdLoginView;
import com.app.login_ky.utils.KyLoginApi;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginPresenter extends BasePresenter<ThirdLoginView> {
    public ThirdLoginPresenter(ThirdLoginView thirdLoginView) {
        super(thirdLoginView);
    }

    /**
     * The loading view appears only once bindThirdAccount starts, so a cancelled or failed
     * provider sign-in has nothing to dismiss and is ignored.
     */
    public void startThirdLogin(Activity activity, KyLoginApi.ThirdLoginType type) {
        KyLoginApi.getInstance().thirdLogin(activity, type, new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String authInfo, KyLoginApi.ThirdLoginType type) {
                //认证完成
                bindThirdAccount(authInfo, type);
            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onLoginFailure(String error) {

            }
        });
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag requestTag, int errorCode, Map<String, String> params, String errorMsg) {
        super.loadDataFail(requestTag, errorCode, params, errorMsg);
        // Only the two bind tags close the loading view on failure.
        switch (requestTag) {
            case Http_Tag_Account_Bind_Third:
            case Http_Tag_Account_Bind_Third_Upgrade:
                getMvpView().dismissLoadView();
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse response, Map<String, String> params) {
        super.onLoadDataSuccess(requestTag,response, params);
        switch (requestTag) {
            case Http_Tag_Account_Bind_Third:  //第三方绑定账号
            case Http_Tag_Account_Bind_Third_Upgrade:  //第三方绑定账号
                LoginBean loginBean = (LoginBean) response.getData();
                if (loginBean != null) {
                    // The channel comes from the request params, not the response, so these values
                    // must stay in step with those put in bindThirdAccount; a channel not listed
                    // leaves account_type unchanged. For example, a Line bind sends channel "10",
                    // is stored as account type "70" and reports onBindSuccess(10).
                    String channel = params.get("channel");
                    //account_type: Google 40 Facebook 50 Naver 60 Line 70 Twitter 80 HuaWei 140
                    if (channel.equals("6")) { // Google 6
                        loginBean.setAccount_type("40");
                    } else if (channel.equals("7")) {  //FaceBook
                        loginBean.setAccount_type("50");
                    } else if (channel.equals("9")) {  //Naver
                        loginBean.setAccount_type("60");
                    } else if (channel.equals("10")){  //Line
                        loginBean.setAccount_type("70");
                    } else if (channel.equals("11")) { //Twitter
                        loginBean.setAccount_type("80");
                    }else if (channel.equals("13")){  //HuaWei
                        loginBean.setAccount_type("140");
                    }
                    // The username becomes the display name before upgradeAccount stores the bean.
                    loginBean.setShow_name(loginBean.getUsername());
                    UserInfoOperateUtil.upgradeAccount(loginBean);
                }
                getMvpView().dismissLoadView();
                String channel = params.get("channel");
                // onBindSuccess runs even when the payload is null, with the channel parsed as an
                // integer, so "13" gives 13.
                getMvpView().onBindSuccess(Integer.valueOf(channel));
                if (requestTag == HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third_Upgrade) {
                    SDKDanaClient.sendUpaccount();
                }
                break;
            default:
                break;
        }
    }

    /**
     * All handling lives in the overload that receives the request params; this one stays empty.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag requestTag, BaseApiResponse response) {

    }

    /**
     * Each provider gets a channel number and a lowercase code; Google, Line, Twitter and HuaWei
     * also send a redirect_uri taken from SDKSetUtils. A type not listed adds none of these keys.
     */
    public final void bindThirdAccount(String authInfo, KyLoginApi.ThirdLoginType type) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        switch (type) {
            case Login_Tag_FaceBook: //FaceBook
                params.put("channel", "7");
                params.put("code", "facebook");
                params.put("auth_info", authInfo);
                break;
            case Login_Tag_Google:  //Google
                params.put("channel", "6");
                params.put("code", "google");
                params.put("auth_info", authInfo);
                params.put("redirect_uri", SDKSetUtils.getGoogleCallBack());
                break;
            case Login_Tag_Naver:  //Naver
                params.put("channel", "9");
                params.put("code", "naver");
                params.put("auth_info", authInfo);
                break;
            case Login_Tag_Line:  //Line
                params.put("channel", "10");
                params.put("code", "line");
                params.put("auth_info", authInfo);
                params.put("redirect_uri", SDKSetUtils.getLineCallBack());
                break;
            case Login_Tag_Twitter:  //Twitter
                params.put("channel", "11");
                params.put("code", "twitter");
                params.put("auth_info", authInfo);
                params.put("redirect_uri", SDKSetUtils.getTwitterCallBack());
                break;
            case Login_Tag_HuaWei:  //HuaWei
                params.put("channel", "13");
                params.put("code", "huawei");
                // Only HuaWei's auth info passes through SignUtils.handleRoleName before it is
                // sent.
                params.put("auth_info", SignUtils.handleRoleName(authInfo));
                params.put("redirect_uri", SDKSetUtils.getHuaWeiCallBack());
                break;
        }
        // plat "0" and client_type "4" are sent for every provider.
        params.put("plat", "0");
        params.put("client_type", "4");

        // isUpgrade picks the upgrade tag; the success handler tells the two apart only to call
        // sendUpaccount.
        if(UserInfoOperateUtil.isUpgrade()){
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third_Upgrade, LoginBean.class, this);
        }else{
            new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_Bind_Third, LoginBean.class, this);
        }
    }


}
