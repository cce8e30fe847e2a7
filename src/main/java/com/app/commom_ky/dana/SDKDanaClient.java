/*
 * Builds analytics events for game sessions, logins, registration, roles and payments. Each event
 * goes out through the inherited DanaClient helpers, and selected events also go to AppsFlyer
 * through AFClient and to Firebase Analytics. Most methods are static and use the shared
 * CommonPartyInit.mContext, so that context must be set before reporting. Role data saved by
 * createRole, roleLogin or sendGameEvent is read back by the pay and consume reports, which send
 * empty strings when none is stored. init leads to the activation event, and postPaySuccess drives
 * the purchase chain through postPay3Times, postFirstPay and postFirebaseAndFBPay according to the
 * stored pay count.
 */
package com.app.commom_ky.dana;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.pay.Item;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用分析事件
 */
public class SDKDanaClient extends DanaClient {

    /**
     * Event names passed to the DanaClient senders; the string values, not the constant names, are
     * what the analytics backends receive, so changing a value changes the reported event.
     */
    private static final String EVENT_APP_ERROR = "apperror";
    private static final String EVENT_APP_LIST = "applist";
    private static final String EVENT_CREATE_ROLE = "createrole";
    private static final String EVENT_FIND_PWD = "findword";
    private static final String EVENT_GET_GIFT = "getgift";
    private static final String EVENT_HEART_BEAT = "heartbeat";
    private static final String EVENT_HOT_END = "hotend";
    private static final String EVENT_HOT_START = "hotstart";
    private static final String EVENT_LV2 = "LV2";
    private static final String EVENT_ROLE_LOGIN = "rolelogin";
    private static final String EVENT_UPACCOUNT = "upaccount";

    /**
     * Event_Complete_Registration is used only for the FB registration call, while
     * Event_Complete_Registration2 goes to DanaClient and AFClient; Event_Login is the generic
     * AppsFlyer login event.
     */
    private static final String Event_App_Activation = "activation";
    private static final String Event_Login = "login";
    private static final String Event_Purchase = "fb_mobile_purchase";
    private static final String Event_Complete_Registration = "fb_mobile_complete_registration";
    private static final String Event_Complete_Registration2 = "Complete_Registration";

    /**
     * Per-method login event names chosen by postEventLogin from the type code; login codes 70, 80
     * and 140 have no name here and report only the generic login event.
     */
    private static final String Event_Login_Successed_Account = "login_successed_account";
    private static final String Event_Login_Successed_Quick = "login_successed_quick";
    private static final String Event_Login_Successed_Google = "login_successed_google";
    private static final String Event_Login_Successed_Fb = "login_successed_fb";
    private static final String Event_Login_Successed_Naver = "login_successed_naver";
    private static final String Event_Login_Successed_Preamble_Code = "login_successed_hiki";
    private static final String Event_Choose_Login_Page = "choose_login_page";
    private static final String Event_Click_Ball = "clickball";

    private static final String Event_Pay_Start = "startpay";//点击支付
    private static final String Event_Pay_Cancel = "cancelpay";//支付取消
    private static final String Event_Pay_Faild = "payfail";//支付应答失败
    private static final String Event_Pay_First = "firstpay";//首充
    private static final String Event_Pay_3_Times = "pay3times";//第三次充值
    private static final String Event_Start_Consume = "startconsume";//发货开始
    private static final String Event_Consume_Faild = "consumefaild";//发货失败
    private static final String Event_Consume_Success = "consumesuccess";//发货成功
    private static final String Event_Logout = "logout";//玩家注销

