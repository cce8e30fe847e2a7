/*
 * URL-encodes text for form parameters in UTF-8; URLEncoder writes a space as + rather than %20.
 */
package com.app.commom_ky.utils;

import java.net.URLEncoder;

public class UrlEncodeUtil {

    /** UTF-8 URL encoding; null gives "". */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            // On failure the unencoded text is returned.
            return text;
        }
    }
}
