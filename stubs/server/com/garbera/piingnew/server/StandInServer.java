// Stand-in for the app's back end (not here): the REST server (JDK HttpServer) and the socket.io server, started by tests and the start command.
package com.garbera.piingnew.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static com.garbera.piingnew.server.Req.m;

/**
 * The back end the app talks to. REST on one port (all paths under /api/..., POST, form or JSON bodies), socket.io on a
 * second port. Run: {@code java com.garbera.piingnew.server.StandInServer [port [socketPort]]} (defaults 14161 and a free
 * port); in a test: {@code StandInServer s = StandInServer.start(0)} then {@link #baseUrl()}, {@link #socketUrl()}, {@link #stop()}.
 */
public final class StandInServer {

    /** A handler: the request and the signed-in user (null on the open paths), answering the response's fields. */
    interface Route {
        Map<String, Object> handle(Req r, Store.User u);
    }

    /** Paths that need no session (a t sent to them is still checked when the path takes one). */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("/api/user/login", "/api/user/register",
            "/api/user/check/refercode", "/api/user/forgotpassword", "/api/address/serviceable", "/api/pricing/get",
            "/api/addon/get", "/api/user/v2/savedevice", "/ops/order/advance", "/api/user/v2/piingpass/getSettings"));

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private TrackingSocket socket;

    private StandInServer() {
        AccountHandlers accounts = new AccountHandlers(store);
        accounts.register(routes);
        new OrderHandlers(store, accounts).register(routes);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 14161;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandInServer s = start(port, socketPort);
        System.out.println("garbera.server=" + s.baseUrl() + " garbera.socket=" + s.socketUrl());
    }

    /** Starts on this port (0: a free one) with socket.io on a free port. */
    public static StandInServer start(int port) throws IOException {
        return start(port, 0);
    }

    public static StandInServer start(int port, int socketPort) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        s.store.base = s.baseUrl();
        s.socket = new TrackingSocket(s.store, socketPort == 0 ? freePort() : socketPort);
        return s;
    }

    public void stop() {
        socket.stop();
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socket.port;
    }

    /** The value for the system property garbera.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Where the socket.io server listens (http, default path /socket.io/). */
    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort();
    }

    /** The state, for a test or run that plays the back office (Store.advance) or reads a sent code (Store.lastCode). */
    public Store store() {
        return store;
    }

    private static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> res;
        int code = 200;
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(Catalogue.BASE_IMG + "wireframe/")) {
            diagram(ex);
            return;
        }
        try {
            Req r = new Req(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                    read(ex.getRequestBody()));
            Route route = routes.get(path.replaceAll("/+$", ""));
            if (route == null) {
                code = 404;
                res = m("s", 0, "error", "No such path: " + path);
            } else {
                synchronized (store) {
                    res = route.handle(r, user(r, path));
                }
            }
        } catch (Req.Fail f) {
            res = m("s", f.s, "error", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = m("s", 0, "error", "Something went wrong: " + e);
        }
        byte[] out = Req.GSON.toJson(envelope(res)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A garment diagram the server names (OrderHandlers, /api/v2/wireframe/get): a plain placeholder, one light grey block. */
    private static void diagram(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xDDDDDD);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    /** The session's user: uid and t must match a session, else {"s":100}. Open paths go on without one. */
    private Store.User user(Req r, String path) {
        String t = r.s("t");
        String uid = t == null ? null : store.sessions.get(t);
        if (uid != null && (r.s("uid") == null || r.s("uid").equals(uid))) return store.users.get(uid);
        if (OPEN.contains(path)) return null;
        throw Req.fail(100, "Your session has expired. Please log in again.");
    }

    /** Every answer carries s, msg and error (the app reads either; success texts too), and err for the wallet. */
    private static Map<String, Object> envelope(Map<String, Object> res) {
        res.putIfAbsent("s", 1);
        Object text = res.get("msg") != null ? res.get("msg") : res.get("error");
        if (text == null) text = ((Integer) res.get("s")) == 1 ? "Success" : "Failed";
        res.putIfAbsent("msg", text);
        res.putIfAbsent("error", text);
        if ((Integer) res.get("s") != 1) res.putIfAbsent("err", text);
        return res;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
}
