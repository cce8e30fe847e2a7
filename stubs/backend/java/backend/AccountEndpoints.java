// Part of the backend stand-in (a local test server, not the SDK's real backend): login, register, bind, password ... (res-login helper).
package backend;

public final class AccountEndpoints {

    private AccountEndpoints() {
    }

    public static void register(BackendServer s) {
    }
}
