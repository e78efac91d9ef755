// Stand-in for the app's server: what the app shows to learn from: the home info stream, course videos,
// system courses, lives and live packages, memberships, news, messages and the live chat.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static server.Store.obj;
import static server.Store.put;

/** api/infoStream/*, api/math/courseVideo/*, api/math/course/*, api/math/courseSystem/*, api/math/live/*, api/math/livePackage/*, api/member, api/news, api/message, api/pushRecord, chat/*, mimc token. */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(MathServer s) {
        Store db = s.store;

        // ---- info stream (home) ----
        s.on("api/infoStream/list", r -> {
            List<JSONObject> rows = db.filter("infoStreams", r, "grade", "streamType");
            rows.sort((a, b) -> a.optInt("isTop") != b.optInt("isTop") ? b.optInt("isTop") - a.optInt("isTop")
                    : b.optString("onlineTime").compareTo(a.optString("onlineTime")));
            return Store.page(rows, r, "list");
        });
        s.detail("api/infoStream/detail", "infoStreams", "streamId", "streamId", "detail");
        s.on("api/infoStream/courseConsult", r -> obj("detail",
                db.get("infoStreams", "streamId", db.config().optInt("courseConsultStreamId"))));
        s.on("api/infoStream/addViewNum", r -> {
            JSONObject stream = db.get("infoStreams", "streamId", r.str("streamId"));
            put(stream, "numView", stream.optInt("numView") + 1);
            return obj("streamId", stream.optInt("streamId"), "numView", stream.optInt("numView"));
        });

        // ---- course videos ----
        s.on("api/math/courseVideo/courseVideos", r -> videos(db, r, "videos", "textbookVersion", "grade", "type"));
        s.on("api/math/courseVideo/topicVideos", r -> videos(db, r, "videos", "textbookVersion", "grade", "themeSecond"));
        s.on("api/math/courseVideo/secondThemeLessons", r -> obj("videos", MathServer.array(
                db.views("courseVideos", db.filter("courseVideos", r, "textbookVersion", "grade", "themeSecond"), r.userOrNull()))));
        s.on("api/math/courseVideo/memberVideos", r -> Store.page(finished(db, r, db.views("courseVideos",
                db.rows("courseVideos", v -> v.optInt("member") == 1 && matchAll(v, r, "grade", "mode")), r.userOrNull())), r, "videoList"));
        s.on("api/math/courseVideo/seniorLessons", r -> Store.page(finished(db, r, db.views("courseVideos",
                db.rows("courseVideos", v -> v.optInt("grade") >= 10), r.userOrNull())), r, "videoList"));
        s.on("api/math/courseVideo/latestCourseVideos", r -> {
            List<JSONObject> rows = db.filter("courseVideos", r, "grade");
            rows.sort((a, b) -> b.optString("onlineTime").compareTo(a.optString("onlineTime")));
            return Store.page(finished(db, r, db.views("courseVideos", rows, r.userOrNull())), r, "videos");
        });
        s.on("api/math/courseVideo/collectedVideos", r -> {
            String uid = r.userId();
            return Store.page(finished(db, r, db.views("courseVideos", db.rows("courseVideos",
                    v -> db.collected(uid, "courseVideos", v.optString("courseVideoId"))), r.user())), r, "list");
        });
        // The second-level themes of a textbook version and grade.
        s.on("api/math/courseVideo/secondThemes", r -> {
            List<JSONObject> themes = db.rows("themes", t -> Store.matches(t, "grade", String.valueOf(r.grade()))
                    && Store.matches(t, "version", r.str("version")));
            return obj("title", r.str("version"), "themes", MathServer.array(themes));
        });
        s.on("api/math/courseVideo/curriculumBanner", r -> obj("banners", MathServer.array(db.filter("banners", r, "grade")),
                "list", MathServer.array(db.filter("themes", r, "grade"))));
        s.on("api/math/courseVideo/detail", r -> obj("detail", finished(db, r, List.of(db.view("courseVideos",
                db.get("courseVideos", "courseVideoId", r.str("courseVideoId")), r.userOrNull()))).get(0)));
        s.on("api/math/courseVideo/subjects", r -> obj("list", MathServer.array(db.listed("subjects", "subjectId",
                db.get("courseVideos", "courseVideoId", r.str("courseVideoId")).optString("subjectIds")))));
        s.on("api/math/courseVideo/videoViewed", r -> {
            db.get("courseVideos", "courseVideoId", r.str("courseVideoId"));
            return obj("id", db.insert("videoViews", "id", obj("userId", r.userId(), "courseVideoId", r.str("courseVideoId"),
                    "status", r.integer("status", 0))).optInt("id"));
        });

        // ---- the old single courses ----
        s.on("api/math/course/detail", r -> {
            JSONObject course = db.get("courses", "courseId", r.str("courseId"));
            return obj("course", course, "detail", course.optString("detail"), "courseHours",
                    MathServer.array(db.rows("courseHours", h -> h.optString("relationId").equals(course.optString("courseId")))));
        });
        // An old course is goods type 10; the app's "type" is how it pays (0: Alipay).
        s.on("api/math/course/createOrder", r -> obj("order",
                ShopRoutes.newOrder(db, r.user(), 10, r.str("courseId"), r.integer("type", 0), null, 0)));

        // ---- system courses ----
        s.list("api/math/courseSystem/allCourseSystemList", "courseSystems", "list", "grade");
        s.list("api/math/courseSystem/getCoursesByCategory", "courseSystems", "list", "grade", "category");
        s.on("api/math/courseSystem/getTopicCourses", r -> Store.page(db.views("courseSystems",
                db.rows("courseSystems", c -> c.optInt("category") > 0 && Store.matches(c, "grade", String.valueOf(r.grade()))),
                r.userOrNull()), r, "list"));
        // The timetable: what the user owns, as courses of type 1 live, 2 system course, 3 live
        // package, 5 topic course (a system course with a category).
        s.on("api/math/courseSystem/getBuyCourseList", r -> {
            JSONObject user = r.user();
            List<JSONObject> bought = new ArrayList<>();
            for (JSONObject c : db.rows("courseSystems", c -> db.owns(user, 3, c.optString("courseSystemId")))) {
                bought.add(course(db, c, c.optInt("category") > 0 ? 5 : 2, "courseSystemId"));
            }
            for (JSONObject p : db.rows("livePackages", p -> db.owns(user, 8, p.optString("lpId")))) {
                bought.add(course(db, p, 3, "lpId"));
            }
            for (JSONObject l : db.rows("lives", l -> !l.has("partOf") && db.owns(user, 5, l.optString("liveId")))) {
                JSONObject c = course(db, l, 1, "liveId");
                put(c, "startDate", l.optString("startTime"));
                put(c, "endDate", l.optString("endTime"));
                bought.add(c);
            }
            int kind = r.integer("type", 0);
            int state = r.integer("mode", 0);
            bought.removeIf(c -> !inTimetableFilter(c, kind, state));
            bought.sort((a, b) -> a.optString("startDate").compareTo(b.optString("startDate")));
            return Store.page(bought, r, "list");
        });
        s.on("api/math/courseSystem/detail", r -> {
            JSONObject user = r.userOrNull();
            JSONObject course = db.get("courseSystems", "courseSystemId", r.str("courseSystemId"));
            String id = course.optString("courseSystemId");
            return obj("courseSystem", db.view("courseSystems", course, user),
                    "teacher", db.find("teachers", "teacherId", course.optString("teacherId")),
                    "assistant", db.find("teachers", "teacherId", course.optString("assistantId")),
                    "liveList", MathServer.array(db.views("lives", db.rows("lives", l -> l.optString("systemId").equals(id)), user)),
                    "chapters", course.optJSONArray("chapters") == null ? new JSONArray() : course.optJSONArray("chapters"),
                    "evaluationList", MathServer.array(db.rows("evaluations", e -> e.optString("courseSystemId").equals(id))),
                    "isBought", db.owns(user, 3, id),
                    "hasDownQuestionnaire", user != null && answeredInterview(db, user, id));
        });
        s.on("api/math/courseSystem/evaluationList", r -> Store.page(db.rows("evaluations",
                e -> Store.matches(e, "courseSystemId", r.str("systemCourseId"))), r, "list"));
        s.on("api/math/courseSystem/getSystemCourseStatus", r -> {
            String id = db.get("courseSystems", "courseSystemId", r.str("courseSystemId")).optString("courseSystemId");
            List<JSONObject> lives = db.rows("lives", l -> l.optString("systemId").equals(id));
            boolean done = !lives.isEmpty();
            for (JSONObject l : lives) done &= finishedLive(db, r.userId(), l.optString("liveId"));
            return obj("courseSystemId", id, "status", done ? 1 : 0);
        });
        // The lives of a system course or a live package, each with what the user did in it.
        s.on("api/math/courseSystem/liveListWidthPractice", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject l : livesOf(db, r)) {
                JSONObject rec = ShopRoutes.latest(db, "paperRecords", r.userId(), "paperId", l.optString("exerciseId"));
                JSONObject paper = db.find("papers", "paperId", l.optString("exerciseId"));
                JSONArray structure = new JSONArray();
                for (String id : paper == null ? new String[0] : paper.optString("subjectIds").split(",")) structure.put(obj("subjectId", Integer.parseInt(id.trim())));
                JSONObject item = put(put(Store.copy(l), "answer", rec == null ? "" : rec.optString("answer")), "paperId", l.optInt("exerciseId"));
                list.put(put(put(item, "structure", structure.toString()), "name", paper == null ? l.optString("title") : paper.optString("name")));
            }
            return obj("list", list);
        });
        s.on("api/math/courseSystem/liveListWithMarkCount", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject l : livesOf(db, r)) {
                int marks = db.rows("marks", m -> m.optString("userId").equals(r.userId()) && m.optString("liveId").equals(l.optString("liveId"))).size();
                list.put(put(Store.copy(l), "markCount", marks));
            }
            return obj("liveList", list);
        });
        s.on("api/math/courseSystem/noteList", r -> {
            JSONArray notes = new JSONArray();
            for (JSONObject l : livesOf(db, r)) {
                if (!l.optString("pdfUrl").isEmpty()) notes.put(obj("liveId", l.optInt("liveId"), "liveName", l.optString("title"), "pdfUrl", l.optString("pdfUrl")));
            }
            return obj("noteList", notes);
        });
        s.on("api/math/courseSystem/examList", r -> {
            List<JSONObject> papers = db.rows("papers", p -> (r.has("courseSystemId") && p.optString("courseSystemId").equals(r.str("courseSystemId")))
                    || (r.has("livePackageId") && p.optString("packageId").equals(r.str("livePackageId"))));
            return obj("list", MathServer.array(StudyRoutes.withRecords(db, r.userOrNull(), db.views("papers", papers, r.userOrNull()))));
        });
        s.on("api/math/courseSystem/liveDetail", r -> {
            JSONObject live = db.get("lives", "liveId", r.str("liveId"));
            JSONObject paper = db.find("papers", "paperId", live.optString("exerciseId"));
            List<JSONObject> marks = db.rows("marks", m -> m.optString("userId").equals(r.str("userId")) && m.optString("liveId").equals(live.optString("liveId")));
            return obj("live", db.view("lives", live, r.userOrNull()), "teacher", db.find("teachers", "teacherId", live.optString("teacherId")),
                    "paper", paper == null ? null : StudyRoutes.withRecords(db, r.userOrNull(), List.of(db.view("papers", paper, r.userOrNull()))).get(0),
                    "mark", marks.isEmpty() ? null : marks.get(marks.size() - 1));
        });
        s.on("api/math/courseSystem/markList", r -> Store.page(db.rows("marks",
                m -> m.optString("userId").equals(r.userId()) && m.optString("liveId").equals(r.str("liveId"))), r, "marks"));
        s.on("api/math/courseSystem/uploadMark", r -> {
            db.get("lives", "liveId", r.str("liveId"));
            String shot = r.str("screenshot");
            JSONObject mark = db.insert("marks", "markId", obj("userId", r.userId(), "liveId", r.integer("liveId", 0),
                    "screenshot", shot.startsWith("http") || shot.isEmpty() ? shot : db.root + "files/" + MathServer.normalise(shot),
                    "time", r.str("time"), "second", r.integer("second", 0)));
            return obj("markId", mark.optInt("markId"));
        });

        // ---- lives ----
        s.on("api/math/live/getAllLiveFreeList", r -> Store.page(db.views("lives", db.rows("lives", l -> l.optInt("price") == 0
                && matchAll(l, r, "grade", "topic") && (r.integer("category", 0) == 0 || matchAll(l, r, "category")) // 0: 全部
                && (r.integer("level", 0) == 0 || matchAll(l, r, "level"))), r.userOrNull()), r, "list"));
        s.on("api/math/live/getRecommendedFreeLives", r -> {
            List<JSONObject> lives = db.views("lives", db.rows("lives", l -> l.optInt("price") == 0 && matchAll(l, r, "grade")), r.userOrNull());
            Set<String> topics = new LinkedHashSet<>();
            for (JSONObject l : lives) if (!l.optString("topic").isEmpty()) topics.add(l.optString("topic"));
            return obj("list", MathServer.array(lives), "topics", new JSONArray(topics));
        });
        // This week's free lives of the grade: how many, and the next one.
        s.on("api/math/live/getWeekFreeLive", r -> {
            String today = Store.today();
            String weekEnd = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7L * 86400000));
            List<JSONObject> week = db.rows("lives", l -> l.optInt("price") == 0 && matchAll(l, r, "grade")
                    && l.optString("endTime").compareTo(today) >= 0 && l.optString("startTime").compareTo(weekEnd) <= 0);
            week.sort((a, b) -> a.optString("startTime").compareTo(b.optString("startTime")));
            return obj("count", week.size(), "live", week.isEmpty() ? null : db.view("lives", week.get(0), r.userOrNull()));
        });
        s.on("api/math/live/topicLive", r -> {
            List<JSONObject> lives = db.rows("lives", l -> matchAll(l, r, "category", "grade"));
            return obj("live", lives.isEmpty() ? null : db.view("lives", lives.get(0), r.userOrNull()),
                    "videoList", MathServer.array(db.views("courseVideos", db.filter("courseVideos", r, "grade"), r.userOrNull())));
        });
        s.on("api/math/live/systemCourseAuditionLive", r -> {
            List<JSONObject> lives = db.rows("lives", l -> l.optString("systemId").equals(r.str("systemCourseId")) && l.optInt("audition") == 1);
            if (lives.isEmpty()) throw new MathServer.Fail(404, "暂无试听课");
            // The audition is the free trial of the course: its replay is open to all, with its teacher.
            JSONObject live = put(db.view("lives", lives.get(0), r.userOrNull()), "videoUrl", lives.get(0).optString("videoUrl"));
            return obj("live", put(live, "teacher", db.find("teachers", "teacherId", live.optString("teacherId"))));
        });
        s.on("api/math/live/liveInfo", r -> {
            JSONObject user = r.userOrNull();
            JSONObject live = liveView(db, r);
            boolean owned = live.optInt("isBought") == 1;
            JSONObject playInfo = obj("origin", owned ? live.optString("playUrl") : "");
            return obj("live", live, "teacher", db.find("teachers", "teacherId", live.optString("teacherId")),
                    "assistant", db.find("teachers", "teacherId", live.optString("assistantId")),
                    "isBought", live.optInt("isBought"), "uValue", user == null ? 0 : user.optInt("uValue"),
                    "reserve_questionnaire", live.optInt("questionnaireId"), "chatRoomId", live.optString("chatRoomId"),
                    "playInfo", playInfo, "result", obj("live", live, "playInfo", playInfo, "chatRoomId", live.optString("chatRoomId")));
        });
        // The live room: the stream only for those who own the live (bought, or reserved when free).
        s.on("api/math/live/getlivePage", r -> {
            JSONObject user = r.user();
            JSONObject live = liveView(db, r);
            boolean owned = live.optInt("isBought") == 1;
            JSONObject paper = db.find("papers", "paperId", live.optString("exerciseId"));
            JSONObject exam = db.find("papers", "paperId", live.optString("examId"));
            return obj("live", live, "teacher", db.find("teachers", "teacherId", live.optString("teacherId")),
                    "assistant", db.find("teachers", "teacherId", live.optString("assistantId")),
                    "status", onNow(live), "playUrl", owned ? live.optString("playUrl") : "", "chatRoomId", live.optString("chatRoomId"),
                    "isBought", owned ? 1 : 0, "uValue", user.optInt("uValue"),
                    "paper", paper == null ? null : StudyRoutes.withRecords(db, user, List.of(db.view("papers", paper, user))).get(0),
                    "exam", exam == null ? null : StudyRoutes.withRecords(db, user, List.of(db.view("papers", exam, user))).get(0),
                    "hasDownQuestionnaire", answeredInterview(db, user, live.optString("liveId")),
                    "freeEndTime", live.optString("freeEndTime"));
        });
        s.on("api/math/live/liveStatus", r -> obj("status", onNow(db.get("lives", "liveId", r.str("liveId")))));
        s.on("api/math/live/liveSignStatus", r -> {
            String uid = r.userId();
            return obj("hasSignIn", !db.rows("uValueRecords", u -> u.optString("userId").equals(uid)
                    && u.optInt("type") == 10 && u.optString("taskKey").equals(r.str("liveId"))).isEmpty());
        });
        s.on("api/math/live/liveUserStatus", r -> {
            db.get("lives", "liveId", r.str("liveId"));
            return obj("id", db.insert("liveUserStatus", "id", obj("userId", r.userId(), "liveId", r.str("liveId"),
                    "status", r.integer("status", 0), "recordStatus", r.integer("recordStatus", 0))).optInt("id"));
        });
        s.on("api/math/live/addLivePlayTimes", r -> {
            JSONObject live = db.get("lives", "liveId", r.str("liveId"));
            put(live, "playTimes", live.optInt("playTimes") + 1);
            return obj("liveId", live.optInt("liveId"), "playTimes", live.optInt("playTimes"));
        });
        s.on("api/math/live/reserve", r -> reserve(db, r.user(), 5, r.str("liveId")));
        s.on("api/math/livePackage/reserve", r -> reserve(db, r.user(), 8, r.str("packageId")));
        // The gifts of the user's grade; each row names that grade (the app reads one grade a row).
        s.on("api/math/live/giftList", r -> {
            List<JSONObject> gifts = new ArrayList<>();
            for (JSONObject g : db.filter("studyMaterials", r, "grade")) gifts.add(put(Store.copy(g), "grade", r.grade()));
            return Store.page(gifts, r, "list");
        });
        s.on("api/math/live/subjectAnswer", r -> StudyRoutes.markOne(db, r.user(), r.str("subjectId"), r.str("answer"), "live"));
        // Questionnaires: their questions as a JSON text, and what the user answered before.
        s.on("api/math/live/getInterview", r -> {
            JSONObject user = r.userOrNull();
            boolean pkg = r.has("type") && r.integer("type", 1) == 0; // type 0: liveId is a live package
            String qid = questionnaire(db, r.integer("constantId", 0), pkg, r.str("liveId"));
            JSONObject q = db.get("questionnaires", "questionnaireId", qid);
            JSONObject answered = user == null ? null : ShopRoutes.latest(db, "interviewAnswers", user.optString("userId"), "questionnaireId", qid);
            JSONObject live = pkg ? null : db.find("lives", "liveId", r.str("liveId"));
            return obj("title", q.optString("title"), "interview", String.valueOf(q.optJSONArray("interview")),
                    "interviewRecord", answered == null ? "" : answered.optString("answer"),
                    "chapter", live == null ? q.optString("chapter") : live.optString("chapter"), "level", q.optString("level"),
                    "isBought", db.owns(user, pkg ? 8 : 5, r.str("liveId")) ? 1 : 0);
        });
        s.on("api/math/live/handleInterview", r -> {
            String qid = questionnaire(db, r.integer("questionnaireId", 0), r.str("pageFrom").startsWith("livePackage"), r.str("liveId"));
            db.get("questionnaires", "questionnaireId", qid);
            return obj("id", db.insert("interviewAnswers", "id", obj("userId", r.userId(), "questionnaireId", qid,
                    "liveId", r.str("liveId"), "pageFrom", r.str("pageFrom"), "answer", r.str("answer"))).optInt("id"));
        });

        // ---- live packages and memberships ----
        s.list("api/math/livePackage/list", "livePackages", "list", "grade");
        s.on("api/math/livePackage/detail", r -> {
            JSONObject user = r.userOrNull();
            JSONObject p = db.view("livePackages", db.get("livePackages", "lpId", r.str("packageId")), user);
            put(p, "teacher", db.find("teachers", "teacherId", p.optString("teacherId")));
            put(p, "assistant", db.find("teachers", "teacherId", p.optString("assistantId")));
            return obj("package", p, "teacher", p.opt("teacher"), "assistant", p.opt("assistant"),
                    "lives", MathServer.array(db.views("lives", db.rows("lives", l -> l.optString("packageId").equals(p.optString("lpId"))), user)),
                    "isBought", p.optInt("isBought"), "reserve_questionnaire", p.optInt("questionnaireId"),
                    "display_wechat_mode", db.config().optInt("display_mode"), "freeEndTime", p.optString("freeEndTime"),
                    "hasDownQuestionnaire", user != null && answeredInterview(db, user, p.optString("lpId")));
        });
        s.on("api/member/member", r -> {
            JSONObject m = db.view("members", db.get("members", "id", r.str("memberId")), r.userOrNull());
            return obj("member", m, "isBought", m.optInt("isBought"), "courseSystemList", MathServer.array(
                    db.views("courseSystems", db.listed("courseSystems", "courseSystemId", m.optString("courseSystemIds")), r.userOrNull())));
        });

        // ---- news, messages, pushes ----
        s.on("api/news/detail", r -> {
            JSONObject news = db.get("news", "newsId", r.str("newsId"));
            put(news, "pageViews", news.optInt("pageViews") + 1);
            return obj("news", news);
        });
        s.on("api/message/list", r -> {
            String uid = r.userId();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject m : db.rows("messages", m -> Store.matches(m, "userId", uid))) {
                mine.add(put(Store.copy(m), "isRead", m.optInt("isRead") == 1 || db.isRead(uid, m.optString("messageId")) ? 1 : 0));
            }
            mine.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
            return Store.page(mine, r, "list");
        });
        s.on("api/message/markAllRead", r -> {
            String uid = r.userId();
            int n = 0;
            for (JSONObject m : db.rows("messages", m -> Store.matches(m, "userId", uid))) {
                if (m.optInt("isRead") == 0 && !db.isRead(uid, m.optString("messageId"))) {
                    db.insert("messageReads", null, obj("userId", uid, "messageId", m.optString("messageId")));
                    n++;
                }
            }
            return obj("count", n);
        });
        s.on("api/pushRecord/addClickNum", r -> {
            JSONObject push = db.get("pushRecords", "recordId", r.str("recordId"));
            put(push, "clickNum", push.optInt("clickNum") + Math.max(1, r.integer("clickNum", 1)));
            return push;
        });

        // ---- live chat ----
        s.on("chat/records", r -> obj("list", MathServer.array(chat(db, r))));
        s.on("chat/recordsByPage", r -> {
            List<JSONObject> rows = chat(db, r);
            if (r.has("time")) rows.removeIf(c -> c.optString("time").compareTo(r.str("time")) > 0);
            if (r.integer("identity", 0) > 0) rows.removeIf(c -> c.optInt("identity") != r.integer("identity", 0));
            return Store.page(rows, r, "list");
        });
        s.on("chat/uploadRecord", r -> {
            JSONObject user = r.user();
            if (r.str("content").isEmpty()) throw new MathServer.Fail(400, "消息内容为空");
            db.get("lives", "liveId", r.str("liveId"));
            JSONObject rec = db.insert("chatRecords", "recordId", obj("liveId", r.integer("liveId", 0), "userId", user.optInt("userId"),
                    "nickname", r.has("nickname") ? r.str("nickname") : user.optString("nickname"),
                    "avatar", r.has("avatar") ? r.str("avatar") : user.optString("avatar"), "identity", user.optInt("identity") == 3 ? 1 : 0, // in the chat 1 is a teacher
                    "type", r.integer("type", 0), "content", r.str("content"), "time", r.has("time") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(r.str("time")))) : Store.now()));
            return obj("recordId", rec.optInt("recordId"));
        });
        // The chat service's login token (JSON body: appId, appAccount = a user id, ...).
        s.on("mimc/api/account/token", r -> {
            if (db.user(r.str("appAccount")) == null) throw new MathServer.Fail(401, "unknown account");
            // The token is not one the chat service issues: the store's upload-token maker builds
            // it from the account id, and the only check made is that appAccount names a known
            // user.
            return obj("appId", r.str("appId"), "appAccount", r.str("appAccount"), "regionKey", r.str("regionKey"),
                    "token", db.newUploadToken("chat-" + r.str("appAccount")));
        });
    }

    // ---- helpers ----

    private static JSONObject videos(Store db, MathServer.Req r, String key, String... filters) {
        return Store.page(finished(db, r, db.views("courseVideos", db.filter("courseVideos", r, filters), r.userOrNull())), r, key);
    }

    /** Marks the videos the user watched to the end (videoViewed status 1). */
    private static List<JSONObject> finished(Store db, MathServer.Req r, List<JSONObject> videos) {
        String uid = r.str("userId");
        for (JSONObject v : videos) {
            put(v, "finished", db.rows("videoViews", w -> w.optString("userId").equals(uid) && w.optInt("status") == 1
                    && w.optString("courseVideoId").equals(v.optString("courseVideoId"))).isEmpty() ? 0 : 1);
        }
        return videos;
    }

    /** A row of goods as a timetable course (bean/Course): its id as courseId, its teacher inline. */
    private static JSONObject course(Store db, JSONObject row, int type, String idKey) {
        JSONObject c = Store.copy(row);
        put(c, "courseId", row.optInt(idKey));
        put(c, "type", type);
        put(c, "status", 1);
        put(c, "hour", row.has("hour") ? row.optInt("hour") : Math.max(1, row.optInt("liveNum")));
        put(c, "teacher", db.find("teachers", "teacherId", row.optString("teacherId")));
        return c;
    }

    /**
     * The timetable's filter (TimetableFragment): type 0 all, 1 system courses, 4 live classes (paid
     * lives and live packages), 5 topic courses, 6 trial classes (free lives); mode 0 all, 1 going
     * on, 2 ended.
     */
    private static boolean inTimetableFilter(JSONObject c, int kind, int state) {
        int type = c.optInt("type");
        boolean trial = type == 1 && c.optInt("price") == 0;
        boolean ofKind = kind == 0 || kind == 1 && type == 2 || kind == 4 && (type == 3 || type == 1 && !trial)
                || kind == 5 && type == 5 || kind == 6 && trial;
        Date end = Store.parseTime(c.optString("endDate"));
        boolean ended = end != null && end.before(new Date());
        return ofKind && (state == 0 || state == 1 && !ended || state == 2 && ended);
    }

    private static boolean matchAll(JSONObject row, MathServer.Req r, String... params) {
        for (String p : params) {
            String wanted = p.equals("grade") && r.grade() != 0 ? String.valueOf(r.grade()) : r.str(p);
            if (!Store.matches(row, p, wanted)) return false;
        }
        return true;
    }

    private static JSONObject liveView(Store db, MathServer.Req r) {
        JSONObject live = db.view("lives", db.get("lives", "liveId", r.str("liveId")), r.userOrNull());
        put(live, "status", onNow(live));
        return live;
    }

    /** Whether the live is on now (between its start and end). */
    private static boolean onNow(JSONObject live) {
        String now = Store.now();
        return live.optString("startTime").compareTo(now) <= 0 && live.optString("endTime").compareTo(now) >= 0;
    }

    private static boolean finishedLive(Store db, String uid, String liveId) {
        return !db.rows("liveUserStatus", s -> s.optString("userId").equals(uid) && s.optString("liveId").equals(liveId)
                && (s.optInt("status") == 1 || s.optInt("recordStatus") == 1)).isEmpty();
    }

    private static List<JSONObject> livesOf(Store db, MathServer.Req r) {
        return db.rows("lives", l -> (r.has("courseSystemId") && l.optString("systemId").equals(r.str("courseSystemId")))
                || (r.has("livePackageId") && l.optString("packageId").equals(r.str("livePackageId"))));
    }

    /**
     * The questionnaire asked: the one named (id above 0), else the live's or package's own, else the
     * first questionnaire (the one asked before a free reservation when the goods have none).
     */
    private static String questionnaire(Store db, int named, boolean pkg, String id) {
        int qid = named > 0 ? named : pkg ? db.get("livePackages", "lpId", id).optInt("questionnaireId")
                : db.get("lives", "liveId", id).optInt("questionnaireId");
        return String.valueOf(qid > 0 ? qid : db.rows("questionnaires").get(0).optInt("questionnaireId"));
    }

    /** Whether the user answered the questionnaire of a live, package or course (by its id). */
    private static boolean answeredInterview(Store db, JSONObject user, String id) {
        for (JSONObject a : db.rows("interviewAnswers")) {
            if (a.optString("userId").equals(user.optString("userId")) && a.optString("liveId").equals(id)) return true;
        }
        return false;
    }

    /** A reservation of a free live (5) or live package (8); a paid one must be bought. */
    private static JSONObject reserve(Store db, JSONObject user, int type, String id) {
        JSONObject goods = db.goods(type, id);
        if (goods.optInt("price") > 0) throw new MathServer.Fail(403, "该课程需购买后才能上课");
        if (!db.reserved(user.optString("userId"), type, id)) {
            db.insert("reservations", "id", obj("userId", user.optString("userId"), "type", type, "goodsId", id));
        }
        return obj("type", type, "goodsId", id, "isBought", 1);
    }

    private static List<JSONObject> chat(Store db, MathServer.Req r) {
        List<JSONObject> rows = db.rows("chatRecords", c -> c.optString("liveId").equals(r.str("liveId")));
        rows.sort((a, b) -> a.optString("time").compareTo(b.optString("time")));
        return rows;
    }
}
