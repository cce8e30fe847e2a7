/*
 * Throttles clicks app-wide with one shared timestamp: calls within 800 ms of the last accepted
 * one are reported as repeats.
 */
package com.app.commom_ky.utils;

import android.os.SystemClock;

public class NoDoubleClickUtils {

    private static final long INTERVAL_MS = 800;
    /**
     * Starting at -800 lets the very first call pass. After a click accepted at 1000, a call at
     * 1500 is a repeat and one at 1800 passes.
     */
    private static long lastClickTime = -INTERVAL_MS;

    /** True when called again within 800 ms of the last accepted click. */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
