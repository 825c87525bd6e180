// Part of the backend stand-in (test code): account, profile, relation and find-love tran codes.
package stubserver;

import com.dordavia.dldd.util.MD5Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.Data.b;
import static stubserver.Data.empty;
import static stubserver.Data.i;
import static stubserver.Data.l;
import static stubserver.Data.s;
import static stubserver.StubServer.fail;

final class AccountApi {

    private static final boolean AUTH = true, OPEN = false;
    /** Profile fields CODE0009 may change (the rest belong to other calls). */
    private static final String[] PROFILE = {"nickname", "sex", "birthday", "city", "loc_province", "loc_city",
            "sign", "school", "major", "job", "qq", "weixin", "bmobImObjectId"};

    static void register(StubServer s) {
        Data d = s.data;

        // log in: phone + SMS code (registers on first use) or phone + MD5'd password
        s.on("CODE0007", OPEN, r -> {
            String phone = r.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) {
                throw fail("手机号格式不正确");
            }
            String id = d.phoneIndex.get(phone);
            if (!empty(r.str("password"))) {
                if (id == null) {
                    throw fail("该手机号未注册，请使用验证码登录");
                }
                String plain = d.passwords.get(id);
                if (plain == null) {
                    throw fail("该账号未设置密码，请使用验证码登录");
                }
                String sent = r.str("password");
                if (!sent.equals(MD5Util.getMD5(plain)) && !sent.equalsIgnoreCase(hexMd5(plain))) {
                    throw fail("密码错误");
                }
            } else {
                r.need("code", "请输入验证码");
                if (id == null) {
                    id = s(d.newUser(null, phone), "id");
                }
            }
            return login(d, d.user(id), r);
        });

        // third-party log in (1 WeChat, 2 QQ); registers on first use
        s.on("CODE0008", OPEN, r -> {
            String openId = r.need("id", "第三方账号信息缺失");
            int way = r.num("loginWayType", 0);
            String id = d.thirdIndex.get(way + ":" + openId);
            if (id == null || !d.active(d.users.get(id))) {
                JsonObject u = d.newUser(null, null);
                id = s(u, "id");
                u.addProperty("nickname", r.str("nickname"));
                u.addProperty("iconurl", r.str("iconurl"));
                u.addProperty("iconurl_smaller", r.str("iconurl"));
                u.addProperty("sex", sex(r.str("sex")));
                u.addProperty("city", r.str("city"));
                u.addProperty("birthday", r.str("birthday"));
                if (way == 1) {
                    u.addProperty("weixinid", openId);
                    u.addProperty("weixinName", r.str("nickname"));
                }
                d.thirdIndex.put(way + ":" + openId, id);
            }
            return login(d, d.user(id), r);
        });

        s.on("CODE0028", AUTH, r -> d.userView(r.meId(), r.meId()));
        s.on("CODE0011", AUTH, r -> d.userView(empty(r.str("userid")) ? r.meId() : r.str("userid"), r.meId()));
        s.on("CODE0010", OPEN, r -> d.userView(r.need("userid", "缺少用户id"), r.meId()));

        // profile update: the request is bean.User itself; an avatar comes as a "file" part and the
        // reply is its URL
        s.on("CODE0009", AUTH, r -> {
            for (String k : PROFILE) {
                if (r.p.has(k)) {
                    r.me.add(k, r.p.get(k));
                }
            }
            if (r.files.isEmpty()) {
                return null;
            }
            String url = d.putFile(r.files.get(0));
            r.me.addProperty("iconurl", url);
            r.me.addProperty("iconurl_smaller", url);
            return url;
        });

        s.on("CODE0043", AUTH, r -> {
            JsonObject code = d.inviteCodes.get(r.meId());
            if (code == null || i(code, "state", 0) == 1) { // a used code is replaced by a new one
                long n = code == null ? Long.parseLong(r.meId()) * 7 + 100000 : Long.parseLong(s(code, "code"), 36) * 31 + 1;
                code = new JsonObject();
                code.addProperty("code", Long.toString(n, 36).toUpperCase());
                code.addProperty("state", 0);
                d.inviteCodes.put(r.meId(), code);
            }
            return s(code, "code");
        });

        // account cancel: the phone / third-party ids are freed
        s.on("CODE0100", AUTH, r -> {
            String id = r.meId();
            r.me.addProperty("accountstate", 3);
            d.phoneIndex.values().removeIf(id::equals);
            d.thirdIndex.values().removeIf(id::equals);
            d.tokens.remove(id);
            d.callOnline.remove(id);
            return null;
        });

