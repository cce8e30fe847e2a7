// The backend stand-in: a local HTTP server (JDK only) playing the SDK's backend for the tests and
// for a local run. It is not the real backend. It decodes each request as the SDK encodes it
// (form or query params, multipart text fields, the XXTEA encoding when "encrypt-type: xxtea" is
// sent), checks the request sign, and hands the params to the endpoint registered for the path.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * start calls Store.reset and lets each endpoint area register its routes before the HttpServer
 * starts accepting requests. Requests under "/static/" go to serveStatic as PNG files, and every
 * other request goes through serve, which always answers HTTP 200 with a JSON body, so failures
 * show only as the CODE_ constants passed to Json.fail. dispatch picks the exact route or else the
 * longest registered prefix, then merges the query, body and decoded xxtea params. It checks the
 * sign only for routes registered with checkSign true, and only after that adds the file fields
 * and the underscore-prefixed request details, so those never enter the sign.
 */
public final class BackendServer {

    /** Envelope code of a request whose sign does not match. */
    public static final int CODE_BAD_SIGN = 1001;
    /** Envelope code of a request that could not be decoded. */
    public static final int CODE_BAD_REQUEST = 1002;
    /** Envelope code of an unknown path. */
    public static final int CODE_NOT_FOUND = 1004;
    /** Envelope code of an endpoint that threw. */
    public static final int CODE_SERVER_ERROR = 1500;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> signed = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.createContext("/static/", BackendServer::serveStatic);
    }

    /** The images the operator data names (pay channel icons), from stubs/backend/static. */
    private static void serveStatic(HttpExchange ex) throws IOException {
        File f = Settings.dataFile("static/" + new File(ex.getRequestURI().getPath()).getName());
        if (!f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(f.toPath(), os);
        }
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with every area's endpoints and fresh state. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            Store.reset();
            InitEndpoints.register(s);
            AccountEndpoints.register(s);
            CustomEndpoints.register(s);
            PayEndpoints.register(s);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's KY_BASE_URL setting must hold, e.g. "http://127.0.0.1:8787/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Registers an endpoint for a path such as "sdk/config"; its requests must carry a good sign. */
    public void route(String path, Endpoint e) {
        route(path, e, true);
    }

    /** Registers an endpoint; with checkSign false the endpoint checks the request itself (pay server). */
    public void route(String path, Endpoint e, boolean checkSign) {
        String p = trim(path);
        routes.put(p, e);
        signed.put(p, checkSign);
    }

    /** Prints a verification code the stand-in "sends" (email or SMS). */
    public static void printCode(String to, String code) {
        System.out.println("[backend] verification code for " + to + ": " + code);
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        String body;
        try {
            body = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            body = Json.fail(CODE_SERVER_ERROR, "server error: " + e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String dispatch(HttpExchange ex) throws Exception {
        String path = trim(ex.getRequestURI().getPath());
        String rest = "";
        Endpoint endpoint = routes.get(path);
        String routePath = path;
        if (endpoint == null) {
            // "custom/feedback/list/42" → the route "custom/feedback/list" with _path_rest "42"
            for (String p : routes.keySet()) {
                if (path.startsWith(p + "/") && p.length() > (endpoint == null ? -1 : routePath.length())) {
                    endpoint = routes.get(p);
                    routePath = p;
                }
            }
            if (endpoint != null) {
                rest = path.substring(routePath.length() + 1);
            }
        }
        if (endpoint == null) {
            return Json.fail(CODE_NOT_FOUND, "no endpoint " + path);
        }

        Map<String, String> params = new LinkedHashMap<>(Codec.parseQuery(ex.getRequestURI().getRawQuery()));
        byte[] raw = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> files = new LinkedHashMap<>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            Multipart.parse(raw, contentType, params, files);
        } else if (raw.length > 0) {
            params.putAll(Codec.parseQuery(new String(raw, StandardCharsets.UTF_8)));
        }
        if ("xxtea".equalsIgnoreCase(ex.getRequestHeaders().getFirst("encrypt-type"))) {
            String data = params.remove("data");
            if (data == null) {
                return Json.fail(CODE_BAD_REQUEST, "xxtea request without data");
            }
            try {
                params.putAll(Codec.decodeXxtea(data));
            } catch (Exception e) {
                return Json.fail(CODE_BAD_REQUEST, "bad xxtea data");
            }
        }
        if (Boolean.TRUE.equals(signed.get(routePath)) && !Codec.signOk(params)) {
            System.out.println("[backend] bad sign on " + path);
            return Json.fail(CODE_BAD_SIGN, "bad sign");
        }
        // uploaded files: field name → file names, "_files_<field>" → count (not part of the sign)
        params.putAll(files);
        params.put("_method", ex.getRequestMethod());
        params.put("_path", path);
        params.put("_path_rest", rest);
        String host = ex.getRequestHeaders().getFirst("Host");
        params.put("_host", host == null ? "127.0.0.1:" + port() : host);
        return endpoint.handle(params);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in on 127.0.0.1: port from args[0], default 8787. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        BackendServer s = start(port);
        System.out.println("[backend] stand-in listening on " + s.url());
    }
}
