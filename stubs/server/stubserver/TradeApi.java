// Part of the backend stand-in (test code): wallet, gifts and gift ranks, orders and payment, paid
// play skills and their orders, needs and the god lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Data.b;
import static stubserver.Data.d;
import static stubserver.Data.empty;
import static stubserver.Data.i;
import static stubserver.Data.l;
import static stubserver.Data.s;
import static stubserver.StubServer.fail;

final class TradeApi {

    private static final boolean AUTH = true, OPEN = false;
    private static final long DAY = 24L * 3600 * 1000;
    /** util.pay.OrderEnum.OrderState */
    private static final String[] ORDER_STATE = {"未支付", "已支付", "已发货", "已完成", "已评价", "已退款", "申诉审核中", "已接单", "已拒单"};
    /** util.pay.OrderEnum.NeedState */
    private static final String[] NEED_STATE = {"默认", "已发布", "已下架", "已接单", "已发货", "已完成", "已评价",
            "申诉审核中(陪玩主待审核)", "申诉审核中(平台待审核)", "接单取消", "被冻结", "已清算"};
    /** NeedState values the need list shows: published, taken, served, finished, evaluated */
    private static final String ON_SHOW = ",1,3,4,5,6,";
    /** bean.NotifyType */
    private static final int NOTIFY_ALL = 0, NOTIFY_APPEAL = 1, NOTIFY_CONFIRM = 2, NOTIFY_REFUND = 3;

    static void register(StubServer s) {
        Data d = s.data;

        s.on("CODE0020", AUTH, r -> {
            JsonObject w = new JsonObject();
            w.addProperty("coin", d.coins(r.meId()));
            return w;
        });
        s.on("CODE0140", OPEN, r -> d.seedList("coinPrices"));
        s.on("CODE0186", OPEN, r -> d.seedObject("platformPrice"));

        // ------------------------------------------------------------ gifts

        s.on("CODE0121", AUTH, r -> {
            String to = r.need("receiveUserId", "缺少收礼人");
            if (!empty(r.str("sendUserId")) && !r.meId().equals(r.str("sendUserId"))) {
                throw fail("送礼人不是当前用户");
            }
            if (to.equals(r.meId())) {
                throw fail("不能给自己送礼物");
            }
            if (!d.active(d.user(to)) || d.blockedBetween(r.meId(), to)) {
                throw fail("无法给该用户送礼物");
            }
            long coin = r.lng("giftCoin", 0);
            if (coin <= 0) {
                throw fail("礼物价格有误");
            }
            if (d.coins(r.meId()) < coin) {
                throw fail("金币余额不足，请先充值");
            }
            d.coins.put(r.meId(), d.coins(r.meId()) - coin);
            JsonObject g = new JsonObject();
            g.addProperty("sendUserId", r.meId());
            g.addProperty("receiveUserId", to);
            g.addProperty("giftId", r.str("giftId"));
            g.addProperty("giftCoin", coin);
            g.addProperty("timestamp", Data.now());
            d.gifts.add(g);
            return null;
        });

        s.on("CODE0122", OPEN, r -> Data.page(rank(d, Data.dayStart(0), Long.MAX_VALUE, false), r, 10));
        s.on("CODE0123", OPEN, r -> withAds(d, rank(d, Data.dayStart(-1), Data.dayStart(0), false)));
        s.on("CODE0128", OPEN, r -> withAds(d, rank(d, Data.now() - 7 * DAY, Long.MAX_VALUE, false)));
        s.on("CODE0145", OPEN, r -> rank(d, Data.now() - 7 * DAY, Long.MAX_VALUE, false));
        s.on("CODE0131", OPEN, r -> rank(d, Data.now() - 7 * DAY, Long.MAX_VALUE, true));
        s.on("CODE0130", OPEN, r -> {
            String user = empty(r.str("userId")) ? r.meId() : r.str("userId");
            if (user == null) {
                throw new StubServer.Fail(StubServer.TOKEN_EXPIRED, "请先登录");
            }
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject g : Data.reversed(d.gifts)) {
                if (user.equals(s(g, "receiveUserId"))) {
                    out.add(g.deepCopy());
                }
            }
            return Data.page(out, r, 15);
        });

        // ------------------------------------------------------------ orders

