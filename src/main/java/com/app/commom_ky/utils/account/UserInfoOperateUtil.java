/*
 * Persists the SDK's per-device user state as Gson JSON through AppSharedPreferences, with one
 * preference key per item. Writers replace the whole stored value and readers parse it back, so
 * most getters return null when nothing was saved or the JSON cannot be parsed, and callers must
 * check for that. Lists and maps are updated read-modify-write: the whole collection is loaded,
 * changed and saved again. Login and logout also set CommonPartyInit.isLoginSuccess, so that flag
 * and the stored user change together.
 */
package com.app.commom_ky.utils.account;

import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.PreambleCodeDetailBean;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user state kept on the device (JSON in AppSharedPreferences): the logged-in user, the saved
 * email accounts, failed logins, the game role, pay counts and the parts of the config and of
 * later replies that the screens read back.
 */
public class UserInfoOperateUtil {

    /**
     * The key names identify the stored data: renaming one makes existing installs lose what was
     * saved under the old name.
     */
    private static final String KEY_LOGIN_USER = "ky_login_user_info";
    private static final String KEY_USER_DETAIL = "ky_login_user_detail";
    private static final String KEY_LOGIN_EMAILS = "ky_login_email_list";
    private static final String KEY_ERROR_LOGINS = "ky_error_login_history";
    private static final String KEY_GAME_ROLE = "ky_game_role_info";
    private static final String KEY_GAME_ROLE_BK = "ky_game_role_info_bk";
    private static final String KEY_PAY_COUNT = "ky_account_pay_count";
    private static final String KEY_MINORS = "ky_protection_of_minors";
    private static final String KEY_VIP_INIT = "ky_vip_init_bean";
    private static final String KEY_FLOAT_PANEL = "ky_float_panel";
    private static final String KEY_VIP_KF = "ky_vip_kf_bean";
    private static final String KEY_RED_DOT = "ky_red_dot";
    private static final String KEY_VIP_TIME = "ky_vip_time";
    private static final String KEY_VIP_CLICK = "ky_vip_click";
    private static final String KEY_PREAMBLE = "ky_preamble_code_info";
    private static final String KEY_FCM = "ky_fcm_asked";
    private static final String KEY_IS_EU = "ky_is_user_from_eu";
    private static final String KEY_ACTIVE_EVENTS = "ky_active_event_name";
    private static final String KEY_GPS_ADID = "ky_gps_adid";
    private static final String KEY_QUICK_EQUIP = "ky_quick_login_equip";

    /**
     * One Gson instance serves every call; Gson is safe to share between threads.
     */
    private static final Gson gson = new Gson();

    /**
     * A null value removes the key, so a later read returns null instead of parsing the text null.
     */
    private static void saveJson(String key, Object value) {
        if (value == null) {
            AppSharedPreferences.remove(key);
        } else {
            AppSharedPreferences.saveString(key, gson.toJson(value));
        }
    }

