// Stand-in for the app's server: goods, orders and membership (an order is created unpaid; only one that
// nothing is left to pay on counts as paid: the pay stand-ins never pay), coupons, study groups,
// U-value records, growth rankings, sign-in, invitations and earnings.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static server.Store.obj;
import static server.Store.put;

/** api/pay/*, api/userOrder/*, api/math/user/*, api/math/group/*, api/uvalue/*, api/userInvited/*. */
final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(MathServer s) {
        Store db = s.store;

        // ---- membership ----
        s.on("api/math/user/vipInfo", r -> {
            JSONObject user = r.user();
            String dateline = user.optString(user.optInt("grade") >= 10 ? "mathDatelineSenior" : "mathDateline");
            boolean member = user.optInt("mathVipLevel") == 1 && dateline.compareTo(Store.now()) > 0;
            String trial = user.optString("experienceDateline");
            boolean trying = !member && trial.compareTo(Store.now()) > 0;
            int trialDays = trying ? (int) ((Store.parseTime(trial).getTime() - System.currentTimeMillis()) / 86400000L) + 1 : 0;
            JSONObject m = memberOfGrade(db, user.optInt("grade"));
            return obj("vipLevel", member ? 1 : trying ? 2 : 0, "date", member ? dateline.substring(0, 10) : trying ? trial.substring(0, 10) : "",
                    "experienceTime", trialDays, "price", m == null ? 0 : m.optInt("price"), "goodsId", m == null ? 0 : m.optInt("id"));
        });
        s.on("api/math/user/memberPosterWithPrice", r -> {
            JSONObject user = r.user();
            JSONObject m = memberOfGrade(db, user.optInt("grade"));
            if (m == null) throw new MathServer.Fail(404, "本年级暂无会员");
            JSONObject prices = new JSONObject(), dates = new JSONObject();
            for (JSONObject row : db.rows("members")) {
                for (String key : (row.has("key") ? row.optString("key") : row.optString("grade")).split(",")) {
                    put(prices, key.trim(), row.optInt("price"));
                    put(dates, key.trim(), row.has("months") ? monthsFromNow(row.optInt("months")) : row.optString("endTime"));
                }
            }
            return put(poster(m), "prices", prices).put("memberDates", dates);
        });
        s.on("api/math/user/getMemberPoster", r -> poster(db.get("members", "id", r.str("goodsId"))));

        // ---- goods and orders ----
        s.on("api/pay/getGoodsInfo", r -> {
            JSONObject user = r.user();
            int type = r.integer("type", 0);
            JSONObject goods = db.goods(type, r.str("goodsId"));
            int price = goods.optInt("price");
            return obj("goodsId", r.integer("goodsId", 0), "type", type, "title", title(goods), "content", goods.optString("detail", title(goods)),
                    "price", price, "rate", db.config().optDouble("payUValueRate", 0), "exchange_rate", db.config().optDouble("payExchangeRate", 1),
                    "couponCount", coupons(db, user, price).size());
        });
        s.on("api/pay/couponListByCondition", r -> obj("list", MathServer.array(coupons(db, r.user(), r.integer("condition", 0)))));
        s.on("api/pay/createGoodsOrder", r -> {
            JSONObject order = newOrder(db, r.user(), r.integer("type", 0), r.str("goodsId"), r.integer("payMode", 0), r.str("ucpId"), r.integer("pageFrom", 0));
            return payParams(db, order);
        });
        // A friend pays by a shared link: the order and a page about it.
        s.on("api/pay/getGoodsPayUrl", r -> {
            JSONObject order = newOrder(db, r.user(), r.integer("type", 0), r.str("goodsId"), 4, null, 0);
            return put(payParams(db, order), "url", db.root + "views/app/payHelp.html?uoId=" + order.optString("uoId"));
        });
        s.on("api/pay/getPayQrCode", r -> {
            JSONObject param = r.has("param") ? Store.parse(r.str("param")) : new JSONObject();
            JSONObject order = param.has("goodsId")
                    ? newOrder(db, r.user(), param.optInt("type", param.optInt("goodsType")), param.optString("goodsId"), 2, param.optString("ucpId"), 0)
                    : db.insert("orders", "uoId", obj("userId", r.userId(), "amount", r.integer("amount", 0), "status", 0, "payWay", r.integer("payType", 0),
                    "title", "扫码支付", "type", 0, "goodsId", 0, "remark", r.str("param")));
            if (order.optString("payId").isEmpty()) put(order, "payId", "P" + order.optString("uoId") + Long.toString(System.currentTimeMillis(), 36));
            if (order.optInt("amount") != r.integer("amount", order.optInt("amount"))) {
                throw new MathServer.Fail(400, "支付金额与订单不符");
            }
            return payParams(db, order);
        });
        s.on("api/userOrder/getOrderList", r -> {
            String uid = r.userId();
            // The purchase records: the user's paid orders, the latest first.
            List<JSONObject> orders = db.rows("orders", o -> o.optString("userId").equals(uid) && o.optInt("status") == 1);
            orders.sort((a, b) -> b.optString("payTime").compareTo(a.optString("payTime")));
            return Store.page(orders, r, "list");
        });
        s.on("api/userOrder/queryOrderStatus", r -> {
            JSONObject user = r.user();
            return obj("wxSuccess", paid(db, user, r.str("wxOrderNum")), "aliSuccess", paid(db, user, r.str("aliOrderNum")),
                    "user", db.publicUser(user));
        });

        // ---- study groups ----
        s.on("api/math/group/info", r -> {
            JSONObject user = r.user();
            JSONObject group = db.find("groups", "groupId", user.optString("groupId"));
            if (group == null) throw new MathServer.Fail(404, "你还没有加入学习小组");
            List<JSONObject> topics = db.rows("topics", t -> t.optString("groupId").equals(group.optString("groupId")));
            topics.sort((a, b) -> a.optString("createTime").compareTo(b.optString("createTime")));
            JSONObject current = null, next = null;
            for (JSONObject t : topics) {
                if (t.optString("createTime").compareTo(Store.now()) <= 0) current = t;
                else if (next == null) next = t;
            }
            return obj("group", group, "topic", current, "nextTopic", next, "validTime", user.optString("groupValidTime"));
        });
        s.on("api/math/group/topics", r -> {
            JSONObject page = Store.page(db.rows("topics", t -> t.optString("groupId").equals(r.str("groupId"))
                    && t.optString("createTime").compareTo(Store.now()) <= 0), r, "list");
            // A topic's homework as the homework table has it, finished when the user has handed it in.
            JSONArray list = new JSONArray();
            for (int i = 0; i < page.optJSONArray("list").length(); i++) {
                JSONObject t = Store.copy(page.optJSONArray("list").optJSONObject(i));
                JSONObject hw = t.optJSONObject("homework") == null ? null : db.find("homework", "homeworkId", t.optJSONObject("homework").optString("homeworkId"));
                if (hw != null) {
                    put(t, "homework", put(Store.copy(hw), "isFinish", latest(db, "homeworkReports", r.userId(), "homeworkId", hw.optString("homeworkId")) == null ? 0 : 1));
                }
                list.put(t);
            }
            return put(page, "list", list);
        });
        s.on("api/math/group/createOrder", r -> {
            JSONObject user = r.user();
            JSONObject group = db.get("groups", "groupId", r.str("orderId").isEmpty() ? user.optString("groupId") : r.str("orderId"));
            int term = r.integer("term", 1);
            // The group's price is its plans: [{"term": months, "price": fen}].
            JSONObject plan = null;
            JSONArray plans = new JSONArray(group.optString("price", "[]"));
            for (int i = 0; i < plans.length(); i++) if (plans.getJSONObject(i).optInt("term") == term) plan = plans.getJSONObject(i);
            if (plan == null) throw new MathServer.Fail(400, "该小组没有这个时长");
            JSONObject order = db.insert("orders", "uoId", obj("userId", user.optString("userId"), "type", 9, "goodsId", group.optString("groupId"),
                    "title", group.optString("title"), "amount", plan.optInt("price"),
                    "status", 0, "payWay", r.integer("payMode", 0), "remark", "term=" + term));
            put(order, "payId", "P" + order.optString("uoId") + Long.toString(System.currentTimeMillis(), 36));
            return put(payParams(db, order), "term", term);
        });

        // ---- U-value and growth ----
        s.on("api/uvalue/getRecordList", r -> {
            String uid = r.userId();
            List<JSONObject> recs = db.rows("uValueRecords", u -> u.optString("userId").equals(uid));
            recs.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
            return Store.page(recs, r, "list");
        });
        s.on("api/uvalue/getGrowthWithRanking", r -> {
            JSONObject user = r.user();
            List<JSONObject> week = growthRanking(db, true), total = growthRanking(db, false);
            JSONObject w = ranked(week, user.optString("userId")), t = ranked(total, user.optString("userId"));
            return obj("growth", t.optInt("growthValue"), "totalGrowth", t.optInt("growthValue"), "totalRanking", t.optInt("ranking"),
                    "weekGrowth", w.optInt("growthValue"), "weekRanking", w.optInt("ranking"));
        });
        s.on("api/uvalue/growthRankingList", r -> Store.page(growthRanking(db, r.integer("mode", 0) == 0), r, "list"));
        s.on("api/uvalue/countBigger", r -> {
            int value = r.integer("growthValue", 0);
            int n = 0;
            for (JSONObject g : growthRanking(db, false)) if (g.optInt("growthValue") >= value) n++; // holders of the title that starts there
            return obj("count", n);
        });
        s.on("api/uvalue/userSign", r -> obj("userSign", sign(db, r.user())));
        s.on("api/uvalue/sign", r -> {
            JSONObject user = r.user();
            JSONObject sign = sign(db, user);
            if (Store.today().equals(sign.optString("lastDate"))) throw new MathServer.Fail(409, "今天已经签到过了");
            db.insert("signs", "id", obj("userId", user.optString("userId"), "date", Store.today()));
            int reward = db.config().optJSONObject("uValues") == null ? 0 : db.config().optJSONObject("uValues").optInt("sign");
            int uValue = reward > 0 ? AccountRoutes.addUValue(db, user, reward, "每日签到", 0, Store.today()) : user.optInt("uValue");
            return obj("userSign", sign(db, user), "uValue", uValue, "reward", reward);
        });

        // ---- invitations and earnings ----
        s.on("api/userInvited/getInviteRecordList", r -> {
            String uid = r.userId();
            return Store.page(db.rows("inviteRecords", i -> i.optString("userInvitedId").equals(uid)), r, "list");
        });
        s.on("api/userInvited/moneyInfo", r -> {
            String uid = r.userId();
            List<JSONObject> recs = db.rows("moneyRecords", m -> m.optString("userId").equals(uid));
            int money = 0, total = 0;
            List<JSONObject> earned = new ArrayList<>();
            for (JSONObject m : recs) {
                money += m.optInt("money");
                if (m.optInt("money") > 0) total += m.optInt("money");
                if (m.optInt("money") > 0) earned.add(m);
            }
            // The earnings, newest first (the app reads today's from the first); withdrawals only lower the balance.
            earned.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
            return obj("money", money, "totalMoney", total, "moneyRecord", MathServer.array(earned));
        });
    }

    // ---- shared helpers ----

    /** The user's last record in a table whose key equals the value, or null. */
    static JSONObject latest(Store db, String table, String userId, String key, String value) {
        JSONObject found = null;
        for (JSONObject r : db.rows(table)) {
            if (r.optString("userId").equals(userId) && r.optString(key).equals(value)) found = r;
        }
        return found;
    }

    /**
     * A new order of goods: its amount is the price less a valid coupon of the user's and the U-value
     * the app would deduct (payUValueRate of the price, payExchangeRate U-value a fen). It is unpaid;
     * only when nothing is left to pay is it paid at once (the coupon and U-value then spent).
     */
    static JSONObject newOrder(Store db, JSONObject user, int type, String goodsId, int payMode, String ucpId, int pageFrom) {
        JSONObject goods = db.goods(type, goodsId);
        String uid = user.optString("userId");
        if (db.owns(user, type, goodsId) && goods.optInt("price") > 0) throw new MathServer.Fail(409, "你已购买过该商品");
        int price = goods.optInt("price");
        JSONObject coupon = null;
        if (ucpId != null && !ucpId.isEmpty()) {
            for (JSONObject c : coupons(db, user, price)) if (c.optString("ucpId").equals(ucpId)) coupon = c;
            if (coupon == null) throw new MathServer.Fail(400, "优惠券不可用");
        }
        int couponAmount = coupon == null ? 0 : coupon.optInt("amount");
        double rate = db.config().optDouble("payUValueRate", 0), exchange = db.config().optDouble("payExchangeRate", 1);
        int maxScore = Math.max(Math.min((int) (price * rate * exchange), (int) ((price - couponAmount) * exchange)), 0);
        int deduct = Math.min(maxScore, user.optInt("uValue"));
        int amount = Math.max(0, (int) (price - deduct / exchange - couponAmount));
        JSONObject order = db.insert("orders", "uoId", obj("userId", uid, "type", type, "goodsId", goodsId, "title", title(goods),
                "content", goods.optString("detail", title(goods)), "subject", type, "amount", amount, "status", 0, "payWay", payMode,
                "ucpId", ucpId == null ? "" : ucpId, "pageFrom", pageFrom, "payId", "", "payTime", "", "remark", ""));
        put(order, "payId", "P" + order.optString("uoId") + Long.toString(System.currentTimeMillis(), 36));
        if (amount == 0) {
            if (deduct > 0) AccountRoutes.addUValue(db, user, -deduct, "购买《" + title(goods) + "》抵扣", 0, order.optString("uoId"));
            if (coupon != null) put(db.find("coupons", "ucpId", ucpId), "used", 1);
            put(order, "status", 1);
            put(order, "payTime", Store.now());
            paidFor(db, user, type, goods);
        }
        return order;
    }

    /** What the app's pay calls read: the QR code link, trade numbers, and the WeChat / Alipay request (never paid here). */
    private static JSONObject payParams(Store db, JSONObject order) {
        String trade = order.optString("payId");
        // The QR links and the prepay id are built here from the trade number, while WeChat Pay
        // and Alipay issue those from their own servers. The noncestr and both sign fields are
        // hashes of the trade number, not signatures made with a merchant key as those services
        // require. The Alipay string carries only the app id, the content, the method and that
        // hash.
        JSONObject p = obj("uoId", order.optString("uoId"), "amount", order.optInt("amount"), "payId", trade, "outTradeNo", trade,
                "codeUrl", (order.optInt("payWay") == 3 ? "https://qr.alipay.com/" : "weixin://wxpay/bizpayurl?pr=") + trade, "appid", db.config().optString("wxAppId"),
                "partnerid", db.config().optString("wxPartnerId"), "prepayid", "wx" + trade, "noncestr", Long.toHexString(trade.hashCode()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                "sign", "app_id=" + db.config().optString("aliAppId") + "&biz_content=" + java.net.URLEncoder.encode(obj("out_trade_no", trade,
                        "total_amount", order.optInt("amount") / 100.0).toString(), java.nio.charset.StandardCharsets.UTF_8)
                        + "&method=alipay.trade.app.pay&sign=" + Integer.toHexString(trade.hashCode()));
        if (order.optInt("status") == 1) put(p, "paySuccess", "success");
        return p;
    }

    private static boolean paid(Store db, JSONObject user, String trade) {
        if (trade.isEmpty()) return false;
        for (JSONObject o : db.rows("orders")) {
            if (o.optString("userId").equals(user.optString("userId")) && o.optString("payId").equals(trade)) return o.optInt("status") == 1;
        }
        throw new MathServer.Fail(404, "订单不存在");
    }

    /** A paid membership makes the user a member until its end. */
    static void paidFor(Store db, JSONObject user, int type, JSONObject goods) {
        if (type != 1) return;
        String end = goods.has("months") ? monthsFromNow(goods.optInt("months")) + " 23:59:59" : goods.optString("endTime");
        put(user, "mathVipLevel", 1);
        put(user, user.optInt("grade") >= 10 ? "mathDatelineSenior" : "mathDateline", end);
    }

    /** The user's unused, unexpired coupons usable on a price (condition at most the price; 0: any). */
    private static List<JSONObject> coupons(Store db, JSONObject user, int price) {
        return db.rows("coupons", c -> c.optString("userId").equals(user.optString("userId")) && c.optInt("used") == 0
                && c.optString("expirationDate").compareTo(Store.today()) >= 0 && (price == 0 || c.optInt("condition") <= price));
    }

    private static String title(JSONObject goods) {
        return goods.has("title") ? goods.optString("title") : goods.optString("name");
    }

    private static JSONObject memberOfGrade(Store db, int grade) {
        for (JSONObject m : db.rows("members", m -> !m.has("key"))) {
            if (Store.matches(m, "grade", String.valueOf(grade))) return m;
        }
        return null;
    }

    private static JSONObject poster(JSONObject member) {
        JSONArray posters = member.optJSONArray("posters");
        return obj("goodsId", member.optInt("id"), "price", member.optInt("price"), "title", member.optString("title"),
                "posters", String.valueOf(posters == null ? new JSONArray() : posters));
    }

    private static String monthsFromNow(int months) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Users by U-value earned (in the week since Monday, or in all). */
    private static List<JSONObject> growthRanking(Store db, boolean week) {
        String since = Store.weekStart();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : db.rows("users")) {
            int got = 0, all = 0;
            for (JSONObject rec : db.rows("uValueRecords", x -> x.optString("userId").equals(u.optString("userId")) && x.optInt("num") > 0)) {
                all += rec.optInt("num");
                if (rec.optString("time").compareTo(since) >= 0) got += rec.optInt("num");
            }
            rows.add(obj("userId", u.optString("userId"), "nickname", u.optString("nickname"), "avatar", u.optString("avatar"),
                    "growthValue", week ? got : all, "totalGrowthValue", all));
        }
        rows.sort((a, b) -> b.optInt("growthValue") - a.optInt("growthValue"));
        for (int i = 0; i < rows.size(); i++) put(rows.get(i), "ranking", i + 1);
        return rows;
    }

    private static JSONObject ranked(List<JSONObject> rows, String uid) {
        for (JSONObject r : rows) if (r.optString("userId").equals(uid)) return r;
        return new JSONObject();
    }

    /** The user's sign-ins: last day, days in a row up to it, days in all. */
    private static JSONObject sign(Store db, JSONObject user) {
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        for (JSONObject s : db.rows("signs", s -> s.optString("userId").equals(user.optString("userId")))) days.add(s.optString("date"));
        int inRow = 0;
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        if (!days.isEmpty() && days.last().compareTo(yesterday) >= 0) {
            Calendar c = Calendar.getInstance();
            c.setTime(Store.parseTime(days.last()));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            while (days.contains(f.format(c.getTime()))) {
                inRow++;
                c.add(Calendar.DAY_OF_MONTH, -1);
            }
        }
        return obj("studentId", user.optString("userId"), "lastDate", days.isEmpty() ? "" : days.last(),
                "continuousTimes", inRow, "signTimes", days.size());
    }
}
