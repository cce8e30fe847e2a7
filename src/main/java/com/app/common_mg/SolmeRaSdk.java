/*
 * Static entry points a game calls for startup, consent, login, payment, sharing and analytics.
 * Account and UI work goes to a BaseAnchor, and purchases go to a PayAnchor (a PayProcessor). Both
 * are held in static fields and built lazily; the BaseAnchor exists only after a remote config
 * load succeeds in initSDK or login, and until then most methods do nothing. A stored consent flag
 * connects initAF and init: initAF can defer tracking with "1", and init then asks the server
 * whether to show a consent dialog before it runs initSDK. A purchase passes validation, a login
 * check and an optional age audit with its dialogs before doPay builds the order.
 */
package com.app.common_mg;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.dana.AFClient;
import com.app.commom_ky.dana.DanaClient;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.IsEUBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.http.callback.AppCompatCallback;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.CrashHandler;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.fcm.NotificationHelper;
import com.app.common_mg.inters.KyEUCallBack;
import com.app.common_mg.inters.KyExitCallBack;
import com.app.common_mg.inters.KyGooglePlayFlowListener;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.inters.KySdkCallBack;
import com.app.common_mg.utils.CheckPayUtil;
import com.app.common_mg.utils.ForegroundCallbacks;
import com.app.login_ky.BaseAnchor;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.GooglePlayCallBack;
import com.app.login_ky.callback.InviteCallback;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.ui.LoginDialog;
import com.app.login_ky.ui.dialog.UpgradeDialog;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.view.TransparentWebViewDialog;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayRealNameAduit;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayAduitCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.ui.PayRealDialog;
import com.app.pay_ky.ui.presenter.PayRealNamePresenter;
import com.solmera.pay.PayProcessor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SolmeRaSdk {
    /**
     * Built by whichever of attachBaseContext, setHwApplication, initSDK or login runs first, and
     * reused by all later paths. attach, initOnCreate and pay therefore all reach one processor
     * instance.
     */
    private static PayAnchor mPayAnchor;

    /**
     * Assigned only inside a successful config callback, in initSDK or login. While it is null
     * most public methods return without any callback, and the float ball methods only log.
     */
    private static BaseAnchor mBaseAnchor;

    /**
     * Holds the dialog most recently opened by isAccountUpgrade; each qualifying call replaces it
     * with a new one.
     */
    static UpgradeDialog kyUpgradeActivityDialog;

    private static boolean isInit = false;
    public static void attachBaseContext(Application app) {
        if (mPayAnchor == null) {
            mPayAnchor = new PayProcessor();
        }
        mPayAnchor.attach(app);
    }

    public static void initAF(Context context) {
        NetworkUtils.initGPSAdid(context);
        if (CommonPartyInit.mContext == null) {
            // Set only when still empty, so an earlier context is kept; login's network check
            // reads this field.
            CommonPartyInit.mContext = context.getApplicationContext();
        }
        // The game's activities are tracked from the Application on, so an init that waits for
        // the EU consent still finds the activity that came up meanwhile.
        ActivityStack.init((Application) context.getApplicationContext());
        NotificationHelper.ToTopic();
        // AFClient.init runs before any start call, whether that call comes from here or from
        // init.
        AFClient.init();
        // Any stored value other than "0" or "1" starts tracking and stores "2", so once "2" is
        // saved every later run takes this branch. For "0" or "1", a locale on the isUserFromEU
        // list with a channel meta value equal to the literal string "null" stores "1" and leaves
        // tracking unstarted for init to settle. Every other case starts tracking and stores "2".
        if (!UserInfoOperateUtil.getIsUserFromEU().equals("0") && !UserInfoOperateUtil.getIsUserFromEU().equals("1")) {
            AFClient.start();
            UserInfoOperateUtil.saveIsUserFromEU("2");
        } else {
            if (isUserFromEU() && "null".equals(MetaUtils.getAppChannel(context))) {
                UserInfoOperateUtil.saveIsUserFromEU("1");
            } else {
                AFClient.start();
                UserInfoOperateUtil.saveIsUserFromEU("2");
            }
        }
    }

    /**
     * Starts tracking without an activity; init's consent paths call AFClient.start(activity)
     * instead.
     */
    public static void startAF() {
        AFClient.start();
    }

    public static void init(Activity activity, Application context, KyInitCallBack kyInitCallBack) {
        NetworkUtils.initGPSAdid(context);
        // Only the deferred "1" state leads to the consent request. With a matching locale, the
        // dialog result stores "2" and starts tracking before initSDK, so later runs skip the
        // request. With "1" and a non-matching locale, tracking starts and initSDK runs, but "2"
        // is not stored here. Any other flag goes straight to initSDK, because initAF has already
        // started tracking.
        if (UserInfoOperateUtil.getIsUserFromEU().equals("1")) {
            if (isUserFromEU()) {
                dialogEU(activity, new KyEUCallBack() {
                    @Override
                    public void onSuccess() {
                        UserInfoOperateUtil.saveIsUserFromEU("2");
                        AFClient.start(activity);
                        initSDK(context, kyInitCallBack);
                    }
                });
            }else {
                AFClient.start(activity);
                initSDK(context, kyInitCallBack);
            }
        }else {
            initSDK(context, kyInitCallBack);
        }
    }

    /**
     * Requests the remote config. On success it builds the anchors, runs the upgrade check and
     * then reports onInitSuccess; on failure it reports -1. The crash handler, the one-time active
     * event, Dana init and remedyOrder start after the request is issued and do not depend on its
     * result.
     */
    public static void initSDK(Application context, KyInitCallBack kyInitCallBack) {
        CommonPartyInit.init(context, new OnSDKConfigCallback() {
            @Override
            public void onConfigSuccess() {
                // Login state is cleared only when the anchor is first created, so a repeated init
                // keeps the current session.
                // Both helpers register listeners on the Application, so they run only with the
                // new anchor, as in the login-before-init path; a repeated init adds none.
                if (mBaseAnchor == null) {
                    mBaseAnchor = new BaseAnchor();
                    mBaseAnchor.clearLoginState();
                    floatBallInit(context);
                    sendDanaForeground(context);
                }
                if (mPayAnchor == null) {
                    mPayAnchor = new PayProcessor();
                }
                // Runs on every config success, repeats included, unlike the creation block above.
                mBaseAnchor.cacheVipImages();
                KyLog.configLoaded();

                // May be null if no activity is tracked; the value goes to the upgrade check as it
                // is.
                Activity activity = ActivityStack.getTopActivity();
                LoginDialog.reset();
                // An exception from the upgrade check is printed and rethrown, so onInitSuccess is
                // skipped and the exception leaves the config callback.
                try {
                    initUpgrade(activity);

                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                if (null != kyInitCallBack) {
                    kyInitCallBack.onInitSuccess();
                }
            }

            @Override
            public void onConfigFail(int code) {
                if (null != kyInitCallBack) {
                    kyInitCallBack.onInitFailure(-1, "the internet connection failed");
                }
                KyLog.e("sdk init fail");
            }
        });
        CrashHandler.getInstance().init(context);
        // The active event is sent only while the stored names lack the "sdkActive;" marker. The
        // name is saved only on success, so a failed report is tried again on the next initSDK.
        if (!UserInfoOperateUtil.getActiveEventName().contains("sdkActive;")) {
            CommonPartyInit.sdkActive(context, new OnSDKConfigCallback() {
                @Override
                public void onConfigSuccess() {
                    UserInfoOperateUtil.saveActiveEventName("sdkActive");
                }

                @Override
                public void onConfigFail(int code) {

                }
            });
        }
        // DANA初始化
        SDKDanaClient.init(context);
        // Called on every initSDK, whatever the config outcome; login calls it too when it
        // performs the init itself.
        OrderCheckUtil.remedyOrder();
    }

    /**
     * Called only from onConfigSuccess after mBaseAnchor is assigned, so the anchor is non-null
     * here.
     */
    private static void initUpgrade(Activity activity) {
        mBaseAnchor.checkAppUpgrade(activity);
    }


    /**
     * Only onActivityPaused does any work: whenever any activity of the app pauses, the float ball
     * is hidden for that activity. Each call adds another listener, so callers run it once per
     * anchor creation.
     */
    private static void floatBallInit(Application context) {
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mBaseAnchor != null) {
                    mBaseAnchor.hideFloatBall(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    // 国家判断，是否EU
    public static boolean isUserFromEU() {
        try {
            // Reads the default locale's country, not the network or the location, and compares it
            // with a fixed list of 30 three-letter codes. An unset country yields "" and matches
            // nothing. getISO3Country throws when no three-letter code exists, and the catch turns
            // that into false.
            String countryCode = Locale.getDefault().getISO3Country();
            String countryArr[] = new String[]{"AUT", "BEL", "BGR", "CYP", "CZE", "DEU", "DNK", "ESP", "EST", "FIN", "FRA", "GRC", "HRV", "HUN", "IRL", "ITA", "LTU", "LUX", "LVA", "MLT", "NLD", "POL", "PRT", "ROU", "SVK", "SVN", "SWE", "CHE", "NOR", "ISL"};
            for (int i = 0; i < countryArr.length; i++) {
                if (countryCode.equals(countryArr[i])) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private static void dialogEU(Activity activity, KyEUCallBack kyEUCallBack) {
        // The sign is computed over a map that holds only appid, before the sign itself is added.
        Map<String, String> params = new HashMap<>();
        params.put("appid", SDKSetUtils.getAppId());
        params.put("sign", SignUtils.getSignParams(params));
        OkGo.<IsEUBean>get(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_IS_EU_INFO))
                .tag(IsEUBean.class)
                .params(params)
                .execute(new AppCompatCallback<IsEUBean>(IsEUBean.class) {
                    // Init goes on along each path here. It continues at once when the body is
                    // missing, when the panel is not "1" or when the request fails, and no GDPR
                    // value is set in those cases. Otherwise it continues after the user's choice
                    // in the dialog.
                    @Override
                    public void onSuccess(Response<IsEUBean> response) {
                        if (response != null && response.body() != null) {
                            IsEUBean isEUBean = response.body().getData();
                            // Only a panel value of "1" shows the dialog.
                            if (isEUBean != null && isEUBean.getPrivacy_panel().equals("1")) {
                                KyChangeAccountDialog kyCloseDialog = new KyChangeAccountDialog(activity, isEUBean.getPrivacy_title(), isEUBean.getPrivacy_text(), "Accept", "Reject");
                                kyCloseDialog.setEUType(isEUBean.getPrivacy_text());
                                kyCloseDialog.setOnDialogClickListener(new OnDialogClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Accept records GDPR 1 and Reject records GDPR 2; both
                                        // then continue the init.
                                        AFClient.setGDPR(1);
                                        kyEUCallBack.onSuccess();
                                    }

                                    @Override
                                    public void onCancel() {
                                        AFClient.setGDPR(2);
                                        kyEUCallBack.onSuccess();
                                    }
                                });
                                kyCloseDialog.show();
                            }else {
                                kyEUCallBack.onSuccess();
                            }
                        }else {
                            kyEUCallBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<IsEUBean> response) {
                        // A failed request still lets init continue, without showing the dialog or
                        // setting GDPR.
                        super.onError(response);
                        kyEUCallBack.onSuccess();
                    }
                });
    }

    /**
     * Forwarded only once the anchor exists; earlier results are dropped.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mBaseAnchor != null) {
            mBaseAnchor.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        // The change is applied to the tracked top activity, which need not be the window whose
        // focus changed. Gaining focus shows the ball and losing it hides the ball.
        Activity activity = ActivityStack.getTopActivity();
        if (hasFocus) {
            showFloatBall(activity);
        } else {
            hideFloatBall(activity);
        }
    }


    /**
     * Without an anchor nothing is shown and neither exit callback runs. With one, the game's
     * texts go to the anchor's dialog, and its buttons map straight onto onConfirm and onCancel.
     */
    public static void exit(Context activity, KyExitCallBack kyExitCallBack, String title, String content, String ok, String no) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showChangeAccountDialog(activity, new BaseExitCallBack() {
                @Override
                public void onConfirm() {
                    kyExitCallBack.onConfirm();
                }

                @Override
                public void onCancel() {
                    kyExitCallBack.onCancel();
                }
            }, title, content, ok, no);
        }
    }

    /**
     * Forwarded only once the anchor exists; earlier results are dropped.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mBaseAnchor != null) {
            mBaseAnchor.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uses the same lazily built processor as attachBaseContext, so either call order reaches one
     * instance.
     */
    public static void setHwApplication(Application mApplication) {
        if (mPayAnchor == null) {
            mPayAnchor = new PayProcessor();
        }
        mPayAnchor.initOnCreate(mApplication);
    }


    public static void login(KyLoginCallBack kyLoginCallBack, Activity activity) {
        // When offline, login fails fast with -1 only if a callback is given. With a null callback
        // the call goes on to init or login.
        if (!NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            if (kyLoginCallBack != null) {
                kyLoginCallBack.onLoginFailure(-1, "the internet connection failed");
                return;
            }
        }
        // With no anchor, init has not succeeded, so login loads the config itself behind a
        // loading indicator and logs in once that succeeds. If the activity is also null, nothing
        // happens and no callback runs.
        if (mBaseAnchor == null) {
            if (activity != null) {
                LoadingUtils.getInstance().showLoading(activity);
                CommonPartyInit.init(activity.getApplication(), new OnSDKConfigCallback() {
                    @Override
                    public void onConfigSuccess() {
                        LoadingUtils.getInstance().dismissLoading();
                        // Checked again because initSDK may have created the anchor while this
                        // request was pending; the login state is then left as it is.
                        if (mBaseAnchor == null) {
                            mBaseAnchor = new BaseAnchor();
                            mBaseAnchor.clearLoginState();
                        }
                        if (mPayAnchor == null) {
                            mPayAnchor = new PayProcessor();
                        }
                        // Login starts before the listeners are registered. This path runs only
                        // when the anchor was null at login time, which keeps the registrations to
                        // one per new anchor in the usual order.
                        loginIn(kyLoginCallBack);
                        floatBallInit(activity.getApplication());
                        sendDanaForeground(activity.getApplication());
                    }

                    @Override
                    public void onConfigFail(int code) {
                        LoadingUtils.getInstance().dismissLoading();
                        if (null != kyLoginCallBack) {
                            kyLoginCallBack.onLoginFailure(20005, "SDK initialization failed");
                        }
                    }
                });
                // Started right away, next to the pending config request, as initSDK does.
                CrashHandler.getInstance().init(activity);
                //补单查询
                OrderCheckUtil.remedyOrder();
            }
        } else {
            loginIn(kyLoginCallBack);
        }
    }

    /**
     * Requires mBaseAnchor to be non-null, which both callers guarantee. It turns
     * BaseLoginCallBack events into the game's callback.
     */
    private static void loginIn(KyLoginCallBack kyLoginCallBack) {
        mBaseAnchor.startLogin(new BaseLoginCallBack() {
            @Override
            public void onLoginSuccess() {
                // The stored login is read, the role info cleared and the VIP dialog requested
                // only when the game passed a callback. A stored record that is missing after
                // success is reported as 20003.
                if (null != kyLoginCallBack) {
                    LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                    UserInfoOperateUtil.clearGameRoleInfo();
                    if (loginInfoBean != null) {
                        kyLoginCallBack.onLoginSuccess(new KyUserInfo(loginInfoBean.getUsername(),
                                loginInfoBean.getUser_id(),
                                loginInfoBean.getAccess_token(),
                                loginInfoBean.getGame_url(),
                                loginInfoBean.getLogin_verify_sign(),
                                loginInfoBean.getServer_ts(),
                                loginInfoBean.getCountry_code()));
                        mBaseAnchor.requestVipDialog();
                    } else {
                        kyLoginCallBack.onLoginFailure(20003, " login fail, Server exception");
                    }

                }
            }

            @Override
            public void onLoginFailure(int code, String errorMsg) {
                if (null != kyLoginCallBack) {
                    kyLoginCallBack.onLoginFailure(code, errorMsg);
                }
            }

            @Override
            public void exitGame() {
                // The backup role info is cleared whether or not a callback exists. onLoginChange
                // below clears it only when there is a callback, and reports the change as
                // onLogout.
                UserInfoOperateUtil.clearGameRoleInfoBK();
                if (null != kyLoginCallBack) {
                    kyLoginCallBack.exitGame();
                }
            }

            @Override
            public void onLoginChange() {
                if (null != kyLoginCallBack) {
                    UserInfoOperateUtil.clearGameRoleInfoBK();
                    kyLoginCallBack.onLogout();
                }
            }
        });
    }

    /**
     * Does nothing before the anchor exists.
     */
    public static void logout(Context activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.logout(activity);
        }
    }

    public static void showFloatBall(Context activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showFloatBall(activity);
        } else {
            // Before init this only logs; no ball is shown.
            KyLog.e("sdk init fail");
        }
    }

    public static void hideFloatBall(Context activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.hideFloatBall(activity);
        } else {
            KyLog.e("sdk init fail");
        }
    }

    public static void isAccountUpgrade() {
        // Both conditions must hold: the config switch must equal "1" and the stored account must
        // need an upgrade. With no tracked activity nothing is shown.
        if (SDKSetUtils.getUpgradeSwitch().equals("1") && UserInfoOperateUtil.isUpgrade()) {
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                kyUpgradeActivityDialog = new UpgradeDialog(activity);
                kyUpgradeActivityDialog.show();
            }
        }
    }

    /**
     * 打开游戏tips
     *
     * @param gameUrl 游戏介绍页url
     */
    public static void gameTips(Activity activity, String gameUrl) {
        // Any exception, whether from building the URL or showing the dialog, is swallowed, and
        // then no page appears.
        try {

            // Parameters are appended with "&", so gameUrl must already carry a query part. For
            // example, "base?lang=en" becomes "base?lang=en&game_id=G&app_id=A&user_id=U&token=T".
            // Values are appended as they are.
            gameUrl = gameUrl + "&game_id=" + SDKSetUtils.getGAME_ID();
            gameUrl = gameUrl + "&app_id=" + SDKSetUtils.getAppId();
            LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
            String user_id = "";
            String token = "";
            // A signed-out user, a user id of "-1" and a null token all give empty values, so the
            // user_id and token keys are still appended.
            if (loginInfoBean != null) {
                user_id = loginInfoBean.getUser_id();
                if (user_id.equals("-1")) {
                    user_id = "";
                }
                token = UserInfoOperateUtil.getToken();
                if (token == null) {
                    token = "";
                }
            }
            gameUrl = gameUrl + "&user_id=" + user_id;
            gameUrl = gameUrl + "&token=" + token;
            TransparentWebViewDialog transparentWebViewDialog = new TransparentWebViewDialog(activity, 1, false);
            transparentWebViewDialog.loadUrl(gameUrl);
            transparentWebViewDialog.show();
        } catch (Exception e) {
        }
    }

    public static void KyWebSurvey(Activity context) {
        if (mBaseAnchor != null) {
            mBaseAnchor.openSurvey(context);
        }
    }

    /**
     * 是否有分享链接的权限
     * true  有分享链接权限
     * false 无分享链接权限
     */
    public static boolean isNeedShareGameUrl() {
        // Returns false until the anchor exists.
        if (mBaseAnchor != null) {
            return mBaseAnchor.isGameSharePageEnabled();
        }
        return false;
    }

    /**
     * 跳转到游戏分享页
     */
    public static void shareUrl(Activity activity, String roleName, String serverId, String roleId, String serverName) {
        // A missing browser activity is caught and ignored; other exceptions propagate to the
        // caller.
        if (mBaseAnchor != null) {
            try {
                mBaseAnchor.shareInBrowser(activity, roleName, serverId, roleId, serverName);
            } catch (ActivityNotFoundException e) {
                e.getMessage();
            }
        }
    }

    public static void goPersonProtocol(Activity activity) {
        if (mBaseAnchor != null) {
            // The second argument picks the document: 0 here and 1 in goSubscribeProtocol.
            mBaseAnchor.showProtocolDialog(activity, 0);
        }
    }

    public static void goSubscribeProtocol(Activity activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.showProtocolDialog(activity, 1);
        }
    }
    
    // 一键客服
    public static void goCustomerService(Activity activity) {
        // Only asks the anchor to clear the service dot for this activity, and only once the
        // anchor exists.
        if (mBaseAnchor != null) {
            mBaseAnchor.clearServiceDot(activity);
        }
    }

    public static void goInviteServer(Activity activity) {
        if (mBaseAnchor != null) {
            mBaseAnchor.openServicePage(activity);
        }
    }

    public static void googlePlayFlow(Activity activity, KyGooglePlayFlowListener listener) {
        // With no anchor or a null activity the listener is never called. Otherwise the review
        // completion and error codes are forwarded unchanged.
        if (mBaseAnchor != null) {
            if (activity != null) {
                mBaseAnchor.requestInAppReview(activity, new GooglePlayCallBack() {
                    @Override
                    public void OnCompleteListener() {
                        listener.OnCompleteListener();
                    }

                    @Override
                    public void OnErrorListener(int reviewErrorCode) {
                        listener.OnErrorListener(reviewErrorCode);
                    }
                });
            }
        }
    }

    public static void pay(final KyPayInfo kyPayInfo, final KyPayCallback callback) {
        // Dereferences kyPayInfo for the log before any check, so kyPayInfo must be non-null.
        KyLog.pay_cp(kyPayInfo.toString());

        // Checks run in this order: processor present (else 20001), CheckPayUtil validation
        // (return on false), a stored login (else 20004), then the minors-protection status. Only
        // status 1 goes through the audit; any other status pays at once.
        if (mPayAnchor != null) {
            if (!CheckPayUtil.checkPayInfo(kyPayInfo, callback)) {
                return;
            }
            if (UserInfoOperateUtil.getLoginUserInfo() == null) {
                callback.onPayFailure("20004", "Not logged in");
                return;
            }
            // An exception from the status lookup or the audit setup ends pay with no callback.
            try {
                int status = UserInfoOperateUtil.getProtectionOfMinors().getStatus();
                if (status == 1){
                    PayRealNamePresenter payRealNamePresenter = new PayRealNamePresenter(new PayAduitCallBack() {
                        @Override
                        public void onPaySuccess(PayRealNameAduit payRealNameAduit) {
                            Context activity = ActivityStack.getTopActivity();
                            // With no birthday on record, confirm restarts pay from the top, so
                            // the audit runs again. Cancel pays only when skipping is allowed;
                            // otherwise the purchase ends with no callback.
                            if (!payRealNameAduit.isIs_set_birthday()){
                                PayRealDialog payRealDialog = new PayRealDialog(activity);
                                payRealDialog.setOnDialogClickListener(new OnDialogClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        pay(kyPayInfo,callback);
                                    }
                                    @Override
                                    public void onCancel() {
                                        if (payRealNameAduit.isAllow_skip()) {
                                            doPay(kyPayInfo,callback);
                                        }
                                    }
                                });
                                payRealDialog.setCanceledOnTouchOutside(false);
                                payRealDialog.setCancelable(false);
                                payRealDialog.show();
                            }
                            else {
                                // A limited account gets a blocking notice: the cancel button is
                                // hidden, the dialog cannot be dismissed by touch or back, and
                                // both handlers are empty. No payment and no callback follow.
                                if (payRealNameAduit.isZf_be_limit()){ //限制付费
                                    // The body is an HTML fragment of resource strings with a red
                                    // hint line, shown left-aligned through setContentFont.
                                    String content = "<br>" + activity.getString(ResourceUtils.getStringId("ky_pay_real_limit_cont_1")) + "<br>" + activity.getString(ResourceUtils.getStringId("ky_pay_real_limit_cont_2")) + "<br><br>" + "<font color='#FF0000'>" + activity.getString(ResourceUtils.getStringId("ky_pay_real_limit_hint")) + "</font>";
                                    KyChangeAccountDialog kyCloseDialog = new KyChangeAccountDialog(activity, activity.getString(ResourceUtils.getStringId("ky_pay_real_limit_title")), content,
                                            activity.getString(ResourceUtils.getStringId("ky_pay_real_limit_close")),
                                            activity.getString(ResourceUtils.getStringId("ky_pay_real_cancel")));
                                    kyCloseDialog.setOnDialogClickListener(new OnDialogClickListener() {
                                        @Override
                                        public void onConfirm() {

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    kyCloseDialog.setContentFont(content, Gravity.LEFT);
                                    kyCloseDialog.setCancelNone();
                                    kyCloseDialog.setCanceledOnTouchOutside(false);
                                    kyCloseDialog.setCancelable(false);
                                    kyCloseDialog.show();
                                } else { //是否为成人，显示成人弹窗
                                    // When the adult tip is shown, confirm pays and cancel pays
                                    // only if skipping is allowed. Without the tip the order goes
                                    // straight to doPay.
                                    if (payRealNameAduit.isShow_adult_tip()) {
                                        String content = "<br>" + activity.getString(ResourceUtils.getStringId("ky_pay_real_adult_cont_1")) + "<br><br>" + "<font color='#FF0000'>" + activity.getString(ResourceUtils.getStringId("ky_pay_real_adult_hint")) + "</font>";
                                        KyChangeAccountDialog kyCloseDialog = new KyChangeAccountDialog(activity, activity.getString(ResourceUtils.getStringId("ky_pay_real_adult_title")), content,
                                                activity.getString(ResourceUtils.getStringId("ky_pay_real_OK")),
                                                activity.getString(ResourceUtils.getStringId("ky_pay_real_cancel")));
                                        kyCloseDialog.setOnDialogClickListener(new OnDialogClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                doPay(kyPayInfo,callback);
                                            }

                                            @Override
                                            public void onCancel() {
                                                if (payRealNameAduit.isAllow_skip()) {
                                                    doPay(kyPayInfo,callback);
                                                }
                                            }
                                        });
                                        kyCloseDialog.setContentFont(content, Gravity.LEFT);
                                        kyCloseDialog.setCanceledOnTouchOutside(false);
                                        kyCloseDialog.setCancelable(false);
                                        kyCloseDialog.show();
                                    }
                                    else {
                                        doPay(kyPayInfo,callback);
                                    }
                                }
                            }
                        }

                        // An audit failure is dropped, so the game's callback is never called.
                        @Override
                        public void onPayFailure(int code, String msg) {
                        }
                    });
                    // The audit is requested for the product's pay_id, and its answer arrives in
                    // onPaySuccess above.
                    payRealNamePresenter.judgmentAdult(kyPayInfo.pay_id);

                }else {
                    doPay(kyPayInfo,callback);
                }
            } catch (Exception e){
            }
        } else {
            if (callback != null) {
                callback.onPayFailure("20001", "Sdk has not init");
                return;
            }
        }
    }
    //支付
    private static void doPay(final KyPayInfo kyPayInfo, final KyPayCallback callback){
        // Reached only after a stored login was seen in pay, so this record supplies the order's
        // openuid.
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        final OrderPayInfo orderPayInfo = new OrderPayInfo();
        orderPayInfo.setProduct_name(kyPayInfo.product_name);
        orderPayInfo.setGoogle_pay_id(kyPayInfo.pay_id);
        // A configured product price overrides the game's amount. With pay_id "gem_100",
        // pay_amount "0.99" and a list entry "gem_100" priced "1.09", the order carries "1.09".
        // With no list or no match, "0.99" is kept; the first match wins.
        String price = kyPayInfo.pay_amount;
        if (SDKSetUtils.getProduct_list() != null) {
            for (SDKConfigBean.ProductList productList : SDKSetUtils.getProduct_list()) {
                if (kyPayInfo.pay_id.equals(productList.getProduct_id())) {
                    price = productList.getPrice();
                    break;
                }
            }
        }
        orderPayInfo.setPay_amount(price);
        orderPayInfo.setNotify_url(kyPayInfo.notify_url);
        orderPayInfo.setApp_name(SDKSetUtils.getAppName());
        orderPayInfo.setRole_id(kyPayInfo.role_id);
        orderPayInfo.setRole_name(kyPayInfo.role_name);
        orderPayInfo.setOpenuid(loginInfoBean.getUser_id());
        orderPayInfo.setServer_id(kyPayInfo.server_id);
        orderPayInfo.setServer_name(kyPayInfo.server_name);
        orderPayInfo.setApp_order_id(kyPayInfo.app_order_id);
        orderPayInfo.setApp_extra1(kyPayInfo.app_extra1);
        orderPayInfo.setApp_extra2(kyPayInfo.app_extra2);
        orderPayInfo.setPurchase_type(kyPayInfo.purchase_type);
        GameRoleBean gameRoleBean = new GameRoleBean();
        gameRoleBean.setRoleid(kyPayInfo.role_id);
        gameRoleBean.setRolename(kyPayInfo.role_name);
        gameRoleBean.setServerid(kyPayInfo.server_id);
        gameRoleBean.setServername(kyPayInfo.server_name);

        gameRoleBean.setLevel(kyPayInfo.level);
        orderPayInfo.setLevel(kyPayInfo.level);
        // The order's role is stored as the current role before the purchase starts.
        UserInfoOperateUtil.saveGameRoleInfo(gameRoleBean);
        // An exception while starting the purchase is swallowed without any callback.
        try {
            mPayAnchor.pay(orderPayInfo, new PayCallBack() {
                @Override
                public void onPaySuccess() {
                    // After a success, the upgrade check runs only when a callback is set and the
                    // base anchor exists.
                    if (null != callback) {
                        callback.onPaySuccess();
                        if (mBaseAnchor != null) {
                            isAccountUpgrade();
                        }
                    }

                }

                @Override
                public void onPayFailure(String code, String msg) {
                    // If the user is still signed in, the float ball is shown again on the top
                    // activity before the failure is passed on.
                    if (UserInfoOperateUtil.getLoginUserInfo() != null) {
                        showFloatBall(ActivityStack.getTopActivity());
                    }
                    if (null != callback) {
                        callback.onPayFailure(code, msg);
                    }
                }

                @Override
                public void onContactService() {
                    //客服入口
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 角色名变更等收集接口
     */
    public static void saveGameRoleInfo(Context context, GameRoleBean gameRoleBean) {
        // Uploads the role, then hides and shows the float ball so it is redrawn. Nothing at all
        // happens before the anchor exists.
        if (mBaseAnchor != null) {
            mBaseAnchor.uploadRoleInfo(gameRoleBean);
            hideFloatBall(context);
            showFloatBall(context);
        }
    }

    public static void inviteFacebook(Activity activity, String invite, InviteCallback inviteCallback) {

        if (mBaseAnchor != null) {
            mBaseAnchor.inviteFriends(activity, invite, inviteCallback);
        }
    }

    public static void shareFacebook(Activity activity, String shareTitle, String shareUrl, ShareCallback shareCallback) {
        if (mBaseAnchor != null) {
            mBaseAnchor.shareToFacebook(activity, shareTitle, shareUrl, shareCallback);
        }
    }

    public static void shareTwitter(Activity activity, String shareTitle, String shareUrl, File file, ShareCallback shareCallback) {
        if (mBaseAnchor != null) {
            mBaseAnchor.shareToTwitter(activity, shareTitle, shareUrl, file, shareCallback);
        }
    }

    /**
     * Does nothing before the processor exists.
     */
    public static void checkReward() {
        if (mPayAnchor != null) {
            mPayAnchor.checkReward();
        }
    }

    public static void sendReward(final KyPayInfo kyPayInfo, final KySdkCallBack callBack) {

        // Unlike doPay, this order takes pay_amount as given without the price lookup, uses
        // purchase type 1, and carries no server name or level.
        final OrderPayInfo orderPayInfo = new OrderPayInfo();
        orderPayInfo.setPurchase_type(1);
        orderPayInfo.setProduct_name(kyPayInfo.product_name);
        orderPayInfo.setGoogle_pay_id(kyPayInfo.pay_id);
        orderPayInfo.setPay_amount(kyPayInfo.pay_amount);
        orderPayInfo.setNotify_url(kyPayInfo.notify_url);
        orderPayInfo.setApp_name(SDKSetUtils.getAppName());
        orderPayInfo.setRole_id(kyPayInfo.role_id);
        orderPayInfo.setRole_name(kyPayInfo.role_name);
        orderPayInfo.setServer_id(kyPayInfo.server_id);
        orderPayInfo.setApp_order_id(kyPayInfo.app_order_id);
        orderPayInfo.setApp_extra1(kyPayInfo.app_extra1);
        orderPayInfo.setApp_extra2(kyPayInfo.app_extra2);
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        // A missing login is reported as 10000 before the processor is checked; when no processor
        // exists, callBack is never called.
        if (loginInfoBean == null) {
            callBack.onCallBack(10000, "You haven't signed in yet");
            return;
        }
        orderPayInfo.setOpenuid(loginInfoBean.getUser_id());
        if (mPayAnchor != null) {
            mPayAnchor.sendReward(orderPayInfo, new CheckCallBack() {
                @Override
                public void onCallBack(int code, String msg) {
                    callBack.onCallBack(code, msg);
                }
            });
        }
    }

    /**
     * DANA事件接口
     */
    public static void sendLv2Event(String act, String uid, String extern) {
        SDKDanaClient.postLV2(act, uid, extern);
    }

    /**
     * DANA事件接口
     */
    public static void sendHotUpdateStartEvent() {
        SDKDanaClient.hotStart();
    }

    /**
     * DANA事件接口
     */
    public static void sendHotUpdateEndEvent() {
        SDKDanaClient.hotEnd();
    }

    /**
     * Time of the last foreground or background change; it is set when the listener is registered.
     */
    private static long stayTimeStamp;

    /**
     * DANA事件接口  在前后台切换的时候，传入时间等状态
     */
    private static void sendDanaForeground(Application app) {
        // Each change posts the milliseconds since the previous one and restarts the clock.
        // Registered at 0 and backgrounded at 60000, it posts 60000 to the background event;
        // foregrounded at 90000, it posts 30000 to the front event.
        stayTimeStamp = System.currentTimeMillis();
        ForegroundCallbacks.init(app).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                SDKDanaClient.postEventEnterFront(System.currentTimeMillis() - stayTimeStamp);
                stayTimeStamp = System.currentTimeMillis();
            }

            @Override
            public void onBecameBackground() {
                SDKDanaClient.postEventEnterBackground(System.currentTimeMillis() - stayTimeStamp);
                stayTimeStamp = System.currentTimeMillis();
            }
        });
    }

    public static void dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN expands the float view; other actions pass without effect.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FloatUtil.getInstance().spreadFloatView();
        }
    }

    /**
     * 获得Sdk的版本号
     */
    public static String getSdkserver() {
        return SDKConfig.sdk_version;
    }

    /**
     * 获得设备的GAID
     */
    public static String getUuid() {
        return DeviceInfo.GAID;
    }

    /**
     * 供某些业务使用的埋点接口
     */
    public static void sendFBGameEvent(Context mContext, String eventName, Map<String, Object> params) {
        DanaClient.sendFBGameEvent(mContext, eventName, params);
    }

    public static void sendGameEvent( Context mContext, String afEvent, String dataFlushEvent , String fbEvent , Map<String, Object> params) {
        // Each of the three sinks fires only when its name is non-null and non-empty, in the order
        // FB, data flush, AF, all with the same params. Passing null for a name skips that sink.
        if (fbEvent!=null&&fbEvent.length()>0){
            sendFBGameEvent(mContext,fbEvent,params);
        }
        if (dataFlushEvent!=null&&dataFlushEvent.length()>0){
            DanaClient.sendDataFlush(mContext, dataFlushEvent, params);
        }
        if (afEvent!=null&&afEvent.length()>0){
            SDKDanaClient.sendAFGameEvent(mContext, afEvent, params);
        }

    }

    public static void sendGameEvent(Context mContext, String eventName, String roleId, String roleName, String serverId, String serverName) {
        // After the event, the float ball is hidden and shown as in saveGameRoleInfo; before init
        // those two calls only log.
        DanaClient.sendGameEvent(mContext, eventName, roleId, roleName, serverId, serverName);
        hideFloatBall(mContext);
        showFloatBall(mContext);
    }

    public static void sendGameEvent(Context mContext, String eventName, Map<String, Object> params, boolean isExternal) {
        // Passes isExternal through unchanged.
        DanaClient.objectEvent(mContext, eventName, params, isExternal);
    }



    public static void sendGamePayEvent(String v1, String v2, String v3) {
    }
}
