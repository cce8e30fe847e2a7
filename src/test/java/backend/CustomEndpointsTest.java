package backend;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** A ticket over HTTP as the SDK sends it: submit → list → reply → close, then no more replies. */
public class CustomEndpointsTest {

    private final BackendServer server = BackendServer.start(0);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ticketFlow() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("user_id", "900001");
        Store.users.put("900001", user);
        Store.tokens.put("tok-c", "900001");

        assertEquals(0, call("custom/feedback", "content", "Lost my items", "category", "7", "images", "").get("code"));
        Map<String, Object> list = call("custom/feedback/list", "page", "1", "pageSize", "30");
        Map<String, Object> item = (Map<String, Object>) ((List<Object>) ((Map<String, Object>) list.get("data")).get("items")).get(0);
        assertEquals("Lost my items", item.get("content"));
        String id = String.valueOf(item.get("id"));
        assertEquals("1", item.get("status"));
        assertEquals("1", ((Map<String, Object>) call("user/red_dot").get("data")).get("customer_service_dot"));

        assertEquals(0, call("custom/feedback/reply", "id", id, "content", "Still missing", "images", "").get("code"));
        List<Object> replies = (List<Object>) ((Map<String, Object>) call("custom/feedback/reply_list", "id", id).get("data")).get("replies");
        assertEquals("Still missing", ((Map<String, Object>) replies.get(1)).get("content"));
        assertEquals("1", ((Map<String, Object>) replies.get(1)).get("type"));

        assertEquals(0, call("custom/feedback/close", "id", id).get("code"));
        assertEquals(CustomEndpoints.TICKET_CLOSED, ((Number) call("custom/feedback/reply", "id", id, "content", "Hello?").get("code")).intValue());
        Map<String, Object> detail = (Map<String, Object>) call("custom/feedback/list/" + id).get("data");
        assertEquals("0", detail.get("can_reply"));
    }

    /** A signed form POST with the user's token, as AppCompatRepository sends it (without XXTEA). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String path, String... kv) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "1");
        params.put("token", "tok-c");
        params.put("user_id", "900001");
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        params.put("sign", Codec.sign(params));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        Map<String, Object> reply = (Map<String, Object>) Json.read(out.toString("UTF-8"));
        reply.put("code", ((Number) reply.get("code")).intValue());
        return reply;
    }
}
