package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.xxtea.XXUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** Register, a refused wrong password, login, guest login and binding the guest to an email, over HTTP as the SDK sends them. */
public class AccountEndpointsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerLoginAndBindGuest() throws Exception {
        Map<String, Object> reg = post("user/register", null, "username", "ann@example.com", "pass", MD5Utils.MD5("secret1"), "upgrade_account", "0");
        assertEquals(0L, reg.get("code"));

        Map<String, Object> wrong = post("user/login", null, "username", "ann@example.com", "pass", MD5Utils.MD5("secret2"));
        assertEquals((long) AccountEndpoints.CODE_WRONG_PASSWORD, wrong.get("code"));
        Map<String, Object> login = post("user/login", null, "username", "ann@example.com", "pass", MD5Utils.MD5("secret1"));
        assertEquals(data(reg).get("user_id"), data(login).get("user_id"));

        Map<String, Object> guest = data(post("user/quick_login", null, "imei", "device-1"));
        assertEquals(0L, guest.get("upgraded"));
        String token = (String) guest.get("token");
        assertEquals(0L, post("user/email/code", token, "email", "bob@example.com", "type", "4").get("code"));
        String code = AccountEndpoints.codes.get("email:bob@example.com");
        assertNotEquals(0L, post("user/account/bind_upgrade", token, "username", "bob@example.com", "code", "000000", "pass", MD5Utils.MD5("secret3")).get("code"));
        Map<String, Object> bound = data(post("user/account/bind_upgrade", token, "username", "bob@example.com", "code", code, "pass", MD5Utils.MD5("secret3")));
        assertEquals(1L, bound.get("upgraded"));
        assertEquals(guest.get("user_id"), data(post("user/login", null, "username", "bob@example.com", "pass", MD5Utils.MD5("secret3"))).get("user_id"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> reply) {
        assertEquals(reply.toString(), 0L, reply.get("code"));
        return (Map<String, Object>) reply.get("data");
    }

    /** A POST as AppCompatRepository sends it: common params, the sign, then the XXTEA encoding. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> post(String path, String token, String... kv) throws Exception {
        Map<String, String> params = new TreeMap<>();
        params.put("appid", "1001");
        params.put("game_id", "2001");
        params.put("imei", "device-0");
        if (token != null) {
            params.put("token", token);
        }
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append(signed.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        params.put("sign", MD5Utils.MD5(signed + Settings.appKey()));
        Map<String, String> form = new LinkedHashMap<>(params);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        byte[] encrypted = XXUtils.encrypt(query.toString().getBytes(StandardCharsets.UTF_8), Settings.xxteaKey().getBytes(StandardCharsets.UTF_8));
        String body = "data=" + URLEncoder.encode(Base64.getEncoder().encodeToString(encrypted), "UTF-8");

        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("encrypt-type", "xxtea");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return (Map<String, Object>) Json.read(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
}
