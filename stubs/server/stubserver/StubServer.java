/*
 * Stand-in for the app's servers: the lending API (LoanMarketRetrofitClient), the app API (RetrofitClient) with the
 * account and feedback services, the news SDK's comment / favourite / user-property hosts and the ad-click report.
 * One HTTP server on 127.0.0.1; products, banners, cases, versions and markets come from stubs/server/products.json
 * (system property stubserver.data overrides the path), everything else is kept in memory. Paths and rules:
 * stubs/README-server.md.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Each request reaches handle on a pool thread, which merges query and body parameters into one
 * JsonObject for route. route picks a builder by exact path, and reply serialises the JsonObject
 * that builder returns. Catalogue data is read-only, while accounts, codes, comments and counters
 * sit in concurrent collections because exchanges can run at the same time. Tests call start(),
 * point the app at baseUrl() and read state back with codeFor and feedback.
 */
public final class StubServer {
    /**
     * Each name is a numeric field of every product and the first sort key in sorted. productPage
     * refuses any other value, which matters only for newindexlist, where the client picks it.
     */
    private static final List<String> SORT_TYPES = Arrays.asList("sort", "zx_sort", "hot_is_effect", "hb_sort", "ks_sort", "tg_sort");
    /**
     * top_content lists at most this many products, and fewer when fewer products are effective.
     */
    private static final int TOP_COUNT = 4;

    /**
     * serializeNulls keeps "data": null in error envelopes instead of dropping the key.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject data;
    /**
     * Handler threads read this in versions() while setAndroidVersion swaps in a new object from
     * another thread. The object is replaced and never edited, and volatile makes the new one
     * visible at once.
     */
    private volatile JsonObject androidVersion;

    /**
     * Holds the latest code for each mobile: sendCode overwrites it and useCode removes it on a
     * match.
     */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /**
     * Keyed by mobile, so one number has at most one account; ids come from nextId, starting at
     * 1000.
     */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final List<String> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    private final List<Map<String, String>> properties = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> clicks = new CopyOnWriteArrayList<>();

    private static final class Account {
        final String id, mobile, cTime;
        /**
         * pwd holds the MD5 hex of the password. It stays empty for accounts made by code or
         * partner login, which blocks password login until forgetPwd sets one.
         */
        volatile String pwd = "", token = "";

        Account(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.cTime = String.valueOf(System.currentTimeMillis() / 1000);
        }
    }

