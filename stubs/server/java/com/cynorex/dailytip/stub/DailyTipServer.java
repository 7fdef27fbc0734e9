// Stand-in for the app's backend: an in-memory HTTP server answering the DailyTip app's calls, seeded from seed.json.
package com.cynorex.dailytip.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class DailyTipServer {
    static final long DAY = 86400000L;
    static final String COOKIE = "JSESSIONID", NOT_LOGIN = "3700", BAD = "3400", NOT_FOUND = "3404", FORBIDDEN = "3403";
    static final String[] ID_PATHS = {"/user/v1/auth/isRegister/", "/user/v1/auth/verifyCode/show/",
            "/user/v1/user/baseInfo/show/", "/user/v1/user/fullInfo/show/", "/topicTip/v1/tip/show/",
            "/topicTip/v1/tip/delete/", "/topicTip/v1/tip/userAction/show/", "/topicTip/v1/notice/show/", "/upload/", "/static/"};

    public final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private byte[] png;

    private DailyTipServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with the seed named by -Ddailytip.seed (default stubs/server/seed.json). */
    public static DailyTipServer start(int port) throws IOException {
        return new DailyTipServer(Store.load(Paths.get(System.getProperty("dailytip.seed", "stubs/server/seed.json"))), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public String lastVerifyCode(String phone) {
        synchronized (store) {
            Store.Code c = store.codes.get(phone);
            return c == null ? null : c.code;
        }
    }

    public static void main(String[] args) throws IOException {
        DailyTipServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("DailyTip stand-in listening on http://127.0.0.1:" + s.port());
    }

    // ---------------------------------------------------------------- transport

    static class Fail extends RuntimeException {
        final Map<String, Object> body;

        Fail(String code, String msg) {
            super(msg);
            body = m("errCode", code, "errMessage", msg);
        }
    }

    static class Req {
        String path, id, base, session, type = "application/json;charset=UTF-8";
        Store.User me;
        Map<String, String> q = new HashMap<>();
        JsonObject b = new JsonObject();
        Map<String, byte[]> files = new HashMap<>();
        List<String> cookies = new ArrayList<>();

        String s(String k) {
            JsonElement e = b.get(k);
            return e != null && !e.isJsonNull() ? (e.isJsonPrimitive() ? e.getAsString() : e.toString()) : q.get(k);
        }

        String s(String k, String def) {
            return b.has(k) || q.containsKey(k) ? s(k) : def;
        }

        long l(String k, long def) {
            String v = s(k);
            if (v == null || v.isBlank()) {
                if (def == Long.MIN_VALUE) throw new Fail(BAD, "missing " + k);
                return def;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(BAD, "bad " + k);
            }
        }

        long l(String k) {
            return l(k, Long.MIN_VALUE);
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        byte[] data;
        try {
            r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            form(ex.getRequestURI().getRawQuery(), r.q);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
            else if (ct.contains("x-www-form-urlencoded")) form(new String(body, UTF_8), r.q);
            else if (body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, UTF_8));
                if (e.isJsonObject()) r.b = e.getAsJsonObject();
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) for (String kv : cookie.split(";\\s*")) if (kv.startsWith(COOKIE + "=")) r.session = kv.substring(COOKIE.length() + 1);
            synchronized (store) {
                r.me = r.session == null ? null : user(store.sessions.get(r.session));
                Object out = route(r);
                data = out == null || out instanceof byte[] ? (byte[]) out : gson.toJson(out).replace("{base}", r.base).getBytes(UTF_8);
            }
        } catch (Fail f) {
            data = gson.toJson(f.body).getBytes(UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            data = gson.toJson(m("errCode", BAD, "errMessage", String.valueOf(e))).getBytes(UTF_8);
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        for (String c : r.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.sendResponseHeaders(200, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        for (String part : new String(body, ISO_8859_1).split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = field(head, "name");
            if (name == null) continue;
            if (field(head, "filename") != null) {
                r.files.put(name, value.getBytes(ISO_8859_1));
                r.q.put(name, field(head, "filename"));
            } else r.q.put(name, new String(value.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private static String field(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = m("errCode", "0");
        m.putAll(m(kv));
        return m;
    }

    static <T> T found(T x, String what) {
        if (x == null) throw new Fail(NOT_FOUND, what + " not found");
        return x;
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- routing

    private Object route(Req r) {
        String k = r.path;
        if (k.contains("/open/")) {
            r.me = null;
            k = k.replace("/open/", "/");
        }
        for (String p : ID_PATHS)
            if (k.startsWith(p) && k.length() > p.length()) {
                r.id = k.substring(p.length());
                k = p;
                break;
            }
        return switch (k) {
            case "/user/v1/auth/isRegister/" -> ok("isRegister", byPhone(r.id) != null);
            case "/user/v1/auth/verifyCode/show/" -> sendCode(r.id);
            case "/user/v1/auth/verifyCode/verify" -> checkCode(r);
            case "/user/v1/auth/register" -> register(r);
            case "/user/v1/auth/login" -> login(r);
            case "/user/v1/user/reLogin" -> relogin(r);
            case "/user/v1/auth/resetPassword" -> resetPassword(r);
            case "/user/v1/auth/device/update" -> bindDevice(r);
            case "/user/v1/auth/checkIdentityId" -> ok("data", byIdentity(r.s("identityId")) != null);
            case "/user/v1/user/logout" -> logout(r);
            case "/user/v1/user/baseInfo/show/" -> userInfo(found(user(r.id), "user"));
            case "/user/v1/user/fullInfo/show/" -> {
                me(r);
                yield userInfo(found(user(r.id), "user"));
            }
            case "/user/v1/user/fullInfo/update" -> updateUser(r);
            case "/user/v1/user/resource/upload" -> upload(r);
            case "/user/v1/user/feedback", "/user/user/feedback" -> feedback(r);
            case "/user/vip/info" -> vipInfo(found(user(r.s("userId")), "user"));
            case "/user/v1/vip/action/get" -> vipActions(r);
            case "/user/v1/openShare/add" -> addShare(r);
            case "/user/v1/user/addOneDirectionUser" -> addRelation(r);
            case "/user/v1/user/batchUserOneWayRelation" -> relations(r);
            case "/user/v1/config/appVersion/getLatest" -> appVersion(r);
            case "/message/v1/pushToken/insert" -> pushToken(r);
            case "/message/v1/statistic/batch" -> messageBatch(me(r));
            case "/message/v1/detail/latest" -> latestMessages(me(r));
            case "/message/v1/detail/batchByCursor" -> messages(r);
            case "/topicTip/v1/subscribe/listByUser" -> subscribes(me(r));
            case "/topicTip/v1/subscribe/create" -> subscribe(r, true);
            case "/topicTip/v1/subscribe/delete" -> subscribe(r, false);
            case "/topicTip/v1/subscribe/listDefault" -> ok("data", m(
                    "topicList", store.defaultTopics.stream().map(this::topic).filter(t -> t != null).map(t -> topicOut(t, r.me)).toList(),
                    "columnList", store.defaultColumns.stream().map(this::column).filter(c -> c != null).map(c -> columnOut(c, r.me)).toList()));
            case "/topicTip/v1/topic/listAllSubTopics" -> ok("data", topics(t -> t.parentId == r.l("topicId", 0), r.me));
            case "/topicTip/v1/topic/listAllLeaf" -> ok("data", topics(t -> children(t.id).isEmpty(), r.me));
            case "/topicTip/v1/tip/showShareTopicAuditByTipId" -> ok("data", audits(owned(r, r.l("tipId"))));
            case "/topicTip/v1/tip/shareTopic" -> shareTopics(r, true);
            case "/topicTip/v1/tip/revokeShareTopic" -> shareTopics(r, false);
            case "/topicTip/v1/column/listByPage" -> columns(r);
            case "/topicTip/v1/column/fetchSelfColumn" -> fetchSelfColumn(me(r));
            case "/topicTip/v1/column/show" -> ok("data", columnOut(found(column(r.l("columnId")), "column"), r.me));
            case "/topicTip/v1/column/applySelfColumnForOpen" -> applyColumn(r);
            case "/topicTip/v1/column/updateForUser" -> updateColumn(r);
            case "/topicTip/v1/tip/listUnderTopicByPage" -> tipsUnderTopic(r);
            case "/topicTip/v1/tip/listUnderColumnByPage" -> tipsUnderColumn(r);
            case "/topicTip/v1/tip/listHotUnderCollection" -> hotTips(r);
            case "/topicTip/v1/tip/listByType" -> tipsByAction(r);
            case "/topicTip/v1/tip/show/" -> showTip(r);
            case "/topicTip/v1/tip/updateForUser" -> updateTip(r);
            case "/topicTip/v1/tip/delete/" -> deleteTip(r);
            case "/topicTip/v1/tip/userAciton/create" -> createAction(r);
            case "/topicTip/v1/tip/userAction/show/" -> ok("actions", r.me == null ? List.of()
                    : actions(a -> a.tipId == Long.parseLong(r.id) && a.userId.equals(r.me.base.userId)));
            case "/topicTip/v1/tip/userAction/delete" -> deleteActions(r);
            case "/topicTip/v1/tip/userComment/listByCursor", "/topicTip/tip/userComment/listByTip" -> comments(r);
            case "/topicTip/v1/tip/userComment/create" -> createComment(r);
            case "/topicTip/v1/tip/statistic/user" -> statistics(r, store.tips.stream()
                    .filter(t -> String.valueOf(r.s("userId")).equals(t.ownerId)).map(t -> t.id).collect(Collectors.toSet()));
            case "/topicTip/v1/tip/statistic/tip" -> statistics(r, Set.of(r.l("tipId")));
            case "/topicTip/v1/notice/list" -> banners(r);
            case "/topicTip/v1/notice/show/" -> ok("data", bannerOut(found(banner(Long.parseLong(r.id)), "notice"), true));
            case "/upload/" -> file(r, store.uploads.get(r.id));
            case "/static/" -> file(r, r.id.endsWith(".apk") ? emptyZip() : r.id.endsWith(".html")
                    ? "<html><body><h3>DailyTip</h3></body></html>".getBytes(UTF_8) : png());
            case "/dailytip/lib/img/appFirstPage.png", "/lib/img/appFirstPage.png" -> file(r, png());
            default -> null;
        };
    }

    // ---------------------------------------------------------------- lookups

    Store.User user(String id) {
        return id == null ? null : store.users.stream().filter(u -> id.equals(u.base.userId)).findFirst().orElse(null);
    }

    Store.User byPhone(String phone) {
        return store.users.stream().filter(u -> u.base.mobile != null && u.base.mobile.equals(phone)).findFirst().orElse(null);
    }

    Store.User byIdentity(String code) {
        return store.users.stream().filter(u -> u.base.identityId != null && u.base.identityId.equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    Store.Topic topic(long id) {
        return store.topics.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    Store.Column column(long id) {
        return store.columns.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    Store.Tip tip(long id) {
        return store.tips.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    Store.Banner banner(long id) {
        return store.banners.stream().filter(b -> b.id == id).findFirst().orElse(null);
    }

    List<Long> children(long id) {
        return store.topics.stream().filter(t -> t.parentId == id).map(t -> t.id).toList();
    }

    static Store.User me(Req r) {
        if (r.me == null) throw new Fail(NOT_LOGIN, "not logged in");
        return r.me;
    }

    Store.Tip owned(Req r, long tipId) {
        Store.Tip t = found(tip(tipId), "tip");
        if (!me(r).base.userId.equals(t.ownerId)) throw new Fail(FORBIDDEN, "not your tip");
        return t;
    }

    static boolean visible(Store.Tip t, Store.User me) {
        return t.publicType == 1 || me != null && me.base.userId.equals(t.ownerId);
    }

    boolean acted(Store.User u, long tipId, int type) {
        return u != null && store.actions.stream().anyMatch(a -> a.tipId == tipId && a.type == type && a.userId.equals(u.base.userId));
    }

    List<Store.Action> actions(Predicate<Store.Action> p) {
        return store.actions.stream().filter(p).toList();
    }

    long id() {
        return ++store.nextId;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static int offset(String cursor) {
        String c = cursor == null ? "" : cursor.replace("+", "").trim();
        try {
            return c.isEmpty() ? 0 : Math.max(0, Integer.parseInt(c));
        } catch (NumberFormatException e) {
            throw new Fail(BAD, "bad cursor");
        }
    }

    static <T> List<T> slice(List<T> all, int from, int count) {
        return all.subList(Math.min(from, all.size()), Math.min(from + Math.max(count, 0), all.size()));
    }

    static String next(int from, int count, int size) {
        return from + count < size ? "+" + (from + count) : "0";
    }

    static String previous(int from, int count) {
        return from == 0 ? "0" : "+" + Math.max(0, from - count);
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) throw new Fail("3612", "cannot send a verify code to this number");
        Store.Code c = store.codes.get(phone);
        if (c != null && now() - c.sentAt < 60000) throw new Fail("3614", "verify code requested too often");
        c = new Store.Code();
        c.code = String.format("%04d", random.nextInt(10000));
        c.sentAt = now();
        store.codes.put(phone, c);
        System.out.println("verify code for " + phone + ": " + c.code);
        return ok();
    }

    private Object checkCode(Req r) {
        Store.Code c = store.codes.get(r.s("phoneNumber"));
        if (c == null || !c.code.equals(r.s("verifyCode")) || now() - c.sentAt > 10 * 60000) throw new Fail("3611", "wrong verify code");
        c.verifiedAt = now();
        return ok();
    }

    private void useVerified(String phone) {
        Store.Code c = store.codes.get(phone);
        if (c == null || now() - c.verifiedAt > 30 * 60000) throw new Fail("3615", "phone number not verified");
        c.verifiedAt = 0;
    }

    private Object register(Req r) {
        String phone = r.s("phoneNumber"), password = r.s("password"), invited = r.s("invitedId");
        if (phone == null || !phone.matches("\\d{11}") || blank(password)) throw new Fail(BAD, "phone number and password required");
        if (byPhone(phone) != null) throw new Fail("3601", "phone number already registered");
        Store.User inviter = blank(invited) ? null : found(byIdentity(invited), "invite code");
        useVerified(phone);
        Store.User u = new Store.User();
        u.base.userId = u.ext.userId = u.vip.userId = String.valueOf(id());
        u.base.mobile = phone;
        u.base.nickname = "user" + phone.substring(7);
        do u.base.identityId = Long.toString(60466176L + random.nextInt(2000000000), 36).toUpperCase(); while (byIdentity(u.base.identityId) != null);
        u.base.createTime = u.ext.createTime = u.vip.generateTime = u.vip.expiredTime = now();
        u.password = password;
        u.deviceId = blank(r.s("deviceId")) ? null : r.s("deviceId");
        u.refreshToken = token();
        store.users.add(u);
        if (inviter != null) relate(u, inviter, 1);
        return ok("userId", u.base.userId, "refreshToken", u.refreshToken, "userIdentityId", u.base.identityId);
    }

    private Object login(Req r) {
        Store.User u = byPhone(r.s("phoneNumber"));
        if (u == null || !u.password.equals(r.s("password"))) throw new Fail("3602", "wrong phone number or password");
        return signIn(u, r, true);
    }

    private Object relogin(Req r) {
        String token = r.s("refreshToken");
        Store.User u = store.users.stream().filter(x -> x.refreshToken != null && x.refreshToken.equals(token)).findFirst().orElse(null);
        return signIn(found(u, "refresh token"), r, false);
    }

    /** Frozen accounts get 3800; an account bound to another device gets 3900; the first device used is bound. */
    private Object signIn(Store.User u, Req r, boolean newToken) {
        if (u.base.status == 16) throw new Fail("3800", "account frozen");
        String device = r.s("deviceId");
        if (u.deviceId == null) u.deviceId = blank(device) ? null : device;
        else if (!u.deviceId.equals(device)) return m("errCode", "3900", "errMessage", "account bound to another device",
                "userId", u.base.userId, "refreshToken", u.refreshToken, "userIdentityId", u.base.identityId);
        if (newToken) u.refreshToken = token();
        String sid = token();
        store.sessions.put(sid, u.base.userId);
        r.cookies.add(COOKIE + "=" + sid + "; Path=/");
        return ok("userId", u.base.userId, "refreshToken", u.refreshToken, "userIdentityId", u.base.identityId);
    }

    private Object resetPassword(Req r) {
        Store.User u = found(byPhone(r.s("phoneNumber")), "user");
        if (blank(r.s("password"))) throw new Fail(BAD, "password required");
        useVerified(u.base.mobile);
        u.password = r.s("password");
        return ok();
    }

    /** Numbers starting with 100 rebind at once; others need a verified code first. */
    private Object bindDevice(Req r) {
        Store.User u = found(user(r.s("userId")), "user");
        if (blank(r.s("deviceId"))) throw new Fail(BAD, "deviceId required");
        if (!u.base.mobile.startsWith("100")) useVerified(u.base.mobile);
        u.deviceId = r.s("deviceId");
        store.sessions.values().removeIf(u.base.userId::equals);
        return ok();
    }

    private Object logout(Req r) {
        me(r);
        store.sessions.remove(r.session);
        r.cookies.add(COOKIE + "=; Path=/; Max-Age=0");
        return ok();
    }

    private Object userInfo(Store.User u) {
        return ok("userBaseInfo", u.base, "userExternalInfo", u.ext);
    }

    private Object updateUser(Req r) {
        Store.User u = me(r);
        if (!u.base.userId.equals(r.s("userId", u.base.userId))) throw new Fail(FORBIDDEN, "not your profile");
        Store.Base b = u.base;
        Store.Ext e = u.ext;
        b.nickname = r.s("nickname", b.nickname);
        b.profile = r.s("profile", b.profile);
        b.gender = r.s("gender", b.gender);
        b.signature = r.s("signature", b.signature);
        b.description = r.s("description", b.description);
        e.userRealName = r.s("userRealName", e.userRealName);
        e.company = r.s("company", e.company);
        e.job = r.s("job", e.job);
        b.updateTime = e.updateTime = now();
        return ok();
    }

    private Object upload(Req r) {
        me(r);
        byte[] f = r.files.get("file");
        if (f == null || f.length == 0) throw new Fail(BAD, "file required");
        String name = id() + (String.valueOf(r.q.get("file")).toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        store.uploads.put(name, f);
        return ok("id", store.nextId, "name", name, "type", r.i("type", 1), "url", "{base}/upload/" + name, "attribute", "");
    }

    private Object feedback(Req r) {
        if (blank(r.s("content"))) throw new Fail(BAD, "content required");
        Store.Feedback f = new Store.Feedback();
        f.deviceId = r.s("deviceId");
        f.userId = r.me == null ? null : r.me.base.userId;
        f.content = r.s("content");
        f.time = now();
        store.feedbacks.add(f);
        return ok();
    }

    // ---------------------------------------------------------------- vip, shares, relations, version

    private Object vipInfo(Store.User u) {
        u.vip.expiredDay = (int) Math.ceil((u.vip.expiredTime - now()) / (double) DAY);
        return ok("item", u.vip);
    }

    private Object vipActions(Req r) {
        me(r);
        Store.User u = found(user(r.s("userId")), "user");
        return ok("actions", u.vipActions.entrySet().stream().map(e -> m("actionType", e.getKey(), "actionNumber", e.getValue())).toList());
    }

    /** Each share (VIP action 4) adds 5 VIP days, each invite (action 2) 15. */
    private void reward(Store.User u, int action, int days) {
        u.vipActions.merge(action, 1, Integer::sum);
        u.vip.expiredTime = Math.max(now(), u.vip.expiredTime) + days * DAY;
        if (u.vip.vipLevel == 0) u.vip.vipLevel = 1;
        if (u.base.status == 2) u.base.status = 1;
    }

    private Object addShare(Req r) {
        Store.User u = me(r);
        if (blank(r.s("shareTarget"))) throw new Fail(BAD, "shareTarget required");
        Store.Share s = new Store.Share();
        s.id = id();
        s.userId = u.base.userId;
        s.shareTarget = r.s("shareTarget");
        s.shareContent = r.s("shareContent", "");
        s.shareTime = now();
        store.shares.add(s);
        reward(u, 4, 5);
        return ok("item", s);
    }

    /** A user has one inviter (relation 1); the inviter earns VIP days and a message. */
    private void relate(Store.User u, Store.User other, int relation) {
        Store.Relation old = store.relations.stream().filter(x -> x.userId.equals(u.base.userId) && x.relation == relation
                && (relation == 1 || x.relationUserId.equals(other.base.userId))).findFirst().orElse(null);
        if (old != null && old.relationUserId.equals(other.base.userId)) return;
        if (old != null) throw new Fail(BAD, "already invited by someone else");
        Store.Relation x = new Store.Relation();
        x.userId = u.base.userId;
        x.relationUserId = other.base.userId;
        x.relation = relation;
        x.lastTimestamp = now();
        store.relations.add(x);
        if (relation != 1) return;
        reward(other, 2, 15);
        notify(other, 2, 203, u.base.nickname + " joined with your invite code", null, u);
    }

    private Object addRelation(Req r) {
        Store.User u = me(r), other = byIdentity(r.s("relationUserId"));
        if (other == null) other = found(user(r.s("relationUserId")), "user");
        if (other == u) throw new Fail(BAD, "cannot relate to yourself");
        relate(u, other, r.i("relation", 1));
        return ok();
    }

    private Object relations(Req r) {
        String uid = r.s("userId");
        int relation = r.i("relation", 1);
        List<Object> models = store.relations.stream().filter(x -> x.userId.equals(uid) && x.relation == relation && user(x.relationUserId) != null)
                .map(x -> (Object) m("baseInfo", user(x.relationUserId).base, "relation", x.relation, "lastTimestamp", x.lastTimestamp)).toList();
        return ok("hasData", !models.isEmpty(), "models", models);
    }

    private Object appVersion(Req r) {
        String sys = r.s("appSystem", "android");
        return ok("entity", found(store.appVersions.stream().filter(v -> sys.equals(v.appSystem))
                .max(Comparator.comparingLong(v -> v.appUpdateTime)).orElse(null), "app version"));
    }

    private Object file(Req r, byte[] data) {
        if (data == null) return null;
        r.type = r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : r.path.endsWith(".html") ? "text/html;charset=UTF-8"
                : r.path.endsWith(".png") ? "image/png" : "image/jpeg";
        return data;
    }

    private synchronized byte[] png() {
        if (png == null) {
            BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = im.getGraphics();
            g.setColor(new Color(0x3aa0e0));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            try {
                ImageIO.write(im, "png", o);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            png = o.toByteArray();
        }
        return png;
    }

    private static byte[] emptyZip() {
        byte[] z = new byte[22];
        z[0] = 'P';
        z[1] = 'K';
        z[2] = 5;
        z[3] = 6;
        return z;
    }

    // ---------------------------------------------------------------- messages

    private void notify(Store.User to, int type, int detailType, String content, Store.Tip tip, Store.User from) {
        Store.Message msg = new Store.Message();
        msg.id = id();
        msg.userId = to.base.userId;
        msg.messageType = type;
        msg.messageDetailType = detailType;
        msg.createTime = now();
        msg.messageContent = content;
        if (tip != null) {
            msg.messageParams.tipId = tip.id;
            msg.messageParams.tipName = tip.title;
        }
        msg.messageParams.userId = from.base.userId;
        msg.messageParams.userName = from.base.nickname;
        msg.messageParams.image = from.base.profile;
        store.messages.add(msg);
    }

    private Object pushToken(Req r) {
        Store.User u = found(user(r.s("userId")), "user");
        if (blank(r.s("pushToken"))) throw new Fail(BAD, "pushToken required");
        u.pushToken = r.s("pushToken");
        return ok();
    }

    private List<Store.Message> inbox(Store.User u, int type) {
        return store.messages.stream().filter(x -> x.userId.equals(u.base.userId) && (type == 0 || x.messageType == type))
                .sorted(Comparator.comparingLong((Store.Message x) -> x.createTime).thenComparingLong(x -> x.id).reversed()).toList();
    }

    private Object messageBatch(Store.User u) {
        List<Object> data = new ArrayList<>();
        for (int t = 1; t <= 6; t++) data.add(m("messageType", t, "unreadNumber", inbox(u, t).stream().filter(x -> x.status == 0).count()));
        return ok("data", data);
    }

    private Object latestMessages(Store.User u) {
        List<Object> data = new ArrayList<>();
        for (int t = 1; t <= 6; t++) inbox(u, t).stream().findFirst().ifPresent(data::add);
        return ok("detailModel", m("data", data));
    }

    /** Messages handed out become read. */
    private Object messages(Req r) {
        List<Store.Message> all = inbox(me(r), r.i("messageType", 0));
        int from = offset(r.s("cursor"));
        List<Store.Message> page = slice(all, from, 10);
        JsonElement data = gson.toJsonTree(page);
        page.forEach(x -> x.status = 1);
        return ok("data", m("data", data, "nextCursor", next(from, 10, all.size()), "previousCursor", previous(from, 10)));
    }

    // ---------------------------------------------------------------- subscriptions, topics, columns

    private boolean subscribed(Store.User u, long id, int type) {
        return u != null && u.subs.stream().anyMatch(s -> s.id == id && s.type == type);
    }

    private JsonObject topicOut(Store.Topic t, Store.User me) {
        JsonObject j = gson.toJsonTree(t).getAsJsonObject();
        if (me != null) j.addProperty("subStatus", subscribed(me, t.id, 1) ? 2 : 1);
        return j;
    }

    private JsonObject columnOut(Store.Column c, Store.User me) {
        JsonObject j = gson.toJsonTree(c).getAsJsonObject();
        if (me != null) j.addProperty("subStatus", subscribed(me, c.id, 2) ? 2 : 1);
        return j;
    }

    private List<JsonObject> topics(Predicate<Store.Topic> p, Store.User me) {
        return store.topics.stream().filter(p).map(t -> topicOut(t, me)).toList();
    }

    private Object subscribes(Store.User u) {
        return ok("data", m("subCollectionList", subsOut(u.subs, 2), "hisCollectionList", subsOut(u.his, 1)));
    }

    private List<Object> subsOut(List<Store.Sub> subs, int status) {
        List<Object> out = new ArrayList<>();
        for (Store.Sub s : subs) {
            String name = s.type == 1 ? (topic(s.id) == null ? null : topic(s.id).name) : (column(s.id) == null ? null : column(s.id).name);
            if (name != null) out.add(m("id", s.id, "name", name, "type", s.type, "subStatus", status));
        }
        return out;
    }

    private Object subscribe(Req r, boolean add) {
        Store.User u = me(r);
        long id = r.l("id");
        int type = r.i("type", 1);
        found(type == 1 ? topic(id) : type == 2 ? column(id) : null, "topic or column");
        u.subs.removeIf(s -> s.id == id && s.type == type);
        u.his.removeIf(s -> s.id == id && s.type == type);
        (add ? u.subs : u.his).add(new Store.Sub(id, type));
        return ok();
    }

    private List<Store.Audit> audits(Store.Tip t) {
        return store.shareAudits.stream().filter(a -> a.tipId == t.id).toList();
    }

    /** Shares wait for review (status 4); only an approved share (8) puts the tip under that topic. */
    private Object shareTopics(Req r, boolean share) {
        Store.Tip t = owned(r, r.l("tipId"));
        JsonArray ids = r.b.getAsJsonArray("topicIds");
        if (ids == null) throw new Fail(BAD, "topicIds required");
        for (JsonElement e : ids) {
            Store.Topic topic = found(topic(e.getAsLong()), "topic");
            Store.Audit a = store.shareAudits.stream().filter(x -> x.tipId == t.id && x.topicId == topic.id).findFirst().orElse(null);
            if (!share) {
                if (a != null && a.status != 8) store.shareAudits.remove(a);
            } else if (a == null) {
                a = new Store.Audit();
                a.tipId = t.id;
                a.topicId = topic.id;
                a.topicName = topic.name;
                store.shareAudits.add(a);
            } else if (a.status == 2) a.status = 4;
        }
        return ok();
    }

    private Object columns(Req r) {
        int page = Math.max(1, r.i("page", 1)), count = r.i("count", 15), status = r.i("status", 8);
        List<Store.Column> all = store.columns.stream().filter(c -> c.status == status).toList();
        return ok("data", m("page", page, "count", count, "columnList", slice(all, (page - 1) * count, count).stream().map(c -> columnOut(c, r.me)).toList()));
    }

    private Store.Column selfColumn(Store.User u) {
        Store.Column c = store.columns.stream().filter(x -> u.base.userId.equals(x.ownerId)).findFirst().orElse(null);
        if (c == null) {
            c = new Store.Column();
            c.id = id();
            c.ownerId = u.base.userId;
            c.name = u.base.nickname;
            c.iconUrl = u.base.profile;
            store.columns.add(c);
        }
        return c;
    }

    private Object fetchSelfColumn(Store.User u) {
        Store.Column c = selfColumn(u);
        return ok("data", m("column", columnOut(c, null), "visitCount", c.visitCount,
                "tipsCount", store.tips.stream().filter(t -> c.id == (t.columnId == null ? -1 : t.columnId)).count()));
    }

    /** Only a column not yet open (1) or rejected (2) can ask to open; it then waits for review (4). */
    private Object applyColumn(Req r) {
        Store.Column c = selfColumn(me(r));
        if (c.status != r.i("currentStatus", c.status) || c.status != 1 && c.status != 2) throw new Fail(BAD, "column cannot apply now");
        c.status = 4;
        return ok();
    }

    private Object updateColumn(Req r) {
        Store.Column c = selfColumn(me(r));
        if (blank(r.s("name", c.name))) throw new Fail(BAD, "name required");
        c.name = r.s("name", c.name);
        c.iconUrl = r.s("iconUrl", c.iconUrl);
        c.description = r.s("description", c.description);
        c.signature = r.s("signature", c.signature);
        return ok();
    }

    // ---------------------------------------------------------------- tips

    private Map<String, Object> item(Store.Tip t, Store.User me) {
        Store.Column c = t.columnId == null ? null : column(t.columnId);
        return m("id", t.id, "title", t.title, "description", t.description, "ownerId", t.ownerId, "level", t.level, "tipType", t.tipType,
                "authorInfo", t.authorInfo, "articleSource", t.articleSource, "articleRemark", t.articleRemark,
                "starRate", t.rateCount == 0 ? 0.0 : t.rateSum / t.rateCount, "learnCount", t.readCount, "praiseCount", t.praiseCount,
                "priority", t.priority, "createTime", t.createTime, "publicType", t.publicType, "columnId", t.columnId,
                "columnName", c == null ? null : c.name, "columnIconUrl", c == null ? null : c.iconUrl, "columnSignature", c == null ? null : c.signature,
                "flagRead", acted(me, t.id, 4) ? 1 : 0, "flagCollect", acted(me, t.id, 3) ? 1 : 0, "flagUnlike", acted(me, t.id, 5) ? 1 : 0);
    }

    /** Published, visible tips matching p, newest first; showSkip=0 hides the ones the user marked unliked. */
    private List<Store.Tip> tips(Req r, Predicate<Store.Tip> p) {
        int status = r.i("status", 8), showSkip = r.i("showSkip", 1);
        return store.tips.stream().filter(t -> t.status == status && visible(t, r.me) && p.test(t) && !(showSkip == 0 && acted(r.me, t.id, 5)))
                .sorted(Comparator.comparingLong((Store.Tip t) -> t.createTime).thenComparingLong(t -> t.id).reversed()).toList();
    }

    private Object page(Req r, List<Store.Tip> all) {
        int page = Math.max(1, r.i("page", 1)), count = r.i("count", 10);
        return ok("data", m("page", page, "count", count, "tipItemList", slice(all, (page - 1) * count, count).stream().map(t -> item(t, r.me)).toList()));
    }

    private Predicate<Store.Tip> inTopic(long topicId) {
        Set<Long> ids = new HashSet<>(children(topicId));
        ids.add(topicId);
        return t -> t.publicType == 1 && (t.topicIds.stream().anyMatch(ids::contains)
                || store.shareAudits.stream().anyMatch(a -> a.tipId == t.id && a.status == 8 && ids.contains(a.topicId)));
    }

    private Predicate<Store.Tip> inColumn(long columnId, int publicType) {
        return t -> t.columnId != null && t.columnId == columnId && t.publicType == publicType;
    }

    private Object tipsUnderTopic(Req r) {
        return page(r, tips(r, inTopic(r.l("topicId"))));
    }

    private Object tipsUnderColumn(Req r) {
        long columnId = r.l("columnId");
        int publicType = r.i("publicType", 1);
        Store.Column c = found(column(columnId), "column");
        if (publicType != 1 && !me(r).base.userId.equals(c.ownerId)) throw new Fail(FORBIDDEN, "not your column");
        return page(r, tips(r, inColumn(columnId, publicType)));
    }

    private Object hotTips(Req r) {
        long id = r.l("collectionId");
        int count = r.i("count", 10);
        List<Store.Tip> all = new ArrayList<>(tips(r, r.i("collectionType", 1) == 1 ? inTopic(id) : inColumn(id, 1)));
        all.sort(Comparator.comparingInt((Store.Tip t) -> t.praiseCount * 2 + t.readCount + t.commentCount * 3 + t.collectCount * 2).reversed());
        return ok("data", m("page", 1, "count", count, "tipItemList", slice(all, 0, count).stream().map(t -> item(t, r.me)).toList()));
    }

    private Object tipsByAction(Req r) {
        Store.User u = me(r);
        int type = r.i("type", 4), count = r.i("count", 10), from = offset(r.s("cursor"));
        List<Store.Tip> all = store.actions.stream().filter(a -> a.type == type && a.userId.equals(u.base.userId))
                .sorted(Comparator.comparingLong((Store.Action a) -> a.createTime).reversed())
                .map(a -> tip(a.tipId)).filter(t -> t != null && visible(t, u)).toList();
        return ok("nextCursor", next(from, count, all.size()), "previousCursor", previous(from, count), "data", m("page", from / Math.max(count, 1) + 1,
                "count", count, "totalCount", all.size(), "tipItemList", slice(all, from, count).stream().map(t -> item(t, u)).toList()));
    }

    private Object showTip(Req r) {
        Store.Tip t = found(tip(Long.parseLong(r.id)), "tip");
        if (!visible(t, r.me)) throw new Fail(FORBIDDEN, "private tip");
        Store.Column c = t.columnId == null ? null : column(t.columnId);
        if (c != null && (r.me == null || !r.me.base.userId.equals(c.ownerId))) c.visitCount++;
        return ok("data", m("id", t.id, "meta", m("title", t.title, "createTime", t.createTime, "level", t.level, "tipType", t.tipType,
                        "description", t.description, "keywords", t.keywords, "profile", t.profile, "status", t.status, "userId", t.ownerId,
                        "authorName", t.authorName, "articleSource", t.articleSource, "rateSum", t.rateSum, "rateCount", t.rateCount,
                        "readCount", t.readCount, "commentCount", t.commentCount, "collectCount", t.collectCount, "isShowRemark", t.isShowRemark,
                        "authorInfo", t.authorInfo, "articleRemark", t.articleRemark, "publicType", t.publicType, "praiseCount", t.praiseCount),
                "content", m("content", html(t), "contentSourceUrl", t.contentSourceUrl,
                        "contentHelper", m("currentContent", t.currentContent, "mediaItemModelList", t.media))));
    }

    /** The full text with each ###MEDIA#n### marker replaced by an img of that media's src. */
    private static String html(Store.Tip t) {
        Matcher mt = Pattern.compile("###MEDIA#(\\d{1,3})###").matcher(t.currentContent);
        StringBuilder sb = new StringBuilder();
        while (mt.find()) {
            int n = Integer.parseInt(mt.group(1));
            mt.appendReplacement(sb, n < t.media.size() ? Matcher.quoteReplacement("<img src=\"" + t.media.get(n).src + "\" alt=\"\"/>") : "");
        }
        return mt.appendTail(sb).toString();
    }

    private Object updateTip(Req r) {
        Store.Tip t = owned(r, r.l("tipId"));
        int publicType = r.i("publicType", 0);
        if (publicType != 1 && publicType != 2) throw new Fail(BAD, "publicType must be 1 or 2");
        t.publicType = publicType;
        return ok();
    }

    private Object deleteTip(Req r) {
        Store.Tip t = owned(r, Long.parseLong(r.id));
        store.tips.remove(t);
        store.shareAudits.removeIf(a -> a.tipId == t.id);
        return ok();
    }

    // ---------------------------------------------------------------- actions, comments, statistics

    private static void count(Store.Tip t, int type, int d) {
        if (type == 1) t.praiseCount += d;
        if (type == 3) t.collectCount += d;
        if (type == 4) t.readCount += d;
    }

    /** One action per user, tip and type: 1 praise, 3 collect, 4 learned, 5 unliked, 6 signed (2, rating, comes with a comment). */
    private Object createAction(Req r) {
        Store.User u = me(r);
        Store.Tip t = found(tip(r.l("tipId")), "tip");
        int type = r.i("type", 0);
        if (type < 1 || type > 6 || type == 2 || !visible(t, u)) throw new Fail(BAD, "bad action");
        if (acted(u, t.id, type)) return ok();
        Store.Action a = new Store.Action();
        a.userId = u.base.userId;
        a.tipId = t.id;
        a.type = type;
        a.createTime = now();
        store.actions.add(a);
        count(t, type, 1);
        return ok();
    }

    private Object deleteActions(Req r) {
        Store.User u = me(r);
        JsonArray list = r.b.getAsJsonArray("actions");
        if (list == null) throw new Fail(BAD, "actions required");
        for (JsonElement e : list) {
            long tipId = e.getAsJsonObject().get("tipId").getAsLong();
            int type = e.getAsJsonObject().get("type").getAsInt();
            if (store.actions.removeIf(a -> a.tipId == tipId && a.type == type && a.userId.equals(u.base.userId)) && tip(tipId) != null) count(tip(tipId), type, -1);
        }
        return ok();
    }

    private Object comments(Req r) {
        String tipId = r.s("tipId"), userId = r.s("commentUserId");
        if (blank(tipId) && blank(userId)) throw new Fail(BAD, "tipId or commentUserId required");
        int from = offset(r.s("cursor")), count = r.i("count", 10);
        Comparator<Store.Comment> order = Comparator.comparingLong((Store.Comment c) -> c.createTime).thenComparing(c -> Long.parseLong(c.id));
        List<Store.Comment> all = store.comments.stream().filter(c -> blank(tipId) ? userId.equals(c.commentUserId) : String.valueOf(c.tipId).equals(tipId))
                .sorted(r.i("desc", 1) == 1 ? order.reversed() : order).toList();
        List<Object> out = new ArrayList<>();
        for (Store.Comment c : slice(all, from, count)) {
            Store.User cu = user(c.commentUserId), ru = user(c.replyUserId);
            Store.Tip t = tip(c.tipId);
            out.add(m("id", c.id, "commentUserId", c.commentUserId, "commentUserNickname", cu == null ? null : cu.base.nickname,
                    "commentUserProfile", cu == null ? null : cu.base.profile, "replyUserId", c.replyUserId,
                    "replyUserNickname", ru == null ? null : ru.base.nickname, "replyUserProfile", ru == null ? null : ru.base.profile,
                    "tipId", c.tipId, "tipTitle", t == null ? null : t.title, "content", c.content, "createTime", c.createTime));
        }
        return ok("data", m("tipUserCommentList", out, "nextCursor", next(from, count, all.size()), "previousCursor", previous(from, count)));
    }

    /** A rate (1..10) adds to the tip's rating; the tip owner or the replied-to user gets a message. */
    private Object createComment(Req r) {
        Store.User u = me(r);
        Store.Tip t = found(tip(r.l("tipId")), "tip");
        if (!visible(t, u) || blank(r.s("content"))) throw new Fail(BAD, "content required");
        Store.User replied = blank(r.s("replyUserId")) ? null : found(user(r.s("replyUserId")), "user");
        String rate = r.s("rate");
        if (rate != null) {
            int v = r.i("rate", 0);
            if (v < 1 || v > 10) throw new Fail(BAD, "bad rate");
            Store.Action a = new Store.Action();
            a.userId = u.base.userId;
            a.tipId = t.id;
            a.type = 2;
            a.rate = rate;
            a.createTime = now();
            store.actions.add(a);
            t.rateSum += v;
            t.rateCount++;
        }
        Store.Comment c = new Store.Comment();
        c.id = String.valueOf(id());
        c.commentUserId = u.base.userId;
        c.replyUserId = replied == null ? "" : replied.base.userId;
        c.tipId = t.id;
        c.content = r.s("content");
        c.createTime = now();
        store.comments.add(c);
        t.commentCount++;
        Store.User owner = user(t.ownerId);
        if (replied != null && replied != u) notify(replied, 5, 502, u.base.nickname + " replied: " + c.content, t, u);
        else if (replied == null && owner != null && owner != u) notify(owner, 5, 501, u.base.nickname + " commented: " + c.content, t, u);
        return ok();
    }

    /** Actions of a type on the given tips per day, today first, for rollbackTime+1 days. */
    private Object statistics(Req r, Set<Long> tipIds) {
        int type = r.i("type", 4), back = Math.max(0, r.i("rollbackTime", 0)), total = 0;
        LocalDate today = LocalDate.now();
        Set<Long> hit = new TreeSet<>();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i <= back; i++) {
            LocalDate d = today.minusDays(i);
            int n = 0;
            for (Store.Action a : store.actions)
                if (a.type == type && tipIds.contains(a.tipId) && Instant.ofEpochMilli(a.createTime).atZone(ZoneId.systemDefault()).toLocalDate().equals(d)) {
                    n++;
                    hit.add(a.tipId);
                }
            total += n;
            items.add(m("dateId", Integer.parseInt(d.format(DateTimeFormatter.BASIC_ISO_DATE)), "dateName", d.format(DateTimeFormatter.ofPattern("MM-dd")), "numbers", n));
        }
        return ok("type", type, "numbers", total, "statisticItems", items, "tipIds", hit);
    }

    // ---------------------------------------------------------------- banners

    private JsonObject bannerOut(Store.Banner b, boolean detail) {
        JsonObject j = gson.toJsonTree(b).getAsJsonObject();
        j.remove("media");
        j.remove("currentContent");
        if (detail) j.add("contentHelper", gson.toJsonTree(m("currentContent", b.currentContent, "mediaItemModelList", b.media)));
        return j;
    }

    private Object banners(Req r) {
        int type = r.i("type", 0), enable = r.i("enable", 1);
        long belongId = r.l("belongId", 0);
        return ok("data", store.banners.stream().filter(b -> b.type == type && b.belongId == belongId && b.enable == enable)
                .sorted(Comparator.comparingInt((Store.Banner b) -> b.priority).reversed()).map(b -> bannerOut(b, false)).toList());
    }
}
