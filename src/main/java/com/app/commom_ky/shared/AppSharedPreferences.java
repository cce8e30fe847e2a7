/*
 * Static helpers over one private preferences file of CommonPartyInit.mContext. Writes use apply,
 * so they return at once, and the values are readable immediately from the same process while the
 * disk write happens later. Missing keys read as "", 0 or the given default.
 */
package com.app.commom_ky.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.commom_ky.CommonPartyInit;

/**
 * The SDK's key-value store (one SharedPreferences file of the application context).
 */
public class AppSharedPreferences {

    /**
     * Every helper uses this one name, so keys from all callers share a namespace.
     */
    private static final String FILE_NAME = "ky_sdk_preferences";

    private static SharedPreferences sp() {
        // Looked up on each call; Android returns the same instance for the same name.
        return CommonPartyInit.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** "" when the key has no value. */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        String value = sp().getString(key, defValue);
        // getString(key, null) can still return null for a missing key.
        return value == null ? defValue : value;
    }

    public static void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /** 0 when the key has no value. */
    public static int getInt(String key) {
        // A key stored by another save method than saveInt makes this throw ClassCastException.
        return sp().getInt(key, 0);
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
