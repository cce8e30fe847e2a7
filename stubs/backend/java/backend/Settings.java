// Part of the backend stand-in (a local test server, not the SDK's real backend): reads the same
// settings the app uses (src/main/res/values/core_settings.xml) and finds the data files.
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Settings {

    private Settings() {
    }

    private static Map<String, String> values;

    /** The project directory: system property "backend.root", else the working directory. */
    public static File root() {
        return new File(System.getProperty("backend.root", "."));
    }

    /** A data file beside the server code: stubs/backend/NAME. */
    public static File dataFile(String name) {
        return new File(root(), "stubs/backend/" + name);
    }

    public static String readDataFile(String name) throws IOException {
        return new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8);
    }

    /** A value of core_settings.xml by its string name, e.g. "ky_setting_app_key". */
    public static synchronized String get(String name) {
        if (values == null) {
            values = new HashMap<>();
            File f = new File(root(), "src/main/res/values/core_settings.xml");
            try {
                String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("<string\\s+name=\"([^\"]+)\"[^>]*>([^<]*)</string>").matcher(xml);
                while (m.find()) {
                    values.put(m.group(1), m.group(2).trim());
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + f.getAbsolutePath(), e);
            }
        }
        String v = values.get(name);
        return v == null ? "" : v;
    }

    public static String appKey() {
        return get("ky_setting_app_key");
    }

    public static String xxteaKey() {
        return get("ky_setting_xxtea_key");
    }

    public static String payKey() {
        return get("ky_setting_pay_key");
    }
}
