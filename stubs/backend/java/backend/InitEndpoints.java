// Part of the backend stand-in (a local test server, not the SDK's real backend): the SDK config
// (served from the operator data file stubs/backend/operator-config.json), activation, the FCM
// token, the app upgrade offer and the EU privacy panel (from stubs/backend/app-release.json) and
// the game's role uploads.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InitEndpoints {

    private InitEndpoints() {
    }

    /** Params of every activation received (device, appid, game_id, ...). */
    public static final List<Map<String, String>> activations = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static void register(BackendServer s) {
        activations.clear();
        s.route("sdk/config", InitEndpoints::config);
        s.route("sdk/active", InitEndpoints::active);
        s.route("sdk/fcm_token", InitEndpoints::fcmToken);
        s.route("sdk/app_upgrade", InitEndpoints::appUpgrade);
        s.route("sdk/is_eu", InitEndpoints::isEu);
        s.route("sdk/role/save", InitEndpoints::saveRole);
    }

    /** The release data file with "{BASE_URL}" replaced by this server's base URL. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> release(Map<String, String> params) throws Exception {
        String text = Settings.readDataFile("app-release.json").replace("{BASE_URL}", "http://" + params.get("_host") + "/");
        return (Map<String, Object>) Json.read(text);
    }

    /**
     * Offers the release of the data file when the asking app's version code is older; data is
     * null when the app is up to date.
     */
    static String appUpgrade(Map<String, String> params) throws Exception {
        Map<String, Object> release = release(params);
        int latest = ((Number) release.get("version_code")).intValue();
        int installed;
        try {
            installed = Integer.parseInt(params.get("app_version"));
        } catch (NumberFormatException e) {
            return Json.fail(10002, "app_version missing");
        }
        if (installed >= latest) {
            return Json.ok(null);
        }
        Map<String, Object> data = new HashMap<>();
        for (String k : new String[]{"is_force", "title", "content", "url"}) {
            data.put(k, release.get(k));
        }
        return Json.ok(data);
    }

    /** The privacy (GDPR consent) panel the SDK shows to EU users before starting attribution. */
    static String isEu(Map<String, String> params) throws Exception {
        Map<String, Object> release = release(params);
        Map<String, Object> data = new HashMap<>();
        for (String k : new String[]{"privacy_panel", "privacy_title", "privacy_text"}) {
            data.put(k, release.get(k));
        }
        return Json.ok(data);
    }

    /** Keeps the game role the logged-in user uploads (server, role, level) on the user. */
    static String saveRole(Map<String, String> params) {
        Map<String, Object> user = Store.userForToken(params.get("token"));
        if (user == null || !String.valueOf(user.get("user_id")).equals(params.get("user_id"))) {
            return Json.fail(10001, "not logged in");
        }
        Map<String, Object> role = new HashMap<>();
        for (String k : new String[]{"server_id", "server_name", "role_id", "role_name", "level"}) {
            role.put(k, params.get(k));
        }
        user.put("role", role);
        System.out.println("[backend] role of user " + params.get("user_id") + ": " + role);
        return Json.ok(null);
    }

    /**
     * The operator's SDK config, read from its data file on every request; "{BASE_URL}" in it
     * becomes this server's own base URL.
     */
    static String config(Map<String, String> params) throws Exception {
        String text = Settings.readDataFile("operator-config.json").replace("{BASE_URL}", "http://" + params.get("_host") + "/");
        Object config = Json.read(text);
        return Json.ok(config);
    }

    static String active(Map<String, String> params) {
        activations.add(new HashMap<>(params));
        System.out.println("[backend] activation from device " + params.get("imei") + " app " + params.get("appid"));
        return Json.ok(new HashMap<String, Object>());
    }

    /** Saves the FCM token and push flag on the user; the token must belong to user_id. */
    static String fcmToken(Map<String, String> params) {
        Map<String, Object> user = Store.userForToken(params.get("token"));
        if (user == null || !String.valueOf(user.get("user_id")).equals(params.get("user_id"))) {
            return Json.fail(10001, "not logged in");
        }
        String token = params.get("fcm_token");
        if (token == null || token.isEmpty()) {
            return Json.fail(10002, "fcm_token missing");
        }
        user.put("fcm_token", token);
        user.put("push_enabled", params.get("push_enabled"));
        return Json.ok(null);
    }
}