        // order (OrderEnum.OrderType 1..11); payWay 1 Alipay / 2 WeChat; paid only by markOrderPaid
        s.on("CODE0025", AUTH, r -> {
            int type = r.num("type", 0);
            if (type < 1 || type > 11) {
                throw fail("订单类型有误");
            }
            double money = d(r.p, "money", 0);
            int count = r.num("count", 0);
            String goodsId = r.str("goodsId");
            if (type == 11) {
                JsonObject price = null;
                for (JsonElement e : d.seedList("coinPrices")) {
                    if (String.valueOf(i(e.getAsJsonObject(), "id", -1)).equals(goodsId)) {
                        price = e.getAsJsonObject();
                    }
                }
                if (price == null) {
                    throw fail("充值套餐不存在");
                }
                money = d(price, "money", money);
                count = i(price, "count", count);
            } else if (type == 4) {
                money = d(d.seedObject("accountAuthorize"), "payMoney", money);
            } else if (type == 5 || type == 6) {
                JsonObject play = paidPlay(d, goodsId);
                if (type == 6) {
                    if (i(play, "state", 0) != 1) {
                        throw fail("该技能已下架");
                    }
                    if (r.meId().equals(s(play, "userId"))) {
                        throw fail("不能购买自己的技能");
                    }
                    count = Math.max(1, count);
                    money = i(play, "price", 0) > 0 ? (double) i(play, "price", 0) * count : money;
                } else if (!r.meId().equals(s(play, "userId"))) {
                    throw fail("只能认证自己的技能");
                }
            }
            if (money <= 0) {
                throw fail("订单金额有误");
            }
            int payWay = r.num("payWay", 1) == 2 ? 2 : 1;
            String serial = "SN" + Data.fmt("yyyyMMddHHmmss", Data.now()) + d.nextId();
            JsonObject o = new JsonObject();
            o.addProperty("serialNumber", serial);
            o.addProperty("userId", r.meId());
            o.addProperty("type", type);
            o.addProperty("name", r.str("name"));
            o.addProperty("money", money);
            o.addProperty("count", count);
            o.addProperty("mouth", r.num("mouth", 0));
            o.addProperty("payWay", payWay);
            o.addProperty("goodsId", goodsId);
            o.addProperty("leaveContact", r.str("leaveContact"));
            o.addProperty("bond", d(r.p, "bond", 0));
            o.addProperty("timestamp", Data.now());
            o.addProperty("paid", false);
            d.orders.put(serial, o);
            JsonObject out = new JsonObject();
            out.addProperty("serialNumber", serial);
            out.addProperty("payWay", payWay);
            JsonObject wx = null;
            if (payWay == 2) {
                wx = new JsonObject();
                wx.addProperty("appid", "YOUR_WX_APP_ID");
                wx.addProperty("mch_id", "1000000001");
                wx.addProperty("prepay_id", "wx" + serial);
                wx.addProperty("nonce_str", Long.toHexString(serial.hashCode() & 0xffffffffL));
                wx.addProperty("timestamp", String.valueOf(Data.now() / 1000));
                wx.addProperty("package", "Sign=WXPay");
                // The sign is built from the serial number alone, through AccountApi.hexMd5 and
                // upper-cased, unlike WeChat Pay, whose app-payment sign is computed over the
                // sorted payment parameters together with the merchant key.
                wx.addProperty("sign", AccountApi.hexMd5(serial).toUpperCase());
            }
            out.add("weiXinPayResult", wx);
            // This order string names sign_type RSA2 but carries no sign parameter, unlike a real
            // Alipay app-payment order string, which includes the RSA2 signature over its
            // parameters.
            out.addProperty("aLiPayResult", payWay == 1 ? "app_id=YOUR_ALIPAY_APP_ID&biz_content="
                    + "{\"out_trade_no\":\"" + serial + "\",\"total_amount\":\"" + String.format("%.2f", money)
                    + "\",\"subject\":\"" + (r.str("name") == null ? "" : r.str("name")) + "\"}&method=alipay.trade.app.pay&sign_type=RSA2" : null);
            return out;
        });

        // pay state: any data = paid, null = not (yet) paid
        s.on("CODE0080", AUTH, r -> {
            JsonObject o = myOrder(d, r);
            if (!b(o, "paid")) {
                return null;
            }
            JsonObject out = new JsonObject();
            out.addProperty("serialNumber", s(o, "serialNumber"));
            out.addProperty("payState", 1);
            return out;
        });
        s.on("CODE0026", AUTH, r -> paidOrder(myOrder(d, r), 1, 2, 10));
        s.on("CODE0027", AUTH, r -> {
            JsonObject o = paidOrder(myOrder(d, r), 3);
            o.addProperty("applyid", r.str("applyid"));
            return null;
        });

        // ------------------------------------------------------------ paid play

        s.on("CODE0081", OPEN, r -> d.seedList("paidPlayTypes"));

