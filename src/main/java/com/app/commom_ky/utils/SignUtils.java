/*
 * Builds request signs by joining sorted parameters and hashing them with a manifest key, and
 * rewrites characters outside the Basic Multilingual Plane in role names. MD5Utils also uses
 * joinSorted for pay signs.
 */
package com.app.commom_ky.utils;

import com.app.commom_ky.CommonPartyInit;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request sign and role-name handling.
 * sign = MD5("k1=v1&k2=v2..." + appKey): every param except "sign", sorted by key, null values as
 * "", appKey the KY_APP_KEY setting. The backend checks it the same way.
 */
public class SignUtils {

    public static String getSignParams(Map<String, String> params) {
        return MD5Utils.MD5(joinSorted(params, "&") + MetaUtils.getMetaValue(CommonPartyInit.mContext, MetaUtils.KEY_APP_KEY));
    }

    /**
     * A null map gives empty text, and a null key makes TreeMap throw NullPointerException.
     */
    static String joinSorted(Map<String, String> params, String separator) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        // Keys sort in case-sensitive String order, so Zone comes before app. For example, {b=2,
        // a=1, sign=x} gives a=1&b=2.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            // The separator goes only between entries, never before the first or after the last.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    /**
     * Characters outside the Basic Multilingual Plane (emoji and the like, 4 bytes in UTF-8) are
     * written as "&#xHEX;" so the text survives storage that takes only 3-byte UTF-8. Other text
     * is returned as it is; null gives "".
     */
    public static String handleRoleName(String roleName) {
        if (roleName == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < roleName.length(); ) {
            int cp = roleName.codePointAt(i);
            // U+1F600 has hex value 1f600 and becomes &#x1f600;. An unpaired surrogate is not
            // supplementary and is copied unchanged.
            if (Character.isSupplementaryCodePoint(cp)) {
                sb.append("&#x").append(Integer.toHexString(cp)).append(';');
            } else {
                sb.appendCodePoint(cp);
            }
            // Steps two chars over a surrogate pair, so its low half is not read again as a
            // separate character.
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /** The same encoding; the params map is left as it is, so repeated calls agree. */
    public static String handleRoleName(Map<String, String> params, String roleName) {
        return handleRoleName(roleName);
    }
}
