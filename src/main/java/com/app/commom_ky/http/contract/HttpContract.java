/*
 * Turns one configured base address into the full URL of every backend endpoint the SDK calls, and
 * keeps them in public static fields that callers read directly. The static initializer fills them
 * the first time the class is used, taking CommonPartyInit.mContext as the context. Each later
 * load(Context) call rebuilds every field from a fresh read of the setting, so code that copied a
 * URL into its own variable earlier keeps the old value. The base gets no check beyond the
 * trailing slash: the paths are joined to whatever the setting gives.
 */
package com.app.commom_ky.http.contract;

import android.content.Context;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.MetaUtils;

/**
 * The backend's endpoint URLs. BASE_URL is the KY_BASE_URL setting (manifest meta-data, read at
 * run time, ending in "/"); every endpoint is BASE_URL + its path. load(Context) re-reads the
 * setting; OkHttpInit.init calls it on every SDK init.
 */
public class HttpContract {

    /**
     * Holds the base exactly as read, plus a trailing "/" when it was non-empty and had none; an
     * empty setting stays empty.
     */
    public static String BASE_URL;

    /**
     * Each endpoint field is null until load first runs and afterwards is BASE_URL followed by a
     * path with no leading slash; the fields are not final, so a read gives whatever the most
     * recent load wrote.
     */
    public static String SDK_SURVEY;
    public static String SDK_CONFIG;
    public static String SDK_ACTIVE;
    public static String SDK_FCMTOKEN;
    public static String SDK_ROLE_SAVE;
    public static String SDK_PAY_INFO;
    public static String APP_UPDATE_INFO;
    public static String IS_EU_INFO;
    public static String CONFIG_AGREEMENT;
    public static String USER_LOGIN;
    public static String THIRD_LOGIN;
    public static String USER_REGISTER;
    public static String USER_QUICK_LOGIN;
    public static String USER_SECOND_LOGIN;
    public static String PHONE_GET_VERIFY_CODE;
    public static String EMAIL_GET_VERIFY_CODE;
    public static String PHONE_BINDING;
    public static String USER_ACCOUNT_BINDING;
    public static String USER_ACCOUNT_BINDING_UPGRAD;
    public static String USER_MOBILE_BINDING;
    public static String USER_PASSWORD_SET_EMAIL;
    public static String USER_PASSWORD_SET_PHONE;
    public static String USER_PASSWORD_SET_OLD_PWD;
    public static String PHONE_CHECK_EXIST;
    public static String USER_INFO;
    public static String LOG_OUT;
    public static String SET_PHONE_PWD;
    public static String EMAIAL_BINDING_INFO;
    public static String CHECK_CURRENT_PWD;
    public static String CHECK_EMAIL_VERIFY_CODE;
    public static String CHECK_PHONE_VERIFY_CODE;
    public static String ACCOUNT_BIND_THIRD;
    public static String ACCOUNT_BIND_THIRD_UPGRADE;
    public static String ACCOUNT_TYPE_DELETE_RESTORE;
    public static String ACCOUNT_TYPE_DELETE_INFO;
    public static String PHONE_FIND_ACCOUNT;
    public static String ACCOUNT_RED_DOT;
    public static String VIP_DIALOG;
    public static String PREAMBLE_CODE_LOGIN;
    public static String PREAMBLE_CODE_GET;
    public static String PREAMBLE_CODE_CREATE;
    public static String GET_MODULE_LIST;
    public static String GET_TYPE_LIST;
    public static String POST_FEED_BACK;
    public static String POST_FEED_BACK_REPLY;
    public static String POST_CONTION_FEED_BACK;
    public static String CHECK_FEED_BACK_LIST;
    public static String CHECK_FEED_BACK_REPLY_LIST;
    public static String CHECK_FEED_BACK_CLOSE;
    public static String CUSTOM_FAQ;
    public static String PIC_UPLOAD;
    public static String PIC_UPLOADS;
    public static String H5_DO_PAY;
    public static String PAY_TYPE_SUPPORT;
    public static String SDK_PAY_GET_ORDER;
    public static String SDK_PAY_SEND;
    public static String SDK_PAY_ONE_SEND;
    public static String SDK_PAY_SAMSUNG_SEND;
    public static String SDK_PAY_HUAWEI_SEND;
    public static String SDK_PAY_LANDIE_SEND;
    public static String SDK_PAY_GIFT_SEND;
    public static String SDK_PAY_MYCARD_SEND;
    public static String GET_PRODUCTINFO;
    public static String PAY_REALNAME_ADUIT;
    public static String PAY_REALNAME_BIRTHDAY;

    static {
        // Runs once, when the class is first initialized, so the fields hold values even if
        // nothing calls load; the context it passes is whatever CommonPartyInit.mContext holds at
        // that moment.
        load(CommonPartyInit.mContext);
    }

