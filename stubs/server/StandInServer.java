/*
 * Stand-in for everything the app reaches over the network, which cannot run here: the app's backend API (user and
 * VIP state, products, orders, configs, upload config, the picture maker, demo lists, update check, feedback),
 * Alibaba OSS (PutObject and GET of the stored object), the report collector, the APK download and the images its
 * configs name. It runs in-process on a free port of this machine (JDK HttpServer), reads its seed data from the
 * files in seed/ beside it (user.json, common_config.json, camera_config.json, products.json, demo_lists.json,
 * update.json with the APK it names, images/) and keeps its state in memory. The photo effect itself is a renderer
 * that is not rebuilt: its answer is a stored copy of the picture it was given.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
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
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import network.ApiClient;

public final class StandInServer {
    private static final String HOST = "127.0.0.1";
    private static final String BUCKET = "qb-camera";
    private static final String UPLOAD_DIR = "upload/";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final Path seedDir;
    private final Gson gson = new Gson();

    private final JsonObject userSeed;
    private final JsonObject commonConfig;
    private final JsonObject cameraConfig;
    private final JsonObject products;
    private final JsonObject demoLists;
    private final JsonObject update;

    private String vipStart = "";
    private String vipEnd = "";
    private boolean vipPermanent;
    private final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final AtomicInteger counter = new AtomicInteger();

    /**
     * Starts a server on a free port of this machine and points the app's API base URL at it. The report and
     * update URLs that the app gets are its own: the report collector is at base + "report".
     */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            ApiClient.setBaseUrl(server.base);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    private StandInServer() throws IOException {
        seedDir = Paths.get(System.getProperty("qb.server.seed", "stubs/server/seed")).toAbsolutePath();
        if (!Files.isDirectory(seedDir)) {
            throw new IOException("no seed folder at " + seedDir + " (set -Dqb.server.seed)");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
        base = "http://" + HOST + ":" + http.getAddress().getPort() + "/";
        userSeed = seed("user.json");
        commonConfig = seed("common_config.json");
        cameraConfig = seed("camera_config.json");
        products = seed("products.json");
        demoLists = seed("demo_lists.json");
        update = seed("update.json");
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- calls for tests only: nothing the app can reach ----

    /** Makes the device's user VIP for the given number of days from now. */
    public synchronized void grantVip(int days) {
        long now = System.currentTimeMillis();
        vipStart = date(now);
        vipEnd = date(now + days * DAY);
        vipPermanent = false;
    }

    /** Makes the device's user a permanent VIP. */
    public synchronized void grantPermanentVip() {
        vipStart = date(System.currentTimeMillis());
        vipEnd = "";
        vipPermanent = true;
    }

    /** Gives the device's user a VIP that ran out yesterday. */
    public synchronized void expireVip() {
        long now = System.currentTimeMillis();
        vipStart = date(now - 31 * DAY);
        vipEnd = date(now - DAY);
        vipPermanent = false;
    }

    /** The next request to this path (e.g. "/api/user") is answered with a server error. */
    public void failNext(String path) {
        failing.add(path);
    }

    /** The report batch entries received, each {app_id, from, common_props, extras}. */
    public List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The orders created, each {orderNo, productId, skuId, quantity, payWayId, payWayCode, amount, status}. */
    public List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    /** The feedback received, each {content, phone}. */
    public List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The stored OSS object under this key, or null. */
    public byte[] object(String key) {
        return objects.get(key);
    }

    public Set<String> objectKeys() {
        return objects.keySet();
    }

    // ---- requests ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (failing.remove(path)) {
                json(ex, 500, envelope(500, "服务繁忙，请稍后再试", JsonNull.INSTANCE));
            } else if (path.startsWith("/api/")) {
                api(ex, method, path.substring(5), query(ex));
            } else if (path.equals("/report") && method.equals("POST")) {
                report(ex);
            } else if (path.startsWith("/" + BUCKET + "/")) {
                oss(ex, method, path.substring(BUCKET.length() + 2));
            } else if (path.startsWith("/images/") && method.equals("GET")) {
                file(ex, seedDir.resolve("images"), path.substring(8));
            } else if (path.startsWith("/apk/") && method.equals("GET")) {
                file(ex, seedDir, path.substring(5).equals(update.get("apk").getAsString()) ? path.substring(5) : "");
            } else {
                json(ex, 404, envelope(404, "not found", JsonNull.INSTANCE));
            }
        } catch (com.google.gson.JsonParseException | IllegalStateException e) {
            json(ex, 400, envelope(400, "bad request: " + e.getMessage(), JsonNull.INSTANCE));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String route, Map<String, String> query) throws IOException {
        switch (method + " " + route) {
            case "GET user":
            case "GET order/result":
                ok(ex, user());
                break;
            case "GET product":
                ok(ex, products.getAsJsonArray("list").get(0));
                break;
            case "GET product/list":
                ok(ex, products);
                break;
            case "POST order":
                createOrder(ex, body(ex).getAsJsonObject());
                break;
            case "GET config/common":
                ok(ex, commonConfig);
                break;
            case "GET config/camera":
                ok(ex, cameraConfig);
                break;
            case "GET config/version":
                configVersion(ex, query.get("type"));
                break;
            case "GET upload/config":
                ok(ex, uploadConfig());
                break;
            case "POST picture/make":
                makePicture(ex, body(ex).getAsJsonObject());
                break;
            case "GET demo/list":
                JsonElement list = demoLists.get(String.valueOf(query.get("categoryCode")));
                ok(ex, list != null ? list : new JsonArray());
                break;
            case "GET app/update":
                checkUpdate(ex, query.get("versionName"));
                break;
            case "POST feedback":
                feedback(ex, body(ex).getAsJsonObject());
                break;
            default:
                json(ex, 404, envelope(404, "no such API", JsonNull.INSTANCE));
        }
    }

    private synchronized JsonObject user() {
        JsonObject user = userSeed.deepCopy();
        user.addProperty("currentTimeMillis", String.valueOf(System.currentTimeMillis()));
        user.addProperty("startDateTime", vipStart);
        user.addProperty("endDateTime", vipEnd);
        boolean expired = !vipPermanent && (vipEnd.isEmpty() || vipEnd.compareTo(date(System.currentTimeMillis())) < 0);
        user.addProperty("isExpired", expired);
        user.addProperty("isPermanent", vipPermanent);
        return user;
    }

    /** An order for a product and one of its pay ways; it stays unpaid, since no pay SDK here can pay. */
    private void createOrder(HttpExchange ex, JsonObject request) throws IOException {
        JsonObject wanted = request.getAsJsonObject("product");
        String payWayId = string(request, "payWayId");
        JsonObject product = null;
        JsonObject payWay = null;
        for (JsonElement p : products.getAsJsonArray("list")) {
            JsonObject candidate = p.getAsJsonObject();
            if (wanted != null && string(candidate, "productId").equals(string(wanted, "productId"))
                    && string(candidate, "productSkuId").equals(string(wanted, "skuId"))) {
                product = candidate;
                for (JsonElement w : candidate.getAsJsonArray("payWayList")) {
                    if (string(w.getAsJsonObject(), "id").equals(payWayId)) {
                        payWay = w.getAsJsonObject();
                    }
                }
            }
        }
        if (product == null || payWay == null) {
            json(ex, 400, envelope(400, "商品或支付方式不存在", JsonNull.INSTANCE));
            return;
        }
        String orderNo = "QB" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + counter.incrementAndGet();
        String code = string(payWay, "payWay");
        String amount = string(product, "sellPrice");
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("productId", string(product, "productId"));
        order.addProperty("skuId", string(product, "productSkuId"));
        order.add("quantity", wanted.get("quantity"));
        order.addProperty("payWayId", payWayId);
        order.addProperty("payWayCode", code);
        order.addProperty("amount", amount);
        order.addProperty("status", "unpaid");
        orders.add(order);

        String payString;
        if (code.equals("wepay")) {
            JsonObject params = new JsonObject();
            params.addProperty("appid", "YOUR_WECHAT_APP_ID");
            params.addProperty("partnerid", "stand-in");
            params.addProperty("prepayid", "wx" + orderNo);
            params.addProperty("package", "Sign=WXPay");
            params.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.addProperty("sign", "stand-in");
            payString = params.toString();
        } else {
            payString = "out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject="
                    + URLEncoder.encode(string(product, "productName"), "UTF-8");
        }
        JsonObject payData = new JsonObject();
        payData.addProperty("needPay", true);
        payData.addProperty("payWayCode", code);
        payData.addProperty("payWayId", payWayId);
        payData.addProperty("payData", payString);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNo", orderNo);
        answer.add("payData", payData);
        ok(ex, answer);
    }

    private void configVersion(HttpExchange ex, String type) throws IOException {
        JsonObject config = "cameraConfig".equals(type) ? cameraConfig : "commonConfig".equals(type) ? commonConfig : null;
        if (config == null) {
            json(ex, 404, envelope(404, "没有这项配置", JsonNull.INSTANCE));
            return;
        }
        JsonObject version = new JsonObject();
        version.add("version", config.get("version"));
        ok(ex, version);
    }

    /** Temporary credentials for one upload, and where to put and read the picture. */
    private JsonObject uploadConfig() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject config = new JsonObject();
        config.addProperty("accessKeyId", "STS.stand-in");
        config.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        config.addProperty("securityToken", token);
        config.addProperty("bucketName", BUCKET);
        config.addProperty("endpoint", base.substring(0, base.length() - 1));
        config.addProperty("dir", UPLOAD_DIR);
        config.addProperty("domain", base + BUCKET + "/");
        return config;
    }

    /**
     * Applies an effect of the camera config to a picture this server holds. "yt" is the original picture; any
     * other effect is answered with a stored copy of the picture.
     */
    private void makePicture(HttpExchange ex, JsonObject request) throws IOException {
        String imageUrl = string(request, "imageUrl");
        String code = string(request, "code");
        if (!code.equals("yt") && !hasCode(cameraConfig.getAsJsonObject("config"), code)) {
            json(ex, 400, envelope(400, "未知的特效", JsonNull.INSTANCE));
            return;
        }
        byte[] source = null;
        String type = "image/png";
        if (imageUrl.startsWith(base + BUCKET + "/")) {
            String key = imageUrl.substring(base.length() + BUCKET.length() + 1);
            source = objects.get(key);
            type = objectTypes.getOrDefault(key, type);
        } else if (imageUrl.startsWith(base + "images/")) {
            Path image = seedDir.resolve("images").resolve(imageUrl.substring(base.length() + 7)).normalize();
            if (image.startsWith(seedDir) && Files.isRegularFile(image)) {
                source = Files.readAllBytes(image);
            }
        }
        if (source == null) {
            json(ex, 404, envelope(404, "图片不存在", JsonNull.INSTANCE));
            return;
        }
        String resultUrl = imageUrl;
        if (!code.equals("yt")) {
            String key = "made/" + counter.incrementAndGet() + "-" + code + (type.equals("image/png") ? ".png" : ".jpg");
            objects.put(key, source);
            objectTypes.put(key, type);
            resultUrl = base + BUCKET + "/" + key;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("imageUrl", resultUrl);
        ok(ex, answer);
    }

    private boolean hasCode(JsonObject node, String code) {
        if (string(node, "code").equals(code)) {
            return true;
        }
        for (JsonElement child : node.getAsJsonArray("children")) {
            if (hasCode(child.getAsJsonObject(), code)) {
                return true;
            }
        }
        return false;
    }

    /** The newest release, enabled when it is newer than the version the app runs. */
    private void checkUpdate(HttpExchange ex, String versionName) throws IOException {
        JsonObject info = update.deepCopy();
        String apk = info.remove("apk").getAsString();
        info.addProperty("downloadUrl", base + "apk/" + apk);
        info.addProperty("isEnabled", newer(string(info, "version"), versionName == null ? "" : versionName));
        ok(ex, info);
    }

    private static boolean newer(String version, String installed) {
        String[] a = version.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void feedback(HttpExchange ex, JsonObject request) throws IOException {
        if (string(request, "content").trim().isEmpty()) {
            json(ex, 400, envelope(400, "请填写反馈内容", JsonNull.INSTANCE));
            return;
        }
        feedbacks.add(request);
        ok(ex, JsonNull.INSTANCE);
    }

    /** A batch is good when it is a non-empty array of entries that each carry an "extras" array of events. */
    private void report(HttpExchange ex) throws IOException {
        JsonElement batch;
        try {
            batch = body(ex);
        } catch (RuntimeException e) {
            batch = null;
        }
        boolean good = batch != null && batch.isJsonArray() && batch.getAsJsonArray().size() > 0;
        if (good) {
            for (JsonElement entry : batch.getAsJsonArray()) {
                good &= entry.isJsonObject() && entry.getAsJsonObject().has("extras")
                        && entry.getAsJsonObject().get("extras").isJsonArray();
            }
        }
        JsonObject answer = new JsonObject();
        if (good) {
            for (JsonElement entry : batch.getAsJsonArray()) {
                reports.add(entry.getAsJsonObject());
            }
            answer.addProperty("code", 1);
            json(ex, 200, answer);
        } else {
            answer.addProperty("code", 0);
            answer.addProperty("msg", "bad batch");
            json(ex, 400, answer);
        }
    }

    /** OSS path-style requests: PUT stores the object when the request carries a token this server issued. */
    private void oss(HttpExchange ex, String method, String key) throws IOException {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        if (method.equals("PUT")) {
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            // A PUT passes here when its x-oss-security-token header holds a token that
            // uploadConfig issued. The Authorization signature and the access key are never
            // checked, and a Content-MD5 header is ignored. OSS, unlike this stub, rejects a
            // request whose signature does not match and one whose body does not match its
            // Content-MD5.
            if (token == null || !tokens.contains(token)) {
                ossError(ex, 403, "InvalidAccessKeyId", "The security token you provided is invalid.", requestId);
                return;
            }
            byte[] data = ex.getRequestBody().readAllBytes();
            objects.put(key, data);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objectTypes.put(key, type == null ? "application/octet-stream" : type);
            ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
            send(ex, 200, null, new byte[0]);
        } else if (method.equals("GET") && objects.containsKey(key)) {
            send(ex, 200, objectTypes.get(key), objects.get(key));
        } else if (method.equals("GET")) {
            ossError(ex, 404, "NoSuchKey", "The specified key does not exist.", requestId);
        } else {
            // Every method other than PUT and GET, HEAD and DELETE included, gets 405 here, while
            // OSS serves HEAD and DELETE on an object.
            ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed.", requestId);
        }
    }

    private void ossError(HttpExchange ex, int status, String code, String message, String requestId) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>" + HOST + "</HostId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, Path dir, String name) throws IOException {
        Path f = dir.resolve(name).normalize();
        if (name.isEmpty() || !f.startsWith(dir) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    // ---- helpers ----

    private JsonObject seed(String name) throws IOException {
        String text = new String(Files.readAllBytes(seedDir.resolve(name)), StandardCharsets.UTF_8);
        JsonObject seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        seed.remove("_about");
        return seed;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private void ok(HttpExchange ex, JsonElement data) throws IOException {
        json(ex, 200, envelope(0, "", data));
    }

    private void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
