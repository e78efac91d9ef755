// Stand-in for the app's server: sign-in, the user's profile and settings, and the common calls of the
// start (login config, constants, pop-up, banners, update check, advisors, events, feedback, U-value).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static server.Store.obj;
import static server.Store.put;

/** api/login/*, api/user/*, api/common/*, api/math/common/*, api/app/checkUpdate, api/advisor/*, api/event, api/feedback, api/uvalue/modifyUValue. */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(MathServer s) {
        Store db = s.store;

        // ---- sign-in ----
        s.on("api/login/sendSmsCode", r -> {
            String phone = phone(r);
            // No text message is sent here: the new code only goes to the server's log next to the
            // phone number, so it has to be read from that log.
            MathServer.log("SMS code for " + phone + ": " + db.newSmsCode(phone));
            return obj("phone", phone);
        });
        // mode 1: log in (a new phone makes a new user); mode 0: bind the phone to the signed-in user.
        s.on("api/login/verifySmsCode", r -> {
            String phone = phone(r);
            db.checkSmsCode(phone, r.str("code"));
            JSONObject me = r.userOrNull();
            JSONObject owner = db.userByPhone(phone);
            boolean bind = r.integer("mode", 1) == 0 && me != null;
            if (bind && owner != null && owner != me) throw new MathServer.Fail(409, "该手机号已绑定其他账号");
            db.useSmsCode(phone, r.str("code"));
            return signedIn(db, bind ? put(me, "phone", phone) : owner != null ? owner : newUser(db, phone, r.integer("identity", 0)));
        });
        s.on("api/login/password", r -> {
            String phone = phone(r);
            String password = password(r.str("password"));
            db.useSmsCode(phone, r.str("code"));
            JSONObject user = db.userByPhone(phone);
            if (user == null) user = newUser(db, phone, r.integer("identity", 0));
            put(user, "password", hash(user, password));
            return signedIn(db, user);
        });
        s.on("api/login/passwordLogin", r -> {
            JSONObject user = db.userByPhone(r.str("phone"));
            if (user == null || !user.has("password") || !user.optString("password").equals(hash(user, r.str("password")))) {
                throw new MathServer.Fail(400, "手机号或密码错误");
            }
            return signedIn(db, user);
        });
        // WeChat, QQ and the carrier's one-key login can't be verified here: their stand-ins grant nothing.
        s.on("api/login/wxLogin", r -> refuse("无法验证微信授权，请使用手机号登录"));
        s.on("api/login/tencentLogin", r -> refuse("无法验证QQ授权，请使用手机号登录"));
        s.on("api/login/verifyPhoneToken", r -> refuse("无法验证一键登录凭证，请使用手机号登录"));
        s.on("api/user/bindAuth", r -> {
            r.user();
            return refuse(r.integer("mode", 0) == 2 ? "无法验证QQ授权" : "无法验证微信授权");
        });

        // ---- the user ----
        s.on("api/user/user", r -> obj("user", db.publicUser(r.user())));
        s.on("api/user/userInit", r -> {
            JSONObject user = r.user();
            if (r.has("uid")) put(user, "uid", r.str("uid"));
            JSONObject config = obj("QINIU_TOKEN", db.newUploadToken(user.optString("userId")),
                    "days", user.optInt("loginDays"), "appLoginTimes", String.valueOf(user.optInt("loginTimes")),
                    "display_mode", db.config().optInt("display_mode"),
                    "advisor", advisorOrNull(db, user.optInt("grade")));
            JSONObject uValues = db.config().optJSONObject("uValues");
            for (java.util.Iterator<String> it = uValues == null ? null : uValues.keys(); it != null && it.hasNext(); ) {
                String type = it.next();
                put(config, "uValues_" + type, uValues.optInt(type));
            }
            return config;
        });
        s.on("api/user/identityGrade", r -> {
            JSONObject user = r.user();
            put(user, "grade", grade(r, "grade"));
            put(user, "identity", r.integer("identity", user.optInt("identity")));
            if (r.integer("type", 0) > 0) put(user, "studentType", r.integer("type", 0));
            return obj("user", db.publicUser(user));
        });
        s.on("api/user/versionGrade", r -> {
            JSONObject user = r.user();
            put(user, "grade", grade(r, "grade"));
            if (r.has("version")) put(user, "textbookVersion", r.str("version"));
            return obj("user", db.publicUser(user));
        });
        // A change of grade uses up one of the user's changeGradeTimes.
        s.on("api/user/setGrade", r -> {
            JSONObject user = r.user();
            int grade = grade(r, "grade");
            if (grade != user.optInt("grade")) {
                if (user.optInt("changeGradeTimes") <= 0) throw new MathServer.Fail(403, "年级修改次数已用完");
                put(user, "changeGradeTimes", user.optInt("changeGradeTimes") - 1);
                put(user, "grade", grade);
            }
            if (r.has("textbookVersion")) put(user, "textbookVersion", r.str("textbookVersion"));
            return obj("user", db.publicUser(user));
        });
        s.on("api/user/setNickname", r -> profile(db, r, "nickname"));
        s.on("api/user/setAvatar", r -> profile(db, r, "avatar"));
        s.on("api/user/updateUserInfo", r -> profile(db, r, "avatar", "nickname"));
        s.on("api/user/updatePreference", r -> {
            JSONObject user = r.user();
            profile(db, r, "avatar", "nickname");
            // grade is the grade's name ("高一"); gradeIndex the division chosen with it (0 arts, 1 science, 2 none, -1 unset).
            if (r.has("grade") && !r.str("grade").isEmpty()) put(user, "grade", gradeNamed(r.str("grade")));
            if (r.has("gradeIndex")) put(user, "division", r.integer("gradeIndex", -1));
            if (r.has("location")) put(user, "province", r.str("location"));
            if (r.has("sex")) put(user, "gender", r.integer("sex", 0));
            if (r.has("version")) put(user, "textbookVersion", r.str("version"));
            if (r.has("category")) put(user, "category", r.str("category"));
            if (r.has("modifiable")) put(user, "modifiable", Boolean.parseBoolean(r.str("modifiable")));
            return obj("user", db.publicUser(user));
        });
        s.on("api/user/setPassword", r -> {
            JSONObject user = r.user();
            put(user, "password", hash(user, password(r.str("password"))));
            return obj("user", db.publicUser(user));
        });
        s.on("api/user/changePassword", r -> {
            JSONObject user = r.user();
            if (!user.optString("password").equals(hash(user, r.str("oldPassword")))) {
                throw new MathServer.Fail(400, "原密码错误");
            }
            put(user, "password", hash(user, password(r.str("password"))));
            return obj("user", db.publicUser(user));
        });
        // Account cancellation: the user and what is recorded for them go.
        s.on("api/user/logoff", r -> {
            String id = r.userId();
            for (java.util.Iterator<String> it = db.data.keys(); it.hasNext(); ) {
                String table = it.next();
                if (db.data.optJSONArray(table) != null) db.remove(table, row -> row.optString("userId").equals(id));
            }
            return obj("userId", id);
        });
        // The users with the most U-value (phone numbers left out).
        s.on("api/user/getRankUser", r -> {
            List<JSONObject> users = new ArrayList<>(db.rows("users"));
            users.sort((a, b) -> b.optInt("uValue") - a.optInt("uValue"));
            JSONArray list = new JSONArray();
            for (JSONObject u : users.subList(0, Math.min(users.size(), db.config().optInt("rankSize", 20)))) {
                list.put(obj("userId", u.optString("userId"), "nickname", u.optString("nickname"),
                        "avatar", u.optString("avatar"), "grade", u.optInt("grade"), "uValue", u.optInt("uValue")));
            }
            return obj("list", list);
        });

        // ---- common ----
        s.on("api/common/constant", r -> {
            JSONObject c = db.get("constants", "constantId", r.str("constantId"));
            return obj("constantId", c.optInt("constantId"), "constant", String.valueOf(c.opt("value")));
        });
        s.on("api/common/scheduleConstant", r -> {
            JSONObject c = first(db.filter("scheduleConstants", r, "grade"), "本年级暂无课表");
            return obj("grade", r.grade(), "constant", String.valueOf(c.opt("value")));
        });
        // An A/B switch: each device (uid) gets the next count of its test (type) the first time it asks.
        s.on("api/common/getTestOption", r -> {
            String type = r.str("type");
            JSONObject seen = null;
            for (JSONObject t : db.rows("testOptions")) {
                if (t.optString("type").equals(type) && t.optString("uid").equals(r.str("uid"))) seen = t;
            }
            if (seen == null) {
                int count = db.rows("testOptions", t -> t.optString("type").equals(type)).size() + 1;
                seen = db.insert("testOptions", null, obj("type", type, "uid", r.str("uid"), "count", count));
            }
            return obj("type", type, "count", seen.optInt("count"));
        });
        s.on("api/math/common/getMainPopUpWindow",
                r -> obj("result", first(db.filter("popUpWindows", r, "grade"), "暂无活动")));
        s.on("api/math/common/seniorQQGroup",
                r -> obj("info", String.valueOf(first(db.filter("qqGroups", r, "grade"), "暂无QQ群"))));
        s.on("api/math/common/banners", r -> obj("banners", MathServer.array(db.filter("banners", r, "grade")),
                "themes", MathServer.array(db.filter("themes", r, "grade"))));
        // The newest version above the caller's versionCode, if any.
        s.on("api/app/checkUpdate", r -> {
            JSONObject latest = null;
            for (JSONObject v : db.rows("appVersions")) {
                if (latest == null || v.optInt("versionCode") > latest.optInt("versionCode")) latest = v;
            }
            int mine = r.integer("versionCode", 0);
            return latest != null && latest.optInt("versionCode") > mine ? obj("latestVersion", latest) : obj();
        });

        // ---- advisors ----
        s.on("api/advisor/advisor", r -> obj("advisor", advisor(db, r.grade())));
        s.on("api/advisor/advisorWithWelfare", r -> {
            JSONObject a = advisor(db, r.grade());
            return obj("advisor", a, "welfare", a.optString("welfare"));
        });
        s.on("api/advisor/getStudyGroupQRCode",
                r -> obj("groupInfo", String.valueOf(first(db.filter("studyGroups", r, "grade"), "本年级暂无学习群"))));

        // ---- records ----
        s.on("api/event/onEvent", r -> {
            JSONObject e = db.insert("events", "eventId", obj("userId", r.str("userId"), "symbol", r.str("symbol"),
                    "params", r.str("params"), "number", r.integer("number", 0), "git", r.str("git"), "uid", r.str("uid")));
            return obj("eventId", e.optInt("eventId"));
        });
        s.on("api/feedback/addFeedback", r -> {
            if (r.str("content").trim().isEmpty()) throw new MathServer.Fail(400, "请填写反馈内容");
            JSONObject f = db.insert("feedbacks", "id", obj("userId", r.str("userId"), "content", r.str("content"),
                    "feedbackId", r.str("feedbackId"), "image", r.str("image"), "wxId", r.str("wxId"), "source", r.str("source")));
            return obj("id", f.optInt("id"));
        });
        s.on("api/uvalue/modifyUValue", r -> obj("uValue", reward(db, r.user(), r.integer("type", 0),
                r.str("id"), r.integer("uValue", 0), r.str("reason"))));
    }

    // ---- helpers shared with the other routes ----

    /** A task's reward, at most once per (type, id), or once a day when it names no id; answers the new U-value. */
    static int reward(Store db, JSONObject user, int type, String id, int asked, String reason) {
        String userId = user.optString("userId");
        String key = id.isEmpty() ? Store.today() : id;
        for (JSONObject rec : db.rows("uValueRecords")) {
            if (rec.optString("userId").equals(userId) && rec.optInt("type") == type && rec.optString("taskKey").equals(key)) {
                throw new MathServer.Fail(409, "该任务的U值已领取过");
            }
        }
        JSONObject uValues = db.config().optJSONObject("uValues");
        int amount = uValues != null && uValues.has(String.valueOf(type)) ? uValues.optInt(String.valueOf(type)) : asked;
        return addUValue(db, user, amount, reason, type, key);
    }

    /** Changes the user's U-value and records why; a spend beyond the balance is refused. */
    static int addUValue(Store db, JSONObject user, int amount, String reason, int type, String taskKey) {
        int now = user.optInt("uValue") + amount;
        if (now < 0) throw new MathServer.Fail(403, "U值不足");
        put(user, "uValue", now);
        db.insert("uValueRecords", "uRecordId", obj("userId", user.optString("userId"), "reason", reason,
                "num", amount, "time", Store.now(), "type", type, "taskKey", taskKey));
        return now;
    }

    static JSONObject advisor(Store db, int grade) {
        JSONObject a = advisorOrNull(db, grade);
        if (a == null) throw new MathServer.Fail(404, "暂无顾问");
        return a;
    }

    static JSONObject advisorOrNull(Store db, int grade) {
        for (JSONObject a : db.rows("advisors")) {
            if (grade != 0 && Store.matches(a, "grade", String.valueOf(grade))) return a;
        }
        return null;
    }

    static JSONObject first(List<JSONObject> rows, String none) {
        if (rows.isEmpty()) throw new MathServer.Fail(404, none);
        return rows.get(0);
    }

    private static JSONObject refuse(String why) {
        throw new MathServer.Fail(401, why);
    }

    private static String phone(MathServer.Req r) {
        String phone = r.str("phone").trim();
        if (!phone.matches("1\\d{10}")) throw new MathServer.Fail(400, "请输入正确的手机号");
        return phone;
    }

    private static String password(String password) {
        if (password.length() < 6) throw new MathServer.Fail(400, "密码至少6位");
        return password;
    }

    private static int gradeNamed(String name) {
        List<String> names = java.util.Arrays.asList("初一", "初二", "初三", "高一", "高二", "高三");
        List<String> other = java.util.Arrays.asList("七年级", "八年级", "九年级");
        int i = names.indexOf(name) >= 0 ? names.indexOf(name) : other.indexOf(name);
        if (i < 0) throw new MathServer.Fail(400, "年级不正确");
        return 7 + i;
    }

    private static int grade(MathServer.Req r, String param) {
        int g = r.integer(param, 0);
        if (g != -1 && (g < 7 || g > 12)) throw new MathServer.Fail(400, "年级不正确");
        return g;
    }

    /** Sets the named profile fields the request carries; an avatar key becomes the URL it is served at. */
    private static JSONObject profile(Store db, MathServer.Req r, String... fields) {
        JSONObject user = r.user();
        for (String f : fields) {
            if (f.equals("nickname") ? !r.params.containsKey(f) : !r.has(f)) continue; // a nickname sent empty is refused
            String v = r.str(f).trim();
            if (f.equals("nickname") && (v.isEmpty() || v.length() > 16)) throw new MathServer.Fail(400, "昵称长度不正确");
            if (f.equals("avatar") && !v.startsWith("http")) v = db.root + "files/" + MathServer.normalise(v);
            put(user, f, v);
        }
        return obj("user", db.publicUser(user));
    }

    private static JSONObject newUser(Store db, String phone, int identity) {
        JSONObject user = Store.copy(db.config().optJSONObject("newUser") == null ? new JSONObject() : db.config().optJSONObject("newUser"));
        put(user, "userId", String.valueOf(db.nextId("users", "userId")));
        put(user, "phone", phone);
        put(user, "identity", identity);
        if (!user.has("nickname")) put(user, "nickname", "用户" + phone.substring(phone.length() - 4));
        return db.insert("users", null, user);
    }

    /** Counts the sign-in (times, distinct days) and answers {user}. */
    private static JSONObject signedIn(Store db, JSONObject user) {
        put(user, "loginTimes", user.optInt("loginTimes") + 1);
        if (!Store.today().equals(user.optString("lastLoginDate"))) {
            put(user, "loginDays", user.optInt("loginDays") + 1);
            put(user, "lastLoginDate", Store.today());
        }
        return obj("user", db.publicUser(user));
    }

    private static String hash(JSONObject user, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest((user.optString("userId") + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