    private static final String Event_Sdk_Activation = "dupgrade";
    private static final String Event_Subs_Start = "startsubspay";//SUBS：开始统计
    private static final String Event_Close_Page = "closepage";//SUBS：退出支付页面
    private static final String Event_Enter_Front = "enterfront";//进入应用
    private static final String Event_Enter_Background = "enterbackground";//进入后台
    private static final String Event_Login_AF = "af_login";
    private static final String Event_REG_AF = "af_complete_registration";
    private static final String Event_purchase = "purchase";
    /**
     * Public and static, so one instance is shared across the process; it stays null until init
     * runs with the matching channel value.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * 打点大厅界面曝光事件
     */
    public static void ChooseLoginPage() {
        // The same empty map goes to FB, DanaClient and AppsFlyer under one event name, so all
        // three backends count the lobby exposure under the same key.
        HashMap<String, Object> properties = new HashMap<>();
        DanaClient.sendFBGameEvent(CommonPartyInit.mContext, Event_Choose_Login_Page, properties);
        DanaClient.objectEvent(CommonPartyInit.mContext, Event_Choose_Login_Page, properties, true);
        AFClient.logEvent(Event_Choose_Login_Page, properties);
    }

    /**
     * Each init call that finds a network leads to exactly one call here, either at once or from
     * the retry runnable.
     */
    private static void appActivation() {
        HashMap<String, Object> properties = new HashMap<>();
        DanaClient.sendFBGameEvent(CommonPartyInit.mContext, Event_App_Activation, properties);
        DanaClient.objectEvent(CommonPartyInit.mContext, Event_App_Activation, properties, true);
        AFClient.logEvent(Event_App_Activation, properties);
    }

    /**
     * 打點角色创建
     *
     * @param roleid
     * @param rolename
     * @param serverid
     * @param servername
     */
    public static void createRole(String roleid, String rolename, String serverid, String servername) {
        // The role is stored before the event is sent so that later pay and consume reports can
        // attach roleid, rolename and serverid; servername is saved but not included in this
        // event's properties.
        Map<String, Object> properties = new HashMap<>();
        GameRoleBean bean = new GameRoleBean();
        bean.setRoleid(roleid);
        bean.setRolename(rolename);
        bean.setServerid(serverid);
        bean.setServername(servername);
        UserInfoOperateUtil.saveGameRoleInfo(bean);
        properties.put("roleid", roleid);
        properties.put("rolename", rolename);
        properties.put("serverid", serverid);
        DanaClient.sendDataFlush(CommonPartyInit.mContext, EVENT_CREATE_ROLE, properties);

    }

    /**
     * hotEnd and hotStart send only the event name with an empty map through sendDataFlush.
     */
    public static void hotEnd() {
        HashMap<String, Object> p = new HashMap<>();
        DanaClient.sendDataFlush(CommonPartyInit.mContext, EVENT_HOT_END, p);
    }

    public static void hotStart() {
        HashMap<String, Object> p = new HashMap<>();
        DanaClient.sendDataFlush(CommonPartyInit.mContext, EVENT_HOT_START, p);
    }

