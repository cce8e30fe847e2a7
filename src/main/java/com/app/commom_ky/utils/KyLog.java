/*
 * Writes SDK log lines to Logcat under one tag, with suffixes for event and pay lines. It drops
 * every line while the static debug switch is off.
 */
package com.app.commom_ky.utils;

import android.util.Log;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.shared.AppSharedPreferences;

/**
 * The SDK's log. Debug output is on when the "ky_sdk_debug" preference was set before start-up or
 * when the SDK config switches it on.
 */
public class KyLog {

    private static final String TAG = "KySDK";

    public static final String TAG_AF = "AF:";
    public static final String TAG_FB = "FB:";
    public static final String TAG_FIREBASE = "FIREBASE:";

    /**
     * Read once when the class is first loaded. It is public and non-final, so later code can turn
     * output on or off by assigning it.
     */
    public static boolean debug = readDebugSwitch();

    private static boolean readDebugSwitch() {
        try {
            // When no application Context is set yet, the preference is not consulted and output
            // starts off; a failing read also gives false.
            return CommonPartyInit.mContext != null && AppSharedPreferences.getBoolean("ky_sdk_debug", false);
        } catch (Exception e) {
            return false;
        }
    }

    public static void d(String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text null instead of throwing.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void event(String msg) {
        if (debug) {
            Log.i(TAG + "-event", String.valueOf(msg));
        }
    }

    public static void pay_cp(String msg) {
        if (debug) {
            Log.i(TAG + "-pay", String.valueOf(msg));
        }
    }

    /** Logs that the SDK config arrived, with the debug switch it set. */
    public static void configLoaded() {
        if (debug) {
            Log.i(TAG, "sdk config loaded, debug=" + debug);
        }
    }

    public static void sdk_game_event(String platform, String event, double amount, String currency, String orderId) {
        if (debug) {
            Log.i(TAG + "-event", platform + " " + event + " amount=" + amount + " currency=" + currency + " order=" + orderId);
        }
    }
}
