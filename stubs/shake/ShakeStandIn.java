/*
 * Stand-in for the bug-report vendor's service that the in-app library com.syvinor.shake reaches
 * through com.syvinor.shake.internal.AuthApi (OAuth2 client-credentials token) and ShakeApi
 * (app registration, white-label branding, file upload, issue and crash reports, app users,
 * tickets with their support chat), for the tests and for the start command. The real service
 * cannot be had here. This one serves one customer account described by a JSON data file
 * (stubs/shake/data/*.json): its client credentials, its apps (an app can be archived), its
 * branding, its support agents and any app users and tickets it starts with. It keeps everything
 * it is sent (uploaded files in a temp dir) and answers from that state.
 *
 * Every /api/ call must carry "Authorization: Bearer <access_token>" (as AuthInterceptor sends it)
 * with a token this server issued and that has not expired; otherwise 401, on which the library
 * fetches a new token and retries once. Uploaded files are served back, without a token, at the
 * unguessable URL the upload returned (GET /files/<uuid>/<name>), as a storage bucket would.
 * The socket.io feed of ChatSocketClient ("<serverUrl>mobile") is SocketFeed, on a port of its own
 * (the JDK HttpServer cannot switch a connection to websocket): GET /socket.io/ here checks the
 * token and redirects (307) there, which the client's OkHttp websocket follows, so the library's
 * base URL stays its only address (see SocketFeed). When an agent message is added to a ticket,
 * the feed emits "ticket_chat_added" to the sockets of the ticket's user.
 *
 * Use: ShakeStandIn.start(port, dataFile) (port 0 = any free port), port(), stop();
 * by hand: java -cp gson-2.10.jar:Java-WebSocket-1.6.0.jar:slf4j-api-1.7.36.jar:classes stubs.shake.ShakeStandIn PORT DATA_FILE
 */
