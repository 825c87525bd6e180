// Part of the backend stand-in (test code): super-likes / explosion lights, letters, CP activities and
// pair results, 1v1 call users.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Data.b;
import static stubserver.Data.i;
import static stubserver.Data.l;
import static stubserver.Data.s;
import static stubserver.StubServer.fail;

final class SocialApi {

    private static final boolean AUTH = true, OPEN = false;
    /** SuperLikeResult.SuperLikeType / LetterResult.LetterType */
    private static final int RECEIVED = 1, SENT = 2;
    static final long EXPLOSION_LIGHT_COINS = 10;
    static final int SUPER_LIKES_A_DAY = 5;

    static void register(StubServer s) {
        Data d = s.data;

        // super-like (members, 5 a day) or explosion light (10 coins)
        s.on("CODE0051", AUTH, r -> {
            String to = target(d, r);
            boolean light = b(r.p, "isExplosionLight");
            if (light) {
                if (d.coins(r.meId()) < EXPLOSION_LIGHT_COINS) {
                    throw fail("金币余额不足，请先充值");
                }
                d.coins.put(r.meId(), d.coins(r.meId()) - EXPLOSION_LIGHT_COINS);
            } else {
                if (!Data.isMember(r.me)) {
                    throw fail("发送超级心动需要开通会员");
                }
                int today = 0;
                for (JsonObject x : d.superLikes) {
                    if (r.meId().equals(s(x, "sendUserId")) && !b(x, "isExplosionLight")
                            && l(x, "timestamp", 0) >= Data.dayStart(0)) {
                        today++;
                    }
                }
                if (today >= SUPER_LIKES_A_DAY) {
                    throw fail("今日发送超级心动次数已用完");
                }
            }
            JsonObject x = item(d, r.meId(), to);
            x.addProperty("leaveMessage", r.str("leaveMessage"));
            x.addProperty("isExplosionLight", light);
            d.superLikes.add(x);
            return null;
        });

        // direction 1 received / 2 sent; isread 0 = unread only
        s.on("CODE0053", AUTH, r -> list(d, d.superLikes, r, "superLike"));
        s.on("CODE0056", AUTH, r -> markRead(d.superLikes, r, r.str("id")));
        s.on("CODE0058", AUTH, r -> markRead(d.superLikes, r, null));

        s.on("CODE0052", AUTH, r -> {
            String to = target(d, r);
            JsonObject x = item(d, r.meId(), to);
            x.addProperty("title", r.str("title") == null ? "" : r.str("title"));
            x.addProperty("text", r.need("text", "请输入信件内容"));
            d.letters.add(x);
            return null;
        });
        s.on("CODE0055", AUTH, r -> list(d, d.letters, r, "letter"));
        s.on("CODE0054", AUTH, r -> markRead(d.letters, r, null));
        s.on("CODE0057", AUTH, r -> markRead(d.letters, r, r.str("id")));
        // delete a letter from the caller's side
        s.on("CODE0112", AUTH, r -> {
            String id = r.need("id", "缺少信件id");
            for (JsonObject x : d.letters) {
                if (id.equals(s(x, "id"))) {
                    if (r.meId().equals(s(x, "receiveUserId"))) {
                        x.addProperty("deletedByReceiver", true);
                        return null;
                    }
                    if (r.meId().equals(s(x, "sendUserId"))) {
                        x.addProperty("deletedBySender", true);
                        return null;
                    }
                }
            }
            throw fail("信件不存在");
        });

        // ------------------------------------------------------------ CP

        // the seed's CP activity (times relative to the server start) with the caller's state
        s.on("CODE0039", OPEN, r -> {
            JsonObject a = d.seedObject("cpActivity");
            if (a.size() == 0) {
                return null;
            }
            long start = d.startedAt + (long) (Data.d(a, "startOffsetHours", 0) * 3600000);
            long end = d.startedAt + (long) (Data.d(a, "endOffsetHours", 24) * 3600000);
            JsonObject act = new JsonObject();
            act.addProperty("id", s(a, "id"));
            act.addProperty("title", s(a, "title"));
            act.addProperty("startTime", start);
            act.addProperty("endTime", end);
            act.addProperty("state", Data.now() < end ? 1 : 2);
            JsonObject out = new JsonObject();
            out.add("activity", act);
            out.addProperty("applyCount", d.cpApplies.size());
            out.add("pairApply", apply(d, r.meId()));
            JsonObject last = null;
            for (JsonObject p : d.pairResults) { // the newest result not yet viewed (CODE0040)
                if (p.get("userId").getAsString().equals(r.meId()) && i(p, "isread", 0) == 0) {
                    last = p;
                }
            }
            out.add("pairResult", last == null ? null : pairItem(last));
            return out;
        });

        s.on("CODE0155", OPEN, r -> {
            JsonObject a = d.seedObject("onlineCpActivity");
            JsonObject out = new JsonObject();
            out.addProperty("name", s(a, "name"));
            out.addProperty("applyCount", d.cpApplies.size());
            out.add("onlineCpApply", apply(d, r.meId()));
            return out;
        });

        s.on("CODE0019", AUTH, r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject p : Data.reversed(d.pairResults)) {
                if (r.meId().equals(s(p, "userId"))) {
                    out.add(pairItem(p));
                }
            }
            return Data.page(out, r, 15);
        });

        s.on("CODE0040", AUTH, r -> {
            String id = r.need("resultId", "缺少配对结果id");
            for (JsonObject p : d.pairResults) {
                if (id.equals(s(p, "id")) && r.meId().equals(s(p, "userId"))) {
                    p.addProperty("isread", 1);
                    return null;
                }
            }
            throw fail("配对结果不存在");
        });

        // ------------------------------------------------------------ calls

        // users open for 1v1 calls; sex is the caller's, so the other sex is listed
        s.on("CODE0146", OPEN, r -> {
            int sex = r.num("sex", 0);
            List<JsonElement> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : d.callOnline.entrySet()) {
                JsonObject u = d.users.get(e.getKey());
                if (e.getValue() == 1 && !e.getKey().equals(r.meId()) && d.active(u) && !d.frozen(u)
                        && !d.blockedBetween(r.meId(), e.getKey()) && (sex <= 0 || i(u, "sex", 0) == 3 - sex)) {
                    out.add(d.userView(e.getKey(), r.meId()));
                }
            }
            return Data.page(Data.reversed(out), r, 15);
        });

        // state 1 join, 0 leave
        s.on("CODE0147", AUTH, r -> {
            d.callOnline.remove(r.meId());
            if (r.num("state", 0) == 1) {
                d.callOnline.put(r.meId(), 1);
            }
            return null;
        });

        // non-null = the caller is in the call list
        s.on("CODE0148", AUTH, r -> {
            if (d.callOnline.getOrDefault(r.meId(), 0) != 1) {
                return null;
            }
            JsonObject out = new JsonObject();
            out.addProperty("userId", r.meId());
            out.addProperty("state", 1);
            return out;
        });

        // call ended: the caller pays the seed's price per started minute
        s.on("CODE0143", AUTH, r -> {
            String to = r.need("receiveUserId", "缺少通话对象");
            d.user(to);
            JsonObject price = d.seedObject("callPrice");
            int minutes = Math.max(1, r.num("timecount", 1));
            long cost = (long) minutes * i(price, r.num("type", 1) == 2 ? "oneMinuteVideo" : "oneMinuteAudio", 0);
            if (d.coins(r.meId()) < cost) {
                throw fail("金币余额不足，请先充值");
            }
            d.coins.put(r.meId(), d.coins(r.meId()) - cost);
            JsonObject call = r.p.deepCopy();
            call.addProperty("sendUserId", r.meId());
            call.addProperty("cost", cost);
            d.calls.add(call);
            return null;
        });
    }

    private static String target(Data d, StubServer.Req r) {
        String to = r.need("receiveUserId", "缺少接收人");
        JsonObject u = d.user(to);
        if (to.equals(r.meId())) {
            throw fail("不能发给自己");
        }
        if (!d.active(u) || d.blockedBetween(r.meId(), to)) {
            throw fail("无法发送给该用户");
        }
        return to;
    }

    private static JsonObject item(Data d, String from, String to) {
        JsonObject x = new JsonObject();
        x.addProperty("id", d.nextId());
        x.addProperty("sendUserId", from);
        x.addProperty("receiveUserId", to);
        x.addProperty("isread", 0);
        x.addProperty("timestamp", Data.now());
        x.addProperty("datetime", Data.iso(Data.now()));
        return x;
    }

    /** SuperLikeResult / LetterResult rows: {key: item, user: the other side}, newest first. */
    private static Object list(Data d, List<JsonObject> items, StubServer.Req r, String key) {
        boolean received = r.num("direction", RECEIVED) != SENT;
        boolean unreadOnly = r.has("isread") && r.num("isread", 1) == 0;
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject x : Data.reversed(items)) {
            String mine = s(x, received ? "receiveUserId" : "sendUserId");
            String other = s(x, received ? "sendUserId" : "receiveUserId");
            if (!r.meId().equals(mine) || b(x, received ? "deletedByReceiver" : "deletedBySender")
                    || (unreadOnly && i(x, "isread", 0) != 0) || !d.active(d.users.get(other))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add(key, x.deepCopy());
            row.add("user", d.userView(other, r.meId()));
            out.add(row);
        }
        return Data.page(out, r, 15);
    }

    /** Marks the caller's received item (id) or all of them read. */
    private static Object markRead(List<JsonObject> items, StubServer.Req r, String id) {
        for (JsonObject x : items) {
            if (r.meId().equals(s(x, "receiveUserId")) && (id == null || id.equals(s(x, "id")))) {
                x.addProperty("isread", 1);
            }
        }
        return null;
    }

    /** bean.pair.PairApply of the caller when applied: successRate grows with the applicants. */
    private static JsonObject apply(Data d, String userId) {
        if (userId == null || !d.cpApplies.contains(userId)) {
            return null;
        }
        JsonObject a = new JsonObject();
        a.addProperty("successRate", String.valueOf(Math.min(99, 10 * d.cpApplies.size())));
        return a;
    }

    static String addPairResult(Data d, String userId, String title, String iconUrl, String state) {
        d.user(userId);
        JsonObject p = new JsonObject();
        p.addProperty("id", d.nextId());
        p.addProperty("userId", userId);
        p.addProperty("title", title);
        p.addProperty("iconUrl", iconUrl);
        p.addProperty("datetime", Data.dt(Data.now()));
        p.addProperty("state", state);
        p.addProperty("isread", 0);
        d.pairResults.add(p);
        return s(p, "id");
    }

    private static JsonObject pairItem(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "iconUrl", "datetime", "state"}) {
            o.add(k, p.get(k));
        }
        return o;
    }
}
