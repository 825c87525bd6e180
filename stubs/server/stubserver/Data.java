// Part of the backend stand-in (test code): the in-memory data and the helpers the handlers share.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Data {

    final StubServer server;
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    String baseUrl;
    JsonObject seed = new JsonObject();
    final long startedAt = System.currentTimeMillis();
    private long seq = 100000;
    final List<String> requestLog = new ArrayList<>();

    // accounts
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> phoneIndex = new HashMap<>();
    /** loginWayType + ":" + open id -> user id */
    final Map<String, String> thirdIndex = new HashMap<>();
    final Map<String, JsonObject> idCards = new HashMap<>();
    final Map<String, Long> coins = new HashMap<>();
    /** follower -> followed users */
    final Map<String, Set<String>> follows = new HashMap<>();
    /** blocker -> blocked users */
    final Map<String, Set<String>> blocks = new HashMap<>();
    final List<JsonObject> visits = new ArrayList<>();
    final Map<String, String> signIns = new HashMap<>();
    /** user id -> {code, state} */
    final Map<String, JsonObject> inviteCodes = new HashMap<>();
    final Set<String> bannedDevices = new HashSet<>();

    // content
    final Map<Long, JsonObject> dynamics = new LinkedHashMap<>();
    final Map<Long, Set<String>> likes = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    /** comment / like messages for dynamic authors (CODE0016-0018) */
    final List<JsonObject> dynMsgs = new ArrayList<>();
    final List<JsonObject> notifies = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> reportResults = new ArrayList<>();

    // trade
    final List<JsonObject> gifts = new ArrayList<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> paidPlays = new LinkedHashMap<>();
    final Map<String, JsonObject> playOrders = new LinkedHashMap<>();
    final Map<Integer, JsonObject> needs = new LinkedHashMap<>();
    final Map<String, JsonObject> giftRankAds = new HashMap<>();

    // social
    final List<JsonObject> superLikes = new ArrayList<>();
    final List<JsonObject> letters = new ArrayList<>();
    final List<JsonObject> pairResults = new ArrayList<>();
    final Set<String> cpApplies = new LinkedHashSet<>();
    final Map<String, Integer> callOnline = new LinkedHashMap<>();
    final List<JsonObject> calls = new ArrayList<>();

    // files and Bmob tables
    final Map<String, StubServer.Upload> files = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> bmob = new HashMap<>();

    Data(StubServer server) {
        this.server = server;
    }

    // ------------------------------------------------------------------ JSON access

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k, int def) {
        return (int) l(o, k, def);
    }

    static long l(JsonObject o, String k, long def) {
        String v = s(o, k);
        try {
            return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double d(JsonObject o, String k, double def) {
        String v = s(o, k);
        try {
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return "true".equals(v) || "1".equals(v);
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    // ------------------------------------------------------------------ time

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(String pattern, long ts) {
        return new SimpleDateFormat(pattern).format(new Date(ts));
    }

    static String dt(long ts) {
        return fmt("yyyy-MM-dd HH:mm:ss", ts);
    }

    /** ISO 8601 (UTC) text, which the app's Gson reads into java.util.Date fields. */
    static String iso(long ts) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ts));
    }

    /** Local midnight of the day that is dayOffset days from today (0 today, -1 yesterday). */
    static long dayStart(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return c.getTimeInMillis();
    }

    /** Age in years from "yyyy-MM-dd" (the app's rule: year difference), 0 if unknown. */
    static int age(String birthday) {
        if (empty(birthday) || !birthday.matches("\\d{4}.*")) {
            return 0;
        }
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
    }

    // ------------------------------------------------------------------ users

    JsonObject newUser(String id, String phone) {
        if (id == null) {
            do {
                id = nextId();
            } while (users.containsKey(id));
        } else if (users.containsKey(id) || !id.matches("\\d{1,18}")) {
            throw new IllegalArgumentException("user id in use or not numeric: " + id);
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("phone", phone);
        u.addProperty("nickname", "");
        u.addProperty("sex", 0);
        u.addProperty("accountstate", 0);
        u.addProperty("frozenState", 0);
        u.addProperty("isGodVip", 0);
        u.addProperty("isIdCardReal", 0);
        u.addProperty("register_timestamp", now());
        u.addProperty("last_login_time", 0);
        users.put(id, u);
        if (!empty(phone)) {
            phoneIndex.put(phone, id);
        }
        return u;
    }

    JsonObject user(String id) {
        JsonObject u = id == null ? null : users.get(id);
        if (u == null) {
            throw StubServer.fail("用户不存在");
        }
        return u;
    }

    boolean active(JsonObject u) {
        return u != null && i(u, "accountstate", 0) != 3;
    }

    boolean frozen(JsonObject u) {
        return i(u, "accountstate", 0) == 1 || i(u, "frozenState", 0) != 0;
    }

    Set<String> following(String id) {
        return follows.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    Set<String> blocked(String id) {
        return blocks.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    /** True when either user blocked the other. */
    boolean blockedBetween(String a, String b) {
        return a != null && b != null && (blocked(a).contains(b) || blocked(b).contains(a));
    }

    int fansCount(String id) {
        int n = 0;
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(id) && active(users.get(e.getKey()))) {
                n++;
            }
        }
        return n;
    }

    long coins(String id) {
        return coins.getOrDefault(id, 0L);
    }

    /** Membership rule of util/MembershipUtil.isCurUserMembership (mouth months, -1 a week, -2 a day). */
    static boolean isMember(JsonObject u) {
        JsonElement m = u.get("membership");
        if (m == null || !m.isJsonObject()) {
            return false;
        }
        long mouth = l(m.getAsJsonObject(), "mouth", 0);
        long ts = l(m.getAsJsonObject(), "timestamp", 0);
        long day = 24L * 3600 * 1000;
        long dur = mouth > 0 ? mouth * 30 * day : mouth == -1 ? 7 * day : mouth == -2 ? day : 0;
        return now() - ts < dur;
    }

    /** The user as JSON of bean.User, with the counts and flags computed for the viewer. */
    JsonObject userView(String id, String viewerId) {
        JsonObject u = user(id).deepCopy();
        int visitsTo = 0;
        for (JsonObject v : visits) {
            if (id.equals(s(v, "visitedId"))) {
                visitsTo++;
            }
        }
        int fans = fansCount(id);
        int done = 0;
        for (JsonObject o : playOrders.values()) {
            if (id.equals(s(o, "sellerId")) && ("3".equals(s(o, "payState")) || "4".equals(s(o, "payState")))) {
                done++;
            }
        }
        u.addProperty("isFollow", viewerId != null && following(viewerId).contains(id) ? 1 : 0);
        u.addProperty("followCount", following(id).size());
        u.addProperty("followedByOtherCount", fans);
        u.addProperty("visitCount", visitsTo);
        u.addProperty("isVip", isMember(u) ? 1 : 0);
        JsonObject grade = new JsonObject();
        grade.addProperty("creditLevel", Math.min(5, 1 + done));
        grade.addProperty("popularityLevel", Math.min(5, fans));
        u.add("grade", grade);
        JsonObject code = inviteCodes.get(id);
        if (code != null) {
            u.addProperty("inviteCode", s(code, "code"));
        }
        return u;
    }

    /** The author fields every list row repeats (Dynamics, Comment, UnReadMsgListResult use these names). */
    void putAuthor(JsonObject row, String userId) {
        JsonObject u = users.get(userId);
        if (u == null) {
            return;
        }
        row.addProperty("nickname", s(u, "nickname"));
        row.addProperty("iconurl", s(u, "iconurl"));
        row.addProperty("iconurl_smaller", s(u, "iconurl_smaller"));
        row.addProperty("sex", i(u, "sex", 0));
        row.addProperty("birthday", s(u, "birthday"));
        row.addProperty("city", s(u, "city"));
        row.addProperty("accountstate", i(u, "accountstate", 0));
        row.addProperty("isVip", isMember(u) ? 1 : 0);
        row.addProperty("isGodVip", i(u, "isGodVip", 0));
        row.addProperty("isIdCardReal", i(u, "isIdCardReal", 0));
        row.addProperty("register_timestamp", l(u, "register_timestamp", 0));
    }

    // ------------------------------------------------------------------ lists

    /** One page (pageIndex from 0) of a list. */
    static JsonArray page(List<? extends JsonElement> all, StubServer.Req r, int defSize) {
        int size = r.num("pageSize", defSize);
        if (size <= 0) {
            size = defSize;
        }
        int from = Math.max(0, r.num("pageIndex", 0)) * size;
        JsonArray out = new JsonArray();
        for (int k = from; k < all.size() && k < from + size; k++) {
            out.add(all.get(k));
        }
        return out;
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String v : list) {
            a.add(v);
        }
        return a;
    }

    JsonObject notify(String userId, int type, String title, String content, String subContent, String thridId) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId());
        n.addProperty("userId", userId);
        n.addProperty("type", type);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("subContent", subContent);
        n.addProperty("remark", dt(now()));
        n.addProperty("thridId", thridId);
        n.addProperty("state", 0);
        n.addProperty("timestamp", now());
        notifies.add(n);
        return n;
    }

    // ------------------------------------------------------------------ files

    String putFile(StubServer.Upload f) {
        String name = f.name == null ? "file" : f.name;
        int dot = name.lastIndexOf('.');
        String key = nextId() + (dot >= 0 ? name.substring(dot).toLowerCase() : "");
        String type = f.contentType;
        if (type == null || type.startsWith("multipart/") || type.startsWith("application/octet")) {
            type = key.endsWith(".png") ? "image/png" : key.endsWith(".gif") ? "image/gif"
                    : key.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
        }
        files.put(key, new StubServer.Upload(name, type, f.bytes));
        return baseUrl + "files/" + key;
    }

    StubServer.Upload fileByUrl(String url) {
        String prefix = baseUrl + "files/";
        return url != null && url.startsWith(prefix) ? files.get(url.substring(prefix.length())) : null;
    }

    List<String> store(List<StubServer.Upload> uploads) {
        List<String> urls = new ArrayList<>();
        for (StubServer.Upload f : uploads) {
            urls.add(putFile(f));
        }
        return urls;
    }

    // ------------------------------------------------------------------ seed

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Loads seed.json (classpath, next to this class; else stubs/server/stubserver/seed.json under
     * the working directory). "{base}" in a text becomes the base URL; "{base}files/NAME" is
     * served as a 1x1 PNG.
     */
    void loadSeed() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            String text;
            if (in != null) {
                text = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
            } else {
                Path p = Paths.get("stubs/server/stubserver/seed.json");
                text = Files.exists(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8) : "{}";
            }
            seed = resolve(JsonParser.parseString(text)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json: " + e, e);
        }
    }

    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), resolve(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(resolve(x));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{base}")) {
            String v = e.getAsString().replace("{base}", baseUrl);
            String prefix = baseUrl + "files/";
            if (v.startsWith(prefix) && !files.containsKey(v.substring(prefix.length()))) {
                files.put(v.substring(prefix.length()), new StubServer.Upload(v.substring(prefix.length()), "image/png", PNG));
            }
            return new JsonPrimitive(v);
        }
        return e;
    }

    JsonArray seedList(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    JsonObject seedObject(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }
}