    /**
     * SDK初始化 在获取到渠道后 调用
     *
     * @param context
     */
    public static void init(Application context) {
        // The Firebase instance is only created when the channel meta value is the literal string
        // "null". postFirebaseAndFBPay makes the same check before using mFirebaseAnalytics, so
        // the two conditions must stay identical.
        if ("null".equals(MetaUtils.getAppChannel(context))) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        //判断是否有网络
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // Reached only when a network is available; without one, init returns with no
            // activation event and no retry scheduled.
            String advertisingId = UserInfoOperateUtil.getFirebaseGPSAdid();
            //获取GPS用户标识
            if (TextUtils.isEmpty(advertisingId) || TextUtils.isEmpty(AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext))) {
                // Immediate activation needs both the stored advertising ID and the AppsFlyer UID
                // to be non-empty; if either is empty, the check is repeated once per second on
                // the delayed path.
                initSDKDelayed(context);
            } else {
                appActivation();
            }
        }
    }

    /**
     * Static counter shared by every delayed retry and not reset by this class. Starting at 1,
     * each run that still finds an ID missing increments it and reposts, so successive runs see 1
     * through 10, and activation fires at the latest on the run that sees 10, about ten seconds
     * after scheduling.
     */
    static int retryCount = 1;

    private static void initSDKDelayed(Application context) {

        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one, such as the main thread; the runnable then runs on that same
        // thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                // 这里是定时性的做特定的事。
                if (retryCount < 10) {
                    String advertisingId = UserInfoOperateUtil.getFirebaseGPSAdid();
                    if (TextUtils.isEmpty(advertisingId) || TextUtils.isEmpty(AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext))) {
                        retryCount++;
                        // Reposts this same runnable, so one polling chain exists per
                        // initSDKDelayed call.
                        handler.postDelayed(this, 1000);
                    } else {
                        appActivation();
                    }
                } else {
                    // Once the counter reaches 10, activation is sent even if an ID is still
                    // missing.
                    appActivation();
                }
            }
        };
        handler.postDelayed(runnable, 1000); // 每隔1s执行
    }

    public static void postClickBall() {
        HashMap<String, Object> p = new HashMap<>();
        DanaClient.sendDataFlush(CommonPartyInit.mContext, Event_Click_Ball, p);
    }

    /**
     * 玩家发货失败 报告
     */
    public static void postConsumeFaild(String orderid, String pay_cny, String mcoin) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("orderid", orderid);
        properties.put("currency", pay_cny);
        properties.put("pay_amount", mcoin);
        // SimpleDateFormat treats the non-ASCII characters and parentheses as literal text and SSS
        // as milliseconds; the time is formatted on each call in the device's default time zone.
        properties.put("actiontime", new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)").format(new Date(System.currentTimeMillis())));
        // With no stored role info, the three role fields are sent as empty strings rather than
        // omitted, so the property set has the same keys either way.
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        properties.put("roleid", bean != null ? bean.getRoleid() : "");
        properties.put("rolename", bean != null ? bean.getRolename() : "");
        properties.put("serverid", bean != null ? bean.getServerid() : "");
        // Sent with the last flag false, while the login and lobby events pass true.
        DanaClient.objectEvent(CommonPartyInit.mContext, Event_Consume_Faild, properties, false);
    }

    /**
     * 玩家发货成功 报告
     */
    public static void postConsumeSuccess(String orderid, String pay_cny, String mcoin) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("orderid", orderid);
        properties.put("currency", pay_cny);
        // The order id is sent twice, under orderid and under transaction_id.
        properties.put("transaction_id", orderid);
        properties.put("pay_amount", mcoin);
        properties.put("actiontime", new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)").format(new Date(System.currentTimeMillis())));
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        properties.put("roleid", bean != null ? bean.getRoleid() : "");
        properties.put("rolename", bean != null ? bean.getRolename() : "");
        properties.put("serverid", bean != null ? bean.getServerid() : "");
        DanaClient.objectEvent(CommonPartyInit.mContext, Event_Consume_Success, properties, false);
    }


    /**
     * 进入后台
     */
    public static void postEventEnterBackground(long time) {
        HashMap<String, Object> properties = new HashMap<>();
        // pagestaytime carries the caller's long unchanged; no unit conversion happens here.
        properties.put("pagestaytime", time);
        DanaClient.sendDataFlush(CommonPartyInit.mContext, Event_Enter_Background, properties);
    }

    /**
     * 进入前台
     */
    public static void postEventEnterFront(long time) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("pagestaytime", time);
        DanaClient.sendDataFlush(CommonPartyInit.mContext, Event_Enter_Front, properties);
    }

    /**
     * 玩家登录成功 +  FB
     *
     * @param type
     */
    public static void postEventLogin(String type) {
        Map<String, Object> properties = new HashMap<>();
        // Codes map to numeric types: 10→1, 30→2, 40→4, 50→5, 60→6, 70→7, 80→8, 140→9, 90→10. Each
        // branch with a named event sends it to DanaClient, FB and AppsFlyer; codes 70, 80 and 140
        // only set the type, and an unknown or null code leaves the map empty.
        if (TextUtils.equals(type, "10")) {//账号登录
            properties.put("type", 1);
            DanaClient.objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Account, properties, true);
            DanaClient.sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Account, properties);
            AFClient.logEvent(Event_Login_Successed_Account, properties);
        } else if (TextUtils.equals(type, "30")) {//快速登录
            properties.put("type", 2);
            DanaClient.objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Quick, properties, true);
            DanaClient.sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Quick, properties);
            AFClient.logEvent(Event_Login_Successed_Quick, properties);
        } else if (TextUtils.equals(type, "40")) {//谷歌登录
            properties.put("type", 4);
            DanaClient.objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Google, properties, true);
            DanaClient.sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Google, properties);
            AFClient.logEvent(Event_Login_Successed_Google, properties);
        } else if (TextUtils.equals(type, "50")) {//FB登录
            properties.put("type", 5);
            DanaClient.objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Fb, properties, true);
            DanaClient.sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Fb, properties);
            AFClient.logEvent(Event_Login_Successed_Fb, properties);
        } else if (TextUtils.equals(type, "60")) {//naver登录
            properties.put("type", 6);
            DanaClient.objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Naver, properties, true);
            DanaClient.sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Naver, properties);
            AFClient.logEvent(Event_Login_Successed_Naver, properties);
        } else if (TextUtils.equals(type, "70")) {//line登录
            properties.put("type", 7);
        } else if (TextUtils.equals(type, "80")) {//twitter登录
            properties.put("type", 8);
        } else if (TextUtils.equals(type, "140")) {//huawei登录
            properties.put("type", 9);
        } else if (TextUtils.equals(type, "90")) {//hiki登录
            properties.put("type", 10);
            DanaClient.objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Preamble_Code, properties, true);
            DanaClient.sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Preamble_Code, properties);
            AFClient.logEvent(Event_Login_Successed_Preamble_Code, properties);
        }
        // Runs for every call, including unknown codes, so AppsFlyer gets a login event each time;
        // for example "70" yields only this event with type 7, while "10" yields the account event
        // and then this one.
        AFClient.logEvent(Event_Login, properties);
    }


    /**
     * 玩家登出
     */
    public static void postEventLogout() {
        HashMap<String, Object> p = new HashMap<>();
        DanaClient.sendDataFlush(CommonPartyInit.mContext, Event_Logout, p);
    }

    /**
     * 玩家注册 + FB
     *
     * @param type
     */

    public static void postEventRegister(String type) {
        Map<String, Object> properties = new HashMap<>();
        Bundle parmas = new Bundle();
        // Same code-to-type mapping as postEventLogin but without code 90; each branch also adds a
        // registration method label for FB.
        if (TextUtils.equals(type, "10")) {//账号登录
            properties.put("type", 1);
            parmas.putString("type", "1");
            properties.put("fb_registration_method", "Email");
        } else if (TextUtils.equals(type, "30")) {//快速登录
            properties.put("type", 2);
            parmas.putString("type", "2");
            properties.put("fb_registration_method", "Guest");
        } else if (TextUtils.equals(type, "40")) {//谷歌登录
            properties.put("type", 4);
            parmas.putString("type", "4");
            properties.put("fb_registration_method", "Google");
        } else if (TextUtils.equals(type, "50")) {//FB登录
            properties.put("type", 5);
            parmas.putString("type", "5");
            properties.put("fb_registration_method", "Facebook");
        } else if (TextUtils.equals(type, "60")) {//naver登录
            properties.put("type", 6);
            parmas.putString("type", "6");
            properties.put("fb_registration_method", "Naver");
        } else if (TextUtils.equals(type, "70")) {//line登录
            properties.put("type", 7);
            parmas.putString("type", "7");
            properties.put("fb_registration_method", "Line");
        } else if (TextUtils.equals(type, "80")) {//twitter登录
            properties.put("type", 8);
            parmas.putString("type", "8");
            properties.put("fb_registration_method", "Twitter");
        } else if (TextUtils.equals(type, "140")) {//huawei登录
            properties.put("type", 9);
            parmas.putString("type", "9");
            properties.put("fb_registration_method", "Huawei");
        } else {
            // An unknown or null type returns before anything is sent, so registration is reported
            // only for the eight listed codes.
            return;
        }

        // A stored login user must exist here, since its user_id is read directly into ouid.
        properties.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());

        // DanaClient and AppsFlyer receive Complete_Registration, AppsFlyer also receives the
        // generic login event with the same map, and FB receives it under the
        // fb_mobile_complete_registration name.
        DanaClient.objectEvent(CommonPartyInit.mContext, Event_Complete_Registration2, properties, true);
        AFClient.logEvent(Event_Complete_Registration2, properties);
        AFClient.logEvent(Event_Login, properties);
        DanaClient.sendFBGameEvent(CommonPartyInit.mContext, Event_Complete_Registration, properties);
    }

    /**
     * 支付成功后上报 FB 及 Firebase 购买事件
     *
     * @param orderid
     * @param currency 币种
     * @param amount   金额
     * @param itemid
     * @param payType  支付类型
     */
    public static void postFirebaseAndFBPay(String orderid, String currency, String amount, String itemid, int payType) {
        // Any exception in the body is caught and ignored, so a failure partway stops the
        // remaining sends without reaching the caller.
        try {

            Map<String, Object> properties = new HashMap<>();
            GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();

            properties.put("roleid", bean != null ? bean.getRoleid() : "");
            properties.put("rolename", bean != null ? bean.getRolename() : "");
            properties.put("serverid", bean != null ? bean.getServerid() : "");
            properties.put("currency", currency);
            properties.put("transaction_id", orderid);
            properties.put("pay_amount", amount);
            // The amount stays a string under pay_amount and value; only the FB value argument and
            // the Firebase VALUE param use the parsed number.
            properties.put("value", amount);
            properties.put("type", payType);
            properties.put("orderid", orderid);
            properties.put("itemid", itemid);
            properties.put("itemnum", 1);
            //FB 订单
            Double value = new Double(amount);

            // The Double parse just above runs before any send, so a null or non-numeric amount
            // throws, is caught, and neither FB nor Firebase gets the purchase; for example "4.99"
            // parses to 4.99 and continues.
            properties.put("fb_currency", currency);
            properties.put("fb_content_type", "product");
            properties.put("fb_content", itemid);
            // The FB purchase goes out before the channel check, so it is sent on every channel,
            // with all properties built up to this point.
            DanaClient.sendFBPayEvent(CommonPartyInit.mContext, Event_Purchase, properties, value);

            if ("null".equals(MetaUtils.getAppChannel(CommonPartyInit.mContext))) {
                List<Item> itemList = new ArrayList<>();
                Item item = new Item();
                item.setItem_id(itemid);
                itemList.add(item);
                properties.put("items", itemList);

                Bundle params = new Bundle();
                // Firebase gets PRICE as the raw string and VALUE as a parsed double; for amount
                // "4.99" these are "4.99" and 4.99.
                params.putString(FirebaseAnalytics.Param.ITEM_ID, itemid);
                params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
                params.putString(FirebaseAnalytics.Param.PRICE, amount);
                params.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(amount));
                params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderid);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);

                // Writes the Firebase purchase to the local log with the same numeric value,
                // currency and order id.
                KyLog.sdk_game_event("FIREBASE", FirebaseAnalytics.Event.PURCHASE, Double.valueOf(amount), currency, orderid);
            }

        } catch (Exception e) {

        }

    }


    /**
     * 找回密码
     *
     * @param type
     */
    public static void postFindPwd(int type) {
        Map<String, Object> p = new HashMap<>();
        p.put("type", type);
        DanaClient.sendDataFlush(CommonPartyInit.mContext, EVENT_FIND_PWD, p);
    }

    /**
     * 玩家首冲查询
     */
    public static void postFirstPay(String orderid, String currency, String amount, String itemid, int payType) {
        // postPaySuccess calls this when the pay count is 1, passing the amount and currency after
        // any product-list replacement.
        Map<String, Object> properties = new HashMap<>();
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();

        properties.put("roleid", bean != null ? bean.getRoleid() : "");
        properties.put("rolename", bean != null ? bean.getRolename() : "");
        properties.put("serverid", bean != null ? bean.getServerid() : "");
        properties.put("currency", currency);
        properties.put("pay_amount", amount);
        properties.put("type", payType);
        properties.put("orderid", orderid);
        properties.put("itemid", itemid);
        properties.put("itemnum", 1);
        DanaClient.sendFBGameEvent(CommonPartyInit.mContext, Event_Pay_First, properties);
        DanaClient.objectEvent(CommonPartyInit.mContext, Event_Pay_First, properties, true);

        Map<String, Object> properties2 = new HashMap<>();
        // AppsFlyer gets a separate map holding only af_revenue and af_currency, with the amount
        // still a string, instead of the full map sent to FB and DanaClient.
        properties2.put("af_revenue", amount);
        properties2.put("af_currency", currency);
        AFClient.logEvent(Event_Pay_First, properties2);

    }


    /**
     * LV2 事件上报
     *
     * @param roleid
     * @param rolename
     * @param serverid
     */
    public static void postLV2(String roleid, String rolename, String serverid) {
        // Role fields here come from the arguments, not from the stored role info.
        Map<String, Object> p = new HashMap<>();
        p.put("roleid", roleid);
        p.put("rolename", rolename);
        p.put("serverid", serverid);
        DanaClient.sendDataFlush(CommonPartyInit.mContext, EVENT_LV2, p);
    }


    /**
     * 当支付完毕或者点击返回时的上传值
     */
    public static void postPageClose() {
        Map<String, Object> properties = new HashMap<>();
        // Uses the same timestamp format and empty-string role fallback as the consume reports,
        // but is sent through sendDataFlush.
        properties.put("actiontime", new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)").format(new Date(System.currentTimeMillis())));
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        properties.put("roleid", bean != null ? bean.getRoleid() : "");
        properties.put("rolename", bean != null ? bean.getRolename() : "");
        properties.put("serverid", bean != null ? bean.getServerid() : "");
        DanaClient.sendDataFlush(CommonPartyInit.mContext, Event_Close_Page, properties);
    }

    /**
     * 登陆成功3次充值时
     */
    public static void postPay3Times() {
        Map<String, Object> properties = new HashMap<>();
        // code is the fixed string "3"; postPaySuccess calls this only when the stored count
        // equals 3.
        properties.put("code", "3");

        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();

        properties.put("roleid", bean != null ? bean.getRoleid() : "");
        properties.put("rolename", bean != null ? bean.getRolename() : "");
        properties.put("serverid", bean != null ? bean.getServerid() : "");
        DanaClient.sendDataFlush(CommonPartyInit.mContext, Event_Pay_3_Times, properties);
        // AppsFlyer receives the same map, including the role fields.
        AFClient.logEvent(Event_Pay_3_Times, properties);
    }


    /**
     * 充值取消时触发
     */
    public static void postPayCancel(String orderid, String goodid, int loc, String goodname, String mcoin, String pay_cny) {
        // Only the role fields come from stored data; the other values come from the arguments,
        // with loc converted to a string and itemnum fixed at 1.
        Map<String, Object> p = new HashMap<>();
        p.put("revenue", orderid);
        p.put("currency", goodid);
        p.put("type", loc + "");
        p.put("orderid", goodname);
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();

        p.put("roleid", bean != null ? bean.getRoleid() : "");
        p.put("rolename", bean != null ? bean.getRolename() : "");
        p.put("serverid", bean != null ? bean.getServerid() : "");
        p.put("itemid", mcoin);
        p.put("itemnum", 1);
        p.put("pay_amount", pay_cny);
        DanaClient.objectEvent(CommonPartyInit.mContext, Event_Pay_Cancel, p, false);
    }

    /**
     * 支付失败 报告
     */
    public static void postPayFaild(String payamount, String productid, String orderid, int loc, String code, String state) {
        Map<String, Object> p = new HashMap<>();
        p.put("orderid", orderid);
        // loc is turned into a string by concatenation, so 2 becomes "2".
        p.put("type", loc + "");
        p.put("status", state);
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();

        p.put("roleid", bean != null ? bean.getRoleid() : "");
        p.put("rolename", bean != null ? bean.getRolename() : "");
        p.put("serverid", bean != null ? bean.getServerid() : "");
        p.put("currency", productid);
        p.put("pay_amount", payamount);
        p.put("itemid", code);
        p.put("itemnum", 1);
        DanaClient.objectEvent(CommonPartyInit.mContext, Event_Pay_Faild, p, false);
    }


    /**
     * 充值应答时触发
     */
    public static void postPayStart(int loc, String payamount, String productid, String orderid, String splant, String code, String mcoin) {
        // Sent with the final flag false, like the other pay and consume reports that go through
        // objectEvent.
        Map<String, Object> properties = new HashMap<>();
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();

        properties.put("roleid", bean != null ? bean.getRoleid() : "");
        properties.put("rolename", bean != null ? bean.getRolename() : "");
        properties.put("serverid", bean != null ? bean.getServerid() : "");
        properties.put("currency", productid);
        properties.put("revenue", payamount);
        properties.put("pay_amount", mcoin);
        properties.put("step", String.valueOf(loc));
        properties.put("type", splant);
        properties.put("orderid", orderid);
        properties.put("itemid", code);
        properties.put("itemnum", 1);
        DanaClient.objectEvent(CommonPartyInit.mContext, Event_Pay_Start, properties, false);
    }

    /**
     * 创建订单 OK
     */
    public static void postPaySubsStart(int loc, String productid, String status, String orderid, String splant, String code) {
        // Unlike postPayStart, this is sent through sendDataFlush and carries no pay_amount key.
        Map<String, Object> properties = new HashMap<>();
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        properties.put("roleid", bean != null ? bean.getRoleid() : "");
        properties.put("rolename", bean != null ? bean.getRolename() : "");
        properties.put("serverid", bean != null ? bean.getServerid() : "");
        properties.put("currency", status);
        properties.put("revenue", productid);
        properties.put("step", String.valueOf(loc));
        properties.put("type", splant);
        properties.put("orderid", orderid);
        properties.put("itemid", code);
        properties.put("itemnum", 1);
        DanaClient.sendDataFlush(CommonPartyInit.mContext, Event_Subs_Start, properties);
    }


    /**
     * 支付OK报告
     */
    public static void postPaySuccess(String payamount, String currency, String orderid, int type, String productId) {
        // The product lookup may replace the amount and currency, then the amount must parse as a
        // number, and then the pay count decides which extra events precede the purchase report;
        // any exception silently skips everything that remains.
        try {
            // A matching product_id replaces both the amount and the currency: the amount becomes
            // the statistical amount and the currency becomes "USD". Without a match, the caller's
            // values are kept. A null productId throws here, and the catch swallows it, so nothing is
            // counted.
            for (SDKConfigBean.ProductList bean : SDKSetUtils.getProduct_list()) {
                if (productId.equals(bean.getProduct_id())) {
                    payamount = bean.getStatistical_amount();
                    currency = "USD";
                    break;
                }
            }

            // 金额不是数字时直接放弃上报
            new Double(payamount);

            //支付次数+1
            UserInfoOperateUtil.savePayCount();
            // savePayCount runs before this lookup, so the count read next includes its update;
            // with no stored login user, nothing further is reported, not even the purchase.
            LoginInfoBean loginBean = UserInfoOperateUtil.getLoginUserInfo();
            if (loginBean != null) {
                PayCountBean payCountBean = UserInfoOperateUtil.getAccountPayCount(loginBean.getUser_id());//获取到支付次数
                // Only counts of exactly 3 and 1 add events: count 1 sends firstpay and then the
                // purchase, count 3 sends pay3times and then the purchase, and counts 2 or 4 send
                // only the purchase.
                if (payCountBean != null && payCountBean.getCount() == 3) {
                    postPay3Times();
                } else if (payCountBean != null && payCountBean.getCount() == 1) {
                    //首次充值
                    postFirstPay(orderid, currency, payamount, productId, type);
                }
                //Firebase 上报
                postFirebaseAndFBPay(orderid, currency, payamount, productId, type);
            }
        } catch (Exception e) {

        }
    }


    /**
     * 发货OK
     */
    public static void postSendSuccess(String orderid) {
        Map<String, Object> p = new HashMap<>();
        p.put("orderid", orderid);
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        p.put("roleid", bean != null ? bean.getRoleid() : "");
        p.put("rolename", bean != null ? bean.getRolename() : "");
        p.put("serverid", bean != null ? bean.getServerid() : "");
    }

    /**
     * 玩家发货报告
     */
    public static void postStartConsume(String orderid, String pay_cny, String mcoin, String status) {
        // A stored login user must exist here, since its user_id is read directly into ouid.
        Map<String, Object> properties = new HashMap<>();
        properties.put("orderid", orderid);
        properties.put("currency", pay_cny);
        properties.put("status", status);
        properties.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        properties.put("pay_amount", mcoin);
        properties.put("actiontime", new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)").format(new Date(System.currentTimeMillis())));
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();
        properties.put("roleid", bean != null ? bean.getRoleid() : "");
        properties.put("rolename", bean != null ? bean.getRolename() : "");
        properties.put("serverid", bean != null ? bean.getServerid() : "");
        DanaClient.objectEvent(CommonPartyInit.mContext, Event_Start_Consume, properties, false);
    }

    /**
     * 角色登录成功触发
     */
    public static void roleLogin(String roleid, String rolename, String serverid, String servername) {

        // Same save-then-send order as createRole, so the stored role is updated before this event
        // and before any later pay report.
        Map<String, Object> p = new HashMap<>();
        GameRoleBean bean = new GameRoleBean();
        bean.setRoleid(roleid);
        bean.setRolename(rolename);
        bean.setServerid(serverid);
        bean.setServername(servername);
        UserInfoOperateUtil.saveGameRoleInfo(bean);

        p.put("roleid", roleid);
        p.put("rolename", rolename);
        p.put("serverid", serverid);
        DanaClient.sendDataFlush(CommonPartyInit.mContext, EVENT_ROLE_LOGIN, p);
    }


    /**
     * AF event 接口打点通用类
     */
    public static void sendAFGameEvent(Context context, String event, Map<String, Object> eventValues) {
        // Forwards the event name and map to AFClient unchanged.
        AFClient.logEvent(event, eventValues);
    }


    /**
     * 发送崩溃事件打点！
     */
    public static void sendCrashData(String log) {
        // The crash log text travels under the type key of the apperror event.
        Map<String, Object> param = new HashMap<>();
        param.put("type", log);
        DanaClient.sendDataFlush(CommonPartyInit.mContext, EVENT_APP_ERROR, param);
    }


    /**
     * 游戏专用游戏事件事件打点接口
     */
    public static void sendGameEvent(String gameEvent, HashMap<String, Object> parMap) {
        //roleid  创建 角色登录的角色id
        //rolename  创建 角色登录的角色名
        if (parMap == null)
            parMap = new HashMap<>();
        // The event is sent with the caller's map as given, before any role is saved.
        DanaClient.sendDataFlush(CommonPartyInit.mContext, gameEvent, parMap);
        // For createrole and rolelogin, the map must hold roleid, rolename, serverid and
        // servername with non-null values, because each one is converted with toString to build
        // the saved role.
        if (EVENT_CREATE_ROLE.equals(gameEvent) || EVENT_ROLE_LOGIN.equals(gameEvent)) {
            GameRoleBean bean = new GameRoleBean();
            bean.setRoleid(parMap.get("roleid").toString());
            bean.setRolename(parMap.get("rolename").toString());
            bean.setServerid(parMap.get("serverid").toString());
            bean.setServername(parMap.get("servername").toString());
            UserInfoOperateUtil.saveGameRoleInfo(bean);
        }
    }

    public static void sendGetGift(String gift_code) {
        Map<String, Object> p = new HashMap<>();
        // type is the fixed string "1", and the gift code travels as itemid.
        p.put("type", "1");
        p.put("itemid", gift_code);
        DanaClient.sendDataFlush(CommonPartyInit.mContext, EVENT_GET_GIFT, p);
    }


    public static void sendHeartBeat() {
        Map<String, Object> p = new HashMap<>();
        // pagestaytime is the fixed string "6000" here, while the enter-front and enter-background
        // events send the caller's long.
        p.put("pagestaytime", "6000");
        DanaClient.sendDataFlush(CommonPartyInit.mContext, EVENT_HEART_BEAT, p);
    }


    public static void sendUpaccount() {
        Map<String, Object> p = new HashMap<>();
        // type is always the string "1"; no other property is sent.
        p.put("type", "1");
        DanaClient.sendDataFlush(CommonPartyInit.mContext, EVENT_UPACCOUNT, p);
    }


}
