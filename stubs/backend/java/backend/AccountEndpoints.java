// Part of the backend stand-in (a local test server, not the SDK's real backend): accounts. Email
// register and login, guest (quick) login, second login, third-party login, preamble-code login,
// email and phone verification codes (printed, not sent), binding, passwords, user info, logout,
// agreement texts and account deletion, all answered from the in-memory Store.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountEndpoints {

    private AccountEndpoints() {
    }

    public static final int CODE_NOT_LOGGED_IN = 10001;
    public static final int CODE_BAD_PARAMS = 10002;
    public static final int CODE_ACCOUNT_EXISTS = 10101;
    public static final int CODE_NO_ACCOUNT = 10102;
    public static final int CODE_WRONG_PASSWORD = 10103;
    public static final int CODE_WRONG_CODE = 10104;
    public static final int CODE_ALREADY_BOUND = 10105;

    /** Seconds a preamble code stays valid. */
    static final long PREAMBLE_TTL = 30L * 24 * 3600;

    /** Verification codes sent: "email:<address>" or "mobile:<zone>-<number>" → code. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** auth_token handed out by the find-account answers → uid. */
    static final Map<String, String> authTokens = new ConcurrentHashMap<>();

    private static final SecureRandom random = new SecureRandom();
    private static final Object lock = new Object();

    /** Third-party channel number → provider (the channel decides, as the SDK maps it to account types). */
    private static final Map<String, String> providers = new LinkedHashMap<>();
    /** Third-party channel number → account_type. */
    private static final Map<String, String> thirdTypes = new LinkedHashMap<>();

    static {
        String[][] channels = {{"6", "google", "40"}, {"7", "facebook", "50"}, {"9", "naver", "60"},
                {"10", "line", "70"}, {"11", "twitter", "80"}, {"13", "huawei", "140"}};
        for (String[] c : channels) {
            providers.put(c[0], c[1]);
            thirdTypes.put(c[0], c[2]);
        }
    }

    public static void register(BackendServer s) {
        codes.clear();
        authTokens.clear();
        route(s, "user/login", AccountEndpoints::login);
        route(s, "user/register", AccountEndpoints::register);
        route(s, "user/quick_login", AccountEndpoints::quickLogin);
        route(s, "user/second_login", AccountEndpoints::secondLogin);
        route(s, "user/third_login", AccountEndpoints::thirdLogin);
        route(s, "user/preamble_code/login", AccountEndpoints::preambleLogin);
        route(s, "user/preamble_code/detail", AccountEndpoints::preambleDetail);
        route(s, "user/preamble_code/create", AccountEndpoints::preambleCreate);
        route(s, "user/email/code", AccountEndpoints::emailCode);
        route(s, "user/phone/code", AccountEndpoints::phoneCode);
        route(s, "user/email/check_code", AccountEndpoints::checkEmailCode);
        route(s, "user/phone/check_code", AccountEndpoints::checkPhoneCode);
        route(s, "user/account/bind", AccountEndpoints::bindAccount);
        route(s, "user/account/bind_upgrade", AccountEndpoints::bindAccount);
        route(s, "user/third/bind", AccountEndpoints::bindThird);
        route(s, "user/third/bind_upgrade", AccountEndpoints::bindThird);
        route(s, "user/phone/bind", AccountEndpoints::bindPhone);
        route(s, "user/mobile/bind", AccountEndpoints::bindPhone);
        route(s, "user/phone/exist", AccountEndpoints::mobileExists);
        route(s, "user/phone/set_password", AccountEndpoints::setPhonePassword);
        route(s, "user/password/email", AccountEndpoints::resetPasswordByEmail);
        route(s, "user/password/phone", AccountEndpoints::resetPasswordByPhone);
        route(s, "user/password/old", AccountEndpoints::changePassword);
        route(s, "user/password/check", AccountEndpoints::checkPassword);
        route(s, "user/email/info", AccountEndpoints::emailInfo);
        route(s, "user/phone/find_account", AccountEndpoints::phoneFindAccount);
        route(s, "user/info", AccountEndpoints::userInfo);
        route(s, "custom/module_list", AccountEndpoints::moduleList);
        route(s, "user/logout", AccountEndpoints::logout);
        route(s, "sdk/agreement", AccountEndpoints::agreement);
        route(s, "user/delete_info", AccountEndpoints::deleteInfo);
        route(s, "user/delete_or_restore", AccountEndpoints::deleteOrRestore);
        // the pages the deletion screen's WebView opens (plain GETs without a sign)
        s.route("user/delete_panel", p -> "Deleting your account removes your characters and purchases after 7 days."
                + " Logging in again within 7 days lets you restore it.", false);
        s.route("user/delete_protocol", p -> "Account deletion agreement: the deletion takes effect 7 days after"
                + " the request and cannot be undone afterwards.", false);
    }

    /** Every account endpoint runs under one lock: they read and change the same users. */
    private static void route(BackendServer s, String path, Endpoint e) {
        s.route(path, p -> {
            synchronized (lock) {
                return e.handle(p);
            }
        });
    }

    // ---------------------------------------------------------------- login

    static String login(Map<String, String> p) {
        String username = param(p, "username");
        Map<String, Object> user = byField("username", username);
        if (user == null) {
            return Json.fail(CODE_NO_ACCOUNT, "no account " + username);
        }
        if (!param(p, "pass").equalsIgnoreCase(str(user, "pass"))) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("username", username);
            data.put("show_validate", "0");
            return Json.fail(CODE_WRONG_PASSWORD, "wrong password", data);
        }
        return Json.ok(loginBean(user, p, false));
    }

    static String register(Map<String, String> p) {
        String username = param(p, "username");
        String pass = param(p, "pass");
        if (!username.contains("@") || pass.isEmpty()) {
            return Json.fail(CODE_BAD_PARAMS, "email and password needed");
        }
        if (byField("username", username) != null || byField("email", username) != null) {
            return Json.fail(CODE_ACCOUNT_EXISTS, username + " is already registered");
        }
        Map<String, Object> user = newUser("10");
        user.put("username", username);
        user.put("email", username);
        user.put("pass", pass);
        user.put("upgraded", 1);
        return Json.ok(loginBean(user, p, true));
    }

    /** Guest login: one guest account per device (equip, from the imei param or given out here). */
    static String quickLogin(Map<String, String> p) {
        String equip = param(p, "imei");
        Map<String, Object> user = equip.isEmpty() ? null : byField("equip", equip);
        boolean created = user == null;
        if (created) {
            if (equip.isEmpty()) {
                equip = "equip-" + randomHex(8);
            }
            user = newUser("30");
            user.put("username", "Guest" + user.get("user_id"));
            user.put("equip", equip);
        }
        return Json.ok(loginBean(user, p, created));
    }

    /** Auto login of a cached account: user_id plus the login_code of its last login. */
    static String secondLogin(Map<String, String> p) {
        Map<String, Object> user = Store.users.get(param(p, "user_id"));
        if (user == null || !param(p, "login_code").equals(str(user, "login_code"))) {
            return Json.fail(CODE_NOT_LOGGED_IN, "login expired, please log in again");
        }
        return Json.ok(loginBean(user, p, false));
    }

    /** Third-party login: the provider's auth_info names the account; a new one is created on first use. */
    static String thirdLogin(Map<String, String> p) {
        String channel = param(p, "channel");
        String provider = providers.get(channel);
        String authInfo = param(p, "auth_info");
        if (provider == null || authInfo.isEmpty() || !provider.equals(param(p, "code"))) {
            return Json.fail(CODE_BAD_PARAMS, "unknown channel or no auth_info");
        }
        Map<String, Object> user = byField("bind_" + provider, authInfo);
        boolean created = user == null;
        if (created) {
            user = newUser(thirdTypes.get(channel));
            user.put("username", provider + "_" + user.get("user_id"));
            user.put("bind_" + provider, authInfo);
            user.put("upgraded", 1);
        }
        return Json.ok(loginBean(user, p, created));
    }

    static String preambleLogin(Map<String, String> p) {
        Map<String, Object> user = Store.users.get(param(p, "user_id"));
        String code = param(p, "preamble_code");
        if (user == null || code.isEmpty() || !code.equalsIgnoreCase(str(user, "preamble_code"))
                || preambleSecondsLeft(user) <= 0) {
            return Json.fail(CODE_WRONG_CODE, "wrong user ID or code");
        }
        return Json.ok(loginBean(user, p, false));
    }

    static String preambleDetail(Map<String, String> p) {
        Map<String, Object> user = sessionUser(p);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        return Json.ok(preambleBean(user));
    }

    static String preambleCreate(Map<String, String> p) {
        Map<String, Object> user = sessionUser(p);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        user.put("preamble_code", randomHex(4).toUpperCase() + randomHex(4).toUpperCase());
        user.put("preamble_expires", System.currentTimeMillis() / 1000 + PREAMBLE_TTL);
        return Json.ok(preambleBean(user));
    }

    // ---------------------------------------------------------------- verification codes

    /** Sends (prints) an email code: to the given email, or with type 3 to the account's own email. */
    static String emailCode(Map<String, String> p) {
        String email;
        if ("3".equals(p.get("type"))) {
            Map<String, Object> user = authUser(p);
            if (user == null) {
                return Json.fail(CODE_NOT_LOGGED_IN, "unknown account");
            }
            email = str(user, "email");
            if (email.isEmpty()) {
                return Json.fail(CODE_NO_ACCOUNT, "no email bound to this account");
            }
        } else {
            email = param(p, "email");
            if (!email.contains("@")) {
                return Json.fail(CODE_BAD_PARAMS, "not an email address");
            }
            Map<String, Object> owner = byField("email", email);
            if (owner != null && owner != sessionUser(p)) {
                return Json.fail(CODE_ACCOUNT_EXISTS, email + " is already registered");
            }
        }
        sendCode("email:" + email.toLowerCase(), email);
        return Json.ok(new LinkedHashMap<String, Object>());
    }

    /** Sends (prints) an SMS code: to zone + mobile, or with type 3 to the account's own phone. */
    static String phoneCode(Map<String, String> p) {
        String key;
        if ("3".equals(p.get("type"))) {
            Map<String, Object> user = authUser(p);
            if (user == null) {
                return Json.fail(CODE_NOT_LOGGED_IN, "unknown account");
            }
            if (str(user, "mobile").isEmpty()) {
                return Json.fail(CODE_NO_ACCOUNT, "no phone bound to this account");
            }
            key = phoneKey(str(user, "zone"), str(user, "mobile"));
        } else {
            if (param(p, "mobile").isEmpty()) {
                return Json.fail(CODE_BAD_PARAMS, "no phone number");
            }
            key = phoneKey(param(p, "zone"), param(p, "mobile"));
        }
        sendCode(key, "+" + key.substring("mobile:".length()));
        return Json.ok(new LinkedHashMap<String, Object>());
    }

    static String checkEmailCode(Map<String, String> p) {
        String email = "3".equals(p.get("type")) ? str(authUser(p), "email") : param(p, "email");
        if (!codeOk("email:" + email.toLowerCase(), p)) {
            return Json.fail(CODE_WRONG_CODE, "wrong verification code");
        }
        return Json.ok(new LinkedHashMap<String, Object>());
    }

    static String checkPhoneCode(Map<String, String> p) {
        String key;
        if ("3".equals(p.get("type"))) {
            Map<String, Object> user = authUser(p);
            key = phoneKey(str(user, "zone"), str(user, "mobile"));
        } else {
            Map<String, Object> owner = byField("mobile", param(p, "mobile"));
            key = phoneKey(p.containsKey("zone") ? param(p, "zone") : str(owner, "zone"), param(p, "mobile"));
        }
        if (!codeOk(key, p)) {
            return Json.fail(CODE_WRONG_CODE, "wrong verification code");
        }
        return Json.ok(new LinkedHashMap<String, Object>());
    }

    // ---------------------------------------------------------------- binding

    /** Binds an email and password to the logged-in (guest) account, which is then upgraded. */
    static String bindAccount(Map<String, String> p) {
        Map<String, Object> user = sessionUser(p);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        String email = param(p, "username");
        Map<String, Object> owner = byField("email", email);
        if (owner != null && owner != user) {
            return Json.fail(CODE_ACCOUNT_EXISTS, email + " is already registered");
        }
        if (!useCode("email:" + email.toLowerCase(), p)) {
            return Json.fail(CODE_WRONG_CODE, "wrong verification code");
        }
        user.put("username", email);
        user.put("email", email);
        user.put("pass", param(p, "pass"));
        user.put("account_type", "10");
        user.put("upgraded", 1);
        return Json.ok(loginBean(user, p, false));
    }

    /** Links a third-party account to the logged-in account. */
    static String bindThird(Map<String, String> p) {
        Map<String, Object> user = sessionUser(p);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        String provider = providers.get(param(p, "channel"));
        String authInfo = param(p, "auth_info");
        if (provider == null || authInfo.isEmpty() || !provider.equals(param(p, "code"))) {
            return Json.fail(CODE_BAD_PARAMS, "unknown channel or no auth_info");
        }
        Map<String, Object> owner = byField("bind_" + provider, authInfo);
        if (owner != null && owner != user) {
            return Json.fail(CODE_ALREADY_BOUND, "this " + provider + " account belongs to another user");
        }
        user.put("bind_" + provider, authInfo);
        user.put("upgraded", 1);
        return Json.ok(loginBean(user, p, false));
    }

    static String bindPhone(Map<String, String> p) {
        Map<String, Object> user = sessionUser(p);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        String mobile = param(p, "mobile");
        Map<String, Object> owner = byField("mobile", mobile);
        if (owner != null && owner != user && str(owner, "zone").equals(param(p, "zone"))) {
            return Json.fail(CODE_ALREADY_BOUND, "this phone is bound to another account");
        }
        if (!useCode(phoneKey(param(p, "zone"), mobile), p)) {
            return Json.fail(CODE_WRONG_CODE, "wrong verification code");
        }
        user.put("mobile", mobile);
        user.put("zone", param(p, "zone"));
        return Json.ok(new LinkedHashMap<String, Object>());
    }

    static String mobileExists(Map<String, String> p) {
        Map<String, Object> owner = byField("mobile", param(p, "mobile"));
        boolean exists = owner != null && (!p.containsKey("zone") || str(owner, "zone").equals(param(p, "zone")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobile", param(p, "mobile"));
        data.put("is_exist", exists ? 1 : 0);
        return Json.ok(data);
    }

    // ---------------------------------------------------------------- passwords

    /** Sets a password after a phone check: the account from auth_token or the session, the code of its phone. */
    static String setPhonePassword(Map<String, String> p) {
        Map<String, Object> user = authUser(p);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "unknown account");
        }
        if (p.containsKey("code") && !useCode(phoneKey(str(user, "zone"), str(user, "mobile")), p)) {
            return Json.fail(CODE_WRONG_CODE, "wrong verification code");
        }
        return newPassword(user, p);
    }

    static String resetPasswordByEmail(Map<String, String> p) {
        Map<String, Object> user = findUser(p);
        if (user == null) {
            return Json.fail(CODE_NO_ACCOUNT, "unknown account");
        }
        if (!useCode("email:" + str(user, "email").toLowerCase(), p)) {
            return Json.fail(CODE_WRONG_CODE, "wrong verification code");
        }
        return newPassword(user, p);
    }

    static String resetPasswordByPhone(Map<String, String> p) {
        Map<String, Object> user = findUser(p);
        if (user == null) {
            return Json.fail(CODE_NO_ACCOUNT, "unknown account");
        }
        if (!useCode(phoneKey(str(user, "zone"), str(user, "mobile")), p)) {
            return Json.fail(CODE_WRONG_CODE, "wrong verification code");
        }
        return newPassword(user, p);
    }

    static String changePassword(Map<String, String> p) {
        Map<String, Object> user = sessionUser(p);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        if (!param(p, "old_pass").equalsIgnoreCase(str(user, "pass"))) {
            return Json.fail(CODE_WRONG_PASSWORD, "wrong password");
        }
        Map<String, String> q = new LinkedHashMap<>(p);
        q.put("pass", param(p, "new_pass"));
        return newPassword(user, q);
    }

    static String checkPassword(Map<String, String> p) {
        Map<String, Object> user = sessionUser(p);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        if (!param(p, "pass").equalsIgnoreCase(str(user, "pass"))) {
            return Json.fail(CODE_WRONG_PASSWORD, "wrong password");
        }
        return Json.ok(new LinkedHashMap<String, Object>());
    }

    /** Stores the new password, ends the other sessions and answers a fresh login_code and token. */
    private static String newPassword(Map<String, Object> user, Map<String, String> p) {
        String pass = param(p, "pass");
        if (pass.isEmpty()) {
            return Json.fail(CODE_BAD_PARAMS, "no password");
        }
        user.put("pass", pass);
        Store.tokens.values().removeIf(uid -> uid.equals(user.get("user_id")));
        user.put("login_code", randomHex(16));
        newToken(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("login_code", user.get("login_code"));
        data.put("token", user.get("token"));
        return Json.ok(data);
    }

    // ---------------------------------------------------------------- find account

    /** The account registered with an email, for the find-password pages. */
    static String emailInfo(Map<String, String> p) {
        Map<String, Object> user = byField("email", param(p, "username"));
        if (user == null) {
            user = byField("username", param(p, "username"));
        }
        if (user == null || str(user, "email").isEmpty()) {
            return Json.fail(CODE_NO_ACCOUNT, "no account with this email");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("email", user.get("email"));
        data.put("is_verify", "1");
        data.put("is_phone_bind", !str(user, "mobile").isEmpty());
        data.put("mobile", str(user, "mobile"));
        data.put("auth_token", newAuthToken(user));
        data.put("offset", user.get("username"));
        return Json.ok(data);
    }

    /** The account a phone is bound to, for the find-password pages. */
    static String phoneFindAccount(Map<String, String> p) {
        Map<String, Object> user = byField("mobile", param(p, "mobile"));
        if (user == null || !str(user, "zone").equals(param(p, "zone"))) {
            return Json.fail(CODE_NO_ACCOUNT, "no account with this phone");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.get("user_id"));
        data.put("username", user.get("username"));
        data.put("mobile", user.get("mobile"));
        data.put("auth_token", newAuthToken(user));
        data.put("zone_offset", user.get("zone"));
        data.put("phone_offset", user.get("mobile"));
        return Json.ok(data);
    }

    // ---------------------------------------------------------------- user

    static String userInfo(Map<String, String> p) {
        Map<String, Object> user = sessionUser(p);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.get("user_id"));
        data.put("username", user.get("username"));
        data.put("email", str(user, "email"));
        data.put("mobile", str(user, "mobile"));
        data.put("upgraded", user.get("upgraded"));
        return Json.ok(data);
    }

    /** What the logged-in account has bound (user centre): email, phone and each provider. */
    static String moduleList(Map<String, String> p) {
        Map<String, Object> user = sessionUser(p);
        if (user == null) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.get("user_id"));
        Map<String, Object> email = new LinkedHashMap<>();
        email.put("is_bind", !str(user, "email").isEmpty());
        email.put("email", str(user, "email"));
        data.put("email", email);
        Map<String, Object> mobile = new LinkedHashMap<>();
        mobile.put("is_bind", !str(user, "mobile").isEmpty());
        mobile.put("mobile", str(user, "mobile"));
        data.put("mobile", mobile);
        for (String provider : providers.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_bind", !str(user, "bind_" + provider).isEmpty());
            data.put(provider, m);
        }
        return Json.ok(data);
    }

    static String logout(Map<String, String> p) {
        String token = param(p, "token");
        if (!token.isEmpty()) {
            Store.tokens.remove(token);
        }
        return Json.ok(new LinkedHashMap<String, Object>());
    }

    static String agreement(Map<String, String> p) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_privacy_protocol", "Privacy policy: this test server keeps your account only in memory"
                + " and forgets it when it stops.");
        data.put("user_protocol", "Terms of service: accounts on this test server are for trying the game"
                + " and may be removed at any time.");
        data.put("user_subscribe_service", "Subscription terms: subscriptions renew until cancelled.");
        return Json.ok(data);
    }

    static String deleteInfo(Map<String, String> p) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("delete_account_confirm", "Delete this account? You can restore it by logging in within 7 days.");
        data.put("delete_account_panel", "user/delete_panel");
        data.put("delete_account_protocol", "user/delete_protocol");
        return Json.ok(data);
    }

    /** type "delete" marks the account for deletion (its sessions end); "restore" takes the mark back. */
    static String deleteOrRestore(Map<String, String> p) {
        Map<String, Object> user = sessionUser(p);
        if (user == null || !String.valueOf(user.get("user_id")).equals(p.get("user_id"))) {
            return Json.fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        String type = param(p, "type");
        if (type.equals("delete")) {
            user.put("delete_account", 1);
            user.put("delete_msg", "This account will be deleted 7 days after " + new java.util.Date()
                    + ". Restore it to keep playing.");
            Store.tokens.values().removeIf(uid -> uid.equals(user.get("user_id")));
        } else if (type.equals("restore")) {
            user.put("delete_account", 0);
            user.put("delete_msg", "");
        } else {
            return Json.fail(CODE_BAD_PARAMS, "type must be delete or restore");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.get("user_id"));
        data.put("delete_account", user.get("delete_account"));
        data.put("delete_msg", user.get("delete_msg"));
        return Json.ok(data);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> newUser(String accountType) {
        Map<String, Object> user = new ConcurrentHashMap<>();
        String uid = Store.newUid();
        user.put("user_id", uid);
        user.put("account_type", accountType);
        user.put("login_code", randomHex(16));
        user.put("upgraded", 0);
        user.put("delete_account", 0);
        user.put("delete_msg", "");
        Store.users.put(uid, user);
        return user;
    }

    private static void newToken(Map<String, Object> user) {
        String token = randomHex(16);
        Store.tokens.put(token, String.valueOf(user.get("user_id")));
        user.put("token", token);
    }

    /** A new session for the user, answered as the SDK's LoginBean. */
    private static Map<String, Object> loginBean(Map<String, Object> user, Map<String, String> p, boolean registered) {
        newToken(user);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("user_id", user.get("user_id"));
        b.put("username", user.get("username"));
        b.put("show_name", user.get("username"));
        b.put("token", user.get("token"));
        b.put("login_code", user.get("login_code"));
        b.put("account_type", user.get("account_type"));
        b.put("login_type", user.get("account_type"));
        b.put("access_token", user.get("token"));
        b.put("game_url", "");
        b.put("login_verify_sign", Codec.md5(user.get("user_id") + "&" + user.get("token") + "&" + ts + Settings.appKey()));
        b.put("server_ts", ts);
        b.put("country_code", str(user, "zone"));
        b.put("mobile", str(user, "mobile"));
        b.put("email", str(user, "email"));
        b.put("upgraded", user.get("upgraded"));
        b.put("equip", str(user, "equip"));
        b.put("is_register", registered ? "true" : "false");
        b.put("delete_account", user.get("delete_account"));
        b.put("delete_msg", user.get("delete_msg"));
        b.put("warn_msg", str(user, "warn_msg"));
        b.put("show_validate", "0");
        b.put("tdp", payChannels(p));
        return b;
    }

    /** The pay channels (data file tdp.json beside the code), with {BASE_URL} filled in. */
    private static Object payChannels(Map<String, String> p) {
        try {
            String host = p.get("_host");
            String base = host == null ? "" : "http://" + host + "/";
            return Json.read(Settings.readDataFile("tdp.json").replace("{BASE_URL}", base));
        } catch (java.io.IOException e) {
            return new ArrayList<Object>();
        }
    }

    private static Map<String, Object> preambleBean(Map<String, Object> user) {
        Map<String, Object> b = new LinkedHashMap<>();
        long left = preambleSecondsLeft(user);
        b.put("preamble_code", left > 0 ? str(user, "preamble_code") : "");
        b.put("ttl", String.valueOf(Math.max(left, 0)));
        return b;
    }

    private static long preambleSecondsLeft(Map<String, Object> user) {
        Object expires = user.get("preamble_expires");
        return expires == null ? 0 : (Long) expires - System.currentTimeMillis() / 1000;
    }

    private static String newAuthToken(Map<String, Object> user) {
        String t = randomHex(16);
        authTokens.put(t, String.valueOf(user.get("user_id")));
        return t;
    }

    private static Map<String, Object> sessionUser(Map<String, String> p) {
        return Store.userForToken(p.get("token"));
    }

    /**
     * The account an auth_token names: one given out by the find-account answers, or (user centre)
     * the logged-in user's own id or token; without auth_token the logged-in user.
     */
    private static Map<String, Object> authUser(Map<String, String> p) {
        String at = param(p, "auth_token");
        Map<String, Object> session = sessionUser(p);
        if (at.isEmpty()) {
            return session;
        }
        String uid = authTokens.get(at);
        if (uid != null) {
            return Store.users.get(uid);
        }
        if (session != null && (at.equals(String.valueOf(session.get("user_id"))) || at.equals(session.get("token")))) {
            return session;
        }
        return null;
    }

    /** The account of a password reset: by auth_token, else by username. */
    private static Map<String, Object> findUser(Map<String, String> p) {
        Map<String, Object> user = authUser(p);
        if (user == null && !param(p, "username").isEmpty()) {
            user = byField("username", param(p, "username"));
        }
        return user;
    }

    private static Map<String, Object> byField(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        List<Map<String, Object>> all = new ArrayList<>(Store.users.values());
        for (Map<String, Object> u : all) {
            if (value.equalsIgnoreCase(str(u, field))) {
                return u;
            }
        }
        return null;
    }

    private static void sendCode(String key, String to) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(key, code);
        BackendServer.printCode(to, code);
    }

    private static boolean codeOk(String key, Map<String, String> p) {
        String code = codes.get(key);
        return code != null && code.equals(param(p, "code"));
    }

    /** Checks the code and uses it up. */
    private static boolean useCode(String key, Map<String, String> p) {
        if (!codeOk(key, p)) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private static String phoneKey(String zone, String mobile) {
        return "mobile:" + zone + "-" + mobile;
    }

    private static String param(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static String str(Map<String, Object> m, String name) {
        Object v = m == null ? null : m.get(name);
        return v == null ? "" : String.valueOf(v);
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
