/*
 * Gathers the SDK's account actions for the game: login and second login, logout and account
 * restore, float ball and red dot, VIP prompt, upgrade check, survey and service pages, and
 * Facebook, Twitter and browser sharing. Most network calls build a parameter map, sign it with
 * SignUtils.getSignParams, and then append it to a URL or send it through OkGo. The static flag
 * CommonPartyInit.isLoginSuccess is the shared login state: restoreLogin sets it, logout and
 * clearLoginState clear it, and openServicePage, clearServiceDot and showFloatBall do nothing
 * useful while it is false. requestVipDialog chains into requestRedDot, which ends in
 * showFloatBall.
 */
package com.app.login_ky;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.dana.AdvertisingThread;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.AppUpgradeInfo;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.http.callback.AppCompatCallback;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.FileUtil;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.UrlEncodeUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyUpdataDialog;
import com.app.commom_ky.view.KyWebUrlActivity;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.callback.GooglePlayCallBack;
import com.app.login_ky.callback.InviteCallback;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.VipDialog;
import com.app.login_ky.ui.custom_new.FeedBackDetailFragment;
import com.app.login_ky.ui.custom_new.GmCustomFragment;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.protocol.ProtocolDetailDialog;
import com.app.login_ky.ui.protocol.ProtocolDialog;
import com.app.login_ky.ui.user.presenter.AccountPresenter;
import com.app.login_ky.ui.user.view.AccountView;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.LaunchUtils;
import com.app.login_ky.utils.UploadUtil;
import com.app.login_ky.view.FloatView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BaseAnchor {


    /**
     * @func 打开悬浮面板中 id 为 4 的页面
     */
    public void openServicePage(Activity activity) {
        // Only a logged-in user gets the page; otherwise a short "not login" toast is shown and
        // nothing is opened.
        if (CommonPartyInit.isLoginSuccess) {
            LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
            Map<String, String> map = new HashMap<>();
            GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
            map.put("appid", SDKSetUtils.getAppId());
            map.put("game_name", SDKSetUtils.getAppName());
            map.put("user_id", loginInfoBean.getUser_id());
            // Null role fields become empty strings, so neither the map nor the signature holds
            // null. role_name also passes through SignUtils.handleRoleName first.
            map.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
            map.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
            map.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
            map.put("role_name", gameRoleBean.getRolename() == null ? "" : SignUtils.handleRoleName(gameRoleBean.getRolename()));
            map.put("token", UserInfoOperateUtil.getToken());

            String url = "";

            // Scans the float panel items in order and stops at the first one whose id is "4".
            // That item's url gets appid as its first query parameter, so an item url U with appid
            // A gives "U?appid=A", and the lines below append the rest.
            SDKConfigBean.FloatPanel floatPanel = UserInfoOperateUtil.getFloatPanel();
            for (int i = 0; i < floatPanel.getItems().size(); i++) {
                SDKConfigBean.FloatPanel.Floatitems floatitems = floatPanel.getItems().get(i);
                if (floatitems.getId().equals("4")) {
                    url = floatitems.getUrl() + "?appid=" + map.get("appid");
                    break;
                }
            }
            url = url + "&game_name=" + map.get("game_name");
            url = url + "&user_id=" + map.get("user_id");
            url = url + "&server_id=" + map.get("server_id");
            url = url + "&server_name=" + map.get("server_name");
            url = url + "&role_id=" + map.get("role_id");
            url = url + "&role_name=" + map.get("role_name");
            url = url + "&token=" + map.get("token");
            // The signature is computed over the same map whose values were appended above. Any
            // new query parameter must also be put in the map before this line, or sign will not
            // cover it.
            url = url + "&sign=" + SignUtils.getSignParams(map);

            // The finished URL is handed to LaunchUtils under page tag 10011.
            LaunchUtils.getInstance().startPageByTag(10011, url);

        } else {
            ToastUtils.showShortToast(activity, "not login");
        }
    }

    /**
     * @func 急速登录入口
     */
    public void startLogin(BaseLoginCallBack loginCallBack) {
        // Resets the stored VIP bean to an empty one before any login path runs; requestVipDialog
        // saves a fresh one later when VIP is enabled.
        UserInfoOperateUtil.saveVipKfBean(new VipKfBean());
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            // Set before branching, so the dialog path and the second-login path both report to
            // this caller; logout also reads it.
            Delegate.mLoginCallBack = loginCallBack;
            //如果本地有缓存账户，直接使用缓存账号进行二次登录
            LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
            // A cached account counts only when both login_code and user_id are non-empty.
            // Otherwise the full login UI is shown.
            if (loginInfoBean == null || loginInfoBean.getLogin_code().isEmpty() || loginInfoBean.getUser_id().isEmpty()) {
                SDKDanaClient.ChooseLoginPage();
                // The protocol dialog appears only when SW_PROTOOL is 1 and SW_PROTOOL_AGREE is 0.
                // For example 1 and 1, or 0 with any value, go straight to LoginDialog.
                // LoginResultCallback.onLoginComplete repeats this check, so keep the two in step.
                if (AppSharedPreferences.getInt("SW_PROTOOL") == 1
                        && AppSharedPreferences.getInt("SW_PROTOOL_AGREE") == 0) {
                    //如果协议未阅读
                    protocolDialog = new ProtocolDialog(activity);
                    protocolDialog.show();
                } else {
                    //如果协议已阅读
                    LoginDialog.getInstance(activity, 10001).show();
                }
            } else {
                //二次登录
                LoginPresenter loginPresenter = new LoginPresenter(new LoginResultCallback(this,activity));
                loginPresenter.secondLogin(loginInfoBean.getUser_id(), loginInfoBean.getLogin_code(), loginInfoBean.getAccount_type());
            }
        } else {
            // With no top activity nothing is shown, and mLoginCallBack stays as it was.
            KyLog.e("获取栈顶Activity失败");
        }
    }

    /**
     * @func 退出登录
     */
    public void logout( Context context) {
        // The local user is removed and the flag cleared before the game is told through
        // onLoginChange, so the game sees a logged-out state. The float ball is hidden last. The
        // callback is optional.
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        SDKDanaClient.postEventLogout();
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        hideFloatBall(context);
    }

    //协议弹窗
    public ProtocolDialog protocolDialog;


    /**
     * Holds the dialog built by the latest inviteFriends call; each call replaces it.
     */
    public GameRequestDialog gameRequestDialog;

    /**
     * @func 还原登录
     */
    public final void restoreLogin(Context context) {
        // Asks the server to restore an account marked for deletion. Only showResult with type 7
        // marks the user as logged in and reports the login to the game, and a load failure logs
        // out. The other view callbacks do nothing.
        AccountPresenter accountPresenter = new AccountPresenter(new AccountView() {
            @Override
            public void showLoadingView() {

            }

            @Override
            public void dismissLoadView() {

            }

            @Override
            public void showResult(int type) {
                if (type == 7) {
                    CommonPartyInit.isLoginSuccess = true;
                    KyLoginCallBackUtils.onNetLoginResult();
                }

            }

            @Override
            public void showToast(String message) {

            }

            @Override
            public void showToast(int type) {

            }

            @Override
            public void showDeleteInfo(int type, DeleteInfo deleteInfo) {

            }

            @Override
            public void loadDataFail(String message) {
                //还原失败，退出登录
                logout(context);
            }
        });
        // The presenter takes the action as a string; "restore" here.
        accountPresenter.deleteOrRestoreAccount(context, "restore");
    }


    /**
     * @func 重置登录状态并启动广告线程
     */
    public void clearLoginState() {
        // Only the flag is cleared and stored user info is kept, unlike logout. Each call starts a
        // new AdvertisingThread.
        CommonPartyInit.isLoginSuccess = false;
        AdvertisingThread advertisingThread = new AdvertisingThread();
        advertisingThread.start();
    }

    /**
     * @func 隐藏浮球
     */
    public void hideFloatBall(Context context) {
        // Also the last step of logout.
        FloatUtil.getInstance().hideFloatView(context);
    }

    /**
     * @func 切换账号弹窗
     */
    public void showChangeAccountDialog(Context context, BaseExitCallBack baseExitCallBack, String title, String content, String positiveText, String negativeText) {
        // Both buttons are forwarded without a null check, so baseExitCallBack must not be null.
        KyChangeAccountDialog kyChangeAccountDialog = new KyChangeAccountDialog(context, title, content, positiveText, negativeText);
        kyChangeAccountDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onCancel() {
                baseExitCallBack.onCancel();
            }

            @Override
            public void onConfirm() {
                baseExitCallBack.onConfirm();
            }
        });
        kyChangeAccountDialog.show();
    }

    /**
     * @func 处理 Activity 的结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data       意图数据
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理与 KyLoginApi 相关的结果
        KyLoginApi.getInstance().onActivityResult(requestCode, resultCode, data);

        // 处理与 CallbackManager 相关的结果
        if (callbackManager != null) {
            // The manager comes from the most recent inviteFriends or shareToFacebook call and is
            // null until one of them runs. Each call replaces it, so only the latest Facebook
            // dialog gets its result through here.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // 请求码 987 交由 GmCustomFragment 处理
        if (requestCode == 987) {
            GmCustomFragment.handlePickedImage(requestCode, resultCode, data);
        }

        // 请求码 988 交由 FeedBackDetailFragment 处理
        if (requestCode == 988) {
            FeedBackDetailFragment.onImagePicked(requestCode, resultCode, data);
        }
    }


    /**
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 授权结果数组
     * @func 返回授权结果
     *
     * @describe 处理权限请求的结果，根据不同的请求码分别交由 GmCustomFragment 和 FeedBackDetailFragment 处理。
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // 请求码 955 交由 GmCustomFragment 处理
        if (requestCode == 955) {
            // Only 955 and 956 are routed; any other request code is ignored.
            GmCustomFragment.handlePermissionResult(requestCode, permissions, grantResults);
        }
        // 请求码 956 交由 FeedBackDetailFragment 处理
        else if (requestCode == 956) {
            FeedBackDetailFragment.onStoragePermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void clearServiceDot(Activity activity) {
        if (CommonPartyInit.isLoginSuccess) {
            //清除小红点
            RedDotBean redDotBean = new RedDotBean();
            // A new RedDotBean with only customer_service_dot set to "0" replaces the stored one.
            // Its other fields keep the bean's defaults. The dialog opens with tag 10010.
            redDotBean.setCustomer_service_dot("0");
            UserInfoOperateUtil.saveRedDot(redDotBean);
            LoginDialog myDialog = new LoginDialog(activity, 10010);
            myDialog.show();
        } else {
            ToastUtils.showShortToast(activity, "not login");
        }

    }

    /**
     * @func 浏览器页面分享
     */
    public void shareInBrowser(Activity activity, String role_name, String server_id, String role_id, String server_name) {
        String url;

        // The base page comes from preferences and is an empty string when nothing is stored.
        url = AppSharedPreferences.getString("game_share_page_url", "");
        Map<String, String> map = new HashMap<>();
        map.put("appid", MetaUtils.getAppID(activity));
        map.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        map.put("token", UserInfoOperateUtil.getLoginUserInfo().getToken());
        map.put("game_id", MetaUtils.getGameID(activity));
        // The map keeps handleRoleName's result unencoded, while the URL below carries the
        // URL-encoded result of the same call. The signature therefore covers the raw role and
        // server names.
        map.put("role_name", SignUtils.handleRoleName(map, role_name));
        map.put("server_name", server_name);
        map.put("server_id", server_id);
        map.put("role_id", role_id);
        String signParams = SignUtils.getSignParams(map);


        url += "?appid=" + MetaUtils.getAppID(activity) + "&user_id=" + UserInfoOperateUtil.getLoginUserInfo().getUser_id() +
                "&role_name=" + UrlEncodeUtil.encode(SignUtils.handleRoleName(map, role_name)) + "&server_id=" + server_id + "&role_id=" + role_id + "&server_name=" +
                UrlEncodeUtil.encode(server_name) + "&token=" + UserInfoOperateUtil.getLoginUserInfo().getToken() + "&game_id=" + MetaUtils.getGameID(activity) + "&sign=" + signParams;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // When some app can handle the URL, the user picks one from a chooser titled "请选择浏览器".
        // Otherwise the intent is started directly.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            if (url == null || url.equals("")) {
                ToastUtils.showShortToast(activity, "url error");
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Written by inviteFriends and shareToFacebook, read by handleActivityResult.
     */
    public CallbackManager callbackManager;


    /**
     * @func GooglePlay好评API
     */
    public void requestInAppReview(Activity activity, GooglePlayCallBack callBack) {
        try {
            // Runs in two steps: request a ReviewInfo, then launch the review flow with it. The
            // callback's OnCompleteListener fires when the launch task completes, whatever its
            // outcome. A failed request sends the ReviewException error code to OnErrorListener.
            // The try covers only setup; the listeners run later, outside it. A null callback is
            // allowed.
            ReviewManager manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();

                        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (callBack != null) {
                                    callBack.OnCompleteListener();
                                }
                            }
                        });
                    } else {
                        // 获取失败，回调错误码
                        int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
                        if (callBack != null) {
                            callBack.OnErrorListener(reviewErrorCode);
                        }

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public void openSurvey(Activity context) {
        // Signs appid, user_id and token. The URL lists the same three values in a different order
        // plus sign, and the page opens in KyWebUrlActivity through the "url" extra.
        Map<String, String> map = new HashMap<>();
        map.put("appid", MetaUtils.getAppID(context));
        map.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        map.put("token", UserInfoOperateUtil.getLoginUserInfo().getToken());
        String signParams = SignUtils.getSignParams(map);

        String url = HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Survey);
        url = url + "?user_id=" + map.get("user_id");
        url = url + "&appid=" + map.get("appid");
        url = url + "&token=" + map.get("token");
        url = url + "&sign=" + signParams;
        Intent intent = new Intent(context, KyWebUrlActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * @func 查看协议
     */
    public void showProtocolDialog(Activity activity, int type) {
        new ProtocolDetailDialog(activity, type).show();
    }

    /**
     * @func Facebook 游戏邀请
     */
    public void inviteFriends(Activity activity, String content, InviteCallback callback) {
        // Each call reads the Facebook application id from the meta-data key and initializes the
        // SDK. It then replaces the shared callbackManager, which handleActivityResult forwards
        // results to.
        FacebookSdk.setApplicationId(MetaUtils.getMetaValue(activity.getApplicationContext(), "com.facebook.sdk.ApplicationId"));
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        gameRequestDialog = new GameRequestDialog(activity);

        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {

            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // Only success reaches the InviteCallback; on cancel or error the caller is not
                // notified.
                callback.Success(result);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        GameRequestContent requestContent = new GameRequestContent.Builder()
                .setMessage(content)
                .build();

        gameRequestDialog.show(requestContent);


    }


    /**
     * @func 上传角色信息
     */
    public void uploadRoleInfo(GameRoleBean gameRoleBean) {
        // A null role returns without saving or sending anything.
        if (gameRoleBean == null) {
            return;
        }
        // The role is saved locally before the network check. openServicePage therefore sees the
        // new role even when the upload is skipped offline.
        UserInfoOperateUtil.saveGameRoleInfo(gameRoleBean);
        Map<String, String> map = new HashMap<>();
        map.put("appid", SDKSetUtils.getAppId());
        map.put("user_id", SDKSetUtils.getOpenUid());
        map.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
        map.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
        map.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
        map.put("role_name", gameRoleBean.getRolename() == null ? "" : SignUtils.handleRoleName(map, gameRoleBean.getRolename()));
        map.put("level", gameRoleBean.getLevel() == null ? "" : gameRoleBean.getLevel());
        map.put("token", UserInfoOperateUtil.getToken());
        // sign is computed before it is put, so it covers the other eight entries but not itself.
        // New entries must be added above this line.
        map.put("sign", SignUtils.getSignParams(map));
        // When offline no request is sent and nothing retries it later. The server reply is
        // ignored either way.
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            PostRequest request = OkGo.post(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_SAVE_ROLE_INFO));
            // Tagged with this anchor, so OkGo requests can be cancelled by that tag.
            request.tag(this);
            // Parameters pass through XXUtils.getXXTEAMap, and the encrypt-type header declares
            // xxtea for them.
            request.params(XXUtils.getXXTEAMap(map));
            request.headers("Accept", "application/json");
            request.headers("encrypt-type", "xxtea");
            request.isMultipart(false);
            request.execute(new AppCompatCallback<String>(String.class) {
                @Override
                public void onSuccess(Response<String> response) {

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

            });
        }
    }

    /**
     * @func Facebook分享链接
     */
    public void shareToFacebook(Activity activity, String hashtag, String url, ShareCallback callback) {

        // Same initialization as inviteFriends. Replacing callbackManager means a still-open
        // invite dialog no longer gets its result through handleActivityResult.
        FacebookSdk.setApplicationId(MetaUtils.getMetaValue(activity.getApplicationContext(), "com.facebook.sdk.ApplicationId"));
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();


        //Before calling the show method, opt in to the callback registration by calling:
        ShareDialog shareDialog = new ShareDialog(activity);
        // Success, cancel and error are all forwarded, so callback must not be null.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                callback.Success();
            }

            @Override
            public void onCancel() {
                callback.Cancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.Error(error.toString());
            }
        });

        // url is parsed as the shared link, and hashtag is wrapped in a ShareHashtag.
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashtag).build())
                .build();
        shareDialog.show(shareLinkContent);
    }

    /**
     * @func Twitter分享
     */
    public void shareToTwitter(Activity activity, String content, String url, File shareImagePath, ShareCallback callback) {


        // Twitter is initialised on every call, with keys read through MetaUtils.getSolmeraParam.
        Twitter.initialize(new TwitterConfig.Builder(activity)
                .twitterAuthConfig(new TwitterAuthConfig(MetaUtils.getSolmeraParam(activity, "TWITTER_APIKEY"),
                        MetaUtils.getSolmeraParam(activity, "TWITTER_SECRET")))
                .build());

        try {
            // Success is reported as soon as show() returns, meaning the composer opened, not that
            // a tweet was posted. A malformed url or a failing image lookup goes to Error as
            // e.toString().
            new TweetComposer.Builder(activity)
                    .text(content)
                    .url(new URL(url))
                    .image(FileUtil.getImageContentUri(activity, shareImagePath))
                    .show();
            callback.Success();
        } catch (Exception e) {
            e.printStackTrace();
            callback.Error(e.toString());
        }
    }

    /**
     * @param response  应用升级信息响应
     * @param context          当前 Activity
     * @func 创建应用升级提示对话框
     */

    public KyUpdataDialog createUpdateDialog(Response<AppUpgradeInfo> response, Activity context) {
        // forceUpdate is true only for the exact string "1". For example "0" or "true" give false.
        boolean forceUpdate = response.body().getData().getIs_force().equals("1");

        KyUpdataDialog kyUpdataDialog = new KyUpdataDialog(
                context,
                response.body().getData().getTitle(),
                response.body().getData().getContent(),
                context.getString(ResourceUtils.getStringId("ky_confirm")),
                context.getString(ResourceUtils.getStringId("ky_cancel")),
                forceUpdate
        );
        // Back and outside touches do not close the dialog, so the user must press a button.
        kyUpdataDialog.setCancelable(false);

        kyUpdataDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // Confirm opens the upgrade url with ACTION_VIEW and leaves the dialog open; only
                // cancel dismisses it.
                Uri uri = Uri.parse(response.body().getData().getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }


            @Override
            public void onCancel() {
                kyUpdataDialog.dismiss();
            }
        });

        return kyUpdataDialog;
    }

    /**
     * @func 检测应用升级
     */

    public void checkAppUpgrade(Activity activity) {
        Map<String, String> map = new HashMap<>();
        // Sent as a plain GET query. Unlike the POSTs it is not passed through XXUtils and has no
        // network check. app_version is the version code as text, so 42 becomes "42", and sign
        // covers the three entries put before it.
        map.put("appid", SDKSetUtils.getAppId());
        map.put("app_version", SDKSetUtils.getAppVersionCode() + "");
        map.put("sdk_version", SDKConfig.sdk_version);
        map.put("sign", SignUtils.getSignParams(map));
        GetRequest<AppUpgradeInfo> request = OkGo.get(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_App_Info));
        request.params(map);
        request.execute(new AppCompatCallback<AppUpgradeInfo>(AppUpgradeInfo.class) {
            @Override
            public void onSuccess(Response<AppUpgradeInfo> response) {

                // No dialog is built when the body carries no data.
                if (response.body().getData() != null) {
                    KyUpdataDialog dialog = createUpdateDialog(response, activity);
                    dialog.show();
                }
            }

            @Override
            public void onError(Response<AppUpgradeInfo> response) {
                super.onError(response);
            }
        });
    }


    /**
     * @func 请求红点数据后显示浮球
     */
    public void requestRedDot(Context context) {
        // Only appid and token are signed.
        Map<String, String> map = new HashMap<>();
        map.put("appid", SDKSetUtils.getAppId());
        map.put("token", UserInfoOperateUtil.getToken());
        map.put("sign", SignUtils.getSignParams(map));
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            PostRequest<RedDotBean> request = OkGo.post(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_redDot));
            request.tag(this);
            request.params(XXUtils.getXXTEAMap(map));
            request.headers("Accept", "application/json");
            request.headers("encrypt-type", "xxtea");
            request.isMultipart(false);
            request.execute(new AppCompatCallback<RedDotBean>(RedDotBean.class) {
                @Override
                public void onSuccess(Response<RedDotBean> response) {
                    // The float ball is shown after a success and also after an error, so a failed
                    // red dot fetch never keeps the ball hidden. When offline neither happens.
                    UserInfoOperateUtil.saveRedDot(response.body().getData());
                    showFloatBall(context);
                }

                @Override
                public void onError(Response<RedDotBean> response) {
                    super.onError(response);
                    showFloatBall(context);
                }

            });
        }
    }


    /**
     * @func VIP弹窗请求
     */

    public void requestVipDialog() {
        // The try covers only building and sending the request; the callbacks run later, outside
        // it.
        try {
            // When offline nothing is sent, so this chain fetches no red dot and shows no float
            // ball.
            if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
                Map<String, String> map = new HashMap<>();
                map.put("appid", SDKSetUtils.getAppId());
                map.put("user_id", SDKSetUtils.getOpenUid());
                map.put("token", UserInfoOperateUtil.getToken());
                map.put("sign", SignUtils.getSignParams(map));
                PostRequest<VipKfBean> request = OkGo.post(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_VIP_DIALOG));
                request.tag(this);
                request.params(XXUtils.getXXTEAMap(map));
                request.headers("Accept", "application/json");
                request.headers("encrypt-type", "xxtea");
                request.isMultipart(false);
                request.execute(new AppCompatCallback<VipKfBean>(VipKfBean.class) {
                    @Override
                    public void onSuccess(Response<VipKfBean> response) {
                        // VIP data is saved only when enabled equals "1". The dialog shows when
                        // the VIP entry was not clicked and either no time is stored or the
                        // current millis exceed it. For example, with "5000" stored, a time of
                        // 6000 shows it and 4000 skips it.
                        if (response != null && response.body() != null
                                && response.body().getData() != null && response.body().getData().getEnabled().equals("1")) {
                            UserInfoOperateUtil.saveVipKfBean(response.body().getData());
                            String time = UserInfoOperateUtil.getVipTime();
                            if (!UserInfoOperateUtil.getVipClick()) {
                                if (TextUtils.isEmpty(time)) {
                                    Activity activity = ActivityStack.getTopActivity();
                                    VipDialog vipDialog = new VipDialog(activity);
                                    vipDialog.show();
                                } else {
                                    long uTime = Long.parseLong(time);
                                    if (System.currentTimeMillis() > uTime) {
                                        Activity activity = ActivityStack.getTopActivity();
                                        VipDialog vipDialog = new VipDialog(activity);
                                        vipDialog.show();
                                    }
                                }
                            }
                        }
                        // requestRedDot runs after every reply, success or error, so the float
                        // ball always follows the VIP check.
                        requestRedDot(ActivityStack.getTopActivity());
                    }

                    @Override
                    public void onError(Response<VipKfBean> response) {
                        requestRedDot(ActivityStack.getTopActivity());
                        super.onError(response);
                    }

                });
            }
        } catch (Exception e) {
            requestRedDot(ActivityStack.getTopActivity());
        }

    }

    //判断游戏分享页面开关
    public boolean isGameSharePageEnabled() {
        // Returns false when the key was never stored.
        return AppSharedPreferences.getBoolean("game_share_page", false);
    }

    //对Vip系统相关图片进行本地缓存
    public void cacheVipImages() {
        try {
            SDKConfigBean.VipConfig vipInitBean = UserInfoOperateUtil.getVipInitBean();
            UploadUtil uploadUtil = new UploadUtil();
            // Nothing is cached unless status is 1. The background is cached first, then each link
            // with status 1 caches its icon, and "qr_code" links also cache their link url. A
            // qr_code link caches two images; any other type caches one. Exceptions, such as a
            // missing config, are swallowed.
            if (vipInitBean.getStatus() == 1) {
                //如果Vip系统开启
                uploadUtil.cacheImageViewVip(vipInitBean.getBackground_url());
                for (SDKConfigBean.Link link : vipInitBean.getConnections()) {
                    if (link.getStatus() == 1) {
                        //如果该链接启用
                        uploadUtil.cacheImageViewVip(link.getPlatform_icon());
                        if (link.getPlatform_link_type().equals("qr_code")) {
                            uploadUtil.cacheImageViewVip(link.getPlatform_link_url());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public void showFloatBall(Context context) {
        try {
            // Shown only while logged in and while no BaseDialog is showing; otherwise the call
            // does nothing. A click posts a tracking event.
            if (CommonPartyInit.isLoginSuccess && !BaseDialog.showDialog) {
                FloatUtil.getInstance().showFloatView(context, new FloatView.OnFloatBallClickListener() {
                    @Override
                    public void onFloatBallClicked() {
                        //悬浮球点击打点
                        SDKDanaClient.postClickBall();
                    }
                });

            }
        } catch (Exception e) {

        }

    }

}
