/*
 * start() creates a server and ties the app to it through pointAppAt. pointAppAt writes the base
 * URL into the app's manifest meta-data, sets CommonPartyInit.mContext and then calls
 * HttpContract.load. Because the meta-data is written first, the reload reads the new URL. waitFor
 * is the one polling loop. It checks the condition, then idles the main looper and sleeps 20 ms,
 * so replies posted to the main looper run on the test thread between checks. runMainLooperFor
 * reuses it with a time-based condition.
 */
package com.app.commom_ky;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.utils.MetaUtils;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Test helper: starts the backend stand-in and points the app's KY_BASE_URL setting at it (the
 * manifest meta-data, changed at run time through Robolectric), and waits for replies while
 * running the main looper, where the SDK's HTTP callbacks arrive.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /** Starts a fresh stand-in on a free port and points the app at it. Stop it in @After. */
    public static BackendServer start(Application app) {
        // Port 0 asks for any free port; url() then reports the address actually bound.
        BackendServer server = BackendServer.start(0);
        pointAppAt(app, server.url());
        return server;
    }

    /** Sets the app's backend URL setting to url and makes the SDK read it again. */
    public static void pointAppAt(Application app, String url) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(MetaUtils.KEY_BASE_URL, url);
        CommonPartyInit.mContext = app.getApplicationContext();
        HttpContract.load(app);
    }

    /** Runs the main looper until condition is true; fails after timeoutMs. */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            // The condition is checked before the clock. A condition that is already true returns
            // at once without idling, and the timeout only fires after a false check.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend reply");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for ms, for replies that leave nothing else to wait on. */
    public static void runMainLooperFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // The condition turns true only once ms have passed. The extra second on the timeout makes
        // sure it cannot fire first: for ms = 1000 the loop ends after about 1000 ms, well before
        // the 2000 ms limit.
        waitFor(() -> System.currentTimeMillis() > end, ms + 1000);
    }
}
