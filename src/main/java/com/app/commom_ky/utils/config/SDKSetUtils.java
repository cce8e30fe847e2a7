/*
 * Reads app facts from the Android context (manifest meta-data through MetaUtils, the app label,
 * the version and the screen size), and reads and writes SDK config values kept in
 * AppSharedPreferences under fixed string keys. Every method is static and goes through
 * CommonPartyInit.mContext, so that context must be set before any call. Lists and objects are
 * stored as Gson JSON strings. The save methods serialize them, the get methods parse them back,
 * and an empty stored string is read as "nothing saved". Plain string getters return "" for a key
 * that was never written.
 */
package com.app.commom_ky.utils.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings (manifest meta-data, package info) and the SDK config values saved by
 * SDKConfigPresenter.
 */
public class SDKSetUtils {

    /**
     * Keys for the values this class both writes and reads; the other keys used here are only
     * read.
     */
    private static final String KEY_PRODUCT_LIST = "ky_product_list";
    private static final String KEY_SUPPORT_LOGIN = "ky_support_login_type";
    private static final String KEY_NOTICE = "ky_notice";
    private static final String KEY_FLOAT_POSITION = "ky_float_ball_position";

    /**
     * Gson instances are thread-safe, so this one is shared by all the static methods.
     */
    private static final Gson gson = new Gson();

    /**
     * All context-based lookups start here; the static context must be non-null before any method
     * that calls into it.
     */
    private static Context context() {
        return CommonPartyInit.mContext;
    }

    public static String getAppId() {
        return MetaUtils.getAppID(context());
    }

    /** The game id from the config, or the manifest setting before the config arrived. */
    public static String getGAME_ID() {
        // An empty stored id, including one never saved, falls back to the manifest meta-data
        // value.
        String gameId = AppSharedPreferences.getString("ky_game_id", "");
        return TextUtils.isEmpty(gameId) ? MetaUtils.getGameID(context()) : gameId;
    }

    /** The logged-in user's id, "" when nobody is logged in. */
    public static String getOpenUid() {
        LoginInfoBean info = UserInfoOperateUtil.getLoginUserInfo();
        // Covers both cases: no stored login, and a stored login that has no id.
        return info == null || info.getUser_id() == null ? "" : info.getUser_id();
    }

    public static String getAppName() {
        // Any failure while loading the label yields "" instead of an exception.
        try {
            return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Used by both version getters. It returns null when the lookup throws, for example when the
     * package is not found, so callers must check for null.
     */
    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        // Falls back to 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /** Screen size in px as "widthxheight". */
    public static String getScreenRatio() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        // Example: a 1080 by 2340 px screen gives "1080x2340".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getUpgradeSwitch() {
        return AppSharedPreferences.getString("ky_sdk_switch_upgrade_account", "");
    }

    public static String getFacebookCallBack() {
        return AppSharedPreferences.getString("ky_facebook_wechat_callback", "");
    }

    public static String getGoogleCallBack() {
        return AppSharedPreferences.getString("ky_sdk_google_callback", "");
    }

    public static String getLineCallBack() {
        return AppSharedPreferences.getString("ky_sdk_line_callback", "");
    }

    public static String getTwitterCallBack() {
        return AppSharedPreferences.getString("ky_sdk_twitter_callback", "");
    }

    public static String getHuaWeiCallBack() {
        return AppSharedPreferences.getString("ky_sdk_huawei_callback", "");
    }

    public static String getUserPrivacyProtocol() {
        return AppSharedPreferences.getString("KY_USER_PRIVATE_PROTOCOL", "");
    }

    public static String getUserProtocol() {
        return AppSharedPreferences.getString("KY_USER_PROTOCOL", "");
    }

    public static String getUserSubscribeProtocol() {
        return AppSharedPreferences.getString("KY_USER_SUBSCRIBE_SERVICE", "");
    }

    public static String getPayResourceId() {
        return AppSharedPreferences.getString("KY_PAY_RESOURCE_ID", "");
    }

    public static String getPayUrl() {
        return AppSharedPreferences.getString("KY_PAY_BASE_URL", "");
    }

    /** "x,y" of the float ball, "" until it was moved. */
    public static String getFloatBallPosition() {
        return AppSharedPreferences.getString(KEY_FLOAT_POSITION, "");
    }

    /**
     * The string is stored as given; nothing checks its "x,y" form.
     */
    public static void saveFloatBallPosition(String position) {
        AppSharedPreferences.saveString(KEY_FLOAT_POSITION, position);
    }

    public static void saveProduct_list(List<SDKConfigBean.ProductList> list) {
        // A null list removes the key, so getProduct_list returns null again. An empty list is
        // saved as "[]" and reads back as an empty list.
        if (list == null) {
            AppSharedPreferences.remove(KEY_PRODUCT_LIST);
        } else {
            AppSharedPreferences.saveString(KEY_PRODUCT_LIST, gson.toJson(list));
        }
    }

    /** The configured products, or null when the config had none. */
    public static List<SDKConfigBean.ProductList> getProduct_list() {
        String json = AppSharedPreferences.getString(KEY_PRODUCT_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ProductList objects and not maps.
        return gson.fromJson(json, new TypeToken<List<SDKConfigBean.ProductList>>() {
        }.getType());
    }

    public static void saveSupportLoginType(List<SDKConfigBean.SupportLoginBean> list) {
        // Null is stored as "[]" so the reader gets an empty list; saveProduct_list removes its
        // key instead.
        AppSharedPreferences.saveString(KEY_SUPPORT_LOGIN, gson.toJson(list == null ? new ArrayList<>() : list));
    }

    /** A fresh mutable copy, never null. */
    public static List<SDKConfigBean.SupportLoginBean> getSupportLoginType() {
        String json = AppSharedPreferences.getString(KEY_SUPPORT_LOGIN, "");
        List<SDKConfigBean.SupportLoginBean> list = TextUtils.isEmpty(json) ? null
                : gson.<List<SDKConfigBean.SupportLoginBean>>fromJson(json, new TypeToken<List<SDKConfigBean.SupportLoginBean>>() {
        }.getType());
        // A stored "null" parses to null and also ends as an empty list. The copy always gives the
        // caller its own ArrayList to change; the stored JSON changes only through
        // saveSupportLoginType.
        return list == null ? new ArrayList<SDKConfigBean.SupportLoginBean>() : new ArrayList<>(list);
    }

    public static void saveNotice(SDKConfigBean.Notice notice) {
        // A null notice serializes to "null", which getNotice parses back to null.
        AppSharedPreferences.saveString(KEY_NOTICE, gson.toJson(notice));
    }

    public static SDKConfigBean.Notice getNotice() {
        String json = AppSharedPreferences.getString(KEY_NOTICE, "");
        // The key is empty when never saved, so null is returned in that case too.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, SDKConfigBean.Notice.class);
    }
}
