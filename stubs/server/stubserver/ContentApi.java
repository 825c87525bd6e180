// Part of the backend stand-in (test code): home entries, dynamics, comments, dynamic messages,
// notices, reports, uploads and search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Data.empty;
import static stubserver.Data.i;
import static stubserver.Data.l;
import static stubserver.Data.s;
import static stubserver.StubServer.fail;

final class ContentApi {

    private static final boolean AUTH = true, OPEN = false;
    /** UnReadMsgListResult.MsgType values */
    static final int MSG_COMMENT = 1, MSG_LIKE = 2;

    static void register(StubServer s) {
        Data d = s.data;

        s.on("CODE0059", OPEN, r -> d.seedList("homeEntries"));

        // feed: dynamicType 1 followed users, 2 all, 3 same city (city / province params)
        s.on("CODE0001", OPEN, r -> {
            int type = r.num("dynamicType", 2);
            if (type == 1 && r.me == null) {
                throw new StubServer.Fail(StubServer.TOKEN_EXPIRED, "请先登录");
            }
            String city = AccountApi.place(r.str("city")), province = AccountApi.place(r.str("province"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject dyn : feed(d, r.meId())) {
                String author = s(dyn, "authorId");
                JsonObject u = d.users.get(author);
                if (type == 1 && !d.following(r.meId()).contains(author)) {
                    continue;
                }
                if (type == 3 && !sameArea(dyn, u, city, province)) {
                    continue;
                }
                out.add(view(d, dyn, r.meId()));
            }
            return Data.page(out, r, 15);
        });

        s.on("CODE0002", OPEN, r -> {
            String user = r.need("userid", "缺少用户id");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject dyn : feed(d, r.meId())) {
                if (user.equals(s(dyn, "authorId"))) {
                    out.add(view(d, dyn, r.meId()));
                }
            }
            return Data.page(out, r, 15);
        });

        // publish a dynamic: text + "file" parts (+ share card fields of a paid play / need)
        s.on("CODE0003", AUTH, r -> {
            if (d.frozen(r.me)) {
                throw fail("账号异常，暂时无法发布");
            }
            JsonObject share = r.p.has("multShareParam") && r.p.get("multShareParam").isJsonObject()
                    ? r.p.getAsJsonObject("multShareParam") : null;
            String content = r.str("content");
            List<String> urls = d.store(r.files);
            if (empty(content) && urls.isEmpty() && share == null && empty(r.str("shareTitle"))) {
                throw fail("请输入内容");
            }
            long id = Long.parseLong(d.nextId());
            JsonObject dyn = new JsonObject();
            dyn.addProperty("id", id);
            dyn.addProperty("authorId", r.meId());
            dyn.addProperty("content", content == null ? "" : content);
            String list = "[" + String.join(",", urls) + "]";
            dyn.addProperty("imagelist", list);
            dyn.addProperty("imageList_smaller", list);
            dyn.addProperty("timestamp", r.lng("timestamp", Data.now()));
            dyn.addProperty("datetime", r.has("datetime") ? r.str("datetime") : Data.dt(Data.now()));
            int type = share != null ? i(share, "type", 0) : r.num("type", 0);
            String blank = type > 0 ? "" : null; // a share card's texts are never null
            dyn.addProperty("type", type);
            dyn.addProperty("shareTitle", or(share != null ? s(share, "title") : r.str("shareTitle"), blank));
            dyn.addProperty("shareRemark", or(share != null ? s(share, "content") : r.str("shareRemark"), blank));
            dyn.addProperty("shareImgUrl", or(share != null ? s(share, "imageUrl") : r.str("shareImgUrl"), blank));
            dyn.addProperty("shareUrl", or(share != null ? s(share, "url") : r.str("shareUrl"), blank));
            dyn.addProperty("loc_province", r.has("province") ? r.str("province") : s(r.me, "loc_province"));
            dyn.addProperty("loc_city", r.has("city") ? r.str("city") : s(r.me, "loc_city"));
            d.dynamics.put(id, dyn);
            return view(d, dyn, r.meId());
        });

        s.on("CODE0004", AUTH, r -> {
            long id = r.lng("dynamicsId", -1);
            JsonObject dyn = dynamic(d, id);
            Set<String> likers = d.likes.computeIfAbsent(id, k -> new HashSet<>());
            if (r.num("isLike", 1) == 1) {
                if (likers.add(r.meId())) {
                    message(d, dyn, s(dyn, "authorId"), r.meId(), MSG_LIKE, null);
                }
            } else if (likers.remove(r.meId())) {
                d.dynMsgs.removeIf(m -> i(m, "type", 0) == MSG_LIKE && l(m, "dynamicsId", 0) == id
                        && r.meId().equals(s(m, "fromUserId")));
            }
            return null;
        });

        // comment (type 1 = reply to origin_comment_userid); the reply is the new http.entity.Comment
        s.on("CODE0005", AUTH, r -> {
            if (d.frozen(r.me)) {
                throw fail("账号异常，暂时无法评论");
            }
            String content = r.need("content", "请输入评论内容");
            long id = dynId(r.need("dynamicsid", "缺少动态id"));
            JsonObject dyn = dynamic(d, id);
            JsonObject c = new JsonObject();
            c.addProperty("id", d.nextId());
            c.addProperty("dynamicsid", id);
            c.addProperty("authorId", r.meId());
            c.addProperty("content", content);
            c.addProperty("timestamp", Data.now());
            c.addProperty("datatime", r.str("datatime"));
            c.addProperty("type", r.num("type", 0));
            String origin = r.str("origin_comment_userid");
            c.addProperty("origin_comment_userid", empty(origin) ? null : origin);
            d.comments.add(c);
            String author = s(dyn, "authorId");
            message(d, dyn, author, r.meId(), MSG_COMMENT, content);
            if (!empty(origin) && !origin.equals(author)) {
                message(d, dyn, origin, r.meId(), MSG_COMMENT, content);
            }
            return comment(d, c);
        });

        s.on("CODE0006", OPEN, r -> {
            long id = dynId(r.need("dynamicsid", "缺少动态id"));
            dynamic(d, id);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : Data.reversed(d.comments)) {
                if (l(c, "dynamicsid", 0) == id && !d.blockedBetween(r.meId(), s(c, "authorId"))) {
                    out.add(comment(d, c));
                }
            }
            return Data.page(out, r, 10);
        });

