/*
 * Turns a request's parameter map into a one-entry map holding an encrypted, Base64 copy of it.
 * getXXTEAMap builds the query string, reads the key from meta-data and calls the public encrypt.
 * encrypt packs the bytes into little-endian ints, runs the block cipher on them in place, and
 * unpacks the ints back into bytes.
 */
package com.app.commom_ky.utils.xxtea;

import android.util.Base64;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.MetaUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The XXTEA request encoding (sent with the header "encrypt-type: xxtea"): the params are written
 * as a form query string "k=v&..." (URL-encoded, UTF-8), encrypted with XXTEA (the block cipher
 * with the data length stored in the last word, key = the KY_XXTEA_KEY setting's UTF-8 bytes,
 * zero-padded or cut to 16 bytes), and Base64-encoded (no wrap) into the single param "data".
 */
public class XXUtils {

    /**
     * Added to sum once per cycle; e is derived from sum, so this constant steers which key word
     * each step mixes in.
     */
    private static final int DELTA = 0x9E3779B9;

    public static Map<String, String> getXXTEAMap(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Pairs are joined in the map's iteration order, so a LinkedHashMap keeps the
                // caller's order.
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
        String key = MetaUtils.getMetaValue(CommonPartyInit.mContext, MetaUtils.KEY_XXTEA_KEY);
        byte[] encrypted = encrypt(query.toString().getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
        Map<String, String> result = new HashMap<>();
        result.put("data", Base64.encodeToString(encrypted, Base64.NO_WRAP));
        return result;
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        // Empty input is returned unchanged; toInts would otherwise still add a length word.
        if (data.length == 0) {
            return data;
        }
        // The data gets one extra final word holding its byte length, and the key is always packed
        // as four words without one. Example: 5 data bytes become 2 words plus the length word 5,
        // so 3 words go in and 12 bytes come out.
        return toBytes(encrypt(toInts(data, true), toInts(fixKey(key), false)), false);
    }

    private static byte[] fixKey(byte[] key) {
        byte[] fixed = new byte[16];
        // A shorter key leaves trailing zero bytes, and bytes past 16 are ignored.
        System.arraycopy(key, 0, fixed, 0, Math.min(16, key.length));
        return fixed;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        // Called from the public encrypt, this method always receives at least two words, because
        // the length word is added.
        if (n < 1) {
            return v;
        }
        // Cycle count example: 3 words give 6 + 52 / 3 = 23 full passes.
        int p, q = 6 + 52 / (n + 1);
        int z = v[n], y, sum = 0, e;
        while (q-- > 0) {
            sum = sum + DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                // Each word is mixed with its right neighbour y and the just-updated left word z.
                // The order matters because z carries each new value forward.
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            // The last word wraps around and takes the first word as its right neighbour.
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] toInts(byte[] data, boolean includeLength) {
        // Rounds up to whole 4-byte words: 5 bytes need 2 words.
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        for (int i = 0; i < data.length; i++) {
            // Little-endian packing: byte i goes into word i/4 at bit offset 8*(i%4), and the
            // zero-filled tail pads the last word.
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean includeLength) {
        // Every word becomes four little-endian bytes, so the output is four times the word count.
        int n = data.length << 2;
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
