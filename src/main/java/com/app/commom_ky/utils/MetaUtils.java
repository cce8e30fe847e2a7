/*
 * Reads settings from the meta-data entries of the application's manifest entry. It turns resource
 * references into their string, and turns missing entries into null, empty text or the text null
 * depending on the accessor.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the SDK settings from the application's manifest meta-data.
 */
public class MetaUtils {

    public static final String KEY_APP_ID = "KY_APP_ID";
    public static final String KEY_GAME_ID = "KY_GAME_ID";
    public static final String KEY_CHANNEL = "KY_CHANNEL";
    public static final String KEY_APP_KEY = "KY_APP_KEY";
    public static final String KEY_XXTEA_KEY = "KY_XXTEA_KEY";
    public static final String KEY_PAY_KEY = "KY_PAY_KEY";
    public static final String KEY_BASE_URL = "KY_BASE_URL";

    private static Object getMeta(Context context, String key) {
        // A null context or key gives null without touching the package manager.
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) {
                return null;
            }
            Object value = meta.get(key);
            // Plain integer values also arrive as Integer. getString on such a number normally
            // fails and the number itself is returned, so a value of 123 reads back as the text
            // 123.
            if (value instanceof Integer) {
                // A resource reference: use the string it names when there is one.
                try {
                    return context.getResources().getString((Integer) value);
                } catch (Exception e) {
                    return value;
                }
            }
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    /** The meta-data value as text, "" when it is missing. */
    public static String getMetaValue(Context context, String key) {
        Object value = getMeta(context, key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The channel; the literal "null" for the default channel (no channel set). */
    public static String getAppChannel(Context context) {
        // String.valueOf of a null Object yields the four letters null, unlike getMetaValue, which
        // yields empty text.
        return String.valueOf(getMeta(context, KEY_CHANNEL));
    }

    public static String getAppID(Context context) {
        return getMetaValue(context, KEY_APP_ID);
    }

    public static String getGameID(Context context) {
        return getMetaValue(context, KEY_GAME_ID);
    }

    /** An SDK parameter such as "AF_Dev_key" or "loginType"; "" when it is missing. */
    public static String getSolmeraParam(Context context, String key) {
        return getMetaValue(context, key);
    }
}
