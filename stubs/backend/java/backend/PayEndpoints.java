// Part of the backend stand-in (a local test server, not the SDK's real backend): orders, the pay page (answers unpaid), minors audit / birthday (pay helper).
package backend;

public final class PayEndpoints {

    private PayEndpoints() {
    }

    public static void register(BackendServer s) {
    }
}
