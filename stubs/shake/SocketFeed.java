/*
 * The socket.io feed of the bug-report service stand-in (ShakeStandIn), which the library's chat
 * reaches through ChatSocketClient (socket.io-client 2.1.0: socket.io protocol 5 over engine.io
 * protocol 4, websocket transport only, namespace "/mobile", app_user_id in the query). Written
 * from the two protocols' specs, just the part that client uses:
 *   engine.io: on open the server sends "0" + {sid, upgrades, pingInterval, pingTimeout,
 *   maxPayload}; it sends a ping "2" every pingInterval and the client answers a pong "3" (a
 *   client silent for pingInterval + pingTimeout is closed); "1" closes; "4" carries a socket.io
 *   packet.
 *   socket.io: the client asks "0/mobile," (connect) and gets "0/mobile,{"sid":…}" (or a connect
 *   error "4/ns,{"message":…}" for another namespace); an event goes out as
 *   "2/mobile,["name",data]"; "1/mobile," disconnects.
 * It listens on its own free port of 127.0.0.1 (Java-WebSocket): the JDK HttpServer behind
 * ShakeStandIn cannot hand a connection over to another protocol after a 101. The stand-in's HTTP
 * port answers /socket.io/ with a 307 to this port, which the client follows: its websocket
 * transport is OkHttp's, which sends the upgrade as a GET through its usual redirect handling
 * (OkHttp drops the Authorization header when the port changes, so ShakeStandIn checks the token
 * before it redirects).
 */
package stubs.shake;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class SocketFeed extends WebSocketServer {
    static final String NAMESPACE = "/mobile";
    private static final long PING_INTERVAL = 25_000;
    private static final long PING_TIMEOUT = 20_000;
    private static final Gson GSON = new Gson();

    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "socket-feed-ping");
        t.setDaemon(true);
        return t;
    });
    private final Map<WebSocket, Long> lastPong = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> joined = new ConcurrentHashMap<>(); // sockets in /mobile -> app_user_id
    private volatile Exception failure; // why the server could not start

    SocketFeed() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setReuseAddr(true);
    }

    /** Starts listening and pinging; returns once the port is bound. */
    void open() throws IOException {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS) || failure != null) throw new IOException("socket.io feed did not start", failure);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        pinger.scheduleAtFixedRate(this::ping, PING_INTERVAL, PING_INTERVAL, TimeUnit.MILLISECONDS);
    }

    void close() {
        pinger.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends event [name, data] to every socket of the app user in /mobile. */
    void emit(String appUserId, String name, JsonElement data) {
        JsonArray args = new JsonArray();
        args.add(name);
        args.add(data);
        joined.forEach((conn, user) -> {
            if (user.equals(appUserId)) conn.send("42" + NAMESPACE + "," + GSON.toJson(args));
        });
    }

    /** The app users with a socket in /mobile. */
    Set<String> users() {
        return new HashSet<>(joined.values());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        URI uri = URI.create(handshake.getResourceDescriptor());
        Map<String, String> q = query(uri.getRawQuery());
        // Only engine.io 4 over websocket is accepted in this stub, while a socket.io server by
        // default also serves the HTTP long-polling transport.
        if (!uri.getPath().startsWith("/socket.io/") || !"4".equals(q.get("EIO")) || !"websocket".equals(q.get("transport"))) {
            conn.close(CloseFrame.POLICY_VALIDATION, "engine.io 4 over websocket only");
            return;
        }
        conn.setAttachment(q.getOrDefault("app_user_id", ""));
        lastPong.put(conn, System.currentTimeMillis());
        JsonObject open = new JsonObject();
        open.addProperty("sid", UUID.randomUUID().toString());
        open.add("upgrades", new JsonArray());
        open.addProperty("pingInterval", PING_INTERVAL);
        open.addProperty("pingTimeout", PING_TIMEOUT);
        open.addProperty("maxPayload", 1_000_000);
        conn.send("0" + GSON.toJson(open));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (message.isEmpty()) return;
        switch (message.charAt(0)) {
            case '3' -> lastPong.put(conn, System.currentTimeMillis());
            case '1' -> conn.close();
            case '4' -> packet(conn, message.substring(1));
            default -> { } // no other engine.io packet is answered
        }
    }

    /** One socket.io packet: type digit, then "/nsp," unless the namespace is "/", then data. */
    private void packet(WebSocket conn, String p) {
        if (p.isEmpty()) return;
        String nsp = "/";
        if (p.length() > 1 && p.charAt(1) == '/') {
            int comma = p.indexOf(',');
            nsp = comma < 0 ? p.substring(1) : p.substring(1, comma);
        }
        String prefix = nsp.equals("/") ? "" : nsp + ",";
        String user = conn.getAttachment();
        if (p.charAt(0) == '0') {
            if (nsp.equals(NAMESPACE) && !user.isEmpty()) {
                joined.put(conn, user);
                conn.send("40" + prefix + "{\"sid\":\"" + UUID.randomUUID() + "\"}");
            } else {
                conn.send("44" + prefix + "{\"message\":\"Invalid namespace\"}");
            }
        } else if (p.charAt(0) == '1' && nsp.equals(NAMESPACE)) {
            joined.remove(conn);
        }
    }

    private void ping() {
        long now = System.currentTimeMillis();
        for (WebSocket conn : getConnections()) {
            Long pong = lastPong.get(conn);
            if (pong != null && now - pong > PING_INTERVAL + PING_TIMEOUT) conn.close(CloseFrame.GOING_AWAY, "ping timeout");
            else if (conn.isOpen()) conn.send("2");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        joined.remove(conn);
        lastPong.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // a broken connection ends in onClose; without one, the server itself failed
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) q.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
