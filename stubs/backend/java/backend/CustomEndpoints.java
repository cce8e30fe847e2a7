// Part of the backend stand-in (a local test server, not the SDK's real backend): FAQ, feedback and GM tickets, red dot, VIP (res-custom helper).
package backend;

public final class CustomEndpoints {

    private CustomEndpoints() {
    }

    public static void register(BackendServer s) {
    }
}