    /**
     * The type must match what was saved under the key. Missing or empty text gives null, and so
     * does JSON that Gson cannot parse, which makes a damaged entry look like an absent one.
     */
    private static <T> T readJson(String key, Type type) {
        String json = AppSharedPreferences.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- current user ----

    /** The logged-in user, or null when nobody is logged in. */
    public static LoginInfoBean getLoginUserInfo() {
        return readJson(KEY_LOGIN_USER, LoginInfoBean.class);
    }

    private static void saveLoginUserInfo(LoginInfoBean info) {
        saveJson(KEY_LOGIN_USER, info);
    }

    /** Stores the user of a login reply as the logged-in user. */
    public static void loginSuccess(LoginBean bean) {
        // A null reply is ignored, and the login flag keeps its old value.
        if (bean == null) {
            return;
        }
        // The user is written before the flag is set to true.
        saveLoginUserInfo(toLoginInfo(bean));
        CommonPartyInit.isLoginSuccess = true;
    }

    /**
     * Copies the fields one by one; a field added to LoginBean but not copied here is not
     * persisted.
     */
    private static LoginInfoBean toLoginInfo(LoginBean bean) {
        LoginInfoBean info = new LoginInfoBean();
        info.setUser_id(bean.getUser_id());
        info.setUsername(bean.getUsername());
        info.setShow_name(bean.getShow_name());
        info.setToken(bean.getToken());
        info.setLogin_code(bean.getLogin_code());
        info.setAccount_type(bean.getAccount_type());
        info.setAccess_token(bean.getAccess_token());
        info.setGame_url(bean.getGame_url());
        info.setLogin_verify_sign(bean.getLogin_verify_sign());
        info.setServer_ts(bean.getServer_ts());
        info.setCountry_code(bean.getCountry_code());
        info.setMobile(bean.getMobile());
        info.setEmail(bean.getEmail());
        info.setUpgraded(bean.getUpgraded());
        info.setTdp(bean.getTdp());
        return info;
    }

    /**
     * Logout removes only the user and its detail. Saved email accounts, the role, pay counts and
     * failed-login records stay.
     */
    public static void deleteLoginUser() {
        AppSharedPreferences.remove(KEY_LOGIN_USER);
        AppSharedPreferences.remove(KEY_USER_DETAIL);
        CommonPartyInit.isLoginSuccess = false;
    }

    /** The logged-in user's token, or null when nobody is logged in. */
    public static String getToken() {
        LoginInfoBean info = getLoginUserInfo();
        return info == null ? null : info.getToken();
    }

    /** True for a logged-in guest account not yet upgraded (upgraded == 0). */
    public static boolean isUpgrade() {
        LoginInfoBean info = getLoginUserInfo();
        // With nobody logged in this gives false. Any value other than 0, such as the 1 set by
        // upgradeAccount, also gives false.
        return info != null && info.getUpgraded() == 0;
    }

    /** After a bind: the reply's user replaces the stored one (now upgraded). */
    public static void upgradeAccount(LoginBean bean) {
        if (bean == null) {
            return;
        }
        // The reply is the base, so fields such as email or mobile come from it even when they are
        // empty.
        LoginInfoBean info = toLoginInfo(bean);
        LoginInfoBean old = getLoginUserInfo();
        // Only user id, token and login code fall back to the stored user when the reply leaves
        // them empty, and tdp when it is null. With no stored user, the reply is saved alone.
        if (old != null) {
            if (TextUtils.isEmpty(info.getUser_id())) {
                info.setUser_id(old.getUser_id());
            }
            if (TextUtils.isEmpty(info.getToken())) {
                info.setToken(old.getToken());
            }
            if (TextUtils.isEmpty(info.getLogin_code())) {
                info.setLogin_code(old.getLogin_code());
            }
            if (info.getTdp() == null) {
                info.setTdp(old.getTdp());
            }
        }
        // Forced to 1 whatever the reply says, which makes isUpgrade false from now on.
        info.setUpgraded(1);
        saveLoginUserInfo(info);
    }

    public static void resetPwdSuccess(String loginCode, String token) {
        updateSetPwd(loginCode, token);
    }

    public static void updateSetPwd(String loginCode, String token) {
        LoginInfoBean info = getLoginUserInfo();
        // With nobody logged in, the new code and token are dropped; otherwise both are
        // overwritten, even with null.
        if (info == null) {
            return;
        }
        info.setLogin_code(loginCode);
        info.setToken(token);
        saveLoginUserInfo(info);
    }

    public static void bindPhone(String mobile) {
        LoginInfoBean info = getLoginUserInfo();
        // The same rule applies: nothing is stored when nobody is logged in.
        if (info == null) {
            return;
        }
        info.setMobile(mobile);
        saveLoginUserInfo(info);
    }

    public static void saveUserDetail(UserInfoDetailBean detail) {
        // A null detail removes the saved one.
        saveJson(KEY_USER_DETAIL, detail);
    }

    public static UserInfoDetailBean getUserDetail() {
        return readJson(KEY_USER_DETAIL, UserInfoDetailBean.class);
    }

    public static void saveQuickLoginEquip(String equip) {
        // Stored as plain text, not JSON; getAppEquip prefers it over the Android id.
        AppSharedPreferences.saveString(KEY_QUICK_EQUIP, equip);
    }

    /** The device id sent as "imei"/"did": the guest equip the backend gave, else the Android id. */
    public static String getAppEquip() {
        String equip = AppSharedPreferences.getString(KEY_QUICK_EQUIP, "");
        // With no stored equip and no application Context yet, getDeviceId fails inside its try
        // and this gives empty text.
        return TextUtils.isEmpty(equip) ? NetworkUtils.getDeviceId(CommonPartyInit.mContext) : equip;
    }

    // ---- saved email accounts, entries "email,pwd", newest last ----

    /** A fresh mutable copy, never null. */
    public static List<String> getLoginEmail() {
        List<String> list = readJson(KEY_LOGIN_EMAILS, new TypeToken<List<String>>() {
        }.getType());
        // The copy lets callers change the list freely; nothing is stored until saveLoginEmail or
        // deleteLoginEmail writes it.
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    private static String emailOf(String entry) {
        if (entry == null) {
            return "";
        }
        int comma = entry.indexOf(',');
        return comma < 0 ? entry : entry.substring(0, comma);
    }

    public static void saveLoginEmail(String entry) {
        List<String> list = getLoginEmail();
        // Removing every entry with the same email first keeps one entry per email, with the
        // newest last: ["x,1", "y,2"] plus "x,3" gives ["y,2", "x,3"]. The list has no size limit.
        removeEmail(list, emailOf(entry));
        list.add(entry);
        saveJson(KEY_LOGIN_EMAILS, list);
    }

    /** Replaces the entry with the same email (added when there is none). */
    public static void updateLoginEmail(String entry) {
        saveLoginEmail(entry);
    }

    public static void deleteLoginEmail(String entry) {
        List<String> list = getLoginEmail();
        // Only the email part of the given entry matters, so its password part may differ from the
        // stored one.
        removeEmail(list, emailOf(entry));
        saveJson(KEY_LOGIN_EMAILS, list);
    }

    private static void removeEmail(List<String> list, String email) {
        // Walking backward keeps remove(i) from shifting an unchecked entry into the slot just
        // passed. Matching is exact and case-sensitive.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (emailOf(list.get(i)).equals(email)) {
                list.remove(i);
            }
        }
    }