        s.on("CODE0033", OPEN, r -> view(d, dynamic(d, dynId(r.need("dynamicsid", "缺少动态id"))), r.meId()));

        s.on("CODE0037", AUTH, r -> {
            long id = dynId(r.need("dynamicsid", "缺少动态id"));
            JsonObject dyn = dynamic(d, id);
            if (!r.meId().equals(s(dyn, "authorId")) && !superAdmin(r.meId())) {
                throw fail("只能删除自己的动态");
            }
            d.dynamics.remove(id);
            d.likes.remove(id);
            d.comments.removeIf(c -> l(c, "dynamicsid", 0) == id);
            d.dynMsgs.removeIf(m -> l(m, "dynamicsId", 0) == id);
            return null;
        });

        // comment / like messages for the user's dynamics, newest first (read ones too); msgType
        // (UnReadMsgListResult.MsgType) picks one kind
        s.on("CODE0016", AUTH, r -> {
            int type = r.num("msgType", 0);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject m : Data.reversed(d.dynMsgs)) {
                if (r.meId().equals(s(m, "toUserId")) && (type <= 0 || type == i(m, "type", 0))) {
                    out.add(msgView(d, m));
                }
            }
            return Data.page(out, r, 10);
        });

        s.on("CODE0017", AUTH, r -> {
            int comments = 0, likes = 0, notices = 0, results = 0;
            for (JsonObject m : d.dynMsgs) {
                if (r.meId().equals(s(m, "toUserId")) && i(m, "isread", 0) == 0) {
                    if (i(m, "type", 0) == MSG_COMMENT) {
                        comments++;
                    } else {
                        likes++;
                    }
                }
            }
            for (JsonObject n : d.notifies) {
                if (r.meId().equals(s(n, "userId")) && i(n, "state", 0) == 0) {
                    notices++;
                }
            }
            for (JsonObject n : d.reportResults) {
                if (r.meId().equals(s(n, "userId")) && i(n, "state", 0) == 0) {
                    results++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("unReadCommentCount", comments);
            out.addProperty("unReadDynamicsLikeCount", likes);
            out.addProperty("unReadSysNotifyCount", notices);
            out.addProperty("unReadReportResultCount", results);
            return out;
        });

        // marks dynamic messages read: the ids in idList, or all of the user's when none given
        s.on("CODE0018", AUTH, r -> {
            Set<String> ids = idList(r);
            for (JsonObject m : d.dynMsgs) {
                if (r.meId().equals(s(m, "toUserId")) && (ids.isEmpty() || ids.contains(s(m, "id")))) {
                    m.addProperty("isread", 1);
                }
            }
            return null;
        });

        s.on("CODE0096", AUTH, r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : Data.reversed(d.notifies)) {
                if (r.meId().equals(s(n, "userId"))) {
                    out.add(n.deepCopy());
                }
            }
            return Data.page(out, r, 15);
        });
        s.on("CODE0098", AUTH, r -> markRead(d.notifies, r));
        s.on("CODE0069", AUTH, r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : Data.reversed(d.reportResults)) {
                if (r.meId().equals(s(n, "userId"))) {
                    out.add(n.deepCopy());
                }
            }
            return Data.page(out, r, 30);
        });
        s.on("CODE0070", AUTH, r -> markRead(d.reportResults, r));

        // report / suggestion (channel 1 suggestion, 2 user, 3 dynamic, 4 fault) with "file" parts
        s.on("CODE0038", OPEN, r -> {
            int channel = r.num("channel", 1);
            if (empty(r.str("content")) && r.files.isEmpty()) {
                throw fail("请输入内容");
            }
            if (channel == 2) {
                d.user(r.need("otherUserid", "缺少被举报的用户"));
            }
            if (channel == 3) {
                dynamic(d, dynId(r.need("dynamicId", "缺少被举报的动态")));
            }
            JsonObject rep = r.p.deepCopy();
            rep.addProperty("id", d.reports.size() + 1);
            rep.addProperty("channel", channel);
            rep.addProperty("reporterId", r.meId());
            rep.add("imageList", Data.strings(d.store(r.files)));
            rep.addProperty("reportDatetime", Data.dt(Data.now()));
            rep.addProperty("handled", false);
            d.reports.add(rep);
            return null;
        });

        // file upload for H5 pages: {"imageList": [urls], "imageList_smaller": [urls]}
        s.on("CODE0077", AUTH, r -> {
            if (r.files.isEmpty()) {
                throw fail("没有收到文件");
            }
            JsonArray urls = Data.strings(d.store(r.files));
            JsonObject out = new JsonObject();
            out.add("imageList", urls);
            out.add("imageList_smaller", urls.deepCopy());
            return out;
        });

        s.on("CODE0066", OPEN, r -> {
            String text = r.need("text", "请输入搜索内容").toLowerCase();
            JsonArray users = new JsonArray(), dyns = new JsonArray(), media = new JsonArray();
            for (JsonObject u : d.users.values()) {
                String id = s(u, "id"), nick = s(u, "nickname");
                if (d.active(u) && !d.blockedBetween(r.meId(), id) && users.size() < 20
                        && (id.equals(text) || (!empty(nick) && nick.toLowerCase().contains(text)))) {
                    users.add(d.userView(id, r.meId()));
                }
            }
            for (JsonObject dyn : feed(d, r.meId())) {
                if (dyns.size() < 20 && s(dyn, "content").toLowerCase().contains(text)) {
                    dyns.add(view(d, dyn, r.meId()));
                }
            }
            for (JsonElement m : d.seedList("media")) {
                String title = s(m.getAsJsonObject(), "title");
                if (title != null && title.toLowerCase().contains(text)) {
                    media.add(m);
                }
            }
            JsonArray out = new JsonArray();
            out.add(section(1, "用户", "userList", users));
            out.add(section(2, "动态", "dynamicsList", dyns));
            out.add(section(3, "媒体", "mediumList", media));
            return out;
        });
    }

    /** A text dynamic stored as CODE0003 stores it (test hook). */
    static String addDynamic(Data d, String userId, String content, long timestamp) {
        JsonObject u = d.user(userId);
        long id = Long.parseLong(d.nextId());
        JsonObject dyn = new JsonObject();
        dyn.addProperty("id", id);
        dyn.addProperty("authorId", userId);
        dyn.addProperty("content", content);
        dyn.addProperty("imagelist", "[]");
        dyn.addProperty("imageList_smaller", "[]");
        dyn.addProperty("timestamp", timestamp);
        dyn.addProperty("datetime", Data.dt(timestamp));
        dyn.addProperty("type", 0);
        dyn.addProperty("loc_province", s(u, "loc_province"));
        dyn.addProperty("loc_city", s(u, "loc_city"));
        d.dynamics.put(id, dyn);
        return String.valueOf(id);
    }

    /** Dynamics visible to the viewer, newest first. */
    static List<JsonObject> feed(Data d, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject dyn : d.dynamics.values()) {
            String author = s(dyn, "authorId");
            if (d.active(d.users.get(author)) && !d.blockedBetween(viewer, author)) {
                list.add(dyn);
            }
        }
        list.sort(Comparator.comparingLong(x -> -l(x, "timestamp", 0)));
        return list;
    }

    private static boolean sameArea(JsonObject dyn, JsonObject author, String city, String province) {
        if (!empty(city)) {
            return city.equals(AccountApi.place(s(dyn, "loc_city"))) || city.equals(AccountApi.place(s(author, "loc_city")));
        }
        return empty(province) || province.equals(AccountApi.place(s(dyn, "loc_province")))
                || province.equals(AccountApi.place(s(author, "loc_province")));
    }

    /** The app's UserUtil.isSuperAdmin: numeric user ids 0..20. */
    private static boolean superAdmin(String userId) {
        return userId.matches("\\d{1,2}") && Long.parseLong(userId) <= 20;
    }

    private static String or(String v, String def) {
        return v == null ? def : v;
    }

    static long dynId(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw fail("该动态不存在或已删除");
        }
    }

    static JsonObject dynamic(Data d, long id) {
        JsonObject dyn = d.dynamics.get(id);
        if (dyn == null) {
            throw fail("该动态不存在或已删除");
        }
        return dyn;
    }

    /** A dynamic as http.entity.Dynamics for the viewer. */
    static JsonObject view(Data d, JsonObject dyn, String viewer) {
        JsonObject o = dyn.deepCopy();
        long id = l(dyn, "id", 0);
        String author = s(dyn, "authorId");
        d.putAuthor(o, author);
        if (empty(s(o, "city"))) {
            o.addProperty("city", s(dyn, "loc_city"));
        }
        o.addProperty("userid", Long.parseLong(author));
        Set<String> likers = d.likes.getOrDefault(id, new HashSet<>());
        o.addProperty("likecount", likers.size());
        o.addProperty("isliked", viewer != null && likers.contains(viewer) ? 1 : 0);
        int n = 0;
        for (JsonObject c : d.comments) {
            if (l(c, "dynamicsid", 0) == id) {
                n++;
            }
        }
        o.addProperty("commentcount", n);
        o.addProperty("isAd", false);
        return o;
    }

    /** A comment as http.entity.Comment. */
    static JsonObject comment(Data d, JsonObject c) {
        JsonObject o = c.deepCopy();
        d.putAuthor(o, s(c, "authorId"));
        o.addProperty("userid", Long.parseLong(s(c, "authorId")));
        String origin = s(c, "origin_comment_userid");
        o.addProperty("originNickName", origin == null || !d.users.containsKey(origin) ? null : s(d.users.get(origin), "nickname"));
        return o;
    }

    /** A comment / like message to a dynamic's author (none for one's own action). */
    static void message(Data d, JsonObject dyn, String to, String from, int type, String comment) {
        if (to == null || to.equals(from)) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", d.nextId());
        m.addProperty("toUserId", to);
        m.addProperty("fromUserId", from);
        m.addProperty("type", type);
        m.addProperty("dynamicsId", l(dyn, "id", 0));
        m.addProperty("comment", comment);
        m.addProperty("timestamp", Data.now());
        m.addProperty("isread", 0);
        d.dynMsgs.add(m);
    }

    /** A message as http.entity.UnReadMsgListResult (plus id, type, isread). */
    static JsonObject msgView(Data d, JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(m, "id"));
        o.addProperty("type", i(m, "type", 0));
        o.addProperty("isread", i(m, "isread", 0));
        String from = s(m, "fromUserId");
        JsonObject u = d.users.get(from);
        o.addProperty("userId", Long.parseLong(from));
        o.addProperty("nickName", s(u, "nickname"));
        o.addProperty("iconUrl", s(u, "iconurl"));
        o.addProperty("sex", i(u, "sex", 0));
        o.addProperty("birthday", s(u, "birthday"));
        o.addProperty("city", s(u, "city"));
        o.addProperty("accountstate", i(u, "accountstate", 0));
        o.addProperty("comment", s(m, "comment"));
        o.addProperty("timestamp", l(m, "timestamp", 0));
        long dynId = l(m, "dynamicsId", 0);
        o.addProperty("dynamicsId", dynId);
        JsonObject dyn = d.dynamics.get(dynId);
        if (dyn != null) {
            o.addProperty("dynamicsNickName", s(d.users.get(s(dyn, "authorId")), "nickname"));
            o.addProperty("content", s(dyn, "content"));
            o.addProperty("imageList", s(dyn, "imagelist"));
        }
        return o;
    }

    static Set<String> idList(StubServer.Req r) {
        Set<String> ids = new HashSet<>();
        JsonElement e = r.p.get("idList");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                ids.add(x.getAsString());
            }
        }
        return ids;
    }

    /** MakeReadParam: state 1 for the caller's rows whose id is listed. */
    static Object markRead(List<JsonObject> rows, StubServer.Req r) {
        Set<String> ids = idList(r);
        for (JsonObject n : rows) {
            if (r.meId().equals(s(n, "userId")) && ids.contains(s(n, "id"))) {
                n.addProperty("state", 1);
            }
        }
        return null;
    }

    private static JsonObject section(int type, String tag, String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("tag", tag);
        o.add(key, list);
        return o;
    }

    static void handleReport(Data d, int reportId, boolean success, String result) {
        JsonObject rep = null;
        for (JsonObject x : d.reports) {
            if (i(x, "id", 0) == reportId) {
                rep = x;
            }
        }
        if (rep == null || s(rep, "reporterId") == null) {
            throw new IllegalArgumentException("no report " + reportId + " by a logged-in user");
        }
        rep.addProperty("handled", true);
        JsonObject n = new JsonObject();
        n.addProperty("id", d.reportResults.size() + 1);
        n.addProperty("userId", s(rep, "reporterId"));
        n.addProperty("channel", i(rep, "channel", 1));
        n.addProperty("type", success ? 1 : 2);
        n.addProperty("otherUserid", s(rep, "otherUserid"));
        n.addProperty("reportContent", s(rep, "content"));
        n.addProperty("reportDatetime", s(rep, "reportDatetime"));
        n.addProperty("result", result);
        n.addProperty("state", 0);
        n.addProperty("datetime", Data.iso(Data.now()));
        d.reportResults.add(n);
    }
}
