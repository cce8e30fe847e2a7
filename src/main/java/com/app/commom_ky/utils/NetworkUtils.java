/*
 * Answers connectivity questions from the active network reported by ConnectivityManager, reads
 * the Android id, and starts the advertising-id read. Every query turns failure into false or
 * empty text instead of throwing.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.app.commom_ky.dana.AdvertisingThread;

public class NetworkUtils {

    /** True when a network connection is up. */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network this is null, which the next line reads as not available.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Only the active network counts: with Wi-Fi and mobile both up, this is true only
            // while Wi-Fi is the active one.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /** The device's Android id ("" when it cannot be read). */
    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** Reads the Google advertising id off the main thread (see AdvertisingThread). */
    public static void initGPSAdid(Context context) {
        // The context is not used, and each call starts a new thread.
        new AdvertisingThread().start();
    }
}