    // ---- failed logins ----

    private static Map<String, ErrorLoginBean> errorLogins() {
        // Keyed by email. Each call returns a fresh mutable map, empty when nothing was saved.
        Map<String, ErrorLoginBean> map = readJson(KEY_ERROR_LOGINS, new TypeToken<HashMap<String, ErrorLoginBean>>() {
        }.getType());
        return map == null ? new HashMap<String, ErrorLoginBean>() : map;
    }

    public static ErrorLoginBean getErrorLoginBean(String email) {
        // Null when the email has no failed-login record.
        return errorLogins().get(email);
    }

    public static void saveErrorLoginCountHistory(ErrorLoginBean bean) {
        if (bean == null) {
            return;
        }
        Map<String, ErrorLoginBean> map = errorLogins();
        // A newer record for the same email replaces the older one, so there is one record per
        // email.
        map.put(bean.getEmail(), bean);
        saveJson(KEY_ERROR_LOGINS, map);
    }

    /** Clears the failed-login record of the account (after a successful login). */
    public static void updateErrorLoginBean(String username) {
        Map<String, ErrorLoginBean> map = errorLogins();
        // Writes back only when a record was actually removed.
        if (map.remove(username) != null) {
            saveJson(KEY_ERROR_LOGINS, map);
        }
    }

    // ---- game role ----

    /** Saves the role the game reported; a copy is kept until logout or exit. */
    public static void saveGameRoleInfo(GameRoleBean bean) {
        // Both keys hold the same role after a save. clearGameRoleInfo drops only the first;
        // clearGameRoleInfoBK drops both.
        saveJson(KEY_GAME_ROLE, bean);
        saveJson(KEY_GAME_ROLE_BK, bean);
    }

    public static GameRoleBean getGameRoleInfo() {
        // Reads only the first key, so after clearGameRoleInfo this is null even though the second
        // copy remains.
        return readJson(KEY_GAME_ROLE, GameRoleBean.class);
    }

    public static void clearGameRoleInfo() {
        AppSharedPreferences.remove(KEY_GAME_ROLE);
    }

    public static void clearGameRoleInfoBK() {
        AppSharedPreferences.remove(KEY_GAME_ROLE);
        AppSharedPreferences.remove(KEY_GAME_ROLE_BK);
    }

    // ---- pay counts ----

    private static Map<String, PayCountBean> payCounts() {
        // Keyed by user id; an empty map when nothing was saved.
        Map<String, PayCountBean> map = readJson(KEY_PAY_COUNT, new TypeToken<HashMap<String, PayCountBean>>() {
        }.getType());
        return map == null ? new HashMap<String, PayCountBean>() : map;
    }

    /** Adds one payment to the logged-in user's count. */
    public static void savePayCount() {
        LoginInfoBean info = getLoginUserInfo();
        // Payments made with nobody logged in, or by a user without an id, are not counted.
        if (info == null || info.getUser_id() == null) {
            return;
        }
        Map<String, PayCountBean> map = payCounts();
        PayCountBean bean = map.get(info.getUser_id());
        // A user's first payment creates the record; each call then adds one, so a stored count of
        // 2 becomes 3.
        if (bean == null) {
            bean = new PayCountBean();
            bean.setUser_id(info.getUser_id());
        }
        bean.setCount(bean.getCount() + 1);
        map.put(info.getUser_id(), bean);
        saveJson(KEY_PAY_COUNT, map);
    }

