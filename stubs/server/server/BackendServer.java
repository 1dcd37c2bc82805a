/*
 * Replacement backend: a stand-in for the app's real server, used by the start command and the
 * tests. It answers the app's Retrofit endpoints (matched by path, e.g.
 * /zfapi/api/login/sendVerifyCode) with the shapes of the app's response beans, from in-memory
 * state seeded from /server/seed.json. JDK HttpServer + Gson, loopback only.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One endpoint: returns a JsonElement (sent as JSON) or a {@link Reply}. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A raw answer: status, content type and body. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        ConfigArea.register(this);
        UserArea.register(this);
        HouseListArea.register(this);
        DetailArea.register(this);
        AgentBookingArea.register(this);
        CollectionArea.register(this);
        CommunityMapArea.register(this);
        HongKongArea.register(this);
        HongKongAgentArea.register(this);
        KnowledgeArea.register(this);
        MiscArea.register(this);
        http.createContext("/", this::dispatch);
        http.setExecutor(pool);
    }

    /** Starts on a free loopback port with a fresh state from the seed data. */
    public static BackendServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            BackendServer server = new BackendServer(http, new Store(Store.loadSeed()));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend server did not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code sent to this mobile (login, bind, change phone…), or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    public Store store() {
        return store;
    }

    /** Registers an open endpoint; path is relative to the API root, e.g. "login/sendVerifyCode". */
    void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Registers an endpoint that answers code 102 unless the request carries an issued token. */
    void onUser(String path, Route route) {
        routes.put(path, route);
        needsLogin.put(path, Boolean.TRUE);
    }

    /** Strips the host's API root: "/zfapi/api/x/y" and "/x/y" both give "x/y". */
    static String routeKey(String rawPath) {
        String p = rawPath == null ? "" : rawPath;
        int i = p.indexOf("/zfapi/api/");
        if (i >= 0) p = p.substring(i + "/zfapi/api/".length());
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String rawPath = ex.getRequestURI().getRawPath();
            String key = routeKey(rawPath);
            Req req = new Req(ex, key, body);
            int page = key.indexOf("staticResource/");
            if (rawPath.startsWith("/img/")) {
                reply = image(rawPath);
            } else if (page >= 0 || key.startsWith("communityGuidePrice")) {
                reply = WebPages.page(req, page >= 0 ? key.substring(page + "staticResource/".length()) : "communityGuidePrice");
            } else {
                Route route = routes.get(key);
                if (route == null) {
                    reply = json(404, J.err(404, "接口不存在: " + key));
                } else {
                    synchronized (store) {
                        req.user = store.userByToken(req.token());
                        Object out;
                        if (needsLogin.containsKey(key) && req.user == null) {
                            out = J.err(102, "用户未登录");
                        } else {
                            out = route.handle(req);
                        }
                        reply = out instanceof Reply ? (Reply) out : json(200, (JsonElement) out);
                        if (reply.type.startsWith("application/json")) {
                            // seed paths "{base}/img/…" become absolute on this server
                            String text = new String(reply.body, StandardCharsets.UTF_8).replace("{base}", url());
                            reply = new Reply(reply.status, reply.type, text);
                        }
                    }
                }
            }
        } catch (Exception e) {
            reply = json(500, J.err(500, "服务器异常: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server from the command line: prints its URL and stays up until killed. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    /** The captcha last drawn for this token (transaction progress), or null. */
    public String lastCaptcha(String token) {
        synchronized (store) {
            return store.captchas.get(token);
        }
    }

    /** A small PNG for any image path the answers name ("/img/…"); its colour follows the name. */
    private static Reply image(String path) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = 0x808080 | (path.hashCode() & 0x7f7f7f);
            for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return new Reply(200, "image/png", out.toByteArray());
        } catch (Exception | Error e) {
            return new Reply(404, "text/plain", "no image");
        }
    }
}
