/*
 * Produces lower-case hex MD5 digests and two request signs built on them. Each sign appends the
 * KY_PAY_KEY manifest setting to a string made from the parameters sorted by key.
 */
package com.app.commom_ky.utils;

import com.app.commom_ky.CommonPartyInit;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 digests: passwords and the pay server's signs.
 */
public class MD5Utils {

    /** Lower-case hex MD5 of the UTF-8 text ("" for null). */
    public static String MD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so each byte prints as exactly two
                // hex digits: -1 gives ff rather than a sign-extended value, and 16 bytes give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // An empty result means the digest could not be computed.
            return "";
        }
    }

    /**
     * Sign of a pay-server request: MD5 of "k=v&k=v..." over the params sorted by key (without
     * "sign") followed by the pay key setting.
     */
    public static String getPaySignInfo(Map<String, String> params) {
        return MD5(SignUtils.joinSorted(params, "&") + MetaUtils.getMetaValue(CommonPartyInit.mContext, MetaUtils.KEY_PAY_KEY));
    }

    /**
     * Sign of a Razer order request: MD5 of the values in key order (without "sign") followed by
     * the pay key setting.
     */
    public static String getRazerSignInfo(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders the entries by key, so {b=2, a=1} yields 12 before the key is appended.
        // Unlike getPaySignInfo, no keys or separators enter the text.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            sb.append(e.getValue() == null ? "" : e.getValue());
        }
        return MD5(sb + MetaUtils.getMetaValue(CommonPartyInit.mContext, MetaUtils.KEY_PAY_KEY));
    }
}
