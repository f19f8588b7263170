// Stand-in for the app's back end (not here): live courier tracking over socket.io (netty-socketio, Engine.IO 3 / socket.io 2 clients).
package com.garbera.piingnew.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static com.garbera.piingnew.server.Req.m;

/**
 * On "connect user" {uid, t, oid, lat, lon, pid, ...} with an ack: answers {s:1, d:{oid, ts:[{lat,lon}...], eta}} for an
 * order its courier is on the way with (s:0 otherwise), then sends "waypoint change" in the same shape every two seconds
 * as the courier moves on, until it arrives.
 */
@SuppressWarnings("unchecked")
final class TrackingSocket {
    static final int STEPS = 10;
    static final long TICK_MS = 2000;

    final int port;
    private final Store st;
    private final SocketIOServer server;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-tracking");
        t.setDaemon(true);
        return t;
    });
    /** How far each order's courier has come: 0 at its base, STEPS at the customer. */
    private final Map<String, Integer> progress = new ConcurrentHashMap<>();
    private final Map<UUID, ScheduledFuture<?>> feeds = new ConcurrentHashMap<>();

    TrackingSocket(Store st, int port) {
        this.st = st;
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("connect user", Map.class, (client, data, ack) -> {
            Map<String, Object> answer = connect(client, (Map<String, Object>) data);
            if (ack.isAckRequested()) ack.sendAckData(answer);
        });
        server.addDisconnectListener(client -> {
            ScheduledFuture<?> f = feeds.remove(client.getSessionId());
            if (f != null) f.cancel(false);
        });
        server.start();
    }

    void stop() {
        timer.shutdownNow();
        server.stop();
    }

    private Map<String, Object> connect(SocketIOClient client, Map<String, Object> data) {
        String oid;
        synchronized (st) {
            Map<String, Object> o = data == null ? null : order(data);
            if (o == null) return m("s", 0);
            oid = (String) o.get("oid");
        }
        ScheduledFuture<?> old = feeds.put(client.getSessionId(), timer.scheduleAtFixedRate(() -> {
            Map<String, Object> next = move(oid);
            if (next != null) client.sendEvent("waypoint change", next);
        }, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS));
        if (old != null) old.cancel(false);
        synchronized (st) {
            return where(oid);
        }
    }

    /** The order, when the session is valid and the order's courier is on the way. */
    private Map<String, Object> order(Map<String, Object> data) {
        String uid = st.sessions.get(String.valueOf(data.get("t")));
        Map<String, Object> o = st.orders.get(String.valueOf(data.get("oid")));
        if (uid == null || o == null || !uid.equals(o.get("uid")) || !Boolean.TRUE.equals(o.get("trackingStatus"))) return null;
        return o;
    }

    private Map<String, Object> move(String oid) {
        synchronized (st) {
            Map<String, Object> o = st.orders.get(oid);
            if (o == null || !Boolean.TRUE.equals(o.get("trackingStatus"))) return null;
            int k = progress.getOrDefault(key(o), 0);
            if (k >= STEPS) return null;
            progress.put(key(o), k + 1);
            return where(oid);
        }
    }

    private static String key(Map<String, Object> o) {
        return o.get("oid") + "|" + o.get("direction");
    }

    /** The courier's way so far, from its base toward the address of this leg, and the minutes left. */
    private Map<String, Object> where(String oid) {
        Map<String, Object> o = st.orders.get(oid);
        if (o == null || !Boolean.TRUE.equals(o.get("trackingStatus"))) return m("s", 0);
        Store.User u = st.users.get(o.get("uid"));
        Map<String, Object> a = st.address(u, (String) ("Delivery".equals(o.get("direction")) ? o.get("deliveryAddressId") : o.get("pickupAddressId")));
        String[] c = Catalogue.courier((String) o.get("cPid"));
        if (a == null || c == null) return m("s", 0);
        double lat0 = Double.parseDouble(c[3]), lon0 = Double.parseDouble(c[4]);
        double lat1 = (Double) a.get("lat"), lon1 = (Double) a.get("lon");
        int k = progress.getOrDefault(key(o), 0);
        List<Object> ts = new ArrayList<>();
        for (int i = 0; i <= k; i++) {
            double f = (double) i / STEPS;
            ts.add(m("lat", String.format(Locale.US, "%.6f", lat0 + (lat1 - lat0) * f), "lon", String.format(Locale.US, "%.6f", lon0 + (lon1 - lon0) * f)));
        }
        long eta = Math.round(OrderHandlers.etaMinutes(c, a) * (STEPS - k) / (double) STEPS);
        return m("s", 1, "d", m("oid", oid, "ts", ts, "eta", eta));
    }
}