    public static PayCountBean getAccountPayCount(String userId) {
        // Null when the user has never had a payment counted on this device.
        return payCounts().get(userId);
    }

    // ---- config parts ----

    public static void saveProtectionOfMinors(SDKConfigBean.ProtectionOfMinors bean) {
        // Config parts are stored as given and replace the previous copy; passing null removes the
        // copy, and the getter then returns null.
        saveJson(KEY_MINORS, bean);
    }

    public static SDKConfigBean.ProtectionOfMinors getProtectionOfMinors() {
        return readJson(KEY_MINORS, SDKConfigBean.ProtectionOfMinors.class);
    }

    public static void saveVipInitBean(SDKConfigBean.VipConfig bean) {
        saveJson(KEY_VIP_INIT, bean);
    }

    public static SDKConfigBean.VipConfig getVipInitBean() {
        return readJson(KEY_VIP_INIT, SDKConfigBean.VipConfig.class);
    }

    public static void saveFloatPanel(SDKConfigBean.FloatPanel bean) {
        saveJson(KEY_FLOAT_PANEL, bean);
    }

    public static SDKConfigBean.FloatPanel getFloatPanel() {
        return readJson(KEY_FLOAT_PANEL, SDKConfigBean.FloatPanel.class);
    }

    // ---- VIP and red dots ----

    public static void saveVipKfBean(VipKfBean bean) {
        saveJson(KEY_VIP_KF, bean);
    }

    public static VipKfBean getVipKfBean() {
        return readJson(KEY_VIP_KF, VipKfBean.class);
    }

    public static void saveRedDot(RedDotBean bean) {
        saveJson(KEY_RED_DOT, bean);
    }

    /** Never null: no saved dots reads as an empty bean. */
    public static RedDotBean getRedDot() {
        RedDotBean bean = readJson(KEY_RED_DOT, RedDotBean.class);
        // Callers can read fields without a null check; the fresh bean holds RedDotBean's
        // defaults.
        return bean == null ? new RedDotBean() : bean;
    }

    public static void saveVipTime(String time) {
        // Plain text; getVipTime gives empty text until something is saved.
        AppSharedPreferences.saveString(KEY_VIP_TIME, time);
    }

    public static String getVipTime() {
        return AppSharedPreferences.getString(KEY_VIP_TIME, "");
    }

    public static void saveVipClick(boolean clicked) {
        // A plain boolean, false until saved.
        AppSharedPreferences.saveBoolean(KEY_VIP_CLICK, clicked);
    }

    public static boolean getVipClick() {
        return AppSharedPreferences.getBoolean(KEY_VIP_CLICK, false);
    }

    // ---- preamble code ----

    public static void savePreambleCodeInfo(PreambleCodeDetailBean bean) {
        saveJson(KEY_PREAMBLE, bean);
    }

    public static PreambleCodeDetailBean getPreambleCodeInfo() {
        return readJson(KEY_PREAMBLE, PreambleCodeDetailBean.class);
    }

    // ---- misc ----

    /** Whether the notification rationale was already handled (nothing sets it yet: false). */
    public static boolean getFcm() {
        return AppSharedPreferences.getBoolean(KEY_FCM, false);
    }

    public static void saveIsUserFromEU(String state) {
        AppSharedPreferences.saveString(KEY_IS_EU, state);
    }

    /** "0" until set ("1" postponed, "2" AppsFlyer started). */
    public static String getIsUserFromEU() {
        return AppSharedPreferences.getString(KEY_IS_EU, "0");
    }

    /** Appends name + ";" to the list of events already sent. */
    public static void saveActiveEventName(String name) {
        // Appends without checking for duplicates, so saving b twice after a gives a;b;b;. Each
        // name ends with a semicolon, so a name that contains one reads back as two.
        AppSharedPreferences.saveString(KEY_ACTIVE_EVENTS, getActiveEventName() + name + ";");
    }

    public static String getActiveEventName() {
        return AppSharedPreferences.getString(KEY_ACTIVE_EVENTS, "");
    }

    public static void saveFirebaseGPSAdid(String adid) {
        // Any earlier id is overwritten.
        AppSharedPreferences.saveString(KEY_GPS_ADID, adid);
    }

    /** The Google advertising id, "" until it was read. */
    public static String getFirebaseGPSAdid() {
        return AppSharedPreferences.getString(KEY_GPS_ADID, "");
    }
}