    private StubServer(int port) throws IOException {
        String file = System.getProperty("stubserver.data", "stubs/server/products.json");
        // The file is parsed once, and handlers deep-copy any part they add fields to, so data
        // keeps the file's values for the life of the server.
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        androidVersion = data.getAsJsonObject("version").getAsJsonObject("android").deepCopy();
        // Port 0 asks the system for a free port, which baseUrl then reads back; backlog 0 leaves
        // the queue length to the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        // The dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(server.http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            // join returns only after http.start has returned, so the socket is bound when start()
            // returns. If the wait is interrupted, the interrupt flag is set again and the server
            // is returned anyway.
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    /**
     * Reads the bound port, so it reports the real port when 0 was asked. The trailing slash lets
     * url() and versions() append relative paths.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String codeFor(String phone) {
        return codes.get(phone);
    }

    public List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public void setAndroidVersion(String version) {
        setAndroidVersion(version, "新版本 " + version);
    }

    public void setAndroidVersion(String version, String message) {
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("message", message);
        androidVersion = v;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            JsonObject in = new JsonObject();
            // Query parameters go in first, and a body key with the same name overwrites them; for
            // example, "?page=1" with body "page=2" leaves page as "2".
            parseForm(ex.getRequestURI().getRawQuery(), in);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            // A body that starts with "{" is read as a JSON object, and its values are kept as
            // JSON until str() turns them into text. Any other non-empty body is read as form
            // fields.
            if (body.startsWith("{")) {
                new JsonParser().parse(body).getAsJsonObject().entrySet().forEach(e -> in.add(e.getKey(), e.getValue()));
            } else if (!body.isEmpty()) {
                parseForm(body, in);
            }
            route(ex, path, in);
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", envelope("0", "请求格式错误: " + e.getMessage(), null));
        }
    }

    private void route(HttpExchange ex, String path, JsonObject in) throws IOException {
        // Only exact paths match here; anything else falls through the empty default to the img,
        // site and pages fallbacks below.
        switch (path) {
            case "index.php/api/Home/querylist":
            case "index.php/api/h5/indexlist":
                reply(ex, productPage(in, "sort"));
                return;
            case "index.php/api/Home/secondlist":
                reply(ex, productPage(in, "hot_is_effect"));
                return;
            case "index.php/api/h5/newindexlist":
                reply(ex, productPage(in, str(in, "sorttype")));
                return;
            case "api/Product/queryDetail":
            case "api/h5/queryDetail": {
                JsonObject p = product(str(in, "id"));
                if (p == null) {
                    reply(ex, envelope("0", "产品不存在", null));
                } else {
                    JsonObject out = new JsonObject();
                    out.addProperty("name", p.get("name").getAsString());
                    out.addProperty("website", url(p.get("website").getAsString()));
                    reply(ex, envelope("1", "成功", out));
                }
                return;
            }
            case "api/index/banner": {
                JsonArray banners = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("banner_img", url(b.get("banner_img").getAsString()));
                    banners.add(b);
                }
                reply(ex, envelope("1", "成功", banners));
                return;
            }
            case "api/index/scrolist":
                reply(ex, envelope("1", "成功", data.getAsJsonArray("cases")));
                return;
            case "api/Init/index":
                reply(ex, envelope("1", "成功", versions()));
                return;
            case "api/appinit/index":
                reply(ex, appInit(str(in, "version")));
                return;
            case "api/register/partner_app_login":
                reply(ex, partnerLogin(in));
                return;
            case "api/user/sendCode":
                reply(ex, sendCode(str(in, "mobile")));
                return;
            case "api/user/login":
                reply(ex, login(in));
                return;
            case "api/user/register":
                reply(ex, register(in));
                return;
            case "api/user/modifyPwd":
                reply(ex, modifyPwd(in));
                return;
            case "api/user/forgetPwd":
                reply(ex, forgetPwd(in));
                return;
            case "api/user/feedback": {
                String content = str(in, "content");
                if (content.isEmpty()) {
                    reply(ex, envelope("0", "反馈内容不能为空", null));
                } else {
                    feedback.add(content);
                    reply(ex, envelope("1", "提交成功", null));
                }
                return;
            }
            case "api/item/comment":
                reply(ex, comment(in));
                return;
            case "api/item/commentCount": {
                JsonObject out = new JsonObject();
                // An item with no comments counts 0. Like the other item, property and click
                // replies, this one is a bare object with no envelope.
                out.addProperty("cmtSum", comments.getOrDefault(str(in, "itemId"), List.of()).size());
                reply(ex, out);
                return;
            }
            case "api/item/collectReset": {
                Set<String> items = new LinkedHashSet<>();
                // Blanks are dropped and duplicates are kept once, in first-seen order; for
                // example, "7, 9,,7" becomes 7, 9 with count 2. An empty item clears the set.
                for (String s : str(in, "item").split(",")) {
                    if (!s.trim().isEmpty()) items.add(s.trim());
                }
                favourites.put(str(in, "appkey") + "/" + str(in, "uid"), items);
                JsonObject out = new JsonObject();
                out.addProperty("status", "1");
                out.addProperty("count", items.size());
                reply(ex, out);
                return;
            }
            case "api/user/property":
                reply(ex, counted(properties, in));
                return;
            case "promotion/clk":
                reply(ex, counted(clicks, in));
                return;
            default:
        }
        // img/<anything>.png gets a generated image, site/<id> gets the page of any known product,
        // and a key of the pages object gets its page. The order matters only if a pages key also
        // starts with img/ or site/.
        if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("site/") && product(path.substring(5)) != null) {
            JsonObject p = product(path.substring(5));
            html(ex, p.get("name").getAsString(), p.get("introduce").getAsString());
        } else if (data.getAsJsonObject("pages").has(path)) {
            JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(path);
            html(ex, page.get("title").getAsString(), page.get("body").getAsString());
        } else {
            send(ex, 404, "application/json", envelope("0", "接口不存在: " + path, null));
        }
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Pages are 1-based. For example, 10 effective products with limit 4 give all_page 3; page 3
     * lists items 8 and 9 (0-based), and page 5 gives an empty list with status "1".
     */
    private JsonObject productPage(JsonObject in, String sortType) {
        if (!SORT_TYPES.contains(sortType)) return envelope("0", "排序方式错误", null);
        int page, limit;
        try {
            page = Integer.parseInt(str(in, "page"));
            // limit is preferred and per_page is the fallback. When both are missing, str gives
            // "", which fails parsing and yields the paging error.
            limit = Integer.parseInt(str(in, in.has("limit") ? "limit" : "per_page"));
        } catch (NumberFormatException e) {
            return envelope("0", "分页参数错误", null);
        }
        if (page < 1 || limit < 1) return envelope("0", "分页参数错误", null);
        List<JsonObject> effective = sorted(sortType);
        int count = effective.size();
        int allPage = Math.max(1, (count + limit - 1) / limit);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(count, page * limit); i++) list.add(resolved(effective.get(i)));
        JsonArray top = new JsonArray();
        // Always ranked by hot_is_effect, whatever sortType is, and repeated on every page. Both
        // lists use the same filter, so count bounds it.
        for (JsonObject p : sorted("hot_is_effect").subList(0, Math.min(TOP_COUNT, count))) top.add(resolved(p));
        JsonObject out = new JsonObject();
        out.addProperty("all_page", String.valueOf(allPage));
        out.addProperty("count", count);
        out.addProperty("limit", String.valueOf(limit));
        out.addProperty("page", String.valueOf(page));
        out.add("list", list);
        out.add("top_content", top);
        return envelope("1", "成功", out);
    }

