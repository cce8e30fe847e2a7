// Part of the backend stand-in (a local test server, not the SDK's real backend): the server side
// of the SDK's request sign (MD5 over the sorted params plus the app key) and of the XXTEA request
// encoding (Base64 of XXTEA-encrypted "k=v&..." in the param "data").
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Static helpers with no state. sign and paySign take an MD5 hex digest of the params joined in
 * key order, leaving out sign and the keys the server adds, with a key from Settings appended;
 * signOk compares the app-key digest with the sent sign, ignoring case. decodeXxtea Base64-decodes
 * the data param and decrypts it with the Settings key, cut or zero-padded to 16 bytes. It then
 * parses the plain text into URL-decoded pairs and throws IllegalArgumentException when the stored
 * length word is out of range.
 */
public final class Codec {

    private Codec() {
    }

    private static final int DELTA = 0x9E3779B9;

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keys BackendServer adds to the params after decoding; they are not part of a sign. */
    private static final java.util.Set<String> SERVER_KEYS = new java.util.HashSet<>(
            java.util.Arrays.asList("_method", "_path", "_path_rest", "_host"));

    /** "k=v&..." over the params sorted by key, without "sign" and the server's own keys. */
    public static String joinSorted(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign") || SERVER_KEYS.contains(e.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    /** The SDK request sign: md5(joinSorted(params) + app key). */
    public static String sign(Map<String, String> params) {
        return md5(joinSorted(params) + Settings.appKey());
    }

    /** The pay-server sign: md5(joinSorted(params) + pay key). */
    public static String paySign(Map<String, String> params) {
        return md5(joinSorted(params) + Settings.payKey());
    }

    public static boolean signOk(Map<String, String> params) {
        String sign = params.get("sign");
        return sign != null && sign.equalsIgnoreCase(sign(params));
    }

    /** Decodes the "data" param of an XXTEA-encoded request into the params it carries. */
    public static Map<String, String> decodeXxtea(String data) {
        byte[] bytes = decrypt(Base64.getDecoder().decode(data.trim()), Settings.xxteaKey().getBytes(StandardCharsets.UTF_8));
        if (bytes == null) {
            throw new IllegalArgumentException("bad xxtea data");
        }
        return parseQuery(new String(bytes, StandardCharsets.UTF_8));
    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        try {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    // XXTEA (corrected block TEA); the plain text length is kept in the last 32-bit word.

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toBytes(encrypt(toInts(data, true), toInts(fixKey(key), false)), false);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toBytes(decrypt(toInts(data, false), toInts(fixKey(key), false)), true);
    }

    private static byte[] fixKey(byte[] key) {
        byte[] fixed = new byte[16];
        System.arraycopy(key, 0, fixed, 0, Math.min(16, key.length));
        return fixed;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int p, q = 6 + 52 / (n + 1);
        int z = v[n], y, sum = 0, e;
        while (q-- > 0) {
            sum = sum + DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int p, q = 6 + 52 / (n + 1);
        int z, y = v[0], sum = q * DELTA, e;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum = sum - DELTA;
        }
        return v;
    }

    private static int[] toInts(byte[] data, boolean includeLength) {
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
