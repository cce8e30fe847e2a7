// Part of the backend stand-in (a local test server, not the SDK's real backend): the SDK config
// (served from the operator data file stubs/backend/operator-config.json), activation and the FCM
// token.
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