        s.on("CODE0103", AUTH, r -> {
            String phone = r.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) {
                throw fail("手机号格式不正确");
            }
            String other = d.phoneIndex.get(phone);
            if (other != null && !other.equals(r.meId())) {
                throw fail("该手机号已被其他账号绑定");
            }
            d.phoneIndex.values().removeIf(r.meId()::equals);
            d.phoneIndex.put(phone, r.meId());
            r.me.addProperty("phone", phone);
            r.msg = "手机号绑定成功";
            return null;
        });

        s.on("CODE0114", AUTH, r -> {
            String name = r.need("name", "请输入姓名");
            String card = r.need("idCard", "请输入身份证号").toUpperCase();
            if (!card.matches("\\d{17}[\\dX]")) {
                throw fail("身份证号格式不正确");
            }
            for (Map.Entry<String, JsonObject> e : d.idCards.entrySet()) {
                if (!e.getKey().equals(r.meId()) && card.equals(s(e.getValue(), "idCard"))) {
                    throw fail("该身份证已认证其他账号");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("name", name);
            c.addProperty("idCard", card);
            d.idCards.put(r.meId(), c);
            r.me.addProperty("isIdCardReal", 1);
            return null;
        });

        s.on("CODE0117", AUTH, r -> {
            String other = r.need("blockUserId", "缺少用户id");
            d.user(other);
            if (other.equals(r.meId())) {
                throw fail("不能拉黑自己");
            }
            d.blocked(r.meId()).add(other);
            d.following(r.meId()).remove(other);
            return null;
        });

        s.on("CODE0118", OPEN, r -> d.seedList("publicNotices"));

        s.on("CODE0120", AUTH, r -> {
            JsonObject out = new JsonObject();
            out.addProperty("accountState", i(r.me, "accountstate", 0));
            JsonObject unnormal = null;
            if (d.frozen(r.me)) {
                unnormal = new JsonObject();
                unnormal.addProperty("title", "账号异常");
                unnormal.addProperty("content", i(r.me, "frozenState", 0) != 0
                        ? "你的账号已被封禁，如有疑问请联系客服" : "你的账号状态存在异常，如有疑问请联系管理员");
            }
            out.add("accountUnnormal", unnormal);
            return out;
        });

        // daily sign-in: the message is the reply's errorDec
        s.on("CODE0129", AUTH, r -> {
            String today = Data.fmt("yyyy-MM-dd", Data.now());
            if (today.equals(d.signIns.get(r.meId()))) {
                throw fail("今天已经签到过了");
            }
            d.signIns.put(r.meId(), today);
            r.msg = "签到成功";
            return null;
        });

        // bind WeChat (type 1): the open id then also logs in through CODE0008
        s.on("CODE0156", AUTH, r -> {
            String openId = r.need("id", "授权信息缺失");
            int type = r.num("type", 1);
            String other = d.thirdIndex.get(type + ":" + openId);
            if (other != null && !other.equals(r.meId()) && d.active(d.users.get(other))) {
                throw fail("该微信已绑定其他账号");
            }
            d.thirdIndex.put(type + ":" + openId, r.meId());
            r.me.addProperty("weixinid", openId);
            r.me.addProperty("weixinName", r.str("userName"));
            return null;
        });

        s.on("CODE0071", AUTH, r -> {
            JsonObject a = d.seedObject("accountAuthorize");
            JsonObject out = new JsonObject();
            out.addProperty("payMoney", Data.d(a, "payMoney", 1));
            out.addProperty("isFrozenBefore", d.frozen(r.me));
            out.addProperty("desc", s(a, "desc"));
            return out;
        });

        // account authorization: 1 paid (serialNumber of a paid AccountAuthorize order), 2 invite code
        s.on("CODE0045", AUTH, r -> {
            if (r.num("authorizeWay", 0) == 1) {
                JsonObject o = d.orders.get(r.need("serialNumber", "缺少订单号"));
                if (o == null || !r.meId().equals(s(o, "userId")) || i(o, "type", 0) != 4) {
                    throw fail("订单不存在");
                }
                if (!b(o, "paid")) {
                    throw fail("订单未支付");
                }
            } else if (r.num("authorizeWay", 0) == 2) {
                String code = r.need("inviteCode", "请输入邀请码");
                String owner = null;
                for (Map.Entry<String, JsonObject> e : d.inviteCodes.entrySet()) {
                    if (code.equalsIgnoreCase(s(e.getValue(), "code"))) {
                        owner = e.getKey();
                    }
                }
                if (owner == null || owner.equals(r.meId())) {
                    throw fail("邀请码无效");
                }
                if (i(d.inviteCodes.get(owner), "state", 0) == 1) {
                    throw fail("邀请码已被使用");
                }
                d.inviteCodes.get(owner).addProperty("state", 1);
            } else {
                throw fail("认证方式不正确");
            }
            r.me.addProperty("accountstate", 2);
            return null;
        });

        // freeze (super admins: ids 0-20): 1 the account, 2 its device
        s.on("CODE0041", AUTH, r -> {
            if (!r.meId().matches("\\d{1,2}") || Integer.parseInt(r.meId()) > 20) {
                throw fail("没有权限");
            }
            JsonObject other = d.user(r.need("otherUserId", "缺少用户id"));
            other.addProperty("frozenState", 1);
            if (r.num("frozenType", 1) == 2) {
                String device = r.need("device_unique_id", "缺少设备标识");
                d.bannedDevices.add(device);
                for (JsonObject u : d.users.values()) {
                    if (device.equals(s(u, "deviceUniqueId"))) {
                        u.addProperty("frozenState", 1);
                    }
                }
            }
            return null;
        });

        s.on("CODE0012", AUTH, r -> {
            String other = r.need("userid", "缺少用户id");
            d.user(other);
            if (other.equals(r.meId())) {
                throw fail("不能关注自己");
            }
            if (r.num("isfollow", 1) == 1) {
                if (d.blockedBetween(r.meId(), other)) {
                    throw fail("无法关注该用户");
                }
                d.following(r.meId()).add(other);
            } else {
                d.following(r.meId()).remove(other);
            }
            return null;
        });

        // 1 my follows, 2 my fans, 3 my visitors (newest first)
        s.on("CODE0015", AUTH, r -> {
            String me = r.meId();
            Set<String> ids = new LinkedHashSet<>();
            int type = r.num("followType", 1);
            if (type == 1) {
                ids.addAll(Data.reversed(new ArrayList<>(d.following(me))));
            } else if (type == 2) {
                for (Map.Entry<String, Set<String>> e : d.follows.entrySet()) {
                    if (e.getValue().contains(me)) {
                        ids.add(e.getKey());
                    }
                }
            } else {
                for (JsonObject v : Data.reversed(d.visits)) {
                    if (me.equals(s(v, "visitedId"))) {
                        ids.add(s(v, "visitId"));
                    }
                }
            }
            List<JsonElement> out = new ArrayList<>();
            for (String id : ids) {
                if (d.active(d.users.get(id))) {
                    out.add(d.userView(id, me));
                }
            }
            return Data.page(out, r, 15);
        });

        s.on("CODE0013", AUTH, r -> {
            String other = r.need("visitedId", "缺少用户id");
            d.user(other);
            if (!other.equals(r.meId())) {
                JsonObject v = new JsonObject();
                v.addProperty("visitId", r.meId());
                v.addProperty("visitedId", other);
                v.addProperty("timestamp", r.lng("timestamp", Data.now()));
                v.addProperty("datetime", r.str("datetime"));
                d.visits.add(v);
            }
            return null;
        });

        // find love: cityType 1 same city (the filter's "只有同城", also the city tab's default), 2 same
        // province (the filter's "接收同省"), 3 same city first, 4 gods only, 0 everywhere; sex is the
        // seeker's, so the other sex is listed
        s.on("CODE0014", OPEN, r -> {
            String me = r.meId();
            int sex = r.num("sex", 0), cityType = r.num("cityType", 0);
            int ageMin = r.num("ageMin", 0), ageMax = r.num("ageMax", 0);
            String city = place(r.str("city")), province = place(r.str("province"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : d.users.values()) {
                String id = s(u, "id");
                int age = Data.age(s(u, "birthday"));
                if (id.equals(me) || !d.active(u) || d.frozen(u) || d.blockedBetween(me, id)
                        || (sex > 0 && i(u, "sex", 0) != 3 - sex)
                        || (ageMax > 0 && (age < ageMin || age > ageMax))
                        || (cityType == 1 && !empty(city) && !city.equals(place(s(u, "loc_city"))))
                        || (cityType == 2 && !empty(province) && !province.equals(place(s(u, "loc_province"))))
                        || (cityType == 4 && i(u, "isGodVip", 0) != 1)) {
                    continue;
                }
                list.add(u);
            }
            Comparator<JsonObject> order = Comparator.comparingLong(u -> -l(u, "last_login_time", 0));
            if (cityType == 3 && !empty(city)) {
                order = Comparator.<JsonObject>comparingInt(u -> city.equals(place(s(u, "loc_city"))) ? 0 : 1).thenComparing(order);
            }
            list.sort(order.thenComparing(u -> -l(u, "register_timestamp", 0)));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject u : list) {
                out.add(d.userView(s(u, "id"), me));
            }
            return Data.page(out, r, 18);
        });

        s.on("CODE0142", OPEN, r -> d.seedObject("callPrice"));
    }

    /** Issues a new token (older sessions of the user end) and returns the user with it. */
    static JsonObject login(Data d, JsonObject u, StubServer.Req r) {
        if (!d.active(u)) {
            throw fail("账号已注销");
        }
        if (r.deviceInfo != null && d.bannedDevices.contains(r.deviceInfo)) {
            throw fail("该设备已被封禁");
        }
        String id = s(u, "id");
        String token = UUID.randomUUID().toString().replace("-", "");
        d.tokens.put(id, token);
        u.addProperty("last_login_time", Data.now());
        u.addProperty("deviceUniqueId", r.deviceInfo);
        JsonObject out = d.userView(id, id);
        out.addProperty("token", token);
        return out;
    }

    /** "1"/"m"/"男" -> 1, "2"/"f"/"女" -> 2, else 0. */
    static int sex(String v) {
        if (v == null) {
            return 0;
        }
        v = v.trim().toLowerCase();
        return v.equals("1") || v.startsWith("m") || v.equals("男") ? 1 : v.equals("2") || v.startsWith("f") || v.equals("女") ? 2 : 0;
    }

    /** A place name without its 省/市 suffix, so "深圳市" matches "深圳". */
    static String place(String v) {
        return v == null ? null : v.trim().replaceAll("[省市]$", "");
    }

    static String hexMd5(String v) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