        // published skills of a type ("-4" 推荐: certified skills of every type; "-5": skills of
        // certified gods); filters as PaidPlayFragment labels them: sexFilterIndex 1 women, 2 men;
        // orderFilterIndex 0 random (kept for a viewer's load-more pages of a type, isRefreshList 1),
        // 1 newest, 2 most sold, 3 best graded, 4 certified first, 5 gods first;
        // priceFilterIndex 1 dearest first, 2 cheapest first
        Map<String, Long> shuffles = new HashMap<>();
        s.on("CODE0082", OPEN, r -> {
            String type = r.str("type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : Data.reversed(new ArrayList<>(d.paidPlays.values()))) {
                JsonObject u = d.users.get(s(p, "userId"));
                if (i(p, "state", 0) == 1 && !b(p, "deleted") && d.active(u) && !d.frozen(u)
                        && !d.blockedBetween(r.meId(), s(u, "id"))
                        && ("-4".equals(type) ? i(p, "isauthor", 0) == 1
                        : "-5".equals(type) ? i(u, "isGodVip", 0) == 1
                        : empty(type) || type.equals(s(p, "type")))
                        && matches(r, i(u, "sex", 0))) {
                    list.add(p);
                }
            }
            String viewer = (r.meId() != null ? r.meId() : r.deviceInfo) + "|" + type;
            if (!shuffles.containsKey(viewer) || r.num("isRefreshList", 0) != 1) {
                shuffles.put(viewer, new Random().nextLong());
            }
            return Data.page(views(d, sortedPlays(d, r, list, shuffles.get(viewer)), r.meId()), r, 15);
        });

