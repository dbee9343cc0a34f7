/*
 * Stand-in for the company's REST API that the app reaches through
 * com.evnelia.data.remote.ApiService, for the tests and for the start command. The real server
 * cannot be had here. This one serves a single company described by a JSON data file
 * (stubs/api/data/*.json), keeps everything it is sent in memory and answers from that state.
 * It also answers Google's geocoding call (GET /maps/api/geocode/json) from the postcodes and their
 * streets in the data, for when the app is set to send that host here, and does the Checkout.com part
 * of the company's work: card tokens are those the data file lists under "checkoutCards" (the Frames
 * stand-in answers with a token only when a test sets one), a card that the customer asks to save is
 * kept as an instrument, and a card marked "threeDS" goes through the 3-D Secure page at GET /3ds/{id}.
 *
 * Use: ApiStandIn.start(port, dataFile) (port 0 = any free port), port(), stop();
 * test hooks: setOrderStatus, setBranchMeta, setWorkFlowParam, addCompanyIntegration, saveStripeCard,
 * setPaymentProcessor, setIntegrationParam, addIdempotencyKey, releaseVersion, paymentIntents, registrationMails;
 * by hand: java -cp gson-2.10.jar:classes stubs.api.ApiStandIn PORT DATA_FILE
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiStandIn {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern STRIPE_CARDS = Pattern.compile("/api/v2/stripe/customers/([^/]+)/paymentmethods");
    private static final Pattern STRIPE_CARD = Pattern.compile("/api/v2/stripe/paymentmethods/([^/]+)");
    private static final Pattern CHECKOUT_PAYMENT = Pattern.compile("/api/v1/checkout/payments/([^/]+)");
    private static final Pattern THREE_DS = Pattern.compile("/3ds/([^/]+)(/complete)?");

    /** A refused request: becomes an HTTP error with an ApiError body. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * What goes back: status, body text and, for the calls that open a session, a U-Token; the
     * 3-D Secure page is HTML and its link answers with a redirect (location).
     */
    record Reply(int status, String body, String token, String type, String location) {
        Reply(int status, String body, String token) {
            this(status, body, token, "application/json; charset=utf-8", null);
        }

        static Reply of(JsonElement e) {
            return new Reply(200, GSON.toJson(e), null);
        }

        static Reply text(String body) {
            return new Reply(200, body, null);
        }
    }

    private final HttpServer server;
    private final ExecutorService pool;

    // Data loaded from the file, changed in place.
    private final JsonObject company;
    private final JsonArray branches;
    private final JsonArray menus;
    private final JsonArray subCategories;
    private final JsonArray customers;
    private final JsonArray postcodes;
    private final JsonArray reviews;
    private final JsonArray appVersions;
    private final JsonArray idempotencyKeys;
    private final JsonArray stripeUsers;
    private final JsonArray checkoutCards;

    // State that only the app's calls create.
    private final JsonArray orders = new JsonArray();
    private final JsonArray stripeCustomers = new JsonArray();
    private final JsonArray paymentIntents = new JsonArray();
    private final JsonArray resetTokens = new JsonArray();
    private final List<String> registrationMails = new ArrayList<>();
    private final Map<String, JsonArray> stripeCards = new HashMap<>();
    private final JsonArray setupIntents = new JsonArray();
    private final JsonArray checkOutPayments = new JsonArray();
    private final JsonArray instruments = new JsonArray();
    private final Map<String, JsonObject> paymentCards = new HashMap<>(); // payment id -> its card in checkoutCards
    private final Map<String, JsonObject> instrumentCards = new HashMap<>(); // checkoutInstrumentId -> card
    private final Map<String, JsonObject> threeDSSessions = new HashMap<>(); // 3-D Secure session id -> payment
    private final Map<String, Integer> tokens = new HashMap<>(); // token -> customer id, 0 = guest
    private final Map<Integer, JsonArray> sessions = new HashMap<>(); // branch id -> PreOrderSessions
    private final Map<Integer, JsonObject> slots = new HashMap<>();
    private final Map<Integer, Integer> slotCapacity = new HashMap<>();
    private final Map<Integer, Set<Integer>> slotHolders = new HashMap<>(); // slot -> customers
    private final Map<Integer, Integer> heldSlot = new HashMap<>(); // customer -> booked, unconfirmed slot
    private int nextCustomerId;
    private int nextAddressId;
    private int nextOrderId;
    private int nextSequence = 100001;
    private int nextStripeId = 1;
    private Integer caller; // customer id of the current request's token, 0 = guest, null = none

    private ApiStandIn(HttpServer server, JsonObject data) {
        this.server = server;
        this.company = data.getAsJsonObject("company");
        this.branches = list(data, "branches");
        this.menus = list(data, "menus");
        this.subCategories = list(data, "businessSubCategories");
        this.customers = list(data, "customers");
        this.postcodes = list(data, "postcodes");
        this.reviews = list(data, "reviews");
        this.appVersions = list(data, "applicationVersions");
        this.idempotencyKeys = list(data, "idempotencyKeys");
        this.stripeUsers = list(data, "stripeUsers");
        this.checkoutCards = list(data, "checkoutCards");
        nextCustomerId = 1 + maxId(customers, 500);
        int maxAddress = 700;
        for (JsonObject c : objs(customers)) maxAddress = Math.max(maxAddress, maxId(arr(c, "addresses"), 0));
        nextAddressId = maxAddress + 1;
        nextOrderId = 10001;
        buildPreOrderSessions();
        this.pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    // ------------------------------------------------------------------ public API

    /** Starts serving dataFile on 127.0.0.1:port (0 = any free port). */
    public static ApiStandIn start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiStandIn standIn = new ApiStandIn(server, data);
        server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Test hook: the restaurant moves an order on (sets its orderConfirmationStatus). */
    public synchronized void setOrderStatus(int orderId, String status) {
        JsonObject o = find(orders, "id", orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        o.addProperty("orderConfirmationStatus", status);
    }

    /**
     * Test hook: sets one of a branch's locationMetaDatas (e.g. "branchStatus" to "closed" or
     * "offline", "nowDeliveryOpenForASAP" to "false"), as the real server does from its clock.
     */
    public synchronized void setBranchMeta(int branchId, String paramName, String paramValue) {
        JsonObject b = find(branches, "id", branchId);
        if (b == null) throw new IllegalArgumentException("no branch " + branchId);
        JsonArray metas = ensureList(b, "locationMetaDatas");
        for (JsonObject m : objs(metas)) {
            if (paramName.equals(str(m, "paramName"))) {
                m.addProperty("paramValue", paramValue);
                return;
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("branchId", branchId);
        m.addProperty("paramName", paramName);
        m.addProperty("paramValue", paramValue);
        metas.add(m);
    }

    /**
     * Test hook: the company changes a param of its workflow settings (e.g. drops "default_view"
     * to leave store-listing mode); a null value removes the param.
     */
    public synchronized void setWorkFlowParam(String key, String value) {
        for (JsonObject setting : objs(arr(company, "workFlowSettings"))) {
            putParam(ensureList(setting, "workFlowSettingParams"), key, value, "workFlowSettingId", integer(setting, "id"));
        }
    }

    /** Replaces the key's entry of a settings' params list ({id, key, value, <ownerField>}); a null value removes it. */
    private static void putParam(JsonArray params, String key, String value, String ownerField, Integer ownerId) {
        params.asList().removeIf(p -> key.equals(str(p.getAsJsonObject(), "key")));
        if (value == null) return;
        JsonObject p = new JsonObject();
        p.addProperty("id", 1 + maxId(params, 0));
        p.addProperty("key", key);
        p.addProperty("value", value);
        p.addProperty(ownerField, ownerId);
        params.add(p);
    }

    /**
     * Test hook: the company switches on an integration (e.g. vendor "CLEVERTAP", type
     * "MARKETING_ANALYTICS_PLATFORM", channel "ANDROID", params "clever_tap_account_id", "TEST-1");
     * params are key, value pairs.
     */
    public synchronized void addCompanyIntegration(String vendorName, String integrationType, String channel, String... params) {
        JsonArray integrations = ensureList(company, "companyIntegrations");
        int id = integrations.size() + 1;
        JsonObject i = new JsonObject();
        i.addProperty("id", id);
        i.addProperty("integrationType", integrationType);
        i.addProperty("channel", channel);
        i.addProperty("vendorName", vendorName);
        i.addProperty("serviceRequestTrigger", "NONE");
        i.addProperty("active", true);
        i.addProperty("companyId", companyId());
        JsonArray list = new JsonArray();
        for (int k = 0; k + 1 < params.length; k += 2) {
            JsonObject p = new JsonObject();
            p.addProperty("dataType", "STRING");
            p.addProperty("key", params[k]);
            p.addProperty("value", params[k + 1]);
            p.addProperty("companyIntegrationId", id);
            list.add(p);
        }
        i.add("companyIntegrationParams", list);
        integrations.add(i);
    }

    /**
     * Test hook: a card the customer saved with Stripe earlier (its Stripe customer and stripe user
     * are made when missing), listed for the card payment method paymentMethodId.
     */
    public synchronized void saveStripeCard(int customerId, int paymentMethodId, String brand, String last4) {
        JsonObject user = find(stripeUsers, "customerId", customerId);
        if (user == null) {
            JsonObject c = new JsonObject();
            c.addProperty("email", str(need(find(customers, "id", customerId), "customer"), "email"));
            c.addProperty("paymentMethodID", paymentMethodId);
            JsonObject u = new JsonObject();
            u.addProperty("customerId", customerId);
            u.addProperty("stripeCustomerId", str(GSON.fromJson(createStripeCustomer(c).body(), JsonObject.class), "id"));
            user = GSON.fromJson(createStripeUser(u).body(), JsonObject.class);
        }
        JsonObject card = new JsonObject();
        card.addProperty("brand", brand);
        card.add("checks", new JsonObject());
        card.addProperty("country", "GB");
        card.addProperty("expMonth", 12);
        card.addProperty("expYear", LocalDate.now().getYear() + 3);
        card.addProperty("fingerprint", "fp_standin_" + nextStripeId);
        card.addProperty("last4", last4);
        JsonObject method = new JsonObject();
        method.addProperty("id", "pm_standin_" + nextStripeId++);
        method.addProperty("paymentMethodID", paymentMethodId);
        method.add("card", card);
        stripeCards.computeIfAbsent(str(user, "stripeCustomerId"), k -> new JsonArray()).add(method);
    }

    /** Test hook: the company moves a branch's payment method to another card processor (e.g. "CHECKOUT"). */
    public synchronized void setPaymentProcessor(int branchId, int paymentMethodId, String processorName) {
        JsonObject integration = integration(branchId, paymentMethodId);
        integration.addProperty("processorName", processorName);
        integration.addProperty("identifierName", processorName.charAt(0) + processorName.substring(1).toLowerCase(Locale.ROOT));
    }

    /**
     * Test hook: the company sets a param of a branch's payment method integration (e.g.
     * "automatic_payment_methods_enabled" to "true" for Stripe's payment element).
     */
    public synchronized void setIntegrationParam(int branchId, int paymentMethodId, String key, String value) {
        JsonObject integration = integration(branchId, paymentMethodId);
        putParam(ensureList(integration, "paymentMethodIntegrationParams"), key, value, "paymentMethodIntegrationId", integer(integration, "id"));
    }

    /** The integration (card processor and its params) of a branch's payment method. */
    private JsonObject integration(int branchId, int paymentMethodId) {
        JsonObject method = need(find(arr(need(find(branches, "id", branchId), "branch"), "paymentMethods"), "id", paymentMethodId), "payment method");
        return method.getAsJsonObject("paymentMethodIntegration");
    }

    /** Test hook: a card charge for the customer is in flight (the payment provider made a key). */
    public synchronized void addIdempotencyKey(int customerId, String key) {
        JsonObject k = new JsonObject();
        k.addProperty("customerID", customerId);
        k.addProperty("idempotencyKey", key);
        k.addProperty("chargeID", "ch_" + key);
        k.addProperty("customerDateCreated", now());
        k.addProperty("systemDateCreated", now());
        idempotencyKeys.add(k);
    }

    /** Test hook: the company publishes a new version of its app (the newest is listed first). */
    public synchronized void releaseVersion(String applicationId, String versionId, boolean forceUpdate) {
        JsonObject v = new JsonObject();
        v.addProperty("id", appVersions.size() + 1);
        v.addProperty("applicationId", applicationId);
        v.addProperty("versionId", versionId);
        v.addProperty("versionDate", now());
        v.addProperty("applicationUpdateUrl", "https://play.google.com/store/apps/details?id=" + applicationId);
        v.addProperty("forceUpdate", forceUpdate);
        v.addProperty("applicationVersionType", "0");
        appVersions.add(v);
    }

    /** The Stripe payment intents the app created (api/v2/stripe/paymentintents), with their client secrets. */
    public synchronized List<String> paymentIntents() {
        List<String> list = new ArrayList<>();
        for (JsonObject p : objs(paymentIntents)) list.add(GSON.toJson(p));
        return list;
    }

    /** The SendRegisterDetailsDTO bodies the app sent to rest/email-sender/send-registrationdetails. */
    public synchronized List<String> registrationMails() {
        return new ArrayList<>(registrationMails);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: ApiStandIn PORT DATA_FILE");
            System.exit(2);
        }
        ApiStandIn s = start(Integer.parseInt(args[0]), Path.of(args[1]));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("ApiStandIn serving " + args[1] + " on http://127.0.0.1:" + s.port() + "/");
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        String path = "";
        Reply reply;
        try {
            path = normalise(ex.getRequestURI().getRawPath());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            reply = route(ex.getRequestMethod().toUpperCase(Locale.ROOT), path, q, body, bearer(auth));
        } catch (Fail f) {
            reply = error(f.status, f.getMessage(), path);
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException | ClassCastException e) {
            reply = error(400, "Bad request: " + e.getMessage(), path);
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e), path);
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", reply.type());
        if (reply.token() != null) h.set("U-Token", reply.token());
        if (reply.location() != null) h.set("Location", reply.location());
        ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    /** Body shaped like core/network/ApiError. */
    private static Reply error(int status, String message, String path) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("timestamp", System.currentTimeMillis());
        e.addProperty("errorCode", status);
        e.addProperty("path", path);
        e.addProperty("detail", message);
        e.addProperty("status", status);
        return new Reply(status, GSON.toJson(e), null);
    }

    /** Keeps the part from "/api/v..", "/rest/" or "/maps/api/" on, whatever base path the app uses. */
    private static String normalise(String raw) {
        String p = raw == null ? "/" : raw;
        int k = p.indexOf("/maps/api/");
        if (k < 0) k = p.indexOf("/api/v");
        if (k < 0) k = p.indexOf("/rest/");
        if (k > 0) p = p.substring(k);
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

    /** The token of "Authorization: Bearer <token>"; none for a missing or empty one. */
    private static String bearer(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        String t = header.substring(7).trim();
        return t.isEmpty() || t.equals("null") ? null : t;
    }

    // ------------------------------------------------------------------ routing

    private synchronized Reply route(String method, String path, Map<String, String> q, String body, String token) {
        StringBuilder key = new StringBuilder(method).append(' ');
        int id = 0;
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            if (seg.matches("\\d{1,9}")) {
                id = Integer.parseInt(seg);
                key.append("/{id}");
            } else {
                key.append('/').append(seg);
            }
        }
        String route = key.toString();
        boolean opensSession = route.equals("POST /api/v2/customers/authenticate")
                || route.equals("POST /api/v2/customers/temporary_token")
                || route.equals("POST /api/v2/customers")
                || route.startsWith("GET /maps/");
        caller = null;
        if (token != null && !opensSession) {
            caller = tokens.get(token);
            if (caller == null) throw new Fail(401, "Unknown token");
        }

        Matcher m = STRIPE_CARDS.matcher(path);
        if (m.matches()) return stripeCards(method, m.group(1), body);
        m = STRIPE_CARD.matcher(path);
        if (m.matches() && method.equals("DELETE")) return deleteStripeCard(m.group(1));
        if (m.matches() && method.equals("GET")) return stripeCard(m.group(1));
        m = CHECKOUT_PAYMENT.matcher(path);
        if (m.matches() && method.equals("GET")) return checkOutPayment(m.group(1));
        m = THREE_DS.matcher(path);
        if (m.matches() && method.equals("GET")) return m.group(2) == null ? threeDSPage(m.group(1)) : threeDSComplete(m.group(1));

        switch (route) {
            // customers and sessions
            case "POST /api/v2/customers/authenticate": return authenticate(obj(body));
            case "POST /api/v2/customers/temporary_token": return guestToken(obj(body));
            case "POST /api/v2/customers": return createCustomer(obj(body));
            case "PUT /api/v2/customers": return updateCustomer(obj(body));
            case "DELETE /api/v1/customers": return deleteCustomer(obj(body));
            case "PATCH /api/v2/customers": return changePassword(obj(body));
            case "POST /api/v2/customerpasswordresettokens": return resetToken(obj(body));
            case "POST /api/v2/onesignalcredentials": return oneSignal(obj(body));
            case "PUT /rest/email-sender/send-registrationdetails":
                registrationMails.add(GSON.toJson(obj(body)));
                return Reply.text("");
            // addresses
            case "GET /api/v2/addresses": return addresses(intParam(q, "customerID"));
            case "POST /api/v2/addresses": return saveAddress(obj(body), true);
            case "PUT /api/v2/addresses": return saveAddress(obj(body), false);
            case "DELETE /api/v2/addresses/{id}": return deleteAddress(id);
            // orders
            case "POST /api/v2/transactionsequences": {
                JsonObject t = new JsonObject();
                t.addProperty("sequenceID", String.valueOf(nextSequence++));
                return Reply.of(t);
            }
            case "POST /api/v2/customerorders": return createOrder(obj(body));
            case "GET /api/v2/customerorders": return findOrders(q);
            case "GET /api/v2/customerorders/{id}": {
                JsonObject o = need(find(orders, "id", id), "order");
                requireCustomer(integer(o, "customerId"));
                return Reply.of(o);
            }
            case "GET /api/v2/preorderings": return preOrderSessions(q);
            case "POST /api/v2/preorderings/bookpreordertimeslot": return bookSlot(obj(body), false);
            case "POST /api/v2/preorderings/confirmpreordertimeslot": return bookSlot(obj(body), true);
            case "POST /api/v2/discounts/calculate-order-discount": return orderDiscount(obj(body));
            case "POST /api/v2/discounts/calculate-promocode-discount": return promoDiscount(obj(body));
            case "POST /api/v2/paymentmethodrules/charge-surcharge": return surcharge(obj(body));
            case "POST /api/v2/reviews": return createReview(obj(body));
            case "GET /api/v2/reviews": return findReviews(q);
            // payments
            case "GET /api/v2/idempotencykeys": {
                Integer cid = intParam(q, "customerID");
                return Reply.of(filter(idempotencyKeys, k -> Objects.equals(integer(k, "customerID"), cid)));
            }
            case "GET /api/v2/stripeuser/{id}": {
                JsonObject u = find(stripeUsers, "customerId", id);
                return Reply.text(u == null ? "" : GSON.toJson(u));
            }
            case "POST /api/v2/stripeuser": return createStripeUser(obj(body));
            case "POST /api/v2/stripe/customers": return createStripeCustomer(obj(body));
            case "POST /api/v2/stripe/paymentintents": return createPaymentIntent(obj(body));
            case "POST /api/v2/stripe/setupintents": return createSetupIntent(obj(body));
            case "GET /api/v1/checkout/customers/{id}/instruments": {
                int customerId = id;
                requireCustomer(customerId);
                Integer methodId = intParam(q, "paymentMethodID");
                return Reply.of(filter(instruments, i -> Objects.equals(integer(i, "customerId"), customerId)
                        && (methodId == null || Objects.equals(integer(i, "paymentMethodId"), methodId))));
            }
            case "POST /api/v1/checkout/payments": return checkOutPay(obj(body));
            // company, branches and menus
            case "GET /api/v2/companies/{id}":
                if (id != companyId()) throw new Fail(404, "Company not found");
                return Reply.of(company);
            case "GET /api/v2/applicationversions": return applicationVersions(q);
            case "GET /api/v2/businesscategories": return businessCategories(q);
            case "GET /api/v2/businesssubcategories": return businessSubCategories(q);
            case "GET /api/v2/branches": return Reply.of(page(findBranches(q), q));
            case "GET /api/v2/branches/count": return Reply.text(String.valueOf(findBranches(q).size()));
            case "GET /api/v2/branches/{id}": return Reply.of(publicBranch(need(find(branches, "id", id), "branch")));
            case "GET /api/v2/paymentmethods": return paymentMethods(q);
            case "GET /api/v2/deliveryzones": return deliveryZones(q);
            case "GET /api/v2/menus": return Reply.of(filter(menus, mn ->
                    matches(q, "branchID", mn, "branchId") && matches(q, "companyID", mn, "companyId")
                            && flagOk(q.get("active"), mn, "active") && flagOk(q.get("archive"), mn, "archive")));
            case "GET /api/v2/menus/{id}": return Reply.of(need(find(menus, "id", id), "menu"));
            case "GET /api/v2/products/{id}": {
                JsonObject p = need(product(id), "product");
                if (!flagOk(q.get("active"), p, "active") || !flagOk(q.get("archive"), p, "archive"))
                    throw new Fail(404, "Product not available");
                return Reply.of(p);
            }
            case "GET /api/v2/options/{id}": return Reply.of(need(option(id), "option"));
            case "GET /api/v2/postcodes/validate": {
                JsonObject s = new JsonObject();
                s.addProperty("successful", postcode(q.get("postCode"), q.get("countryCode")) != null);
                return Reply.of(s);
            }
            case "GET /maps/api/geocode/json": return geocode(q);
            default: throw new Fail(404, "No such endpoint: " + method + " " + path);
        }
    }

    // ------------------------------------------------------------------ customers

    private Reply authenticate(JsonObject dto) {
        JsonObject c = customerByEmail(str(dto, "userName"));
        Integer companyId = integer(dto, "companyId");
        if (c == null || !Objects.equals(str(c, "password"), str(dto, "password"))
                || (companyId != null && companyId != companyId())) {
            throw new Fail(401, "Wrong email or password");
        }
        return new Reply(200, GSON.toJson(publicCustomer(c)), newToken(integer(c, "id")));
    }

    private Reply guestToken(JsonObject dto) {
        Integer companyId = integer(dto, "companyId");
        if (companyId != null && companyId != companyId()) throw new Fail(401, "Unknown company");
        String t = newToken(0);
        JsonObject r = new JsonObject();
        r.addProperty("token", t);
        return new Reply(200, GSON.toJson(r), t);
    }

    private Reply createCustomer(JsonObject c) {
        String email = str(c, "email");
        String password = str(c, "password");
        if (blank(email) || blank(password)) throw new Fail(400, "Email and password are required");
        if (customerByEmail(email) != null) throw new Fail(409, "A customer with this email already exists");
        int id = nextCustomerId++;
        c.addProperty("id", id);
        c.addProperty("email", email.trim());
        c.addProperty("registrationDate", now());
        c.add("addresses", new JsonArray());
        c.remove("salt");
        defaultTo(c, "companyId", new JsonPrimitive(companyId()));
        defaultTo(c, "customerType", new JsonPrimitive("MEMBER"));
        defaultTo(c, "branchId", new JsonPrimitive(0));
        for (String flag : List.of("freeDelivery", "promotionEmail", "promotionSms", "receivePushNotification"))
            defaultTo(c, flag, new JsonPrimitive(false));
        customers.add(c);
        return new Reply(200, GSON.toJson(publicCustomer(c)), newToken(id));
    }

    private Reply updateCustomer(JsonObject in) {
        Integer id = integer(in, "id");
        requireCustomer(id);
        JsonObject c = need(find(customers, "id", id), "customer");
        String email = str(in, "email");
        if (email != null) {
            JsonObject other = customerByEmail(email);
            if (other != null && other != c) throw new Fail(409, "A customer with this email already exists");
        }
        Set<String> kept = Set.of("id", "password", "salt", "addresses", "registrationDate", "oneSignalCredentials");
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!kept.contains(e.getKey()) && !e.getValue().isJsonNull()) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return Reply.of(publicCustomer(c));
    }

    private Reply deleteCustomer(JsonObject dto) {
        Integer id = integer(dto, "customerId");
        requireCustomer(id);
        JsonObject c = need(find(customers, "id", id), "customer");
        if (!Objects.equals(str(c, "password"), str(dto, "password"))) throw new Fail(422, "Password is incorrect");
        customers.remove(c);
        return Reply.text("");
    }

    /** PATCH api/v2/customers: body "true" when the old password matched and the new one is set. */
    private Reply changePassword(JsonObject dto) {
        Integer id = integer(dto, "customerId");
        requireCustomer(id);
        JsonObject c = need(find(customers, "id", id), "customer");
        String newPassword = str(dto, "newPassword");
        boolean ok = Objects.equals(str(c, "password"), str(dto, "oldPassword"))
                && newPassword != null && newPassword.length() >= 6;
        if (ok) c.addProperty("password", newPassword);
        return Reply.text(String.valueOf(ok));
    }

    private Reply resetToken(JsonObject dto) {
        JsonObject c = customerByEmail(str(dto, "email"));
        Integer companyId = integer(dto, "companyId");
        if (c == null || (companyId != null && companyId != companyId())) throw new Fail(404, "No customer with this email");
        JsonObject t = new JsonObject();
        t.addProperty("customerId", integer(c, "id"));
        t.addProperty("token", UUID.randomUUID().toString());
        t.addProperty("expiryDate", LocalDateTime.now().plusDays(1).format(STAMP));
        t.addProperty("isTokenUsed", false);
        resetTokens.add(t);
        return Reply.of(t);
    }

    private Reply oneSignal(JsonObject cred) {
        JsonObject c = need(find(customers, "id", integer(cred, "customerID")), "customer");
        JsonArray list = ensureList(c, "oneSignalCredentials");
        if (find(list, "playerID", str(cred, "playerID")) == null) list.add(cred.deepCopy());
        return Reply.of(cred);
    }

    // ------------------------------------------------------------------ addresses

    private Reply addresses(Integer customerId) {
        requireCustomer(customerId);
        JsonObject c = need(find(customers, "id", customerId), "customer");
        return Reply.of(filter(arr(c, "addresses"), a -> !bool(a, "isArchive")));
    }

    private Reply saveAddress(JsonObject a, boolean create) {
        JsonObject owner;
        JsonArray list;
        int index = -1;
        if (create) {
            requireCustomer(integer(a, "customerId"));
            owner = need(find(customers, "id", integer(a, "customerId")), "customer");
            list = ensureList(owner, "addresses");
            a.addProperty("id", nextAddressId++);
        } else {
            owner = need(addressOwner(integer(a, "id")), "address");
            requireCustomer(integer(owner, "id"));
            list = ensureList(owner, "addresses");
            for (int k = 0; k < list.size(); k++) {
                if (Objects.equals(integer(list.get(k).getAsJsonObject(), "id"), integer(a, "id"))) index = k;
            }
        }
        int id = integer(a, "id");
        a.addProperty("customerId", integer(owner, "id"));
        defaultTo(a, "isArchive", new JsonPrimitive(false));
        defaultTo(a, "isDefault", new JsonPrimitive(false));
        for (JsonObject f : objs(arr(a, "addressFields"))) f.addProperty("addressId", id);
        if (bool(a, "isDefault")) {
            for (JsonObject other : objs(list)) other.addProperty("isDefault", false);
        }
        if (index < 0) list.add(a);
        else list.set(index, a);
        return Reply.of(a);
    }

    private Reply deleteAddress(int id) {
        JsonObject owner = need(addressOwner(id), "address");
        requireCustomer(integer(owner, "id"));
        JsonObject a = find(arr(owner, "addresses"), "id", id);
        arr(owner, "addresses").remove(a);
        return Reply.of(a);
    }

    private JsonObject addressOwner(Integer addressId) {
        for (JsonObject c : objs(customers)) {
            if (find(arr(c, "addresses"), "id", addressId) != null) return c;
        }
        return null;
    }

    // ------------------------------------------------------------------ orders

    private Reply createOrder(JsonObject o) {
        Integer customerId = integer(o, "customerId");
        requireCustomer(customerId);
        JsonObject branch = need(find(branches, "id", integer(o, "branchId")), "branch");
        String status = "";
        for (JsonObject meta : objs(arr(branch, "locationMetaDatas"))) {
            if ("branchStatus".equals(str(meta, "paramName"))) status = Objects.toString(str(meta, "paramValue"), "").toLowerCase(Locale.ROOT);
        }
        if (!bool(branch, "active") || bool(branch, "offline") || bool(branch, "archive") || status.equals("offline")
                || (status.equals("closed") && !bool(o, "preOrdered")))
            throw new Fail(422, "The store is not taking orders");
        boolean first = filter(orders, x -> Objects.equals(integer(x, "customerId"), customerId)).size() == 0;
        o.addProperty("id", nextOrderId++);
        defaultTo(o, "firstCustomerOrder", new JsonPrimitive(first));
        for (String money : List.of("deliveryCharge", "driverTip")) defaultTo(o, money, new JsonPrimitive(BigDecimal.ZERO));
        for (String flag : List.of("phoneNotify", "sendFax", "sendSms", "preOrdered")) defaultTo(o, flag, new JsonPrimitive(false));
        defaultTo(o, "orderDate", new JsonPrimitive(now()));
        // kept in a timestamp column: read back with its fraction of a second, as Timestamp.toString() gives it
        if (str(o, "orderDate").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) o.addProperty("orderDate", str(o, "orderDate") + ".0");
        defaultTo(o, "orderStatus", new JsonPrimitive("PENDING"));
        defaultTo(o, "orderConfirmationStatus", new JsonPrimitive(
                "ORDERCONFIRMATION".equals(str(branch, "orderConfirmationSetting")) ? "PENDING" : "AUTOCONFIRMED"));
        orders.add(o);
        return Reply.of(o);
    }

    /**
     * GET api/v2/customerorders: the caller's orders (customerID), filtered by companyID,
     * branchID, transID, and the CSV lists orderStatus, orderConfirmationStatus, orderType,
     * paymentType, by fromDate/toDate on orderDate; sorted by orderByColumn/order (default
     * newest first); then offset/limit.
     */
    private Reply findOrders(Map<String, String> q) {
        Integer customerId = q.containsKey("customerID") ? intParam(q, "customerID") : caller;
        requireCustomer(customerId);
        if (q.containsKey("companyID") && !String.valueOf(companyId()).equals(q.get("companyID")))
            return Reply.of(new JsonArray());
        String from = q.get("fromDate");
        String to = q.get("toDate");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : objs(orders)) {
            String date = Objects.toString(str(o, "orderDate"), "");
            if (Objects.equals(integer(o, "customerId"), customerId)
                    && matches(q, "branchID", o, "branchId") && matches(q, "transID", o, "transId")
                    && inCsv(q.get("orderStatus"), str(o, "orderStatus"))
                    && inCsv(q.get("orderConfirmationStatus"), str(o, "orderConfirmationStatus"))
                    && inCsv(q.get("orderType"), str(o, "orderType"))
                    && inCsv(q.get("paymentType"), str(o, "paymentType"))
                    && (blank(from) || date.compareTo(from) >= 0)
                    && (blank(to) || date.substring(0, Math.min(date.length(), to.length())).compareTo(to) <= 0)) {
                list.add(o);
            }
        }
        String column = blank(q.get("orderByColumn")) ? "id" : q.get("orderByColumn");
        Comparator<JsonObject> byColumn = (a, b) -> compareValues(str(a, column), str(b, column));
        list.sort("asc".equalsIgnoreCase(q.get("order")) ? byColumn : byColumn.reversed());
        return Reply.of(page(list, q));
    }

    private void buildPreOrderSessions() {
        LocalDate today = LocalDate.now();
        int sessionId = 1;
        int slotId = 1;
        for (JsonObject b : objs(branches)) {
            JsonArray list = new JsonArray();
            for (JsonObject rule : objs(arr(b, "preOrdering"))) {
                int from = minutes(str(rule, "from"));
                int to = minutes(str(rule, "to"));
                int step = Math.max(5, integer(rule, "slotMinutes"));
                Integer capacity = integer(rule, "capacity");
                for (int day = 1; day <= integer(rule, "days"); day++) {
                    LocalDate date = today.plusDays(day);
                    JsonObject session = new JsonObject();
                    session.addProperty("id", sessionId);
                    session.addProperty("branchId", integer(b, "id"));
                    session.addProperty("orderType", str(rule, "orderType"));
                    session.addProperty("date", date.toString());
                    session.addProperty("day", date.getDayOfWeek().toString());
                    JsonArray sessionSlots = new JsonArray();
                    for (int t = from; t + step <= to; t += step) {
                        String label = hhmm(t) + " - " + hhmm(t + step);
                        JsonObject slot = new JsonObject();
                        slot.addProperty("id", slotId);
                        slot.addProperty("preOrderSessionId", sessionId);
                        slot.addProperty("timeSlot", label);
                        slot.addProperty("dateAndTimeSlot", date + " " + label);
                        slot.addProperty("orders", 0);
                        slot.addProperty("rushTime", false);
                        sessionSlots.add(slot);
                        slots.put(slotId, slot);
                        if (capacity != null) slotCapacity.put(slotId, capacity);
                        slotId++;
                    }
                    session.add("preOrderTimeSlots", sessionSlots);
                    list.add(session);
                    sessionId++;
                }
            }
            sessions.put(integer(b, "id"), list);
        }
    }

    private Reply preOrderSessions(Map<String, String> q) {
        Integer branchId = intParam(q, "branchID");
        need(find(branches, "id", branchId), "branch");
        String orderType = q.get("orderType");
        return Reply.of(filter(sessions.get(branchId), s -> blank(orderType) || orderType.equalsIgnoreCase(str(s, "orderType"))));
    }

    /**
     * Book (hold) or confirm a slot for a customer: true when the customer holds it already or
     * the slot has room (capacity from the data, none = unlimited); a customer holds one
     * unconfirmed slot at a time, so booking another releases the earlier one.
     */
    private Reply bookSlot(JsonObject dto, boolean confirm) {
        Integer customerId = integer(dto, "customerId");
        JsonObject requested = dto.has("preOrderTimeSlot") && dto.get("preOrderTimeSlot").isJsonObject()
                ? dto.getAsJsonObject("preOrderTimeSlot") : null;
        Integer slotId = integer(requested, "id");
        if (customerId == null || slotId == null || !slots.containsKey(slotId)) throw new Fail(404, "Time slot not found");
        Set<Integer> holders = slotHolders.computeIfAbsent(slotId, k -> new LinkedHashSet<>());
        boolean ok = holders.contains(customerId);
        if (!ok) {
            Integer capacity = slotCapacity.get(slotId);
            ok = capacity == null || holders.size() < capacity;
            if (ok) {
                Integer previous = heldSlot.remove(customerId);
                if (previous != null) slotHolders.get(previous).remove(customerId);
                holders.add(customerId);
                heldSlot.put(customerId, slotId);
            }
        }
        if (ok && confirm) heldSlot.remove(customerId, slotId);
        for (Map.Entry<Integer, Set<Integer>> e : slotHolders.entrySet()) slots.get(e.getKey()).addProperty("orders", e.getValue().size());
        return Reply.text(String.valueOf(ok));
    }

    // ------------------------------------------------------------------ discounts and surcharge

    /** Applies the branch's best orderDiscountRule to the posted CustomerOrder (orderDiscount). */
    private Reply orderDiscount(JsonObject order) {
        JsonObject branch = need(find(branches, "id", integer(order, "branchId")), "branch");
        Integer customerId = integer(order, "customerId");
        boolean hadDiscount = filter(orders, o -> Objects.equals(integer(o, "customerId"), customerId)
                && dec(o, "orderDiscount") != null && dec(o, "orderDiscount").signum() > 0).size() > 0;
        BigDecimal best = BigDecimal.ZERO;
        for (JsonObject rule : objs(arr(branch, "orderDiscountRules"))) {
            if (ruleApplies(rule, order) && !(bool(rule, "isUseOnceOnly") && hadDiscount)) best = best.max(discount(rule, order));
        }
        order.addProperty("orderDiscount", best);
        return Reply.of(order);
    }

    /** Applies the branch's promoCodeDiscountRule named by promoCode; an unknown code is a 400. */
    private Reply promoDiscount(JsonObject order) {
        JsonObject branch = need(find(branches, "id", integer(order, "branchId")), "branch");
        String code = str(order, "promoCode");
        JsonObject rule = null;
        for (JsonObject r : objs(arr(branch, "promoCodeDiscountRules"))) {
            if (code != null && code.trim().equalsIgnoreCase(str(r, "promoCode")) && bool(r, "active") && !bool(r, "archive")) rule = r;
        }
        if (rule == null) throw new Fail(400, "Invalid promo code");
        Integer customerId = integer(order, "customerId");
        boolean used = filter(orders, o -> Objects.equals(integer(o, "customerId"), customerId)
                && code.trim().equalsIgnoreCase(str(o, "promoCode"))).size() > 0;
        BigDecimal value = ruleApplies(rule, order) && !(bool(rule, "isUseOnceOnly") && used) ? discount(rule, order) : BigDecimal.ZERO;
        order.addProperty("promoCodeDiscount", value);
        return Reply.of(order);
    }

    private static boolean ruleApplies(JsonObject rule, JsonObject order) {
        BigDecimal amount = orderAmount(order);
        BigDecimal minimum = dec(rule, "subTotal");
        String expiry = str(rule, "expiryDate");
        return bool(rule, "active") && !bool(rule, "archive")
                && anyOrSame(str(rule, "orderType"), str(order, "orderType"))
                && anyOrSame(str(rule, "paymentType"), str(order, "paymentType"))
                && (blank(expiry) || !LocalDate.parse(expiry.substring(0, 10)).isBefore(LocalDate.now()))
                && (minimum == null || amount.compareTo(minimum) >= 0);
    }

    /** chargeMode 2: discount is a percentage of the order amount; otherwise a flat amount. */
    private static BigDecimal discount(JsonObject rule, JsonObject order) {
        BigDecimal amount = orderAmount(order);
        BigDecimal value = Objects.requireNonNullElse(dec(rule, "discount"), BigDecimal.ZERO);
        BigDecimal d = integer(rule, "chargeMode") != null && integer(rule, "chargeMode") == 2
                ? amount.multiply(value).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                : value.setScale(2, RoundingMode.HALF_UP);
        return d.min(amount);
    }

    /**
     * ChargeSurchargeDTO{customerOrder, paymentMethod}: surCharge from that payment method as the
     * branch data has it: none when charge is unset/0 or the amount reaches freeAmount; chargeMode
     * 2 = percentage of the amount, otherwise a flat charge.
     */
    private Reply surcharge(JsonObject dto) {
        JsonObject order = dto.getAsJsonObject("customerOrder");
        JsonObject posted = dto.getAsJsonObject("paymentMethod");
        if (order == null || posted == null) throw new Fail(400, "customerOrder and paymentMethod are required");
        JsonObject branch = need(find(branches, "id", integer(order, "branchId")), "branch");
        JsonObject method = need(find(arr(branch, "paymentMethods"), "id", integer(posted, "id")), "payment method");
        BigDecimal amount = orderAmount(order);
        BigDecimal charge = dec(method, "charge");
        BigDecimal free = dec(method, "freeAmount");
        BigDecimal value = BigDecimal.ZERO;
        if (charge != null && charge.signum() > 0 && !(free != null && free.signum() > 0 && amount.compareTo(free) >= 0)) {
            value = Objects.equals(integer(method, "chargeMode"), 2)
                    ? amount.multiply(charge).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                    : charge.setScale(2, RoundingMode.HALF_UP);
        }
        order.addProperty("surCharge", value);
        return Reply.of(order);
    }

    private static BigDecimal orderAmount(JsonObject order) {
        BigDecimal amount = dec(order, "amount");
        if (amount == null) amount = dec(order, "subTotal");
        return amount == null ? BigDecimal.ZERO : amount;
    }

    private static boolean anyOrSame(String ruleValue, String value) {
        return blank(ruleValue) || "ALL".equalsIgnoreCase(ruleValue) || ruleValue.equalsIgnoreCase(value);
    }

    // ------------------------------------------------------------------ reviews

    private Reply createReview(JsonObject r) {
        requireCustomer(integer(r, "customerId"));
        need(find(branches, "id", integer(r, "branchId")), "branch");
        defaultTo(r, "companyId", new JsonPrimitive(companyId()));
        defaultTo(r, "status", new JsonPrimitive("ENABLED"));
        Integer orderId = integer(r, "customerOrderId");
        if (orderId != null) {
            JsonObject o = need(find(orders, "id", orderId), "order");
            if (!Objects.equals(integer(o, "customerId"), integer(r, "customerId"))) throw new Fail(403, "Not this customer's order");
            if (o.has("review")) throw new Fail(409, "This order has a review already");
            defaultTo(r, "orderDate", o.get("orderDate"));
            o.add("review", r.deepCopy());
        }
        reviews.add(r);
        // the branch's reviewCount follows the reviews it shows
        int shown = filter(reviews, x -> Objects.equals(integer(x, "branchId"), integer(r, "branchId")) && "ENABLED".equalsIgnoreCase(str(x, "status"))).size();
        setBranchMeta(integer(r, "branchId"), "reviewCount", String.valueOf(shown));
        return Reply.of(r);
    }

    private Reply findReviews(Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : objs(reviews)) {
            if (matches(q, "companyID", r, "companyId") && matches(q, "branchID", r, "branchId")
                    && (blank(q.get("status")) || q.get("status").equalsIgnoreCase(str(r, "status")))) {
                list.add(0, r); // newest first
            }
        }
        return Reply.of(page(list, q));
    }

    // ------------------------------------------------------------------ stripe

    private Reply createStripeUser(JsonObject u) {
        Integer customerId = integer(u, "customerId");
        if (customerId == null || blank(str(u, "stripeCustomerId"))) throw new Fail(400, "customerId and stripeCustomerId are required");
        JsonObject old = find(stripeUsers, "customerId", customerId);
        if (old != null) stripeUsers.remove(old);
        u.addProperty("id", 1 + maxId(stripeUsers, 0));
        stripeUsers.add(u);
        return Reply.of(u);
    }

    private Reply createStripeCustomer(JsonObject c) {
        if (blank(str(c, "email"))) throw new Fail(400, "email is required");
        c.addProperty("id", "cus_standin_" + nextStripeId++);
        stripeCustomers.add(c);
        return Reply.of(c);
    }

    /** Kept, never paid: nothing here talks to Stripe. */
    private Reply createPaymentIntent(JsonObject p) {
        BigDecimal amount = dec(p, "amount");
        if (amount == null || amount.signum() <= 0) throw new Fail(400, "amount is required");
        String id = "pi_standin_" + nextStripeId++;
        p.addProperty("id", id);
        p.addProperty("clientSecret", id + "_secret_standin");
        paymentIntents.add(p);
        return Reply.of(p);
    }

    /** Saved cards of a stripe customer: GET lists, POST attaches a StripePaymentMethod. */
    private Reply stripeCards(String method, String stripeCustomerId, String body) {
        JsonArray cards = stripeCards.computeIfAbsent(stripeCustomerId, k -> new JsonArray());
        if (method.equals("GET")) return Reply.of(cards);
        if (!method.equals("POST")) throw new Fail(405, "Method not allowed");
        JsonObject card = obj(body);
        if (blank(str(card, "id"))) throw new Fail(400, "id is required");
        if (find(cards, "id", str(card, "id")) == null) cards.add(card);
        return Reply.of(card);
    }

    private Reply deleteStripeCard(String cardId) {
        for (JsonArray cards : stripeCards.values()) {
            JsonObject card = find(cards, "id", cardId);
            if (card != null) {
                cards.remove(card);
                return Reply.text("");
            }
        }
        throw new Fail(404, "Payment method not found");
    }

    /** Kept, never confirmed: nothing here talks to Stripe. */
    private Reply createSetupIntent(JsonObject dto) {
        if (integer(dto, "paymentMethodID") == null) throw new Fail(400, "paymentMethodID is required");
        String id = "seti_standin_" + nextStripeId++;
        dto.addProperty("id", id);
        dto.addProperty("clientSecret", id + "_secret_standin");
        setupIntents.add(dto);
        return Reply.of(dto);
    }

    private Reply stripeCard(String cardId) {
        for (JsonArray cards : stripeCards.values()) {
            JsonObject card = find(cards, "id", cardId);
            if (card != null) return Reply.of(card);
        }
        throw new Fail(404, "Payment method not found");
    }

    // ------------------------------------------------------------------ checkout.com

    /**
     * POST api/v1/checkout/payments for the caller's unpaid order, with a card token (sourceType
     * "token": one that checkoutCards lists) or a saved instrument of the customer (sourceType "id").
     * A card marked "threeDS" stays Pending with the redirect link to its 3-D Secure page; any other
     * is authorised at once. An authorised new card that asks to be saved becomes an instrument.
     */
    private Reply checkOutPay(JsonObject p) {
        Integer customerId = integer(p, "customerId");
        requireCustomer(customerId);
        JsonObject order = need(find(orders, "id", integer(p, "customerOrderId")), "order");
        if (!Objects.equals(integer(order, "customerId"), customerId)) throw new Fail(404, "Order not found");
        if (!"PENDING".equals(str(order, "orderStatus"))) throw new Fail(409, "The order is not waiting for a payment");
        BigDecimal amount = dec(p, "amount");
        if (amount == null || amount.signum() <= 0) throw new Fail(400, "amount is required");
        JsonObject card;
        if ("id".equals(str(p, "sourceType"))) {
            JsonObject instrument = find(instruments, "checkoutInstrumentId", str(p, "checkOutInstrumentId"));
            if (instrument == null || !Objects.equals(integer(instrument, "customerId"), customerId)) throw new Fail(404, "Instrument not found");
            card = instrumentCards.get(str(instrument, "checkoutInstrumentId"));
        } else if ("token".equals(str(p, "sourceType")) && !blank(str(p, "sourceToken"))) {
            card = find(checkoutCards, "token", str(p, "sourceToken"));
            if (card == null) throw new Fail(422, "token_invalid");
        } else {
            throw new Fail(400, "A card token or instrument is required");
        }
        String n = String.valueOf(checkOutPayments.size() + 1);
        p.addProperty("id", "pay_standin_" + n);
        paymentCards.put(str(p, "id"), card);
        checkOutPayments.add(p);
        if (blank(str(card, "threeDS"))) {
            authorise(p, order);
        } else {
            p.addProperty("status", "Pending");
            p.addProperty("threeDSEnrolled", "Y");
            threeDSSessions.put("sid_standin_" + n, p);
            p.addProperty("redirectURL", "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + "/3ds/sid_standin_" + n);
        }
        return Reply.of(p);
    }

    private void authorise(JsonObject p, JsonObject order) {
        p.addProperty("status", "Authorized");
        p.addProperty("approved", true);
        p.addProperty("responseCode", "10000");
        p.addProperty("responseSummary", "Approved");
        order.addProperty("orderStatus", "PROCESSED");
        if (!"token".equals(str(p, "sourceType")) || !bool(p, "saveInstrument")) return;
        JsonObject card = paymentCards.get(str(p, "id"));
        for (JsonObject i : objs(instruments)) {
            if (Objects.equals(integer(i, "customerId"), integer(p, "customerId")) && instrumentCards.get(str(i, "checkoutInstrumentId")) == card) return;
        }
        JsonObject i = new JsonObject();
        i.addProperty("id", instruments.size() + 1);
        i.addProperty("customerId", integer(p, "customerId"));
        i.addProperty("paymentMethodId", integer(p, "paymentMethodId"));
        i.addProperty("scheme", str(card, "scheme"));
        i.addProperty("last4", str(card, "last4"));
        i.addProperty("checkoutInstrumentId", "src_standin_" + (instruments.size() + 1));
        instrumentCards.put(str(i, "checkoutInstrumentId"), card);
        instruments.add(i);
    }

    /** GET api/v1/checkout/payments/{id}: by the payment's id or by its 3-D Secure session id. */
    private Reply checkOutPayment(String paymentId) {
        JsonObject p = find(checkOutPayments, "id", paymentId);
        if (p == null) p = need(threeDSSessions.get(paymentId), "payment");
        requireCustomer(integer(p, "customerId"));
        return Reply.of(p);
    }

    /** The card issuer's 3-D Secure page (GET /3ds/{session}), which the app opens in its WebView. */
    private Reply threeDSPage(String session) {
        JsonObject p = need(threeDSSessions.get(session), "payment");
        JsonObject card = paymentCards.get(str(p, "id"));
        String page = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>3-D Secure</title></head><body><h3>Confirm your payment</h3>"
                + "<p>" + str(card, "scheme") + " ending " + str(card, "last4") + ", amount " + dec(p, "amount").movePointLeft(2) + "</p>"
                + "<p><a href=\"/3ds/" + session + "/complete\">Confirm</a></p></body></html>";
        return new Reply(200, page, null, "text/html; charset=utf-8", null);
    }

    /**
     * The page's link (GET /3ds/{session}/complete): authentication ends as the card's "threeDS"
     * mark says ("failure" declines it), and the answer redirects to the payment's success or
     * failure address with the session id, as Checkout.com does.
     */
    private Reply threeDSComplete(String session) {
        JsonObject p = need(threeDSSessions.get(session), "payment");
        boolean passed = !"failure".equals(str(paymentCards.get(str(p, "id")), "threeDS"));
        if ("Pending".equals(str(p, "status"))) {
            p.addProperty("threeDSChallenged", true);
            p.addProperty("threeDSAuthenticationResponse", passed ? "Y" : "N");
            if (passed) {
                authorise(p, need(find(orders, "id", integer(p, "customerOrderId")), "order"));
            } else {
                p.addProperty("status", "Declined");
                p.addProperty("approved", false);
                p.addProperty("responseSummary", "3-D Secure authentication failed");
            }
        }
        String to = str(p, passed ? "successURL" : "failureURL");
        return new Reply(302, "", null, "text/html; charset=utf-8", to + (to.contains("?") ? "&" : "?") + "cko-session-id=" + session);
    }

    // ------------------------------------------------------------------ company, branches, menus

    private Reply applicationVersions(Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : objs(appVersions)) {
            String type = str(v, "applicationVersionType");
            if (matches(q, "applicationId", v, "applicationId")
                    && (type == null || blank(q.get("applicationVersionType")) || type.equals(q.get("applicationVersionType")))) {
                list.add(v);
            }
        }
        // newest first; versions released in the same second keep their release order
        list.sort(Comparator.comparing((JsonObject v) -> Objects.toString(str(v, "versionDate"), ""))
                .thenComparing(v -> integer(v, "id")).reversed());
        return Reply.of(page(list, q));
    }

    /** Active categories of the company; with latitude/longitude only those some store near there serves. */
    private Reply businessCategories(Map<String, String> q) {
        if (!matches(q, "companyID", company, "id")) return Reply.of(new JsonArray());
        double[] at = position(q);
        return Reply.of(filter(arr(company, "businessCategories"), c -> bool(c, "active")
                && (at == null || servedNear(at, q.get("type"), sc -> Objects.equals(integer(sc, "businessCategoryId"), integer(c, "id"))))));
    }

    private Reply businessSubCategories(Map<String, String> q) {
        if (!matches(q, "companyID", company, "id")) return Reply.of(new JsonArray());
        double[] at = position(q);
        return Reply.of(filter(subCategories, s -> matches(q, "businessCategoryID", s, "businessCategoryId")
                && (!"1".equals(q.get("active")) || bool(s, "isActive"))
                && (at == null || servedNear(at, q.get("type"), sc -> Objects.equals(integer(sc, "id"), integer(s, "id"))))));
    }

    /** Whether an open-for-business store delivering to the point has a sub-category that passes test. */
    private boolean servedNear(double[] at, String type, java.util.function.Predicate<JsonObject> test) {
        for (JsonObject b : objs(branches)) {
            if (bool(b, "active") && !bool(b, "archive") && deliversTo(b, type, at, null)
                    && objs(arr(b, "businessSubCategories")).stream().anyMatch(test)) return true;
        }
        return false;
    }

    /**
     * GET api/v2/branches (and /count): companyID, active, archive, businessCategoryID,
     * businessSubCategoryID (CSV, any of), name (contains), zipcode/zipcode2 or
     * latitude+longitude (a delivery zone of `type` covers it; nearest first).
     */
    private List<JsonObject> findBranches(Map<String, String> q) {
        Integer category = intParam(q, "businessCategoryID");
        Set<Integer> subs = new HashSet<>();
        if (!blank(q.get("businessSubCategoryID"))) {
            for (String s : q.get("businessSubCategoryID").split(",")) subs.add(Integer.parseInt(s.trim()));
        }
        String name = q.get("name");
        String type = q.get("type");
        String code = q.containsKey("zipcode") ? q.get("zipcode") : q.get("zipcode2");
        double[] at = position(q);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : objs(branches)) {
            List<JsonObject> bSubs = objs(arr(b, "businessSubCategories"));
            if (matches(q, "companyID", b, "companyId") && flagOk(q.get("active"), b, "active") && flagOk(q.get("archive"), b, "archive")
                    && (category == null || bSubs.stream().anyMatch(s -> category.equals(integer(s, "businessCategoryId"))))
                    && (subs.isEmpty() || bSubs.stream().anyMatch(s -> subs.contains(integer(s, "id"))))
                    && (blank(name) || Objects.toString(str(b, "name"), "").toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT)))
                    && (code == null || deliversTo(b, type, null, code))
                    && (at == null || deliversTo(b, type, at, null))) {
                list.add(publicBranch(b));
            }
        }
        if (at != null) list.sort(Comparator.comparingDouble(b -> distanceTo(b, at)));
        return list;
    }

    private Reply paymentMethods(Map<String, String> q) {
        JsonObject b = need(find(branches, "id", intParam(q, "branchID")), "branch");
        return Reply.of(filter(arr(b, "paymentMethods"), p -> matches(q, "channel", p, "channel")
                && (blank(q.get("paymentType")) || q.get("paymentType").equalsIgnoreCase(str(p, "paymentType")))));
    }

    /** GET api/v2/deliveryzones: the branch's zones of `type` covering latitude/longitude or zipcode/zipcode2. */
    private Reply deliveryZones(Map<String, String> q) {
        JsonObject b = need(find(branches, "id", intParam(q, "branchID")), "branch");
        String type = q.get("type");
        String code = q.containsKey("zipcode") ? q.get("zipcode") : q.get("zipcode2");
        double[] at = position(q);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject z : objs(arr(b, "deliveryZones"))) {
            if ((blank(type) || type.equalsIgnoreCase(str(z, "type")))
                    && (code == null || Geo.zoneHasCode(z, code))
                    && (at == null || zoneCovers(b, z, at))) {
                list.add(z);
            }
        }
        return Reply.of(page(list, q));
    }

    private boolean deliversTo(JsonObject branch, String type, double[] at, String code) {
        for (JsonObject z : objs(arr(branch, "deliveryZones"))) {
            if (!blank(type) && !type.equalsIgnoreCase(str(z, "type"))) continue;
            if (code != null ? Geo.zoneHasCode(z, code) : zoneCovers(branch, z, at)) return true;
        }
        return false;
    }

    /**
     * Radius zones: within radius (miles for RADIUS_MILES or radiusUnit MILES, else km) of the
     * branch's latitude/longitude. Polygon zones: inside the coordinates. Postcode zones: the
     * nearest known postcode (within 2 km) is one of the zone's codes.
     */
    private boolean zoneCovers(JsonObject branch, JsonObject zone, double[] at) {
        String type = Objects.toString(str(zone, "type"), "").toUpperCase(Locale.ROOT);
        switch (type) {
            case "RADIUS_MILES":
            case "RADIUS_KILOMETRES": {
                BigDecimal radius = dec(zone, "radius");
                if (radius == null || str(branch, "latitude") == null || str(branch, "longitude") == null) return false;
                String unit = Objects.toString(str(zone, "radiusUnit"), type).toUpperCase(Locale.ROOT);
                double km = radius.doubleValue() * (unit.contains("MILE") ? Geo.KM_PER_MILE : 1);
                return distanceTo(branch, at) <= km;
            }
            case "POLYGON":
            case "CITYPOLYGON":
                return Geo.inPolygon(arr(zone, "coordinates"), at[0], at[1]);
            case "ZIPCODE":
            case "ZIPCODE2": {
                JsonObject nearest = null;
                double best = 2.0;
                for (JsonObject p : objs(postcodes)) {
                    double km = Geo.distanceKm(at[0], at[1], dbl(p, "lat"), dbl(p, "lng"));
                    if (km <= best) {
                        best = km;
                        nearest = p;
                    }
                }
                return nearest != null && Geo.zoneHasCode(zone, str(nearest, "postCode"));
            }
            default:
                return false;
        }
    }

    private static double distanceTo(JsonObject branch, double[] at) {
        String lat = str(branch, "latitude");
        String lng = str(branch, "longitude");
        if (lat == null || lng == null) return Double.MAX_VALUE;
        return Geo.distanceKm(Double.parseDouble(lat), Double.parseDouble(lng), at[0], at[1]);
    }

    /** latitude+longitude from the query, null when absent; "null" or text is a 400. */
    private static double[] position(Map<String, String> q) {
        if (!q.containsKey("latitude") && !q.containsKey("longitude")) return null;
        try {
            return new double[]{Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude"))};
        } catch (RuntimeException e) {
            throw new Fail(400, "Invalid latitude/longitude");
        }
    }

    private JsonObject product(int id) {
        for (JsonObject menu : objs(menus)) {
            for (JsonObject category : objs(arr(menu, "categories"))) {
                JsonObject p = find(arr(category, "products"), "id", id);
                if (p != null) return p;
            }
        }
        return null;
    }

    private JsonObject option(int id) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject menu : objs(menus)) {
            for (JsonObject category : objs(arr(menu, "categories"))) {
                for (JsonObject p : objs(arr(category, "products"))) collectOptions(arr(p, "optionGroups"), all);
            }
        }
        for (JsonObject o : all) if (Objects.equals(integer(o, "id"), id)) return o;
        return null;
    }

    private static void collectOptions(JsonArray groups, List<JsonObject> out) {
        for (JsonObject g : objs(groups)) {
            for (JsonObject o : objs(arr(g, "options"))) {
                out.add(o);
                collectOptions(arr(o, "optionGroups"), out);
            }
        }
    }

    // ------------------------------------------------------------------ postcodes and geocoding

    private JsonObject postcode(String code, String countryCode) {
        if (blank(code)) return null;
        for (JsonObject p : objs(postcodes)) {
            if (Geo.norm(code).equals(Geo.norm(str(p, "postCode")))
                    && (blank(countryCode) || countryCode.equalsIgnoreCase(str(p, "countryCode")))) return p;
        }
        return null;
    }

    /**
     * Places whose street name contains the text (case ignored), in the data's order; a whole
     * street name is a full match, a part of one a partial match, as Google marks them.
     */
    private List<JsonObject> streets(String text, String countryCode) {
        List<JsonObject> found = new ArrayList<>();
        if (blank(text)) return found;
        String t = text.trim().toLowerCase(Locale.ROOT);
        for (JsonObject p : objs(postcodes)) {
            if (str(p, "street") != null && str(p, "street").toLowerCase(Locale.ROOT).contains(t)
                    && (blank(countryCode) || countryCode.equalsIgnoreCase(str(p, "countryCode")))) found.add(p);
        }
        return found;
    }

    /**
     * Google's geocoding answer (address, components=country:XX) for a known postcode, else for
     * the streets that the address names, else ZERO_RESULTS, in the field names that the app's
     * models.geocoder classes read.
     */
    private Reply geocode(Map<String, String> q) {
        // Only address and components are read; a key parameter is ignored, while Google's service
        // answers a request without a valid key with status REQUEST_DENIED.
        String country = null;
        for (String part : Objects.toString(q.get("components"), "").split("\\|")) {
            if (part.startsWith("country:")) country = part.substring(8);
        }
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        answer.add("results", results);
        JsonObject code = postcode(q.get("address"), country);
        List<JsonObject> places = code != null ? List.of(code) : streets(q.get("address"), country);
        answer.addProperty("status", places.isEmpty() ? "ZERO_RESULTS" : "OK");
        for (JsonObject p : places) {
            boolean partial = code == null && !q.get("address").trim().equalsIgnoreCase(str(p, "street"));
            results.add(geocoded(p, partial));
        }
        return Reply.of(answer);
    }

    private static JsonObject geocoded(JsonObject p, boolean partialMatch) {
        String code = str(p, "postCode");
        String cc = str(p, "countryCode");
        JsonArray components = new JsonArray();
        if (str(p, "street") != null) components.add(component(str(p, "street"), str(p, "street"), "ROUTE"));
        components.add(component(code, code, "POSTAL_CODE"));
        if (str(p, "city") != null) components.add("GB".equalsIgnoreCase(cc)
                ? component(str(p, "city"), str(p, "city"), "POSTAL_TOWN")
                : component(str(p, "city"), str(p, "city"), "LOCALITY", "POLITICAL"));
        components.add(component(new Locale("", cc).getDisplayCountry(Locale.ENGLISH), cc, "COUNTRY", "POLITICAL"));
        JsonObject location = new JsonObject();
        location.addProperty("lat", dbl(p, "lat"));
        location.addProperty("lng", dbl(p, "lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        JsonObject result = new JsonObject();
        // Google's Geocoding API writes address_components, long_name, short_name and
        // partial_match in snake case, gives lower-case types such as postal_code, and adds
        // formatted_address, place_id, and a location_type and viewport under geometry; this stub
        // writes camelCase keys and upper-case types and leaves those fields out.
        result.add("addressComponents", components);
        result.add("geometry", geometry);
        // partialMatch is always present here, false included; Google sends partial_match only
        // when it is true.
        result.addProperty("partialMatch", partialMatch);
        return result;
    }

    private static JsonObject component(String longName, String shortName, String... types) {
        JsonObject c = new JsonObject();
        c.addProperty("longName", longName);
        c.addProperty("shortName", shortName);
        JsonArray t = new JsonArray();
        for (String type : types) t.add(type);
        c.add("types", t);
        return c;
    }

    // ------------------------------------------------------------------ small helpers

    private int companyId() {
        return integer(company, "id");
    }

    private String newToken(int customerId) {
        String t = "standin-" + UUID.randomUUID();
        tokens.put(t, customerId);
        return t;
    }

    /** Customer-owned calls: a token of exactly that customer. */
    private void requireCustomer(Integer customerId) {
        if (caller == null) throw new Fail(401, "Sign-in required");
        if (customerId == null || !customerId.equals(caller)) throw new Fail(403, "Not allowed for this customer");
    }

    private JsonObject customerByEmail(String email) {
        if (blank(email)) return null;
        for (JsonObject c : objs(customers)) {
            if (email.trim().equalsIgnoreCase(str(c, "email"))) return c;
        }
        return null;
    }

    private static JsonObject publicCustomer(JsonObject c) {
        JsonObject copy = c.deepCopy();
        copy.remove("password");
        copy.remove("salt");
        return copy;
    }

    private static JsonObject publicBranch(JsonObject b) {
        JsonObject copy = b.deepCopy();
        copy.remove("preOrdering"); // the stand-in's own slot rules, not part of Branch
        return copy;
    }

    private static <T> T need(T value, String what) {
        if (value == null) throw new Fail(404, what.substring(0, 1).toUpperCase(Locale.ROOT) + what.substring(1) + " not found");
        return value;
    }

    private static JsonObject obj(String body) {
        if (blank(body)) return new JsonObject();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static JsonArray list(JsonObject data, String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonArray ensureList(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray filter(JsonArray a, java.util.function.Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonObject o : objs(a)) if (keep.test(o)) out.add(o);
        return out;
    }

    private static JsonObject find(JsonArray a, String key, Object value) {
        if (value == null) return null;
        for (JsonObject o : objs(a)) {
            if (String.valueOf(value).equals(str(o, key))) return o;
        }
        return null;
    }

    private static JsonArray page(List<JsonObject> list, Map<String, String> q) {
        Integer offset = intParam(q, "offset");
        Integer limit = intParam(q, "limit");
        int from = Math.min(list.size(), offset == null ? 0 : Math.max(0, offset));
        int to = limit == null ? list.size() : Math.min(list.size(), from + Math.max(0, limit));
        JsonArray out = new JsonArray();
        for (JsonObject o : list.subList(from, to)) out.add(o);
        return out;
    }

    private static JsonArray page(JsonArray a, Map<String, String> q) {
        return page(objs(a), q);
    }

    /** A query key that is absent matches everything; a present one must equal the field. */
    private static boolean matches(Map<String, String> q, String param, JsonObject o, String field) {
        return blank(q.get(param)) || q.get(param).equals(str(o, field));
    }

    /** active=1 / archive=0 style filter: "1" needs the flag set, "0" needs it unset. */
    private static boolean flagOk(String param, JsonObject o, String field) {
        if ("1".equals(param) || "true".equalsIgnoreCase(param)) return bool(o, field);
        if ("0".equals(param) || "false".equalsIgnoreCase(param)) return !bool(o, field);
        return true;
    }

    private static boolean inCsv(String csv, String value) {
        if (blank(csv)) return true;
        for (String s : csv.split(",")) if (s.trim().equalsIgnoreCase(value)) return true;
        return false;
    }

    private static int compareValues(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static void defaultTo(JsonObject o, String key, JsonElement value) {
        if ((!o.has(key) || o.get(key).isJsonNull()) && value != null) o.add(key, value);
    }

    private static int maxId(JsonArray a, int floor) {
        int max = floor;
        for (JsonObject o : objs(a)) {
            Integer id = integer(o, "id");
            if (id != null) max = Math.max(max, id);
        }
        return max;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Integer integer(JsonObject o, String key) {
        String s = str(o, key);
        return blank(s) ? null : new BigDecimal(s.trim()).intValueExact();
    }

    private static BigDecimal dec(JsonObject o, String key) {
        String s = str(o, key);
        return blank(s) ? null : new BigDecimal(s.trim());
    }

    private static double dbl(JsonObject o, String key) {
        return Double.parseDouble(str(o, key));
    }

    private static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    private static Integer intParam(Map<String, String> q, String key) {
        String s = q.get(key);
        if (blank(s)) return null;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Invalid " + key + ": " + s);
        }
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }
}
