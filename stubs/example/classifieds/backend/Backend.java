/*
 * Stand-in for the services backend (api.classifieds.example, secure.classifieds.example), which can't be reached here:
 * a small HTTP server on 127.0.0.1 that keeps its state in memory, seeded from seed.json beside this class, and answers
 * the app's endpoints from that state and the request. Both hosts map to this one server, so it routes by path only.
 * The routes live in LoginApi, ListingApi, LeadApi, PackApi and ConsumerApi.
 */
package example.classifieds.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    static final String SEED = "example/classifieds/backend/seed.json";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One endpoint: answers a request with a JsonElement (sent as JSON) or a Raw body. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON answer (an uploaded image, the payment page). */
    record Raw(String contentType, byte[] bytes) {
    }

    /** A redirect answer (the payment page sending the browser back to the merchant's callBack). */
    record Redirect(String location) {
    }

    /** An error answer: HTTP status plus an ErrorResponse-shaped body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** The parsed request: query, form, JSON and multipart fields merged into params (a "body" JSON string is unpacked). */
    static final class Req {
        String method, path;
        Map<String, String> headers = new HashMap<>();
        JsonObject params = new JsonObject();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> fileNames = new HashMap<>();

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Map<String, Route>> routes = new HashMap<>();
    private final Random random = new Random();

    final JsonObject db;                                       // seed + everything stored since
    final Map<String, String> otps = new HashMap<>();          // mobile -> OTP waiting to be verified
    private final Map<String, String> madeOtps = new HashMap<>(); // mobile -> last OTP made for it
    final Map<String, String> otpIds = new HashMap<>();        // otpId -> mobile (the generic /otp API)
    final Map<String, String> pendingTokens = new HashMap<>(); // mobile -> token given at OTP login before the SME exists
    final Map<String, JsonObject> consumers = new HashMap<>(); // mobile -> consumer {consumerId, name}
    final Set<String> missedCalls = new HashSet<>();           // mobiles that gave the missed call, not yet verified
    final Map<String, JsonObject> gcm = new HashMap<>();       // deviceId -> {smeId, regId, demailId}
    final Map<String, JsonObject> searches = new HashMap<>();  // searchId -> stored search
    final Map<String, byte[]> files = new HashMap<>();         // uploaded path -> bytes
    private long nextId = 100000;

    private Backend() throws IOException {
        db = loadSeed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        LoginApi.register(this);
        ListingApi.register(this);
        LeadApi.register(this);
        PackApi.register(this);
        ConsumerApi.register(this);
    }

    // ---------------------------------------------------------------- public API

    /** Starts on 127.0.0.1 on a free port; also points the app's network layer at it (System property "lannovel.backend"). */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            System.setProperty("lannovel.backend", backend.url());
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (url().equals(System.getProperty("lannovel.backend"))) System.clearProperty("lannovel.backend");
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last OTP made for a number (null if none was asked for). */
    public synchronized String otpFor(String mobile) {
        return madeOtps.get(mobile);
    }

    /** The number gives the missed call that verifies it (a phone network's act, so only a test's own call). */
    public synchronized void missedCallFrom(String mobile) {
        missedCalls.add(mobile);
    }

    /** Marks an order (packOrderId) paid: its pack becomes ACTIVE and payment status answers PAID. */
    public synchronized void markOrderPaid(String orderId) {
        JsonObject pack = PackApi.packByOrder(this, orderId);
        if (pack == null) throw new IllegalArgumentException("no such order: " + orderId);
        pack.addProperty("paymentStatus", "PAID");
        pack.addProperty("status", "ACTIVE");
        pack.addProperty("activatedTime", now());
        pack.addProperty("expiryTime", now() + 365L * 24 * 3600);
    }

    // ---------------------------------------------------------------- routing

    /** Registers a route for a path; methods is a comma list such as "GET" or "POST,PUT". */
    void on(String methods, String path, Route route) {
        Map<String, Route> byMethod = routes.computeIfAbsent(path, p -> new HashMap<>());
        for (String m : methods.split(",")) byMethod.put(m.trim(), route);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req req = parse(ex);
            Route route = find(req);
            synchronized (this) {
                out = route.handle(req);
            }
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            out = error(500, String.valueOf(e));
        }
        if (out instanceof Redirect) {
            ex.getResponseHeaders().set("Location", ((Redirect) out).location());
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw("application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.contentType());
        ex.sendResponseHeaders(status, raw.bytes().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.bytes());
        }
    }

    private Route find(Req req) {
        Map<String, Route> byMethod = routes.get(req.path);
        if (byMethod == null && "GET".equals(req.method) && files.containsKey(ListingApi.unsized(req.path))) {
            return r -> new Raw(r.path.endsWith(".png") ? "image/png" : "image/jpeg", files.get(ListingApi.unsized(r.path)));
        }
        if (byMethod == null) throw new ApiError(404, 404, "no such endpoint: " + req.path);
        Route route = byMethod.get(req.method);
        if (route == null) throw new ApiError(405, 405, req.method + " not allowed on " + req.path);
        return route;
    }

    static JsonObject error(int code, String message) {
        return obj("success", false, "apiVersion", "1.0", "error", obj("errorcode", code, "errorMessage", message));
    }

    // ---------------------------------------------------------------- request parsing

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/").replaceAll("(.)/$", "$1");
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        form(r.params, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = r.header("Content-Type") == null ? "" : r.header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().startsWith("multipart/")) multipart(r, body, type);
        else if (text.startsWith("{") || (type.toLowerCase().contains("json") && !text.isEmpty())) merge(r.params, json(text));
        else form(r.params, text);
        JsonElement inner = r.params.get("body"); // the app sends many requests as {"body": "<json>"}
        if (inner != null && inner.isJsonPrimitive() && inner.getAsString().trim().startsWith("{")) merge(r.params, json(inner.getAsString()));
        else if (inner != null && inner.isJsonObject()) merge(r.params, inner.getAsJsonObject());
        return r;
    }

    private static JsonObject json(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException | IllegalStateException ignored) {
        }
        throw new ApiError(400, 400, "malformed JSON body");
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
    }

    private static void form(JsonObject into, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (!pair.isEmpty()) into.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                throw new ApiError(400, 400, "malformed form data");
            }
        }
    }

    /** multipart/form-data: text parts go to params, file parts to files. */
    private static void multipart(Req r, byte[] body, String type) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)", Pattern.CASE_INSENSITIVE).matcher(type);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (!m.find() || !text.contains("--" + m.group(1))) throw new ApiError(400, 400, "malformed multipart body");
        for (String part : text.split(Pattern.quote("--" + m.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            String name = end < 0 ? null : headerParam(part.substring(0, end), "name");
            if (name == null) continue;
            String data = part.substring(end + 4).replaceAll("\r\n$", ""), file = headerParam(part.substring(0, end), "filename");
            if (file == null) r.params.addProperty(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            else r.files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            if (file != null) r.fileNames.put(name, file);
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = Backend.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) throw new IOException("seed not on the class path: " + SEED);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- param helpers (400 on bad values)

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String need(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, 400, "missing " + key);
        return v.trim();
    }

    static long lng(JsonObject o, String key, long def) {
        String v = str(o, key);
        return v == null || v.trim().isEmpty() || v.equals("null") ? def : num(v);
    }

    static long num(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, 400, "not a number: " + s);
        }
    }

    static long needLng(JsonObject o, String key) {
        return num(need(o, key));
    }

    static boolean bool(JsonObject o, String key) {
        String v = str(o, key);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    /** A list param sent as a JSON array, a JSON-array string ("[a, b]") or a comma list. */
    static List<String> strs(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (JsonParseException ignored) {
            }
        }
        if (e != null && e.isJsonPrimitive()) {
            for (String part : e.getAsString().replace("[", "").replace("]", "").split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        } else if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        }
        return out;
    }

    static List<Long> longs(JsonObject o, String key) {
        List<Long> out = new ArrayList<>();
        for (String s : strs(o, key)) out.add(num(s));
        return out;
    }

    static JsonObject objParam(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return e.getAsJsonObject();
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : json(s);
    }

    static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (JsonParseException ex) {
                throw new ApiError(400, 400, key + " is not JSON");
            }
        }
        if (e.isJsonObject()) out.add(e.getAsJsonObject());
        else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        return out;
    }

    /** Seconds; client times in milliseconds are brought to seconds. */
    static long secs(long t) {
        return t > 100000000000L ? t / 1000 : t;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- JSON building

    /** Builds an object from key/value pairs; values may be JsonElements, strings, numbers, booleans, collections or null. */
    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** Adds key/value pairs to o (see obj) and returns it. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject ok(Object data) {
        JsonObject o = obj("success", true, "apiVersion", "1.0");
        if (data != null) o.add("data", el(data));
        return o;
    }

    static JsonObject ok() {
        return ok(null);
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }

    // ---------------------------------------------------------------- state look-ups

    synchronized long newId() {
        return ++nextId;
    }

    String newOtp(String mobile) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        madeOtps.put(mobile, otp);
        return otp;
    }

    String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }

    static JsonObject byId(List<JsonObject> items, String idKey, long id) {
        for (JsonObject o : items) if (lng(o, idKey, Long.MIN_VALUE) == id) return o;
        return null;
    }

    /** The seed collection's items whose key equals value. */
    List<JsonObject> where(String collection, String key, long value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(db, collection)) if (lng(o, key, 0) == value) out.add(o);
        return out;
    }

    private String name(String collection, String idKey, long id, String nameKey) {
        JsonObject o = byId(list(db, collection), idKey, id);
        return o == null ? null : str(o, nameKey);
    }

    List<JsonObject> smes() {
        return list(db, "smes");
    }

    JsonObject sme(long smeId) {
        return byId(smes(), "smeId", smeId);
    }

    JsonObject smeBy(String key, String value) {
        for (JsonObject s : smes()) if (value != null && value.equals(str(s, key))) return s;
        return null;
    }

    /** The SME a request is about: its smeId param, else its token (header or param). 404 if unknown, 400 if neither. */
    JsonObject smeOf(Req r) {
        long id = lng(r.params, "smeId", 0);
        String token = r.header("token") != null ? r.header("token") : str(r.params, "token");
        JsonObject s = id != 0 ? sme(id) : smeBy("token", token);
        if (s == null && id != 0) throw new ApiError(404, 218, "no SME " + id);
        if (s == null) throw new ApiError(token == null ? 400 : 401, token == null ? 400 : 401, "no smeId or known token");
        return s;
    }

    JsonObject cat(long id) {
        return byId(list(db, "categories"), "catId", id);
    }

    String catName(long id) {
        return name("categories", "catId", id, "catName");
    }

    long parentOf(long catId) {
        JsonObject c = cat(catId);
        return c == null ? 0 : lng(c, "parentId", 0);
    }

    JsonObject city(long id) {
        return byId(list(db, "cities"), "cityId", id);
    }

    String cityName(long id) {
        return name("cities", "cityId", id, "cityName");
    }

    JsonObject locality(long id) {
        return byId(list(db, "localities"), "id", id);
    }

    String localityName(long id) {
        return name("localities", "id", id, "location");
    }

    String stateName(long id) {
        return name("states", "id", id, "location");
    }

    JsonObject lead(long needId) {
        return byId(list(db, "leads"), "needId", needId);
    }
}
