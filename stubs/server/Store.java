// Stand-in for the app's server: its data (tables loaded from stubs/server/data.json, changed in memory
// while it runs) and the shared helpers of the handlers: find, filter, page, record.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * data.json is one object of tables: {"users":[{...}], "banners":[{...}], ..., "config":{...}}.
 * "${root}" in it stands for the server's own root URL (http://127.0.0.1:PORT/), "${day+N}" / "${day-N}"
 * for the date N days from the day it starts (so lives, practices and coupons stay current). Records written by
 * requests (orders, answers, events...) go into tables of the same object; nothing is written back to
 * the file, so every start begins from the same data.
 */
public class Store {

    final String root;
    final JSONObject data;
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> uploadTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(File file, String root) throws IOException {
        this.root = root;
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Matcher day = Pattern.compile("\\$\\{day([+-]\\d+)}").matcher(text.replace("${root}", root));
        StringBuffer out = new StringBuffer();
        while (day.find()) day.appendReplacement(out, day(Integer.parseInt(day.group(1).replace("+", ""))));
        day.appendTail(out);
        this.data = parse(out.toString());
    }

    /** This week's Monday (yyyy-MM-dd). */
    static String weekStart() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        c.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The date (yyyy-MM-dd) days from today. */
    static String day(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    // ---- JSON helpers ----

    static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new MathServer.Fail(400, "JSON 格式错误: " + e.getMessage());
        }
    }

    /** obj("a", 1, "b", "x") = {"a":1,"b":"x"}; a null value leaves the key out. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONObject copy(JSONObject o) {
        return parse(o.toString());
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optJSONObject(i) != null) l.add(a.optJSONObject(i));
        }
        return l;
    }

    // ---- tables ----

    public JSONObject config() {
        JSONObject c = data.optJSONObject("config");
        return c == null ? new JSONObject() : c;
    }

    /** The table (created empty when the data has none). */
    public JSONArray table(String name) {
        JSONArray t = data.optJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            put(data, name, t);
        }
        return t;
    }

    List<JSONObject> rows(String table) {
        return list(table(table));
    }

    List<JSONObject> rows(String table, Predicate<JSONObject> keep) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : rows(table)) if (keep.test(r)) l.add(r);
        return l;
    }

    /** The first row whose key equals the value (compared as text), or null. */
    JSONObject find(String table, String key, Object value) {
        if (value == null || String.valueOf(value).isEmpty()) return null;
        for (JSONObject r : rows(table)) {
            if (r.has(key) && r.optString(key).equals(String.valueOf(value))) return r;
        }
        return null;
    }

    /** Like find, but an unknown id is refused. */
    JSONObject get(String table, String key, Object value) {
        JSONObject r = find(table, key, value);
        if (r == null) throw new MathServer.Fail(404, "内容不存在或已下线");
        return r;
    }

    /**
     * Whether a row's field matches a requested value: a row without the field matches anything; a
     * field "7,8,9" matches each of 7, 8 and 9.
     */
    static boolean matches(JSONObject row, String key, String wanted) {
        if (wanted == null || wanted.isEmpty() || !row.has(key)) return true;
        for (String v : row.optString(key).split(",")) {
            if (v.trim().equals(wanted)) return true;
        }
        return false;
    }

    /** The rows matching each named request parameter that the request carries. */
    List<JSONObject> filter(String table, MathServer.Req req, String... params) {
        return rows(table, r -> {
            for (String p : params) {
                String wanted = p.equals("grade") && req.grade() != 0 ? String.valueOf(req.grade()) : req.str(p);
                if (!matches(r, p, wanted)) return false;
            }
            return true;
        });
    }

    /**
     * One page of rows: page is 1-based, its size is rows / pageSize / size (default 10). Answers
     * {listKey:[...], total, page, rows, pages, hasMore}.
     */
    static JSONObject page(List<JSONObject> all, MathServer.Req req, String listKey) {
        int page = Math.max(1, req.integer("page", req.integer("pageNum", 1)));
        int size = req.integer("rows", req.integer("pageSize", req.integer("size", 10)));
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONArray items = new JSONArray();
        for (JSONObject r : all.subList(from, to)) items.put(r);
        int pages = (all.size() + size - 1) / size;
        return obj(listKey, items, "total", all.size(), "totalNum", all.size(), "page", page, "rows", size,
                "pages", pages, "hasMore", to < all.size());
    }

    /** Adds a record to a table, giving it the next number in idKey (when it has none) and a createTime. */
    JSONObject insert(String table, String idKey, JSONObject row) {
        if (idKey != null && !row.has(idKey)) put(row, idKey, nextId(table, idKey));
        if (!row.has("createTime")) put(row, "createTime", now());
        table(table).put(row);
        return row;
    }

    int nextId(String table, String idKey) {
        int max = 0;
        for (JSONObject r : rows(table)) max = Math.max(max, r.optInt(idKey));
        return max + 1;
    }

    /** Removes the rows the predicate names; answers how many went. */
    int remove(String table, Predicate<JSONObject> gone) {
        JSONArray kept = new JSONArray();
        int n = 0;
        for (JSONObject r : rows(table)) {
            if (gone.test(r)) n++; else kept.put(r);
        }
        put(data, table, kept);
        return n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static Date parseTime(String s) {
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- what a user owns ----

    /** The goods type (PayDetailActivity's: 1 member ... 8 live package) whose goods are the table's rows, or 0. */
    int goodsType(String table) {
        JSONObject goods = config().optJSONObject("goods");
        for (Iterator<String> it = goods == null ? null : goods.keys(); it != null && it.hasNext(); ) {
            String type = it.next();
            if (goods.optJSONObject(type).optString("table").equals(table)) return Integer.parseInt(type);
        }
        return 0;
    }

    /** The row of a goods type and id (config "goods": type -> {table, id}). */
    JSONObject goods(int type, Object id) {
        JSONObject g = config().optJSONObject("goods") == null ? null : config().optJSONObject("goods").optJSONObject(String.valueOf(type));
        if (g == null) throw new MathServer.Fail(400, "商品类型不正确");
        return get(g.optString("table"), g.optString("id"), id);
    }

    /**
     * Whether the user may use the goods: a paid order of it, a reservation when it is free, or a
     * paid membership (type 1) that includes it. Orders are paid only when nothing is left to pay.
     */
    boolean owns(JSONObject user, int type, Object id) {
        if (user == null || type == 0) return false;
        String uid = user.optString("userId");
        String gid = String.valueOf(id);
        for (JSONObject o : rows("orders")) {
            if (!o.optString("userId").equals(uid) || o.optInt("status") != 1) continue;
            if (o.optInt("type") == type && o.optString("goodsId").equals(gid)) return true;
            JSONObject member = o.optInt("type") == 1 ? find("members", "id", o.optString("goodsId")) : null;
            if (member != null && type == 3 && matches(obj("ids", member.optString("courseSystemIds")), "ids", gid)) return true;
        }
        JSONObject row = goods(type, id);
        if (row.optInt("price") == 0 && reserved(uid, type, gid)) return true;
        // A part of other goods (a live of a system course or package: "partOf":"3:1") comes with them.
        String[] part = row.optString("partOf").split(":");
        return part.length == 2 && owns(user, Integer.parseInt(part[0]), part[1]);
    }

    boolean reserved(String userId, int type, String id) {
        for (JSONObject r : rows("reservations")) {
            if (r.optString("userId").equals(userId) && r.optInt("type") == type && r.optString("goodsId").equals(id)) return true;
        }
        return false;
    }

    boolean collected(String userId, String kind, String id) {
        for (JSONObject c : rows("collections")) {
            if (c.optString("userId").equals(userId) && c.optString("kind").equals(kind) && c.optString("itemId").equals(id)) return true;
        }
        return false;
    }

    /** A row as the user sees it: a copy with isBought (of goods tables) worked out. */
    JSONObject view(String table, JSONObject row, JSONObject user) {
        JSONObject o = copy(row);
        int type = goodsType(table);
        if (type != 0) {
            String idKey = config().optJSONObject("goods").optJSONObject(String.valueOf(type)).optString("id");
            boolean owned = owns(user, type, row.opt(idKey));
            put(o, "isBought", owned ? 1 : 0);
            // What is paid for (a stream, a video, a PDF: config "paidFields") only goes to those who own it.
            JSONArray paid = config().optJSONObject("paidFields") == null ? null : config().optJSONObject("paidFields").optJSONArray(table);
            for (int i = 0; !owned && row.optInt("price") > 0 && paid != null && i < paid.length(); i++) {
                if (o.has(paid.optString(i))) put(o, paid.optString(i), "");
            }
        }
        return o;
    }

    List<JSONObject> views(String table, List<JSONObject> rows, JSONObject user) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : rows) l.add(view(table, r, user));
        return l;
    }

    /** The rows of a table whose id is listed in a row's field ("1,2,3"), in that order. */
    List<JSONObject> listed(String table, String idKey, String ids) {
        List<JSONObject> l = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject r = find(table, idKey, id.trim());
            if (r != null) l.add(r);
        }
        return l;
    }

    // ---- users, codes, tokens ----

    JSONObject user(String userId) {
        return find("users", "userId", userId);
    }

    JSONObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    /** The user as the app reads it (bean/User): without the password, with the unread count. */
    JSONObject publicUser(JSONObject u) {
        JSONObject o = copy(u);
        o.remove("password");
        String id = u.optString("userId");
        int unread = 0;
        for (JSONObject m : rows("messages")) {
            if (matches(m, "userId", id) && m.optInt("isRead") == 0 && !isRead(id, m.optString("messageId"))) unread++;
        }
        put(o, "noReadCount", unread);
        return o;
    }

    boolean isRead(String userId, String messageId) {
        for (JSONObject r : rows("messageReads")) {
            if (r.optString("userId").equals(userId) && r.optString("messageId").equals(messageId)) return true;
        }
        return false;
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    String smsCode(String phone) {
        synchronized (this) {
            return smsCodes.get(phone);
        }
    }

    /** Checks the phone's pending code (refused when wrong or none). */
    void checkSmsCode(String phone, String code) {
        String want = smsCodes.get(phone);
        if (want == null) throw new MathServer.Fail(400, "请先获取验证码");
        if (!want.equals(code)) throw new MathServer.Fail(400, "验证码错误");
    }

    /** Checks the phone's pending code and uses it up. */
    void useSmsCode(String phone, String code) {
        checkSmsCode(phone, code);
        smsCodes.remove(phone);
    }

    String newUploadToken(String userId) {
        String token = "upload-" + userId + "-" + Long.toHexString(random.nextLong());
        uploadTokens.put(token, userId);
        return token;
    }

    String tokenOwner(String token) {
        return uploadTokens.get(token);
    }

    // ---- pages ----

    /**
     * Fills {{field}} in a page: for each query parameter (e.g. streamId=3, userId=10001), the first
     * table whose rows carry that field gives the matching row's fields; the parameters themselves too.
     */
    String fillPage(String html, Map<String, String> params) {
        Map<String, String> values = new HashMap<>(params);
        for (Map.Entry<String, String> p : params.entrySet()) {
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                JSONArray t = data.optJSONArray(it.next());
                if (t == null || t.optJSONObject(0) == null || !t.optJSONObject(0).has(p.getKey())) continue;
                JSONObject row = null;
                for (JSONObject r : list(t)) if (r.optString(p.getKey()).equals(p.getValue())) row = r;
                if (row == null) continue;
                for (Iterator<String> k = row.keys(); k.hasNext(); ) {
                    String key = k.next();
                    if (!key.equals("password")) values.putIfAbsent(key, row.optString(key));
                }
                break;
            }
        }
        Matcher m = Pattern.compile("\\{\\{(\\w+)}}").matcher(html);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String v = values.getOrDefault(m.group(1), "");
            m.appendReplacement(out, Matcher.quoteReplacement(escape(v)));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
