// Part of the backend stand-in (a local test server, not the SDK's real backend): the in-memory
// state shared by all endpoints.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    private Store() {
    }

    /** uid → the user's fields (user_id, username, token, ...), mutable. */
    public static final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** token → uid. */
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private static final AtomicLong nextUid = new AtomicLong(100001);

    /** The user the token belongs to, or null. */
    public static Map<String, Object> userForToken(String token) {
        if (token == null) {
            return null;
        }
        String uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    /** A new unused user id. */
    public static String newUid() {
        return String.valueOf(nextUid.getAndIncrement());
    }

    /** Forgets all users and tokens (a fresh server). */
    public static void reset() {
        users.clear();
        tokens.clear();
    }
}