    private List<JsonObject> sorted(String key) {
        // Recomputed on every call from data, keeping only products whose is_effect is the string
        // "1".
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            if ("1".equals(e.getAsJsonObject().get("is_effect").getAsString())) out.add(e.getAsJsonObject());
        }
        // Sorts descending by key, then descending by sort, then ascending by numeric id. For
        // example, with key hot_is_effect, A (5, sort 2, id 7) and B (5, sort 2, id 3) come out B,
        // A. A missing or non-numeric field ends in a 400.
        out.sort(Comparator.<JsonObject>comparingDouble(p -> -p.get(key).getAsDouble())
                .thenComparingDouble(p -> -p.get("sort").getAsDouble())
                .thenComparingInt(p -> Integer.parseInt(p.get("id").getAsString())));
        return out;
    }

    private JsonObject product(String id) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject resolved(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.addProperty("logo", url(p.get("logo").getAsString()));
        out.addProperty("website", url(p.get("website").getAsString()));
        return out;
    }

    private JsonObject versions() {
        JsonObject v = data.getAsJsonObject("version").deepCopy();
        JsonObject android = androidVersion.deepCopy();
        // For example, version 2.1.0 gives baseUrl() followed by download/hjtx-2.1.0.apk.
        android.addProperty("down_url", baseUrl() + "download/hjtx-" + android.get("version").getAsString() + ".apk");
        v.add("android", android);
        return v;
    }

    private JsonObject appInit(String version) {
        if (version.isEmpty()) return envelope("0", "缺少版本号", null);
        JsonObject markets = data.getAsJsonObject("markets");
        JsonArray android = new JsonArray();
        for (JsonElement e : markets.getAsJsonArray("android")) android.add(market(e.getAsJsonObject(), version));
        JsonObject out = new JsonObject();
        out.add("android", android);
        out.add("ios", market(markets.getAsJsonObject("ios"), version));
        return envelope("1", "成功", out);
    }

    /** status "1" when the market already carries the asked version, "0" while that version is not out there yet. */
    private static JsonObject market(JsonObject m, String version) {
        JsonObject out = new JsonObject();
        // Both sides go through versionNumber. For example, an asked "1.2.0" is 120 and a market
        // at "1.3.0" is 130, so 120 <= 130 gives "1".
        out.addProperty("status", versionNumber(version) <= versionNumber(m.get("version").getAsString()) ? "1" : "0");
        out.addProperty("name", m.get("name").getAsString());
        return out;
    }

    private static long versionNumber(String v) {
        // Keeps only the digits and reads them as one number; a string with no digits gives 0. A
        // long enough run of digits overflows long and throws, which handle answers with a 400.
        String digits = v.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private JsonObject sendCode(String mobile) {
        if (!validMobile(mobile)) return envelope("0", "手机号码格式不正确", null);
        // nextInt(3) gives 0 to 2, so codes have 4 to 6 digits. Each digit is appended as text, so
        // a leading 0 is kept.
        int length = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(random.nextInt(10));
        // A new code replaces any earlier unused one for the number, so only the latest one works.
        codes.put(mobile, code.toString());
        System.out.println("SMS to " + mobile + ": " + code);
        return envelope("1", "验证码已发送", null);
    }

    /** A code is good for one use. */
    private boolean useCode(String mobile, String code) {
        // remove(key, value) deletes the entry only when the stored code equals the given one, in
        // one atomic step. So a code works once, even under concurrent requests, and a wrong guess
        // leaves the right code in place.
        return !code.isEmpty() && codes.remove(mobile, code);
    }

    private JsonObject login(JsonObject in) {
        String mobile = str(in, "mobile");
        if (!validMobile(mobile)) return envelope("0", "手机号码格式不正确", null);
        Account account;
        // With a code, the first login for a number creates its account with an empty pwd. Without
        // a code, the stored MD5 must match, and an empty pwd always fails.
        if (in.has("code")) {
            if (!useCode(mobile, str(in, "code"))) return envelope("0", "验证码错误", null);
            account = accounts.computeIfAbsent(mobile, m -> new Account(String.valueOf(nextId.getAndIncrement()), m));
        } else {
            account = accounts.get(mobile);
            if (account == null) return envelope("0", "该手机号未注册", null);
            if (account.pwd.isEmpty() || !account.pwd.equals(md5(str(in, "pwd")))) return envelope("0", "密码错误", null);
        }
        account.token = token();
        JsonObject out = accountJson(account);
        out.addProperty("type", "0");
        return envelope("1", "登录成功", out);
    }

    private JsonObject register(JsonObject in) {
        String mobile = str(in, "mobile");
        String pwd = str(in, "pwd");
        if (!validMobile(mobile)) return envelope("0", "手机号码格式不正确", null);
        // The checks run in this order so that a bad number, a bad password or a taken number is
        // refused before the code is used up.
        if (!validPwd(pwd)) return envelope("0", "密码需要6-12位", null);
        if (accounts.containsKey(mobile)) return envelope("0", "该手机号已注册", null);
        if (!useCode(mobile, str(in, "code"))) return envelope("0", "验证码错误", null);
        Account account = new Account(String.valueOf(nextId.getAndIncrement()), mobile);
        // putIfAbsent settles two registrations for the same number that both passed containsKey.
        // Only one account is stored; the other request gets the taken-number error, with its code
        // and id number already spent.
        if (accounts.putIfAbsent(mobile, account) != null) return envelope("0", "该手机号已注册", null);
        account.pwd = md5(pwd);
        account.token = token();
        return envelope("1", "注册成功", accountJson(account));
    }

    private JsonObject modifyPwd(JsonObject in) {
        Account account = accounts.get(str(in, "mobile"));
        if (account == null) return envelope("0", "该手机号未注册", null);
        // For an account with an empty pwd no MD5 can match, so this always fails until forgetPwd
        // sets a password.
        if (!account.pwd.equals(md5(str(in, "pwd")))) return envelope("0", "原密码错误", null);
        if (!validPwd(str(in, "new_pwd"))) return envelope("0", "密码需要6-12位", null);
        account.pwd = md5(str(in, "new_pwd"));
        account.token = "";
        return envelope("1", "密码修改成功", null);
    }

    private JsonObject forgetPwd(JsonObject in) {
        String mobile = str(in, "mobile");
        Account account = accounts.get(mobile);
        if (account == null) return envelope("0", "该手机号未注册", null);
        if (!validPwd(str(in, "new_pwd"))) return envelope("0", "密码需要6-12位", null);
        // The code is checked last, so a missing account or a bad new password leaves it unused.
        // This is also how an account made by code login first gets a password.
        if (!useCode(mobile, str(in, "code"))) return envelope("0", "验证码错误", null);
        account.pwd = md5(str(in, "new_pwd"));
        account.token = "";
        return envelope("1", "密码已重置", null);
    }

    private JsonObject partnerLogin(JsonObject in) {
        String mobile = str(in, "mobile");
        if (!validMobile(mobile)) return envelope("0", "手机号码格式不正确", null);
        if (str(in, "key").isEmpty()) return envelope("0", "缺少合作方密钥", null);
        Account account = accounts.computeIfAbsent(mobile, m -> new Account(String.valueOf(nextId.getAndIncrement()), m));
        account.token = token();
        JsonObject out = accountJson(account);
        out.addProperty("type", "1");
        for (String key : new String[]{"id_card", "want_money", "zhimfen", "nick_name", "avatar"}) out.addProperty(key, "");
        out.addProperty("is_lock", "0");
        return envelope("1", "登录成功", out);
    }

    private JsonObject accountJson(Account a) {
        JsonObject out = new JsonObject();
        out.addProperty("id", a.id);
        out.addProperty("mobile", a.mobile);
        out.addProperty("c_time", a.cTime);
        out.addProperty("token", a.token);
        out.addProperty("pwd", a.pwd);
        return out;
    }

    private JsonObject comment(JsonObject in) {
        JsonObject out = new JsonObject();
        String itemId = str(in, "itemId");
        // All four failures give the same status "0" reply, as a bare object rather than an
        // envelope.
        if (!"submit".equals(str(in, "do")) || itemId.isEmpty() || str(in, "uid").isEmpty() || str(in, "content").isEmpty()) {
            out.addProperty("status", "0");
            out.addProperty("info", "评论参数不全");
            return out;
        }
        List<JsonObject> list = comments.computeIfAbsent(itemId, k -> new CopyOnWriteArrayList<>());
        String commentId;
        // Locking the item's list makes reading its size and adding to it one step, so concurrent
        // comments on one item get distinct ids; for example, a third comment on item 42 becomes
        // 42-3.
        synchronized (list) {
            commentId = itemId + "-" + (list.size() + 1);
            JsonObject c = new JsonObject();
            for (String key : new String[]{"appkey", "uid", "content", "url", "replyId", "mainReplyId"}) c.addProperty(key, str(in, key));
            c.addProperty("commentId", commentId);
            list.add(c);
        }
        String main = str(in, "mainReplyId");
        out.addProperty("status", "1");
        out.addProperty("cmtSum", String.valueOf(list.size()));
        out.addProperty("supportCount", "0");
        out.addProperty("opposeCount", "0");
        out.addProperty("commentId", commentId);
        // An empty or literal "null" mainReplyId makes this comment the root of its own thread;
        // otherwise the given root is echoed back.
        out.addProperty("mainReplyId", main.isEmpty() || "null".equals(main) ? commentId : main);
        return out;
    }

    private JsonObject counted(List<Map<String, String>> store, JsonObject in) {
        Map<String, String> entry = new LinkedHashMap<>();
        // Primitive values are stored as strings, and objects or arrays as their JSON text.
        in.entrySet().forEach(e -> entry.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        store.add(entry);
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.addProperty("count", store.size());
        return out;
    }

    private byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 8 bits of the path's hash, so one path always gets the same
        // flat 48x48 colour, and no file is read.
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String url(String value) {
        return value.startsWith("http://") || value.startsWith("https://") ? value : baseUrl() + value;
    }

    /**
     * status "1" means success and "0" means failure. These envelopes still go out with HTTP 200
     * through reply; only handle's 400 and the unknown-path 404 use another code.
     */
    private JsonObject envelope(String status, String info, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("info", info);
        out.add("data", payload);
        return out;
    }

    private void reply(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json", json);
    }

    private void send(HttpExchange ex, int code, String type, JsonObject json) throws IOException {
        send(ex, code, type + "; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String raw, JsonObject into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // Keys and values are URL-decoded, so + becomes a space. A pair with no = gets "", and
            // a repeated key keeps its last value; for example, "a=1&b&a=2" gives a "2" and b "".
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        // Missing keys and JSON null give "", primitives give trimmed text (the number 5 gives
        // "5"), and objects or arrays give their untrimmed JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static boolean validMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    private static boolean validPwd(String pwd) {
        // Counts UTF-16 units, 6 to 12 inclusive, after str() has trimmed the value; no character
        // rules apply.
        return pwd.length() >= 6 && pwd.length() <= 12;
    }

    private String token() {
        return String.format("%032x", new BigInteger(128, random));
    }

    private static String md5(String s) {
        try {
            // Signum 1 keeps the digest positive, and %032x restores the leading zeros that
            // BigInteger drops.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