    /**
     * Synchronized on the class, so two loads never interleave their writes and the last one to
     * finish sets every field; each call reads the meta-data again instead of reusing the current
     * BASE_URL.
     */
    public static synchronized void load(Context context) {
        String base = MetaUtils.getMetaValue(context, MetaUtils.KEY_BASE_URL);
        // Adds the separator the paths below depend on: a base of "abc" becomes "abc/", so
        // SDK_CONFIG is "abc/sdk/config", while "abc/" is kept as it is; an empty base is left
        // empty, which makes every endpoint a bare relative path such as "sdk/config".
        if (base.length() > 0 && !base.endsWith("/")) {
            base = base + "/";
        }
        // BASE_URL has to be written before the endpoints, because each assignment below
        // concatenates its current value.
        BASE_URL = base;
        SDK_SURVEY = BASE_URL + "sdk/survey";
        SDK_CONFIG = BASE_URL + "sdk/config";
        SDK_ACTIVE = BASE_URL + "sdk/active";
        SDK_FCMTOKEN = BASE_URL + "sdk/fcm_token";
        SDK_ROLE_SAVE = BASE_URL + "sdk/role/save";
        SDK_PAY_INFO = BASE_URL + "pay/info";
        APP_UPDATE_INFO = BASE_URL + "sdk/app_upgrade";
        IS_EU_INFO = BASE_URL + "sdk/is_eu";
        CONFIG_AGREEMENT = BASE_URL + "sdk/agreement";
        USER_LOGIN = BASE_URL + "user/login";
        THIRD_LOGIN = BASE_URL + "user/third_login";
        USER_REGISTER = BASE_URL + "user/register";
        USER_QUICK_LOGIN = BASE_URL + "user/quick_login";
        USER_SECOND_LOGIN = BASE_URL + "user/second_login";
        PHONE_GET_VERIFY_CODE = BASE_URL + "user/phone/code";
        EMAIL_GET_VERIFY_CODE = BASE_URL + "user/email/code";
        PHONE_BINDING = BASE_URL + "user/phone/bind";
        USER_ACCOUNT_BINDING = BASE_URL + "user/account/bind";
        USER_ACCOUNT_BINDING_UPGRAD = BASE_URL + "user/account/bind_upgrade";
        USER_MOBILE_BINDING = BASE_URL + "user/mobile/bind";
        USER_PASSWORD_SET_EMAIL = BASE_URL + "user/password/email";
        USER_PASSWORD_SET_PHONE = BASE_URL + "user/password/phone";
        USER_PASSWORD_SET_OLD_PWD = BASE_URL + "user/password/old";
        PHONE_CHECK_EXIST = BASE_URL + "user/phone/exist";
        USER_INFO = BASE_URL + "user/info";
        LOG_OUT = BASE_URL + "user/logout";
        SET_PHONE_PWD = BASE_URL + "user/phone/set_password";
        EMAIAL_BINDING_INFO = BASE_URL + "user/email/info";
        CHECK_CURRENT_PWD = BASE_URL + "user/password/check";
        CHECK_EMAIL_VERIFY_CODE = BASE_URL + "user/email/check_code";
        CHECK_PHONE_VERIFY_CODE = BASE_URL + "user/phone/check_code";
        ACCOUNT_BIND_THIRD = BASE_URL + "user/third/bind";
        ACCOUNT_BIND_THIRD_UPGRADE = BASE_URL + "user/third/bind_upgrade";
        ACCOUNT_TYPE_DELETE_RESTORE = BASE_URL + "user/delete_or_restore";
        ACCOUNT_TYPE_DELETE_INFO = BASE_URL + "user/delete_info";
        PHONE_FIND_ACCOUNT = BASE_URL + "user/phone/find_account";
        ACCOUNT_RED_DOT = BASE_URL + "user/red_dot";
        VIP_DIALOG = BASE_URL + "user/vip_dialog";
        PREAMBLE_CODE_LOGIN = BASE_URL + "user/preamble_code/login";
        PREAMBLE_CODE_GET = BASE_URL + "user/preamble_code/detail";
        PREAMBLE_CODE_CREATE = BASE_URL + "user/preamble_code/create";
        GET_MODULE_LIST = BASE_URL + "custom/module_list";
        GET_TYPE_LIST = BASE_URL + "custom/type_list";
        POST_FEED_BACK = BASE_URL + "custom/feedback";
        POST_FEED_BACK_REPLY = BASE_URL + "custom/feedback/reply";
        POST_CONTION_FEED_BACK = BASE_URL + "custom/feedback/continue";
        CHECK_FEED_BACK_LIST = BASE_URL + "custom/feedback/list";
        CHECK_FEED_BACK_REPLY_LIST = BASE_URL + "custom/feedback/reply_list";
        CHECK_FEED_BACK_CLOSE = BASE_URL + "custom/feedback/close";
        CUSTOM_FAQ = BASE_URL + "custom/faq";
        PIC_UPLOAD = BASE_URL + "custom/pic_upload";
        PIC_UPLOADS = BASE_URL + "custom/pic_uploads";
        // The pay/send family differs only by a store suffix: SDK_PAY_SEND is the bare "pay/send"
        // path, and the onestore, samsung, huawei, landie, gift and mycard variants append one
        // segment to it.
        H5_DO_PAY = BASE_URL + "pay/h5";
        PAY_TYPE_SUPPORT = BASE_URL + "pay/types";
        SDK_PAY_GET_ORDER = BASE_URL + "pay/order";
        SDK_PAY_SEND = BASE_URL + "pay/send";
        SDK_PAY_ONE_SEND = BASE_URL + "pay/send/onestore";
        SDK_PAY_SAMSUNG_SEND = BASE_URL + "pay/send/samsung";
        SDK_PAY_HUAWEI_SEND = BASE_URL + "pay/send/huawei";
        SDK_PAY_LANDIE_SEND = BASE_URL + "pay/send/landie";
        SDK_PAY_GIFT_SEND = BASE_URL + "pay/send/gift";
        SDK_PAY_MYCARD_SEND = BASE_URL + "pay/send/mycard";
        GET_PRODUCTINFO = BASE_URL + "pay/mycard/product_info";
        PAY_REALNAME_ADUIT = BASE_URL + "pay/realname/audit";
        PAY_REALNAME_BIRTHDAY = BASE_URL + "pay/realname/birthday";
    }
}