package stubs.shake;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShakeStandIn {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String API = "/api/1.0";
    private static final Pattern STAMP = Pattern.compile("(\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d)\\.(\\d{1,9})([+-]\\d{4}|Z)");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern FILE_URL = Pattern.compile(".*/files/([0-9a-f-]{36})/[^/]*");
    private static final String MOBILE_SDK = "MOBILE_SDK";

    /** A refused request: becomes an HTTP error with a JSON body {error, message, status}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String error;

        Fail(int status, String error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }

    /** What goes back: status, content type and body bytes. */
    record Reply(int status, String contentType, byte[] body) {
        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request as the routes see it. */
    private record Request(String method, String path, Map<String, String> query, byte[] body,
                           String contentType, List<String> authorization, String host) {
        JsonObject json() {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw new IllegalArgumentException("body must be a JSON object");
            return e.getAsJsonObject();
        }
    }

    /** An uploaded file: kind "file" (POST /files) or "crash_report" (POST /files/crash_report). */
    private record Upload(String id, String kind, String name, String contentType, Path path, long size, String url) {
        JsonObject describe() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("kind", kind);
            o.addProperty("name", name);
            o.addProperty("content_type", contentType);
            o.addProperty("size", size);
            o.addProperty("url", url);
            o.addProperty("path", path.toString());
            return o;
        }
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Path fileDir;
    private final SocketFeed feed = new SocketFeed();

    // Data loaded from the file, changed in place.
    private final String clientId;
    private final String clientSecret;
    private final int tokenLifetime;
    private final JsonObject branding;
    private final JsonArray apps;
    private final JsonArray agents;
    private final JsonArray users;
    private final JsonArray tickets;

    // State that only the library's calls create.
    private final Map<String, Long> tokens = new HashMap<>(); // token -> expiry (epoch ms)
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private int nextTicket;
    private int nextReport = 1;
    private int denyStatus; // 0 = report uploads accepted
    private int denyReplyStatus; // 0 = chat replies accepted

    private ShakeStandIn(HttpServer server, JsonObject data) throws IOException {
        this.server = server;
        JsonObject client = data.getAsJsonObject("client");
        this.clientId = need(str(client, "client_id"), "client.client_id");
        this.clientSecret = need(str(client, "client_secret"), "client.client_secret");
        this.tokenLifetime = data.has("token_lifetime_seconds") ? data.get("token_lifetime_seconds").getAsInt() : 3600;
        this.branding = data.has("branding") ? data.getAsJsonObject("branding") : new JsonObject();
        this.apps = list(data, "apps");
        this.agents = list(data, "agents");
        this.users = list(data, "app_users");
        this.tickets = list(data, "tickets");
        int maxTicket = 1000;
        for (JsonObject t : objs(tickets)) {
            try {
                maxTicket = Math.max(maxTicket, Integer.parseInt(str(t, "id")));
            } catch (NumberFormatException ignored) {
                // non-numeric ids in the data do not move the counter
            }
            ensureList(t, "messages");
        }
        this.nextTicket = maxTicket + 1;
        this.fileDir = Files.createTempDirectory("shake-stand-in");
        this.pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.createContext("/socket.io/", this::socketIo);
    }

    // ------------------------------------------------------------------ public API

    /** Starts serving dataFile on 127.0.0.1:port (0 = any free port). */
    public static ShakeStandIn start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShakeStandIn standIn = new ShakeStandIn(server, data);
        standIn.feed.open();
        server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops serving and deletes the uploaded files. */
    public void stop() {
        server.stop(0);
        feed.close();
        pool.shutdownNow();
        try (var walk = Files.walk(fileDir)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // best effort
        }
    }

    /**
     * Test hook: a support agent answers in a ticket (the first agent of the data). The message is
     * unread for the app user until the library marks the ticket read, and announced to the user's
     * sockets as "ticket_chat_added" {ticket_id}. Returns the message as tickets_sync will show it.
     */
    public synchronized JsonObject addAgentReply(String ticketId, String text) {
        JsonObject t = find(tickets, "id", ticketId);
        if (t == null) throw new IllegalArgumentException("no ticket " + ticketId);
        if (agents.size() == 0) throw new IllegalStateException("the data has no agents");
        JsonObject m = message(str(agents.get(0).getAsJsonObject(), "id"), text, false);
        ensureList(t, "messages").add(m);
        JsonObject added = new JsonObject();
        added.addProperty("ticket_id", ticketId);
        feed.emit(str(t, "app_user_id"), "ticket_chat_added", added);
        return m.deepCopy();
    }

    /** Test hook: the app users whose socket has joined the socket.io namespace /mobile. */
    public Set<String> socketUsers() {
        return feed.users();
    }

    /** Test hook: the reports and crash reports received, each {id, kind, bundle_id, received, ticket_id, report, files}. */
    public synchronized List<JsonObject> reports() {
        return copies(reports);
    }

    /** Test hook: the app users, each {id, bundle_id, end_user_id, metadata_, os, platform, created}. */
    public synchronized List<JsonObject> users() {
        return copies(objs(users));
    }

    /** Test hook: all tickets with their messages, as stored (with app_user_id and bundle_id). */
    public synchronized List<JsonObject> tickets() {
        return copies(objs(tickets));
    }

    /** Test hook: every uploaded file {id, kind, name, content_type, size, url, path}. */
    public synchronized List<JsonObject> files() {
        List<JsonObject> out = new ArrayList<>();
        for (Upload u : uploads.values()) out.add(u.describe());
        return out;
    }

    /**
     * Test hook: archives (or restores) every app of the account. An archived app is refused app
     * registration (404, on which the library marks itself archived), report uploads (403, same)
     * and new app users (403); with every app archived, file uploads are refused too (403).
     */
    public synchronized void setArchived(boolean archived) {
        for (JsonObject a : objs(apps)) a.addProperty("archived", archived);
    }

    /** Test hook: as setArchived(boolean), for one app. */
    public synchronized void setArchived(String bundleId, boolean archived) {
        app(bundleId).addProperty("archived", archived);
    }

    /**
     * Test hook: from now on refuse report and crash-report uploads (not file uploads) with this
     * status, e.g. 403 to drive the library's archive switch or 500 for its retries; 0 accepts
     * them again.
     */
    public synchronized void denyUploads(int status) {
        this.denyStatus = status;
    }

    /**
     * Test hook: from now on refuse the app user's chat replies with this status (e.g. 503 while
     * the service is out of reach); 0 accepts them again.
     */
    public synchronized void denyReplies(int status) {
        this.denyReplyStatus = status;
    }

    /** Test hook: run while a user registration is being answered, before the answer goes out. */
    public volatile Runnable whileRegistering;

    /** Test hook: every issued access token expires now, so the next call gets a 401. */
    public synchronized void expireTokens() {
        tokens.replaceAll((t, expiry) -> 0L);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: ShakeStandIn PORT DATA_FILE");
            System.exit(2);
        }
        ShakeStandIn s = start(Integer.parseInt(args[0]), Path.of(args[1]));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("ShakeStandIn serving " + args[1] + " on http://127.0.0.1:" + s.port() + "/");
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request(ex.getRequestMethod().toUpperCase(Locale.ROOT),
                    normalise(ex.getRequestURI().getRawPath()), query(ex.getRequestURI().getRawQuery()),
                    ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestHeaders().getOrDefault("Authorization", List.of()),
                    ex.getRequestHeaders().getFirst("Host"));
            reply = route(r);
        } catch (Fail f) {
            reply = error(f.status, f.error, f.getMessage());
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException | ClassCastException
                 | UnsupportedOperationException e) {
            reply = error(400, "bad_request", "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, "server_error", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        if (reply.body().length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body());
            }
        }
        ex.close();
    }

    private static Reply error(int status, String error, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("error", error);
        e.addProperty("message", message);
        e.addProperty("status", status);
        return Reply.json(status, e);
    }

    /** Keeps the part from "/api/1.0/", "/auth/oauth2/" or "/files/" on, whatever base path is used. */
    private static String normalise(String raw) {
        String p = raw == null ? "/" : raw;
        for (String anchor : new String[] {API + "/", "/auth/oauth2/", "/files/"}) {
            int k = p.indexOf(anchor);
            if (k >= 0) {
                p = p.substring(k);
                break;
            }
        }
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            q.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ------------------------------------------------------------------ socket.io

    /**
     * GET /socket.io/?EIO=4&transport=websocket&app_user_id=…: the JDK server cannot switch a
     * connection to websocket, so a request with a live token is sent on (307, same path and
     * query) to the SocketFeed's port, which the client's OkHttp follows; else 401.
     */
    private void socketIo(HttpExchange ex) throws IOException {
        int status = 307;
        try {
            synchronized (this) {
                authorise(ex.getRequestHeaders().getOrDefault("Authorization", List.of()));
            }
            ex.getResponseHeaders().set("Location", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + feed.getPort() + ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery());
        } catch (Fail f) {
            status = f.status;
        }
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }

    // ------------------------------------------------------------------ routing

    private synchronized Reply route(Request r) {
        List<String> seg = new ArrayList<>();
        for (String s : r.path().split("/")) if (!s.isEmpty()) seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
        String p = r.path();
        String m = r.method();

        if (p.equals("/auth/oauth2/token")) return only(m, "POST", () -> token(r));
        if (seg.size() == 3 && seg.get(0).equals("files") && m.equals("GET")) return download(seg.get(1));
        if (!p.startsWith(API + "/")) throw new Fail(404, "not_found", "No route " + m + " " + p);

        authorise(r.authorization());
        List<String> s = seg.subList(2, seg.size()); // after "api", "1.0"
        String route = String.join("/", s);
        if (route.equals("issue_tracking/apps")) return only(m, "POST", () -> registerApp(r.json()));
        if (s.size() == 3 && route.startsWith("issue_tracking/apps/"))
            return only(m, "POST", () -> report("issue", s.get(2), r.json()));
        if (s.size() == 3 && route.startsWith("crash_reporting/apps/"))
            return only(m, "POST", () -> report("crash", s.get(2), r.json()));
        if (route.equals("white_labeling")) return only(m, "GET", () -> Reply.json(200, branding.deepCopy()));
        if (route.equals("files")) return only(m, "POST", () -> upload("file", r));
        if (route.equals("files/crash_report")) return only(m, "POST", () -> upload("crash_report", r));
        if (route.equals("user_model/app_user")) return only(m, "POST", () -> registerUser(r.json()));
        if (s.size() == 3 && route.startsWith("user_model/app_user/"))
            return only(m, "POST", () -> updateUser(s.get(2), r.json()));
        if (s.size() == 4 && route.startsWith("user_model/app_user/") && s.get(3).equals("tickets_sync"))
            return only(m, "GET", () -> ticketsSync(s.get(2), r.query().get("last_sync")));
        if (s.size() == 5 && route.startsWith("user_model/app_user/") && s.get(3).equals("tickets")) {
            if (s.get(4).equals("reply")) return only(m, "POST", () -> reply(s.get(2), r.json()));
            if (s.get(4).equals("read")) return only(m, "POST", () -> read(s.get(2), r.json()));
        }
        throw new Fail(404, "not_found", "No route " + m + " " + p);
    }

    private static Reply only(String method, String allowed, java.util.function.Supplier<Reply> action) {
        if (!method.equals(allowed)) throw new Fail(405, "method_not_allowed", method + " not allowed here, only " + allowed);
        return action.get();
    }

    /** Accepts the request when one of its Authorization headers is "Bearer <live token>". */
    private void authorise(List<String> headers) {
        long now = System.currentTimeMillis();
        for (String h : headers) {
            if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) continue;
            Long expiry = tokens.get(h.substring(7).trim());
            if (expiry != null && expiry > now) return;
            if (expiry != null) throw new Fail(401, "invalid_token", "Access token expired");
        }
        // These 401 replies carry no WWW-Authenticate: Bearer header, which a bearer-token server
        // sends when it refuses a request.
        throw new Fail(401, "invalid_token", headers.isEmpty() ? "Missing access token" : "Unknown access token");
    }

    // ------------------------------------------------------------------ auth and app

    /** POST auth/oauth2/token, form grant_type=client_credentials, client_id, client_secret. */
    private Reply token(Request r) {
        // Client credentials are read only from the form body; an OAuth2 token endpoint also
        // accepts them in an HTTP Basic Authorization header, which is ignored here.
        Map<String, String> form = query(new String(r.body(), StandardCharsets.UTF_8));
        String grant = form.get("grant_type");
        if (blank(grant)) throw new Fail(400, "invalid_request", "grant_type is required");
        if (!grant.equals("client_credentials")) throw new Fail(400, "unsupported_grant_type", "Unsupported grant_type " + grant);
        if (!clientId.equals(form.get("client_id")) || !clientSecret.equals(form.get("client_secret")))
            throw new Fail(401, "invalid_client", "Wrong client id or client secret");
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + tokenLifetime * 1000L);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", tokenLifetime);
        // The token reply goes out without the Cache-Control: no-store header that OAuth2 token
        // responses carry.
        return Reply.json(200, o);
    }

    /** POST /api/1.0/issue_tracking/apps, body AppRegister {os, bundle_id, platform}. */
    private Reply registerApp(JsonObject body) {
        String bundleId = str(body, "bundle_id");
        if (blank(bundleId)) throw new Fail(400, "bad_request", "bundle_id is required");
        JsonObject a = find(apps, "bundle_id", bundleId);
        if (a == null) throw new Fail(404, "not_found", "No app " + bundleId + " in this account");
        if (bool(a, "archived")) throw new Fail(404, "not_found", "App " + bundleId + " is archived");
        a.addProperty("os", str(body, "os"));
        a.addProperty("platform", str(body, "platform"));
        a.addProperty("registered", stamp(System.currentTimeMillis()));
        return Reply.json(200, a.deepCopy());
    }

    private JsonObject app(String bundleId) {
        JsonObject a = find(apps, "bundle_id", bundleId);
        if (a == null) throw new Fail(404, "not_found", "No app " + bundleId + " in this account");
        return a;
    }

    // ------------------------------------------------------------------ files and reports

    /**
     * POST /api/1.0/files and /api/1.0/files/crash_report: multipart, one part named "file". An upload
     * names no app: it is refused (403) when every app of the account is archived.
     */
    private Reply upload(String kind, Request r) {
        boolean active = false;
        for (JsonObject a : objs(apps)) active |= !bool(a, "archived");
        if (!active) throw new Fail(403, "forbidden", "Every app of this account is archived");
        Multipart.Part file = null;
        for (Multipart.Part part : Multipart.parse(r.body(), r.contentType())) {
            if ("file".equals(part.name())) file = part;
        }
        if (file == null) throw new Fail(400, "bad_request", "multipart part \"file\" is required");
        String name = blank(file.filename()) ? "file" : Path.of(file.filename().replace('\\', '/')).getFileName().toString();
        String id = UUID.randomUUID().toString();
        Path stored = fileDir.resolve(id);
        try {
            Files.write(stored, file.data());
        } catch (IOException e) {
            throw new Fail(500, "server_error", "Cannot keep file: " + e.getMessage());
        }
        String host = blank(r.host()) ? "127.0.0.1:" + port() : r.host();
        String url = "http://" + host + "/files/" + id + "/" + pathSegment(name);
        Upload u = new Upload(id, kind, name, file.contentType(), stored, file.data().length, url);
        uploads.put(id, u);
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return Reply.json(200, o);
    }

    /** GET /files/<id>/<name>: the bytes of an upload, no token needed. */
    private Reply download(String id) {
        Upload u = uploads.get(id);
        if (u == null) throw new Fail(404, "not_found", "No file " + id);
        try {
            return new Reply(200, u.contentType(), Files.readAllBytes(u.path()));
        } catch (IOException e) {
            throw new Fail(500, "server_error", "Cannot read file: " + e.getMessage());
        }
    }

    /**
     * POST /api/1.0/issue_tracking/apps/{bundle_id} (kind issue: report_type manual/automatic) and
     * POST /api/1.0/crash_reporting/apps/{bundle_id} (kind crash: fatal/non_fatal), body ShakeReport.
     * The files it names must be uploads of this server. A report with the app_user_id of a known
     * user of the app opens a ticket for that user.
     */
    private Reply report(String kind, String bundleId, JsonObject body) {
        JsonObject a = app(bundleId);
        if (bool(a, "archived")) throw new Fail(403, "forbidden", "App " + bundleId + " is archived");
        if (denyStatus != 0) throw new Fail(denyStatus, "denied", "Report uploads are refused (test hook)");
        String type = str(body, "report_type");
        boolean ok = kind.equals("issue") ? "manual".equals(type) || "automatic".equals(type)
                : "fatal".equals(type) || "non_fatal".equals(type);
        if (!ok) throw new Fail(400, "bad_request", "report_type " + type + " does not belong at the " + kind + " endpoint");
        JsonArray files = new JsonArray();
        String screenshot = str(body, "screenshot_url");
        if (!blank(screenshot)) files.add(uploadFor(screenshot, "screenshot").describe());
        String video = str(body, "video_url");
        if (!blank(video)) files.add(uploadFor(video, "video").describe());
        for (JsonElement f : arr(body, "files")) {
            String url = f.isJsonObject() ? str(f.getAsJsonObject(), "url") : null;
            if (blank(url)) throw new Fail(400, "bad_request", "files[] entry without url");
            files.add(uploadFor(url, "attachment").describe());
        }

        long now = System.currentTimeMillis();
        JsonObject rec = new JsonObject();
        rec.addProperty("id", String.valueOf(nextReport++));
        rec.addProperty("kind", kind);
        rec.addProperty("bundle_id", bundleId);
        rec.addProperty("received", stamp(now));
        String userId = str(body, "app_user_id");
        JsonObject user = blank(userId) ? null : find(users, "id", userId);
        if (user != null && bundleId.equals(str(user, "bundle_id"))) {
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(nextTicket++));
            t.addProperty("app_user_id", userId);
            t.addProperty("bundle_id", bundleId);
            t.addProperty("report_id", str(rec, "id"));
            t.addProperty("type", kind);
            String title = str(body, "title");
            if (blank(title)) title = kind.equals("crash") ? firstLine(str(body, "stack_trace"), "Crash report") : "Report";
            t.addProperty("title", title);
            t.addProperty("screenshot_url", blank(screenshot) ? null : screenshot);
            t.addProperty("created", stamp(now));
            t.add("messages", new JsonArray());
            tickets.add(t);
            rec.addProperty("ticket_id", str(t, "id"));
        }
        rec.add("report", body);
        rec.add("files", files);
        reports.add(rec);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(rec, "id"));
        o.addProperty("ticket_id", str(rec, "ticket_id"));
        return Reply.json(201, o);
    }

    private Upload uploadFor(String url, String role) {
        Matcher m = FILE_URL.matcher(url);
        Upload u = m.matches() ? uploads.get(m.group(1)) : null;
        if (u == null) throw new Fail(400, "bad_request", "The " + role + " " + url + " was not uploaded here");
        return u;
    }

    // ------------------------------------------------------------------ app users

    /** POST /api/1.0/user_model/app_user, body RegisterUserRequest {end_user_id, metadata_, bundle_id, os, platform}. */
    private Reply registerUser(JsonObject body) {
        if (whileRegistering != null) whileRegistering.run();
        String endUserId = str(body, "end_user_id");
        if (blank(endUserId) || endUserId.length() > 256) throw new Fail(400, "bad_request", "end_user_id must be 1..256 characters");
        String bundleId = str(body, "bundle_id");
        if (blank(bundleId)) throw new Fail(400, "bad_request", "bundle_id is required");
        if (bool(app(bundleId), "archived")) throw new Fail(403, "forbidden", "App " + bundleId + " is archived");
        JsonObject user = null;
        for (JsonObject u : objs(users)) {
            if (bundleId.equals(str(u, "bundle_id")) && endUserId.equals(str(u, "end_user_id"))) user = u;
        }
        int status = 200;
        if (user == null) {
            status = 201;
            user = new JsonObject();
            user.addProperty("id", UUID.randomUUID().toString());
            user.addProperty("bundle_id", bundleId);
            user.addProperty("end_user_id", endUserId);
            user.add("metadata_", new JsonObject());
            user.addProperty("created", stamp(System.currentTimeMillis()));
            users.add(user);
        }
        mergeMetadata(user, body.get("metadata_"));
        user.addProperty("os", str(body, "os"));
        user.addProperty("platform", str(body, "platform"));
        return Reply.json(status, userView(user));
    }

    /**
     * POST /api/1.0/user_model/app_user/{id}, body UpdateUserRequest: a new end_user_id (403 when
     * another user of the app has it) and metadata_ merged in (a null value removes its key).
     */
    private Reply updateUser(String id, JsonObject body) {
        JsonObject user = user(id);
        String bundleId = str(body, "bundle_id");
        if (!blank(bundleId) && !bundleId.equals(str(user, "bundle_id")))
            throw new Fail(404, "not_found", "No app user " + id + " in app " + bundleId);
        String endUserId = str(body, "end_user_id");
        if (!blank(endUserId) && !endUserId.equals(str(user, "end_user_id"))) {
            if (endUserId.length() > 256) throw new Fail(400, "bad_request", "end_user_id longer than 256");
            for (JsonObject u : objs(users)) {
                if (u != user && str(user, "bundle_id").equals(str(u, "bundle_id")) && endUserId.equals(str(u, "end_user_id")))
                    throw new Fail(403, "forbidden", "end_user_id " + endUserId + " already exists");
            }
            user.addProperty("end_user_id", endUserId);
        }
        mergeMetadata(user, body.get("metadata_"));
        if (body.has("os")) user.addProperty("os", str(body, "os"));
        if (body.has("platform")) user.addProperty("platform", str(body, "platform"));
        return Reply.json(200, userView(user));
    }

    private JsonObject user(String id) {
        JsonObject u = find(users, "id", id);
        if (u == null) throw new Fail(404, "not_found", "No app user " + id);
        return u;
    }

    private static void mergeMetadata(JsonObject user, JsonElement metadata) {
        if (metadata == null || metadata.isJsonNull()) return;
        if (!metadata.isJsonObject()) throw new IllegalArgumentException("metadata_ must be an object");
        JsonObject target = ensureObject(user, "metadata_");
        for (Map.Entry<String, JsonElement> e : metadata.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || v.isJsonNull()) target.remove(e.getKey());
            else target.addProperty(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    /** RegisterUserResponse / UpdateUserResponse: {id, end_user_id, metadata_}. */
    private static JsonObject userView(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(user, "id"));
        o.addProperty("end_user_id", str(user, "end_user_id"));
        o.add("metadata_", ensureObject(user, "metadata_").deepCopy());
        return o;
    }

    // ------------------------------------------------------------------ tickets and chat

    /**
     * GET /api/1.0/user_model/app_user/{userId}/tickets_sync[?last_sync=ms]: FetchTicketsResponse
     * {users, tickets}: the user's tickets with activity (creation or a message) at or after
     * last_sync, newest activity first, each with all its messages.
     */
    private Reply ticketsSync(String userId, String lastSync) {
        JsonObject user = user(userId);
        long since;
        try {
            since = blank(lastSync) ? Long.MIN_VALUE : Long.parseLong(lastSync);
        } catch (NumberFormatException e) {
            throw new Fail(400, "bad_request", "last_sync must be epoch milliseconds");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : objs(tickets)) {
            if (userId.equals(str(t, "app_user_id")) && lastActivity(t) >= since) mine.add(t);
        }
        mine.sort(Comparator.comparingLong(ShakeStandIn::lastActivity).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject t : mine) out.add(ticketView(t));
        JsonArray participants = new JsonArray();
        JsonObject me = new JsonObject();
        me.addProperty("id", userId);
        me.addProperty("name", displayName(user));
        me.addProperty("role", MOBILE_SDK);
        participants.add(me);
        for (JsonObject a : objs(agents)) participants.add(a.deepCopy());
        JsonObject o = new JsonObject();
        o.add("users", participants);
        o.add("tickets", out);
        return Reply.json(200, o);
    }

    /** POST …/{userId}/tickets/reply, body ReplyTicketRequest {ticket_id, ticket_type, message}: ApiChatMessage. */
    private Reply reply(String userId, JsonObject body) {
        JsonObject t = ownTicket(userId, body);
        if (denyReplyStatus != 0) throw new Fail(denyReplyStatus, "denied", "Chat replies are refused (test hook)");
        String text = str(body, "message");
        if (blank(text)) throw new Fail(400, "bad_request", "message is required");
        JsonObject m = message(userId, text, true);
        ensureList(t, "messages").add(m);
        return Reply.json(200, m.deepCopy());
    }

    /** POST …/{userId}/tickets/read, body ReadTicketRequest {ticket_id, ticket_type}: every message read. */
    private Reply read(String userId, JsonObject body) {
        JsonObject t = ownTicket(userId, body);
        for (JsonObject m : objs(ensureList(t, "messages"))) m.addProperty("is_read", true);
        return Reply.json(200, new JsonObject());
    }

    private JsonObject ownTicket(String userId, JsonObject body) {
        user(userId);
        String ticketId = str(body, "ticket_id");
        if (blank(ticketId)) throw new Fail(400, "bad_request", "ticket_id is required");
        JsonObject t = find(tickets, "id", ticketId);
        if (t == null || !userId.equals(str(t, "app_user_id")))
            throw new Fail(404, "not_found", "No ticket " + ticketId + " for app user " + userId);
        String type = str(body, "ticket_type");
        if (!blank(type) && !type.equals(str(t, "type")))
            throw new Fail(400, "bad_request", "ticket " + ticketId + " is of type " + str(t, "type") + ", not " + type);
        return t;
    }

    private static JsonObject message(String senderId, String text, boolean read) {
        JsonObject m = new JsonObject();
        m.addProperty("id", UUID.randomUUID().toString());
        m.addProperty("created", stamp(System.currentTimeMillis()));
        m.addProperty("user_id", senderId);
        m.addProperty("message", text);
        m.addProperty("is_read", read);
        return m;
    }

    /** ApiTicket: {id, screenshot_url, created, title, type, messages[ApiChatMessage]}. */
    private static JsonObject ticketView(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "screenshot_url", "created", "title", "type"}) {
            if (t.has(k) && !t.get(k).isJsonNull()) o.add(k, t.get(k).deepCopy());
        }
        List<JsonObject> msgs = objs(ensureList(t, "messages"));
        msgs.sort(Comparator.comparingLong(m -> millis(str(m, "created"))));
        JsonArray out = new JsonArray();
        for (JsonObject m : msgs) out.add(m.deepCopy());
        o.add("messages", out);
        return o;
    }

    private static long lastActivity(JsonObject t) {
        long last = millis(str(t, "created"));
        for (JsonObject m : objs(arr(t, "messages"))) last = Math.max(last, millis(str(m, "created")));
        return last;
    }

    private static String displayName(JsonObject user) {
        JsonObject md = ensureObject(user, "metadata_");
        String name = (str(md, "first_name") == null ? "" : str(md, "first_name")) + " "
                + (str(md, "last_name") == null ? "" : str(md, "last_name"));
        return name.isBlank() ? str(user, "end_user_id") : name.trim();
    }

    // ------------------------------------------------------------------ time

    /**
     * The library's timestamp form (DateUtils: SimpleDateFormat "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ",
     * UTC): SimpleDateFormat writes and reads the six S as milliseconds zero-padded to six digits,
     * so 12:00:01.250 is "…T12:00:01.000250+0000". Written that way, the library's parseToMillis
     * gives back the exact millisecond, and its last_sync (newest activity + 1 ms) lines up.
     */
    static String stamp(long ms) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneOffset.UTC);
        return t.format(SECONDS) + String.format(Locale.ROOT, ".%06d+0000", Math.floorMod(ms, 1000L));
    }

    /** Reads stamp()'s form (the fraction as milliseconds, as the library does), or an ISO instant. */
    static long millis(String s) {
        if (blank(s)) return 0L;
        Matcher m = STAMP.matcher(s);
        if (m.matches()) {
            ZoneOffset off = m.group(3).equals("Z") ? ZoneOffset.UTC : ZoneOffset.of(m.group(3));
            return LocalDateTime.parse(m.group(1)).toInstant(off).toEpochMilli() + Long.parseLong(m.group(2));
        }
        return Instant.parse(s).toEpochMilli();
    }

    // ------------------------------------------------------------------ JSON helpers

    private static <T> T need(T value, String what) {
        if (value == null) throw new IllegalArgumentException("data file lacks " + what);
        return value;
    }

    private static JsonArray list(JsonObject data, String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonArray ensureList(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static JsonObject ensureObject(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : objs(a)) if (value != null && value.equals(str(o, key))) return o;
        return null;
    }

    private static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static String firstLine(String text, String fallback) {
        if (blank(text)) return fallback;
        String line = text.strip().lines().findFirst().orElse(fallback);
        return line.length() > 120 ? line.substring(0, 120) : line;
    }

    /** Percent-encodes a file name for a URL path segment. */
    private static String pathSegment(String name) {
        return URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