        // a user's skills (userId, else the caller), optionally by state / type
        s.on("CODE0092", OPEN, r -> {
            String user = empty(r.str("userId")) ? r.meId() : r.str("userId");
            if (user == null) {
                throw new StubServer.Fail(StubServer.TOKEN_EXPIRED, "请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : Data.reversed(new ArrayList<>(d.paidPlays.values()))) {
                if (user.equals(s(p, "userId")) && !b(p, "deleted")
                        && (!r.has("state") || r.num("state", 0) == i(p, "state", 0))
                        && (empty(r.str("type")) || r.str("type").equals(s(p, "type")))) {
                    list.add(p);
                }
            }
            return Data.page(views(d, list, r.meId()), r, 15);
        });

        // handleType = the new state: 1 published, 2 taken down
        s.on("CODE0093", AUTH, r -> {
            JsonObject p = ownPaidPlay(d, r, r.str("goodsId"));
            int to = r.num("handleType", 0);
            if (to != 1 && to != 2) {
                throw fail("操作类型有误");
            }
            if (i(p, "state", 0) == 3) {
                throw fail("该技能已被管理员下架");
            }
            p.addProperty("state", to);
            return null;
        });
        s.on("CODE0116", AUTH, r -> {
            JsonObject p = ownPaidPlay(d, r, r.str("id"));
            if (i(p, "state", 0) == 1) {
                throw fail("请先下架再删除");
            }
            p.addProperty("deleted", true);
            return null;
        });

        // home floors: published skills grouped by the seed's paid-play types
        s.on("CODE0152", OPEN, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : d.seedList("paidPlayTypes")) {
                String type = s(t.getAsJsonObject(), "type");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject p : Data.reversed(new ArrayList<>(d.paidPlays.values()))) {
                    JsonObject u = d.users.get(s(p, "userId"));
                    if (type.equals(s(p, "type")) && i(p, "state", 0) == 1 && !b(p, "deleted") && d.active(u)
                            && !d.frozen(u) && list.size() < 4) {
                        list.add(p);
                    }
                }
                if (!list.isEmpty()) {
                    JsonObject floor = new JsonObject();
                    floor.addProperty("typeName", s(t.getAsJsonObject(), "label"));
                    JsonArray items = new JsonArray();
                    views(d, list, r.meId()).forEach(items::add);
                    floor.add("list", items);
                    out.add(floor);
                }
            }
            return out;
        });

        // orders of paid play: 0086 as buyer, 0091 as seller; state tab "1" to serve, "2" served,
        // "3" finished, "4" evaluated, null all
        s.on("CODE0086", AUTH, r -> playOrders(d, r, true));
        s.on("CODE0091", AUTH, r -> playOrders(d, r, false));

        // order actions: buyer 1 refund, 2 not served (appeal), 3 confirm; seller 4 served, 7 take,
        // 8 refuse, 11 pay the bond
        s.on("CODE0094", AUTH, r -> {
            JsonObject o = d.playOrders.get(r.need("orderId", "缺少订单号"));
            if (o == null) {
                throw fail("订单不存在");
            }
            boolean buyer = r.meId().equals(s(o, "buyerId")), seller = r.meId().equals(s(o, "sellerId"));
            String state = s(o, "payState");
            JsonObject play = d.paidPlays.get(s(o, "paidPlayId"));
            String title = s(play, "title");
            int type = r.num("handleType", 0);
            long bond = l(o, "bond", 0);
            if (buyer && type == 1 && state.equals("1")) {
                setState(o, "5");
                if (bond > 0 && i(o, "bondState", 0) == 1) {
                    returnBond(d, o);
                }
                d.notify(s(o, "sellerId"), NOTIFY_REFUND, "订单已退款", title, "买家已申请退款，订单已退款", s(o, "id"));
                r.msg = "退款成功";
            } else if (buyer && type == 2 && (state.equals("7") || state.equals("2"))) {
                setState(o, "6");
                o.addProperty("leaveMessage", r.str("leaveMessage"));
                o.addProperty("leaveContact", r.str("leaveContact"));
                d.notify(s(o, "sellerId"), NOTIFY_APPEAL, "订单申诉", title, "买家提交了申诉，平台审核中", s(o, "id"));
                r.msg = "已提交申诉，请等待平台处理";
            } else if (buyer && type == 3 && (state.equals("7") || state.equals("2"))) {
                setState(o, "3");
                String sellerId = s(o, "sellerId");
                d.coins.put(sellerId, d.coins(sellerId) + (long) i(play, "price", 0) * Math.max(1, i(o, "count", 1)));
                play.addProperty("sale_count", i(play, "sale_count", 0) + Math.max(1, i(o, "count", 1)));
                if (bond > 0 && i(o, "bondState", 0) == 1) {
                    returnBond(d, o);
                }
                d.notify(sellerId, NOTIFY_CONFIRM, "订单已确认", title, "买家已确认收货", s(o, "id"));
                r.msg = "确认收货成功";
            } else if (seller && type == 4 && state.equals("7")) {
                setState(o, "2");
                r.msg = "已完成服务，等待对方确认";
            } else if (seller && type == 7 && state.equals("1") && (bond <= 0 || i(o, "bondState", 0) == 1)) {
                setState(o, "7");
                r.msg = "接单成功";
            } else if (seller && type == 8 && state.equals("1")) {
                setState(o, "8");
                if (bond > 0 && i(o, "bondState", 0) == 1) {
                    returnBond(d, o);
                }
                d.notify(s(o, "buyerId"), NOTIFY_REFUND, "订单被拒绝", title, "对方已拒绝接单，款项将原路退回", s(o, "id"));
                r.msg = "已拒绝接单";
            } else if (seller && type == 11 && state.equals("1") && bond > 0 && i(o, "bondState", 0) == 0) {
                if (d.coins(r.meId()) < bond) {
                    throw fail("金币余额不足，请先充值");
                }
                d.coins.put(r.meId(), d.coins(r.meId()) - bond);
                o.addProperty("bondState", 1);
                r.msg = "保证金缴纳成功";
            } else if (!buyer && !seller) {
                throw fail("订单不存在");
            } else {
                throw fail("当前订单状态不能进行该操作");
            }
            return null;
        });

        // delete from a list: type 1 the seller's, 2 the buyer's; only closed orders
        s.on("CODE0115", AUTH, r -> {
            JsonObject o = d.playOrders.get(r.need("orderId", "缺少订单号"));
            boolean seller = r.num("type", 2) == 1;
            if (o == null || !r.meId().equals(s(o, seller ? "sellerId" : "buyerId"))) {
                throw fail("订单不存在");
            }
            if (!"3458".contains(s(o, "payState"))) {
                throw fail("订单未结束，不能删除");
            }
            o.addProperty(seller ? "hiddenSeller" : "hiddenBuyer", true);
            return null;
        });

        // ------------------------------------------------------------ needs

        // from 1 the needs on show (published, and those taken or done, which the list greys
        // out), 2 the user's own (userId or caller), 3 needs the caller took
        s.on("CODE0179", OPEN, r -> {
            int from = r.num("from", 1);
            String me = r.meId();
            if (from != 1 && me == null && (from == 3 || empty(r.str("userId")))) {
                throw new StubServer.Fail(StubServer.TOKEN_EXPIRED, "请先登录");
            }
            String owner = empty(r.str("userId")) ? me : r.str("userId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : Data.reversed(new ArrayList<>(d.needs.values()))) {
                JsonObject u = d.users.get(s(n, "userId"));
                boolean ok = from == 2 ? owner.equals(s(n, "userId"))
                        : from == 3 ? me.equals(s(n, "takerId"))
                        : ON_SHOW.contains("," + i(n, "state", 0) + ",") && d.active(u) && !d.frozen(u) && !d.blockedBetween(me, s(u, "id"))
                        && matches(r, i(u, "sex", 0));
                if (ok && (empty(r.str("type")) || r.str("type").equals(s(n, "type")))) {
                    list.add(n);
                }
            }
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject n : sorted(r, list)) {
                out.add(needView(d, n, me));
            }
            return Data.page(out, r, 15);
        });

        // need actions: owner 1 stop, 2 restart, 3 appeal, 8 confirm; taker 4 served, 8 give up
        s.on("CODE0182", AUTH, r -> {
            JsonObject n = d.needs.get(r.num("goodsId", -1));
            if (n == null) {
                throw fail("需求不存在");
            }
            boolean owner = r.meId().equals(s(n, "userId")), taker = r.meId().equals(s(n, "takerId"));
            int state = i(n, "state", 0), type = r.num("handleType", 0);
            String title = s(n, "title");
            if (owner && type == 1 && state == 1) {
                setNeed(n, 2);
                r.msg = "已下架";
            } else if (owner && type == 2 && state == 2) {
                setNeed(n, 1);
                r.msg = "已重新上架";
            } else if (owner && type == 3 && (state == 3 || state == 4)) {
                setNeed(n, 7);
                n.addProperty("leaveMessage", r.str("leaveMessage"));
                n.addProperty("leaveContact", r.str("leaveContact"));
                d.notify(s(n, "takerId"), NOTIFY_APPEAL, "需求申诉", title, "发布者提交了申诉，平台审核中", String.valueOf(i(n, "id", 0)));
                r.msg = "已提交申诉，请等待平台处理";
            } else if (owner && type == 8 && (state == 3 || state == 4)) {
                setNeed(n, 5);
                String takerId = s(n, "takerId");
                d.notify(takerId, NOTIFY_CONFIRM, "需求已确认", title, "发布者已确认完成", String.valueOf(i(n, "id", 0)));
                r.msg = "确认收货成功";
            } else if (taker && type == 4 && state == 3) {
                setNeed(n, 4);
                r.msg = "已完成服务，等待对方确认";
            } else if (taker && type == 8 && state == 3) {
                setNeed(n, 9);
                r.msg = "已取消接单";
            } else if (!owner && !taker) {
                throw fail("需求不存在");
            } else {
                throw fail("当前状态不能进行该操作");
            }
            return null;
        });

        // ------------------------------------------------------------ gods

        // users with skills, by finished orders as seller
        s.on("CODE0171", OPEN, r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject p : d.paidPlays.values()) {
                JsonObject u = d.users.get(s(p, "userId"));
                if (!b(p, "deleted") && d.active(u) && !d.frozen(u)) {
                    counts.putIfAbsent(s(p, "userId"), 0);
                }
            }
            for (JsonObject o : d.playOrders.values()) {
                if (counts.containsKey(s(o, "sellerId")) && "34".contains(s(o, "payState"))) {
                    counts.merge(s(o, "sellerId"), Math.max(1, i(o, "count", 1)), Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
            list.sort((a, c) -> c.getValue() - a.getValue());
            List<JsonElement> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : list) {
                JsonObject u = d.userView(e.getKey(), r.meId());
                JsonObject g = new JsonObject();
                g.addProperty("userId", e.getKey());
                g.addProperty("nickname", s(u, "nickname"));
                g.addProperty("iconurl", s(u, "iconurl"));
                g.addProperty("iconurl_smaller", s(u, "iconurl_smaller"));
                g.addProperty("isVip", i(u, "isVip", 0));
                g.addProperty("isGodVip", i(u, "isGodVip", 0));
                g.addProperty("recordCount", e.getValue());
                out.add(g);
            }
            return Data.page(out, r, 15);
        });

        // god users: certified (isGodVip) or with a published skill, last seen first
        s.on("CODE0174", OPEN, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : d.users.values()) {
                if (d.active(u) && !d.frozen(u) && !d.blockedBetween(r.meId(), s(u, "id"))
                        && (i(u, "isGodVip", 0) == 1 || hasPublished(d, s(u, "id")))) {
                    list.add(u);
                }
            }
            list.sort(Comparator.comparingLong(u -> -l(u, "last_login_time", 0)));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject u : list) {
                out.add(d.userView(s(u, "id"), r.meId()));
            }
            return Data.page(out, r, 18);
        });

        // paying users to recommend (members and gods); sex 1 leaves out men, 2 women
        s.on("CODE0149", OPEN, r -> {
            int sex = r.num("sex", 0);
            JsonArray out = new JsonArray();
            for (JsonObject u : d.users.values()) {
                String id = s(u, "id");
                if (!id.equals(r.meId()) && d.active(u) && !d.frozen(u) && !d.blockedBetween(r.meId(), id)
                        && (sex == 0 || i(u, "sex", 0) != sex)
                        && (Data.isMember(u) || i(u, "isGodVip", 0) == 1) && out.size() < 10) {
                    out.add(d.userView(id, r.meId()));
                }
            }
            return out;
        });
    }

    // ------------------------------------------------------------------ gifts

    /** Receive (or send) rank of the gifts in [from, to): GiftReceiveRankResult rows. */
    static List<JsonElement> rank(Data d, long from, long to, boolean bySender) {
        Map<String, long[]> sums = new LinkedHashMap<>();
        for (JsonObject g : d.gifts) {
            long ts = l(g, "timestamp", 0);
            if (ts >= from && ts < to) {
                long[] v = sums.computeIfAbsent(s(g, bySender ? "sendUserId" : "receiveUserId"), k -> new long[2]);
                v[0]++;
                v[1] += l(g, "giftCoin", 0);
            }
        }
        List<Map.Entry<String, long[]>> list = new ArrayList<>(sums.entrySet());
        list.sort((a, c) -> a.getValue()[1] != c.getValue()[1] ? Long.compare(c.getValue()[1], a.getValue()[1])
                : Long.compare(c.getValue()[0], a.getValue()[0]));
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : list) {
            JsonObject u = d.users.get(e.getKey());
            if (!d.active(u)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", e.getKey());
            row.addProperty("nickname", s(u, "nickname"));
            row.addProperty("iconurl", s(u, "iconurl"));
            row.addProperty("iconurl_smaller", s(u, "iconurl_smaller"));
            row.addProperty("sex", i(u, "sex", 0));
            row.addProperty("birthday", s(u, "birthday"));
            row.addProperty("giftCount", e.getValue()[0]);
            row.addProperty("coinCount", e.getValue()[1]);
            out.add(row);
        }
        return out;
    }

    /** YesterdayGiftRankResult rows: the rank row plus the ad its user stored, else none. */
    static JsonArray withAds(Data d, List<JsonElement> rank) {
        JsonArray out = new JsonArray();
        for (int k = 0; k < rank.size(); k++) {
            JsonObject row = new JsonObject();
            row.add("giftReceiveRankResult", rank.get(k));
            JsonObject ad = d.giftRankAds.get(s(rank.get(k).getAsJsonObject(), "userId"));
            row.add("giftRankAd", ad != null ? ad.deepCopy() : null);
            out.add(row);
        }
        return out;
    }

    // ------------------------------------------------------------------ orders

    private static JsonObject myOrder(Data d, StubServer.Req r) {
        JsonObject o = d.orders.get(r.need("serialNumber", "缺少订单号"));
        if (o == null || !r.meId().equals(s(o, "userId"))) {
            throw fail("订单不存在");
        }
        return o;
    }

    private static JsonObject paidOrder(JsonObject o, int... types) {
        boolean typeOk = false;
        for (int t : types) {
            typeOk |= i(o, "type", 0) == t;
        }
        if (!typeOk) {
            throw fail("订单类型不符");
        }
        if (!b(o, "paid")) {
            throw fail("订单未支付");
        }
        return o;
    }

    /** Marks an order paid and applies its effect (coins, membership, authorization, skill order …). */
    static void markPaid(Data d, String serial) {
        JsonObject o = d.orders.get(serial);
        if (o == null) {
            throw new IllegalArgumentException("no order " + serial);
        }
        if (b(o, "paid")) {
            return;
        }
        o.addProperty("paid", true);
        o.addProperty("paidTimestamp", Data.now());
        String userId = s(o, "userId");
        JsonObject u = d.users.get(userId);
        int type = i(o, "type", 0), count = i(o, "count", 0), mouth = i(o, "mouth", 0);
        if (type == 1 || type == 2 || type == 10) {
            int months = mouth != 0 ? mouth : Math.max(1, count);
            JsonObject m = new JsonObject();
            JsonElement old = u.get("membership");
            if (months > 0 && Data.isMember(u) && l(old.getAsJsonObject(), "mouth", 0) > 0) {
                m.addProperty("mouth", l(old.getAsJsonObject(), "mouth", 0) + months);
                m.addProperty("timestamp", l(old.getAsJsonObject(), "timestamp", 0));
            } else {
                m.addProperty("mouth", months);
                m.addProperty("timestamp", Data.now());
            }
            u.add("membership", m);
        } else if (type == 4) {
            u.addProperty("accountstate", 2);
        } else if (type == 5) {
            JsonObject play = d.paidPlays.get(s(o, "goodsId"));
            play.addProperty("isauthor", 1);
            u.addProperty("isGodVip", 1);
            u.addProperty("godSkill", s(play, "title"));
        } else if (type == 6) {
            JsonObject play = d.paidPlays.get(s(o, "goodsId"));
            JsonObject po = new JsonObject();
            po.addProperty("id", d.nextId());
            po.addProperty("serialNumber", serial);
            po.addProperty("paidPlayId", s(play, "id"));
            po.addProperty("buyerId", userId);
            po.addProperty("sellerId", s(play, "userId"));
            po.addProperty("userid", userId);
            po.addProperty("datetime", Data.dt(Data.now()));
            po.addProperty("money", d(o, "money", 0));
            po.addProperty("count", Math.max(1, count));
            String bond = s(play, "bond");
            po.addProperty("bond", empty(bond) || Double.parseDouble(bond) <= 0 ? null : bond);
            po.addProperty("bondState", 0);
            po.addProperty("leaveContact", s(o, "leaveContact"));
            po.addProperty("timestamp", Data.now());
            setState(po, "1");
            d.playOrders.put(s(po, "id"), po);
            d.notify(s(play, "userId"), NOTIFY_ALL, "新订单", "你的技能“" + s(play, "title") + "”有新订单",
                    "请尽快接单", s(po, "id"));
        } else if (type == 11) {
            d.coins.put(userId, d.coins(userId) + count);
        }
    }

    // ------------------------------------------------------------------ paid play

    static String addPaidPlay(Data d, String userId, JsonObject fields) {
        d.user(userId);
        JsonObject p = new JsonObject();
        p.addProperty("id", d.nextId());
        p.addProperty("userId", userId);
        p.addProperty("title", "");
        p.addProperty("type", 0);
        p.addProperty("price", 0);
        p.addProperty("duration", "小时");
        p.addProperty("feature", "");
        p.addProperty("imgList", "[]");
        p.addProperty("realGrade", 0);
        p.addProperty("sale_count", 0);
        p.addProperty("isauthor", 0);
        p.addProperty("state", 1);
        p.addProperty("timestamp", Data.now());
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            p.add(e.getKey(), e.getKey().equals("imgList") && e.getValue().isJsonArray()
                    ? new com.google.gson.JsonPrimitive(e.getValue().toString()) : e.getValue());
        }
        d.paidPlays.put(s(p, "id"), p);
        return s(p, "id");
    }

    static JsonObject paidPlay(Data d, String id) {
        JsonObject p = id == null ? null : d.paidPlays.get(id);
        if (p == null || b(p, "deleted")) {
            throw fail("技能不存在");
        }
        return p;
    }

    private static JsonObject ownPaidPlay(Data d, StubServer.Req r, String id) {
        JsonObject p = paidPlay(d, id);
        if (!r.meId().equals(s(p, "userId"))) {
            throw fail("只能操作自己的技能");
        }
        return p;
    }

    private static boolean hasPublished(Data d, String userId) {
        for (JsonObject p : d.paidPlays.values()) {
            if (userId.equals(s(p, "userId")) && i(p, "state", 0) == 1 && !b(p, "deleted")) {
                return true;
            }
        }
        return false;
    }

    /** sexFilterIndex of the list screens: 1 只看女生 (sex 2), 2 只看男生 (sex 1). */
    private static boolean matches(StubServer.Req r, int sex) {
        int sexFilter = r.num("sexFilterIndex", 0);
        return sexFilter <= 0 || sexFilter > 2 || sex == 3 - sexFilter;
    }

    /** Newest first; the home recommendation by sales. */
    private static List<JsonObject> sorted(StubServer.Req r, List<JsonObject> list) {
        if (Data.b(r.p, "isHomeRecommend")) {
            list.sort(Comparator.comparingLong(p -> -l(p, "sale_count", 0)));
        } else {
            list.sort(Comparator.comparingLong(p -> -l(p, "timestamp", 0)));
        }
        return list;
    }

    /** The order and price filters of PaidPlayFragment (see CODE0082); ties stay newest first. */
    private static List<JsonObject> sortedPlays(Data d, StubServer.Req r, List<JsonObject> list, long seed) {
        sorted(r, list);
        int order = r.num("orderFilterIndex", 0), price = r.num("priceFilterIndex", 0);
        if (order == 0 && !Data.b(r.p, "isHomeRecommend")) {
            java.util.Collections.shuffle(list, new Random(seed));
        } else if (order == 2) {
            list.sort(Comparator.comparingLong(p -> -l(p, "sale_count", 0)));
        } else if (order == 3) {
            list.sort(Comparator.comparingDouble(p -> -d(p, "realGrade", 0)));
        } else if (order == 4) {
            list.sort(Comparator.comparingInt(p -> -i(p, "isauthor", 0)));
        } else if (order == 5) {
            list.sort(Comparator.comparingInt(p -> -i(d.users.get(s(p, "userId")), "isGodVip", 0)));
        }
        if (price == 1 || price == 2) {
            list.sort(Comparator.comparingLong(p -> (price == 1 ? -1 : 1) * l(p, "price", 0)));
        }
        return list;
    }

    private static JsonObject view(Data d, JsonObject p, String viewer) {
        JsonObject o = p.deepCopy();
        o.add("user", d.users.containsKey(s(p, "userId")) ? d.userView(s(p, "userId"), viewer) : null);
        return o;
    }

    private static List<JsonElement> views(Data d, List<JsonObject> list, String viewer) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : list) {
            out.add(view(d, p, viewer));
        }
        return out;
    }

    private static void setState(JsonObject order, String state) {
        order.addProperty("payState", state);
        order.addProperty("payStateDesc", ORDER_STATE[Integer.parseInt(state)]);
    }

    private static void returnBond(Data d, JsonObject o) {
        String seller = s(o, "sellerId");
        d.coins.put(seller, d.coins(seller) + l(o, "bond", 0));
        o.addProperty("bondState", 2);
    }

    private static JsonArray playOrders(Data d, StubServer.Req r, boolean asBuyer) {
        String tab = r.str("state");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : Data.reversed(new ArrayList<>(d.playOrders.values()))) {
            String st = s(o, "payState");
            if (!r.meId().equals(s(o, asBuyer ? "buyerId" : "sellerId")) || b(o, asBuyer ? "hiddenBuyer" : "hiddenSeller")
                    || (!empty(tab) && !(tab.equals("1") ? st.equals("1") || st.equals("7") : tab.equals(st)))) {
                continue;
            }
            JsonObject rec = new JsonObject();
            for (String k : new String[]{"id", "userid", "datetime", "money", "count", "payState", "payStateDesc",
                    "bond", "bondState", "bondDeduct"}) {
                rec.add(k, o.has(k) ? o.get(k) : null);
            }
            JsonObject row = new JsonObject();
            row.add("membershipRecord", rec);
            row.add("paidPlay", view(d, d.paidPlays.get(s(o, "paidPlayId")), r.meId()));
            row.add("user", d.userView(s(o, asBuyer ? "sellerId" : "buyerId"), r.meId()));
            out.add(row);
        }
        return Data.page(out, r, 15);
    }

    static void evaluate(Data d, String orderId, float grade) {
        JsonObject o = d.playOrders.get(orderId);
        if (o == null || !"3".equals(s(o, "payState"))) {
            throw new IllegalArgumentException("order " + orderId + " is not finished");
        }
        setState(o, "4");
        o.addProperty("grade", grade);
        JsonObject play = d.paidPlays.get(s(o, "paidPlayId"));
        double sum = 0;
        int n = 0;
        for (JsonObject x : d.playOrders.values()) {
            if (s(play, "id").equals(s(x, "paidPlayId")) && x.has("grade")) {
                sum += d(x, "grade", 0);
                n++;
            }
        }
        play.addProperty("realGrade", (float) (sum / n));
    }

    // ------------------------------------------------------------------ needs

    static int addNeed(Data d, String userId, JsonObject fields) {
        d.user(userId);
        int id = d.needs.size() + 1;
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("userId", userId);
        n.addProperty("title", "");
        n.addProperty("type", 0);
        n.addProperty("price", 0);
        n.addProperty("duration", "小时");
        n.addProperty("timestamp", Data.now());
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            n.add(e.getKey(), e.getValue());
        }
        setNeed(n, i(n, "state", 1));
        d.needs.put(id, n);
        return id;
    }

    static void takeNeed(Data d, int needId, String takerId) {
        JsonObject n = d.needs.get(needId);
        d.user(takerId);
        if (n == null || i(n, "state", 0) != 1 || takerId.equals(s(n, "userId"))) {
            throw new IllegalArgumentException("need " + needId + " cannot be taken by " + takerId);
        }
        n.addProperty("takerId", takerId);
        setNeed(n, 3);
    }

    private static void setNeed(JsonObject n, int state) {
        n.addProperty("state", state);
        n.addProperty("stateDesc", NEED_STATE[state]);
    }

    private static JsonObject needView(Data d, JsonObject n, String viewer) {
        JsonObject o = n.deepCopy();
        o.add("user", d.userView(s(n, "userId"), viewer));
        return o;
    }
}
