// Stand-in for the app's server: practice and its marking: daily practice and its rankings, papers and
// paper documents, documents, subjects (collections, wrong book), textbook knowledge, workbooks and
// homework, exams, diagnoses and the placement test. Answers are marked against the stored key.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Store.obj;
import static server.Store.put;

/** api/math/dailyPractice/*, api/math/practice, api/math/paper/*, api/math/document/*, math/subject/*, subject/*, wrongSet/*, knowledge/*, workbook/*, homework/*, courseHour/*, api/math/homework/*, api/math/exam/*, api/math/diagnose/*, api/math/startedTest/*. */
final class StudyRoutes {

    private StudyRoutes() {
    }

    static void register(MathServer s) {
        Store db = s.store;
        // The app reads a subject's stem, options, analysis and explanation as JSON array text of
        // content items ({"type":"text"|"image","content":...}); plain text rows become one text item.
        for (JSONObject subject : db.rows("subjects")) {
            for (String field : new String[] {"stem", "itemA", "itemB", "itemC", "itemD", "analysis", "explain"}) {
                String text = subject.optString(field);
                if (!text.isEmpty() && !text.startsWith("[")) put(subject, field, new org.json.JSONArray().put(obj("type", "text", "content", text)).toString());
            }
        }

        // ---- daily practice: one subject a day per discipline (1 junior, 2 senior) ----
        s.on("api/math/dailyPractice/listPageInfo", r -> {
            JSONObject user = r.user();
            JSONObject today = practiceOn(db, discipline(user), Store.today());
            JSONObject mine = answerOf(db, user, today);
            Set<String> done = new LinkedHashSet<>();
            for (JSONObject a : db.rows("dailyAnswers", a -> a.optString("dpId").equals(today.optString("dpId")))) done.add(a.optString("userId"));
            return obj("dpId", today.optInt("dpId"), "section", today.optString("section"), "level", today.optInt("level", 1),
                    "estimateTime", today.optInt("estimateTime", 1), "answer", mine == null ? "" : mine.optString("answer"),
                    "donePersonNumber", done.size(), "totalDays", practiceDays(db, user).size(), "continuousDays", continuousDays(db, user));
        });
        s.on("api/math/dailyPractice/todayUValue", r -> {
            JSONObject today = practiceOn(db, discipline(r.user()), Store.today());
            return obj("success", today.optInt("uValue"), "fail", db.config().optInt("dailyPracticeWrongUValue"));
        });
        s.on("api/math/dailyPractice/pageList", r -> {
            JSONObject user = r.user();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : practices(db, discipline(user))) {
                JSONObject o = withAnswer(db, user, p);
                if (o.optString("userAnswer").isEmpty()) o.remove("subjectId"); // the app reads a subjectId as answered
                list.add(o);
            }
            return Store.page(list, r, "list");
        });
        s.on("api/math/dailyPractice/detail", r -> obj("dailyPractice",
                withAnswer(db, r.user(), practice(db, r.str("dailyPracticeId")))));
        s.on("api/math/dailyPractice/checkInInfo", r -> {
            JSONObject user = r.user();
            JSONObject today = withAnswer(db, user, practiceOn(db, discipline(user), Store.today()));
            return obj("days", practiceDays(db, user).size(), "dailyPractice", today, "userAnswer", today.optString("userAnswer"));
        });
        s.on("api/math/dailyPractice/subject", r -> {
            JSONObject user = r.user();
            JSONObject subject = db.get("subjects", "subjectId", r.str("subjectId"));
            JSONObject a = ShopRoutes.latest(db, "dailyAnswers", user.optString("userId"), "subjectId", r.str("subjectId"));
            return obj("subject", subjectView(db, user, subject), "userAnswer", a == null ? "" : a.optString("answer"),
                    "isCollected", db.collected(user.optString("userId"), "subjects", r.str("subjectId")));
        });
        s.on("api/math/dailyPractice/getSubject", r -> {
            JSONObject user = r.user();
            String date = r.has("date") ? r.str("date").substring(0, Math.min(10, r.str("date").length())) : Store.today();
            JSONObject p = practiceOn(db, r.integer("discipline", discipline(user)), date);
            JSONObject subject = db.get("subjects", "subjectId", p.optString("subjectId"));
            return obj("dpId", p.optInt("dpId"), "section", p.optString("section"), "subject", subjectView(db, user, subject),
                    "isCollected", db.collected(user.optString("userId"), "subjects", subject.optString("subjectId")));
        });
        // The day's answer: marked, recorded once, rewarded (more when right).
        s.on("api/math/dailyPractice/answer", r -> {
            JSONObject user = r.user();
            JSONObject p = null;
            for (JSONObject d : practices(db, r.integer("discipline", discipline(user)))) {
                if (d.optString("subjectId").equals(r.str("subjectId"))) p = d;
            }
            if (p == null) throw new MathServer.Fail(404, "没有这道每日一练");
            if (answerOf(db, user, p) != null) throw new MathServer.Fail(409, "这道题已经挑战过了");
            JSONObject subject = db.get("subjects", "subjectId", p.optString("subjectId"));
            boolean right = subject.optString("answer").equals(r.str("answer"));
            db.insert("dailyAnswers", "id", obj("userId", user.optString("userId"), "dpId", p.optInt("dpId"), "date", p.optString("date"),
                    "subjectId", subject.optString("subjectId"), "answer", r.str("answer"), "right", right, "consumeTime", r.integer("consumeTime", 0)));
            record(db, user, subject, r.str("answer"), right, "dailyPractice");
            int add = right ? p.optInt("uValue") : db.config().optInt("dailyPracticeWrongUValue");
            int total = add > 0 ? AccountRoutes.addUValue(db, user, add, right ? "每日一练挑战成功" : "每日一练挑战", 7, p.optString("dpId")) : user.optInt("uValue");
            return obj("right", right, "answer", subject.optString("answer"), "uValue", add, "totalValue", total);
        });
        s.on("api/math/dailyPractice/rankingList", r -> ranking(db, r.user(), null));
        s.on("api/math/dailyPractice/weekRankingList", r -> ranking(db, r.user(), Store.weekStart()));
        s.on("api/math/dailyPractice/rateRankingList", r -> {
            JSONObject all = ranking(db, r.user(), null);
            List<JSONObject> rows = Store.list(all.optJSONArray("list"));
            rows.sort((a, b) -> Double.compare(rate(b), rate(a)));
            return put(all, "list", MathServer.array(rows));
        });
        // Users by days of practice (mode 0: in a row, 1: in all).
        s.on("api/math/dailyPractice/rankingList500", r -> {
            List<JSONObject> rows = dayRanking(db, r.integer("mode", 0));
            return Store.page(rows, r, "list");
        });
        s.on("api/math/dailyPractice/userDaysRecord", r -> {
            JSONObject user = r.user();
            String uid = user.optString("userId");
            List<JSONObject> inRow = dayRanking(db, 0), inAll = dayRanking(db, 1);
            int rank = rankOf(inRow, uid), totalRank = rankOf(inAll, uid);
            int total = db.rows("dailyAnswers", a -> a.optString("userId").equals(uid)).size();
            int users = db.rows("users").size();
            int below = 0;
            for (JSONObject u : inAll) if (u.optInt("rankingNumber") < practiceDays(db, user).size()) below++;
            JSONObject days = obj("ranking", rank, "rankingNumber", continuousDays(db, user), "totalRanking", totalRank,
                    "rankingTotalNumber", practiceDays(db, user).size(), "totalNumber", total);
            return obj("days", days, "totalNumber", total, "beyondPercent", (users == 0 ? 0 : below * 100 / users) + "%",
                    "share_bg", db.config().optString("dailyPracticeShareBg"));
        });
        s.on("api/math/practice/addPracticeRecord", r -> {
            JSONObject user = r.user();
            JSONObject rec = db.insert("practiceRecords", "id", obj("userId", user.optString("userId"), "description", r.str("description"),
                    "discipline", r.integer("discipline", 0), "consumeTime", r.integer("consumeTime", 0), "answer", r.str("answer"),
                    "subjectNum", r.integer("subjectNum", 0), "rightNum", r.integer("rightNum", 0)));
            return obj("id", rec.optInt("id"));
        });

        // ---- papers ----
        s.on("api/math/paper/paperList", r -> papers(db, r, db.filter("papers", r, "discipline", "type")));
        s.on("api/math/paper/hotPaperList", r -> {
            List<JSONObject> rows = db.filter("papers", r, "discipline", "type");
            rows.sort((a, b) -> b.optInt("heat") - a.optInt("heat"));
            return obj("list", MathServer.array(withRecords(db, r.userOrNull(), db.views("papers",
                    rows.subList(0, Math.min(rows.size(), db.config().optInt("hotSize", 5))), r.userOrNull()))));
        });
        s.on("api/math/paper/paper", r -> {
            JSONObject user = r.userOrNull();
            JSONObject paper = withRecords(db, user, List.of(db.view("papers", db.get("papers", "paperId", r.str("paperId")), user))).get(0);
            JSONObject rec = user == null ? null : ShopRoutes.latest(db, "paperRecords", user.optString("userId"), "paperId", paper.optString("paperId"));
            // No hand-in: no paperUser (the app then opens the cover, not the report).
            JSONObject paperUser = rec == null ? null
                    : obj("status", rec.optInt("status"), "userAnswer", rec.optString("answer"), "score", rec.optInt("score"), "createTime", rec.optString("createTime"));
            return paperUser == null ? obj("paper", paper) : obj("paper", paper, "paperUser", paperUser, "status", paperUser.opt("status"),
                    "userAnswer", paperUser.opt("userAnswer"), "score", paperUser.opt("score"), "createTime", paperUser.opt("createTime"));
        });
        s.on("api/math/paper/material", r -> {
            JSONObject paper = withRecords(db, r.userOrNull(), List.of(db.view("papers", db.get("papers", "paperId", r.str("materialId")), r.userOrNull()))).get(0);
            return obj("material", paper, "goodsId", paper.optInt("paperId"), "type", 6);
        });
        s.on("api/math/paper/subjects", r -> obj("list", MathServer.array(subjectsOf(db, r.userOrNull(),
                db.get("papers", "paperId", r.str("paperId")).optString("subjectIds")))));
        s.on("api/math/paper/getSubject", r -> {
            db.get("papers", "paperId", r.str("paperId"));
            return obj("subject", subjectView(db, r.userOrNull(), db.get("subjects", "subjectId", r.str("subjectId"))));
        });
        // A hand-in: marked against the paper's key (not the score the app sent) and recorded.
        s.on("api/math/paper/paperRecord", r -> {
            JSONObject user = r.user();
            JSONObject paper = db.get("papers", "paperId", r.str("paperId"));
            // status 2 starts the paper over (the app sends no answer): recorded, nothing marked.
            JSONObject marks = r.integer("status", 0) == 2 ? obj("rightNum", 0, "score", 0)
                    : markAll(db, user, db.listed("subjects", "subjectId", paper.optString("subjectIds")), r.str("answer"), "paper");
            JSONObject rec = db.insert("paperRecords", "id", obj("userId", user.optString("userId"), "paperId", paper.optString("paperId"),
                    "answer", r.str("answer"), "score", marks.optInt("score"), "rightNum", marks.optInt("rightNum"),
                    "status", r.integer("status", 0), "consumeTime", r.integer("consumeTime", 0)));
            put(paper, "heat", paper.optInt("heat") + 1);
            return put(marks, "id", rec.optInt("id"));
        });
        s.on("api/math/paper/documentList", r -> {
            // type 0 is the app's "真题/模拟": every type.
            String type = r.str("type").equals("0") ? "" : r.str("type");
            List<JSONObject> rows = db.rows("paperDocuments", d -> Store.matches(d, "location", r.str("location")) && Store.matches(d, "type", type));
            JSONObject page = Store.page(rows, r, "papers");
            return put(page, "list", page.optJSONArray("papers"));
        });
        s.on("api/math/paper/addDocumentClick", r -> {
            JSONObject d = db.get("paperDocuments", "pdId", r.str("pdId"));
            put(d, "heat", d.optInt("heat") + 1);
            return obj("pdId", d.optString("pdId"), "heat", d.optInt("heat"));
        });

        // ---- documents ----
        s.list("api/math/document/list", "documents", "list", "division", "type");
        s.on("api/math/document/detail", r -> {
            JSONObject doc = db.get("documents", "documentId", r.str("documentId"));
            put(doc, "downloadNum", doc.optInt("downloadNum") + 1);
            JSONObject user = r.userOrNull();
            JSONObject paper = db.find("papers", "paperId", doc.optString("paperId"));
            JSONObject rec = paper == null || user == null ? null : ShopRoutes.latest(db, "paperRecords", user.optString("userId"), "paperId", paper.optString("paperId"));
            return obj("document", doc, "paper", paper == null ? null : db.view("papers", paper, user),
                    "paperUser", rec == null ? null
                            : obj("status", rec.optInt("status"), "userAnswer", rec.optString("answer"), "score", rec.optInt("score"), "createTime", rec.optString("createTime")));
        });
        s.on("api/math/document/collectState", r -> obj("isCollected",
                db.collected(r.userId(), "documents", db.get("documents", "documentId", r.str("documentId")).optString("documentId"))));
        s.on("api/math/document/collect", r -> collect(db, r.user(), "documents", db.get("documents", "documentId", r.str("documentId")).optString("documentId"), true, ""));
        s.on("api/math/document/cancelCollect", r -> collect(db, r.user(), "documents", r.str("documentId"), false, ""));
        s.on("api/math/document/collectedList", r -> {
            String uid = r.userId();
            return Store.page(db.rows("documents", d -> db.collected(uid, "documents", d.optString("documentId"))), r, "list");
        });

        // ---- subjects: records, collections, wrong book ----
        // status 0: un-collect, 1: collect, 2: answered right, 3: answered wrong (also collected).
        s.on("math/subject/subjectRecord", r -> {
            JSONObject user = r.user();
            JSONObject subject = db.get("subjects", "subjectId", r.str("subjectId"));
            String id = subject.optString("subjectId");
            int status = r.integer("status", 0);
            if (status == 0 || status == 1) return collect(db, user, "subjects", id, status == 1, "");
            boolean right = subject.optString("answer").equals(r.str("answer")) || status == 2 && subject.optInt("type") == 3;
            record(db, user, subject, r.str("answer"), right, "subject");
            if (!right) collect(db, user, "subjects", id, true, r.str("answer"));
            return obj("subjectId", id, "right", right);
        });
        s.on("math/subject/collectedSubjects", r -> Store.page(collections(db, r.user()), r, "list"));
        s.on("math/subject/redoWrongSubjects", r -> {
            List<JSONObject> wrong = collections(db, r.user());
            wrong.removeIf(c -> c.optString("wrongAnswer").isEmpty());
            return obj("list", MathServer.array(wrong), "redoDate", Store.now());
        });
        s.on("wrongSet/addWrongSubjectRecord", r -> mark(db, r.user(), r.str("subjectId"), r.str("wrongAnswer"), "wrongSet"));
        s.on("wrongSet/addRightSubjectRecord", r -> mark(db, r.user(), r.str("subjectId"), r.str("rightAnswer"), "wrongSet"));
        s.on("wrongSet/wrongSubjectList", r -> {
            JSONObject user = r.user();
            Map<String, JSONObject> bySubject = new HashMap<>();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : db.rows("answers", a -> a.optString("userId").equals(user.optString("userId")) && !a.optBoolean("right"))) {
                JSONObject w = bySubject.get(a.optString("subjectId"));
                if (w == null) {
                    JSONObject subject = db.find("subjects", "subjectId", a.optString("subjectId"));
                    if (subject == null) continue;
                    w = obj("wrongSubjectId", a.optString("subjectId"), "subjectId", a.optString("subjectId"), "studentId", user.optString("userId"),
                            "subject", subjectView(db, user, subject), "wrongNum", 0);
                    bySubject.put(a.optString("subjectId"), w);
                    list.add(w);
                }
                put(w, "wrongNum", w.optInt("wrongNum") + 1);
                put(w, "wrongAnswer", a.optString("answer"));
                put(w, "wrongTime", a.optString("createTime"));
            }
            JSONObject page = Store.page(list, r, "report");
            return put(page, "list", page.optJSONArray("report"));
        });
        s.on("math/subject/testSubjects", r -> obj("subjects", subjectView(db, r.userOrNull(), db.get("subjects", "id", r.str("id")))));
        s.on("math/subject/xiaoYouSubjects", r -> obj("subjects", MathServer.array(subjectsWhere(db, r.userOrNull(), r, "source", "小优"))));
        s.on("math/subject/examPointSubjects", r -> obj("subjects", MathServer.array(subjectsWhere(db, r.userOrNull(), r,
                "firstPoint", r.str("firstPoint"), "secondPoint", r.str("secondPoint"), "level", r.str("level")))));
        s.on("subject/getPointSubjects", r -> {
            JSONObject page = Store.page(subjectsWhere(db, r.userOrNull(), r, "pointId", r.str("pointId"), "level", r.str("level")), r, "subjects");
            return put(page, "list", page.optJSONArray("subjects"));
        });

        // ---- textbook knowledge ----
        // A textbook volume's sections; offset = the ordinary chapters of the volumes before it.
        s.on("knowledge/list", r -> {
            List<JSONObject> rows = db.rows("syncKnowledge", k -> k.optString("version").equals(r.str("version"))
                    && k.optString("grade").equals(r.str("grade")) && k.optString("semester").equals(r.str("semester")));
            Set<String> before = new LinkedHashSet<>();
            for (JSONObject k : db.rows("syncKnowledge", k -> k.optString("version").equals(r.str("version"))
                    && k.optString("grade").equals(r.str("grade")) && k.optString("semester").compareTo(r.str("semester")) < 0 && k.optInt("type") >= 3)) {
                before.add(k.optString("semester") + "/" + k.optString("chapter"));
            }
            return obj("list", MathServer.array(rows), "offset", before.size());
        });
        // A section's small questions: its big (self-marked, type 3) ones are listed by knowledge/bigSubjectList.
        s.on("knowledge/practice", r -> {
            List<JSONObject> small = subjectsWhere(db, r.userOrNull(), r, "code", r.str("code"));
            small.removeIf(subject -> subject.optInt("type") == 3);
            return obj("list", MathServer.array(small));
        });
        s.on("knowledge/bigSubjectList", r -> Store.page(subjectsWhere(db, r.userOrNull(), r, "code", r.str("code"), "type", "3"), r, "list"));
        s.on("knowledge/chapters", r -> obj("list", MathServer.array(db.rows("chapters", c -> Store.matches(c, "version", r.str("version"))
                && Store.matches(c, "grade", String.valueOf(r.grade()))))));
        s.on("knowledge/chapterSubjects", r -> {
            // The textbook names a chapter "三角形" and a section "与三角形有关的角"; a subject's carry their
            // numbers ("第十一章 三角形", "11.2 与三角形有关的角").
            List<JSONObject> found = subjectsWhere(db, r.userOrNull(), r, "version", r.str("version"), "level", r.str("level"));
            found.removeIf(subject -> !subject.optString("chapter").endsWith(r.str("chapter")) || !subject.optString("section").endsWith(r.str("section")));
            JSONObject page = Store.page(found, r, "subjects");
            return put(page, "list", page.optJSONArray("subjects"));
        });
        s.on("knowledge/getList", r -> obj("list", MathServer.array(db.rows("knowledge",
                k -> Store.matches(k, "location", r.str("province")) && Store.matches(k, "division", r.str("division"))))));
        s.on("knowledge/juniorExamPoints", r -> obj("list", MathServer.array(db.rows("examPoints"))));

        // ---- workbooks and homework ----
        s.list("workbook/getAllWorkbook", "workbooks", "workbooks");
        s.on("workbook/getRecommendAllWorkbook", r -> Store.page(db.rows("workbooks", w -> w.optInt("recommend") == 1), r, "workbooks"));
        s.on("workbook/getHottestWorkbook", r -> {
            List<JSONObject> rows = db.rows("workbooks");
            rows.sort((a, b) -> b.optInt("times") - a.optInt("times"));
            return obj("workbooks", MathServer.array(rows.subList(0, Math.min(rows.size(), db.config().optInt("hotSize", 5)))));
        });
        s.on("workbook/getHomeworkList", r -> homeworks(db, r, db.rows("homework", h -> h.optString("workbookId").equals(r.str("workbookId")))));
        s.on("courseHour/homeworkListByCourse", r -> homeworks(db, r, db.rows("homework", h -> h.optString("relationId").equals(r.str("courseId")))));
        s.on("homework/selectHomeworkSubjects", r -> obj("subjects", MathServer.array(subjectsOf(db, r.userOrNull(),
                db.get("homework", "homeworkId", r.str("homeworkId")).optString("subjectIds")))));
        s.on("homework/submitHomework", r -> {
            JSONObject user = r.user();
            JSONObject hw = db.get("homework", "homeworkId", r.str("homeworkId"));
            JSONObject marks = markAll(db, user, db.listed("subjects", "subjectId", hw.optString("subjectIds")), r.str("userAnswers"), "homework");
            put(hw, "times", hw.optInt("times") + 1);
            JSONObject rep = db.insert("homeworkReports", "reportId", obj("userId", user.optString("userId"), "homeworkId", hw.optString("homeworkId"),
                    "answer", r.str("userAnswers"), "rightNum", marks.optInt("rightNum"), "totalNum", marks.optInt("totalNum"),
                    "consumeTime", r.integer("consumeTime", 0)));
            return put(marks, "reportId", rep.optInt("reportId"));
        });
        s.on("api/math/homework/report", r -> {
            JSONObject rep = mine(db, "homeworkReports", "reportId", r.str("reportId"), r.userId());
            JSONObject hw = db.get("homework", "homeworkId", rep.optString("homeworkId"));
            return obj("report", put(put(Store.copy(hw), "isFinish", 1), "rightNum", rep.optInt("rightNum")));
        });
        s.on("api/math/homework/records", r -> {
            JSONObject rep = mine(db, "homeworkReports", "reportId", r.str("reportId"), r.userId());
            return obj("records", MathServer.array(answered(db, r.user(), db.get("homework", "homeworkId", rep.optString("homeworkId")).optString("subjectIds"), rep.optString("answer"))));
        });

        // ---- exams ----
        s.on("api/math/exam/firstExam", r -> {
            List<JSONObject> open = db.rows("exams", e -> e.optString("endTime").compareTo(Store.now()) >= 0);
            if (open.isEmpty()) throw new MathServer.Fail(404, "暂无考试");
            return obj("examId", open.get(0).optString("examId"), "subjects", MathServer.array(subjectsOf(db, r.userOrNull(), open.get(0).optString("subjectIds"))));
        });
        s.on("api/math/exam/detail", r -> {
            JSONObject exam = exam(db, r.str("examId"));
            JSONObject user = r.userOrNull();
            return obj("detail", exam.optString("detail"), "exam", exam, "signedUp", user != null && signedUp(db, user, exam),
                    "report", user != null && ShopRoutes.latest(db, "examReports", user.optString("userId"), "examId", exam.optString("examId")) != null);
        });
        s.on("api/math/exam/subjects", r -> obj("subjects", MathServer.array(subjectsOf(db, r.userOrNull(), exam(db, r.str("examId")).optString("subjectIds")))));
        s.on("api/math/exam/signUp", r -> {
            JSONObject user = r.user();
            JSONObject exam = exam(db, r.str("examId"));
            if (!signedUp(db, user, exam)) db.insert("examSignUps", "id", obj("userId", user.optString("userId"), "examId", exam.optString("examId")));
            // "report" (报名) tells the app that the sign-up went through.
            return obj("examId", exam.optString("examId"), "total", exam(db, exam.optString("examId")).optInt("total"), "report", true);
        });
        s.on("api/math/exam/submit", r -> obj("report", examReport(db, r.user(), exam(db, r.str("examId")), r.str("answer"), r.integer("consumeTime", 0))));
        s.on("api/math/exam/submitAnswers", r -> obj("report", examReport(db, r.user(), exam(db, r.str("examId")), r.str("answer"), r.integer("consumeTime", 0))));
        s.on("api/math/exam/submitPracticeAnswers", r -> obj("report", examReport(db, r.user(), exam(db, r.str("examId")), r.str("answer"), r.integer("consumeTime", 0))));
        s.on("api/math/exam/submitMockAnswers", r -> {
            JSONObject user = r.user();
            JSONObject paper = db.get("papers", "paperId", r.str("paperId"));
            JSONObject marks = markAll(db, user, db.listed("subjects", "subjectId", paper.optString("subjectIds")), r.str("answer"), "mockExam");
            db.insert("paperRecords", "id", obj("userId", user.optString("userId"), "paperId", paper.optString("paperId"), "answer", r.str("answer"),
                    "score", marks.optInt("score"), "rightNum", marks.optInt("rightNum"), "status", 1, "consumeTime", r.integer("consumeTime", 0)));
            return marks;
        });
        s.on("api/math/exam/report", r -> {
            JSONObject user = r.user();
            JSONObject rep = ShopRoutes.latest(db, "examReports", user.optString("userId"), "examId", r.str("examId"));
            if (rep == null) throw new MathServer.Fail(404, "还没有交卷");
            return obj("report", rep, "diagnose", obj("diagnoseId", rep.optString("reportId"), "rightNum", rep.optInt("rightNum"),
                    "totalNum", rep.optInt("totalNum"), "consumeTime", rep.optInt("consumeTime"), "startTime", rep.optString("createTime")));
        });

        // ---- diagnoses: the user's chapter tests ----
        s.on("api/math/diagnose/records", r -> Store.page(db.rows("diagnoses", d -> d.optString("userId").equals(r.userId())), r, "list"));
        s.on("api/math/diagnose/report", r -> obj("diagnose", mine(db, "diagnoses", "diagnoseId", r.str("diagnoseId"), r.userId())));
        s.on("api/math/diagnose/subjects", r -> {
            JSONObject d = mine(db, "diagnoses", "diagnoseId", r.str("diagnoseId"), r.userId());
            return obj("subjects", MathServer.array(answered(db, r.user(), d.optString("subjectIds"), d.optString("answer"))));
        });

        // ---- placement test: warm-up, rounds by level, report by knowledge point ----
        s.on("api/math/startedTest/warmUpSubject", r -> obj("subject", first(placement(db, r, "warmUp"))));
        s.on("api/math/startedTest/warmEndSubjects", r -> obj("subjects", MathServer.array(placement(db, r, "warmEnd"))));
        s.on("api/math/startedTest/firstRoundSubjects", r -> obj("subjects", MathServer.array(round(db, r, 1))));
        // The next round: one level up when most answers of the last were right, else one down. The
        // warm-up summary's round sends its answers alone ("A:C:B:"), in the order of its questions.
        s.on("api/math/startedTest/subjects", r -> {
            String answer = r.str("answer");
            if (!answer.contains(",")) {
                List<JSONObject> asked = placement(db, r, "warmEnd");
                String[] given = answer.split(":");
                StringBuilder pairs = new StringBuilder();
                for (int i = 0; i < asked.size() && i < given.length; i++) {
                    pairs.append(asked.get(i).optString("subjectId")).append(':').append(given[i]).append(',');
                }
                answer = pairs.toString();
            }
            return obj("subjects", MathServer.array(nextRound(db, r, answer)));
        });
        s.on("api/math/startedTest/submitRound", r -> {
            JSONObject user = r.user();
            db.insert("placementRounds", "id", obj("userId", user.optString("userId"), "record", r.str("record")));
            return obj("subjects", MathServer.array(nextRound(db, r, r.str("record"))));
        });
        s.on("api/math/startedTest/submitResult", r -> {
            JSONObject user = r.user();
            return obj("id", db.insert("placementResults", "id", obj("userId", user.optString("userId"), "result", r.str("result"))).optInt("id"));
        });
        // The report as the app reads it: a score from 90 to 130 (by the share of the placement
        // questions last answered right, whichever screen recorded the answer) for each of its six
        // topics, the three pairs it combines, and "finalScore". A topic none of the answered
        // questions belongs to (a subject's firstPoint) takes the score of all of them.
        s.on("api/math/startedTest/report", r -> {
            JSONObject user = r.user();
            Map<String, Boolean> last = new HashMap<>();
            for (JSONObject a : db.rows("answers", a -> a.optString("userId").equals(user.optString("userId")))) {
                JSONObject subject = db.find("subjects", "subjectId", a.optString("subjectId"));
                if (subject != null && !subject.optString("placement").isEmpty()) last.put(a.optString("subjectId"), a.optBoolean("right"));
            }
            JSONArray report = new JSONArray();
            if (last.isEmpty()) return obj("report", report);
            Map<String, int[]> byTopic = new HashMap<>();
            int[] all = new int[2];
            for (Map.Entry<String, Boolean> e : last.entrySet()) {
                String topic = db.find("subjects", "subjectId", e.getKey()).optString("firstPoint");
                for (int[] n : new int[][] {all, byTopic.computeIfAbsent(topic, k -> new int[2])}) {
                    n[1]++;
                    if (e.getValue()) n[0]++;
                }
            }
            String[] topics = {"函数与导数", "三角函数与解三角形", "数列与不等式", "概率与统计", "解析几何", "立体几何"};
            int[] scores = new int[topics.length];
            int sum = 0;
            for (int i = 0; i < topics.length; i++) {
                int[] n = byTopic.getOrDefault(topics[i], all);
                scores[i] = 90 + 40 * n[0] / n[1];
                sum += scores[i];
                report.put(obj("evaluationId", user.optString("userId") + "-" + i, "pointId", topics[i], "score", scores[i]));
            }
            for (int i = 0; i < topics.length; i += 2) {
                report.put(obj("evaluationId", user.optString("userId") + "-" + topics[i], "pointId", topics[i] + "+" + topics[i + 1], "score", (scores[i] + scores[i + 1]) / 2));
            }
            report.put(obj("evaluationId", user.optString("userId") + "-final", "pointId", "finalScore", "score", sum / topics.length));
            return obj("report", report);
        });
    }

    // ---- subjects and marking (shared) ----

    static JSONObject subjectView(Store db, JSONObject user, JSONObject subject) {
        JSONObject o = Store.copy(subject);
        put(o, "isCollected", user != null && db.collected(user.optString("userId"), "subjects", subject.optString("subjectId")));
        return o;
    }

    static List<JSONObject> subjectsOf(Store db, JSONObject user, String ids) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : db.listed("subjects", "subjectId", ids)) l.add(subjectView(db, user, s));
        return l;
    }

    /** Subjects whose fields match the given (field, wanted) pairs; an empty wanted value matches all. */
    private static List<JSONObject> subjectsWhere(Store db, JSONObject user, MathServer.Req r, String... fieldValues) {
        List<JSONObject> l = new ArrayList<>();
        outer:
        for (JSONObject s : db.rows("subjects")) {
            for (int i = 0; i + 1 < fieldValues.length; i += 2) {
                String wanted = fieldValues[i + 1];
                boolean any = wanted.isEmpty() || fieldValues[i].equals("level") && wanted.equals("0");
                if (!any && !s.optString(fieldValues[i]).equals(wanted)) continue outer;
            }
            l.add(subjectView(db, user, s));
        }
        return l;
    }

    /** Records one answer (and a wrong one in the wrong book). */
    private static void record(Store db, JSONObject user, JSONObject subject, String answer, boolean right, String source) {
        db.insert("answers", "id", obj("userId", user.optString("userId"), "subjectId", subject.optString("subjectId"),
                "answer", answer, "right", right, "source", source));
    }

    /** Marks one answer against the subject's key and records it. */
    static JSONObject markOne(Store db, JSONObject user, String subjectId, String answer, String source) {
        JSONObject subject = db.get("subjects", "subjectId", subjectId);
        boolean right = subject.optString("answer").equals(answer);
        record(db, user, subject, answer, right, source);
        return obj("subjectId", subject.optString("subjectId"), "right", right, "answer", subject.optString("answer"));
    }

    private static JSONObject mark(Store db, JSONObject user, String subjectId, String answer, String source) {
        JSONObject result = markOne(db, user, subjectId, answer, source);
        if (!result.optBoolean("right")) collect(db, user, "subjects", subjectId, true, answer);
        return result;
    }

    /**
     * Marks "A:B:空:C:" against the subjects in order: a choice is right when it equals the key and
     * earns the subject's score; a self-marked subject (type 3) earns the score given, up to its own.
     */
    static JSONObject markAll(Store db, JSONObject user, List<JSONObject> subjects, String answers, String source) {
        String[] given = answers.split(":");
        int right = 0, score = 0;
        JSONArray results = new JSONArray();
        for (int i = 0; i < subjects.size(); i++) {
            JSONObject s = subjects.get(i);
            String a = i < given.length ? given[i].trim() : "";
            boolean ok;
            if (s.optInt("type") == 3) {
                int self = a.matches("\\d+") ? Math.min(Integer.parseInt(a), s.optInt("score")) : 0;
                ok = self > 0;
                score += self;
            } else {
                ok = !a.isEmpty() && s.optString("answer").equals(a);
                if (ok) score += s.optInt("score");
            }
            if (ok) right++;
            record(db, user, s, a, ok, source);
            results.put(obj("subjectId", s.optString("subjectId"), "userAnswer", a, "right", ok));
        }
        return obj("rightNum", right, "totalNum", subjects.size(), "score", score, "results", results);
    }

    /** The subjects of ids with the answers given ("A:B:..."), as answered. */
    private static List<JSONObject> answered(Store db, JSONObject user, String ids, String answers) {
        String[] given = answers.split(":");
        List<JSONObject> l = subjectsOf(db, user, ids);
        for (int i = 0; i < l.size(); i++) put(l.get(i), "userAnswer", i < given.length ? given[i] : "");
        return l;
    }

    /** The user's collected subjects as SubjectCollection rows {subject, subjectId, wrongAnswer, time}. */
    private static List<JSONObject> collections(Store db, JSONObject user) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : db.rows("collections", c -> c.optString("userId").equals(user.optString("userId")) && c.optString("kind").equals("subjects"))) {
            JSONObject subject = db.find("subjects", "subjectId", c.optString("itemId"));
            if (subject != null) {
                l.add(obj("subject", subjectView(db, user, subject), "subjectId", subject.optInt("subjectId"),
                        "wrongAnswer", c.optString("wrongAnswer"), "time", c.optString("createTime")));
            }
        }
        l.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        return l;
    }

    /** Collects (or un-collects) an item of a kind for the user. */
    static JSONObject collect(Store db, JSONObject user, String kind, String id, boolean on, String wrongAnswer) {
        String uid = user.optString("userId");
        if (on && !db.collected(uid, kind, id)) {
            db.insert("collections", null, obj("userId", uid, "kind", kind, "itemId", id, "wrongAnswer", wrongAnswer));
        } else if (!on) {
            db.remove("collections", c -> c.optString("userId").equals(uid) && c.optString("kind").equals(kind) && c.optString("itemId").equals(id));
        }
        return obj("kind", kind, "itemId", id, "isCollected", on);
    }

    /** Papers with the user's last hand-in: answer, score, status, consumeTime. */
    static List<JSONObject> withRecords(Store db, JSONObject user, List<JSONObject> papers) {
        for (JSONObject p : papers) {
            JSONObject rec = user == null ? null : ShopRoutes.latest(db, "paperRecords", user.optString("userId"), "paperId", p.optString("paperId"));
            put(p, "answer", rec == null ? "" : rec.optString("answer"));
            // The user's score and time (0 before a hand-in), not the paper's full marks and time limit.
            put(p, "score", rec == null ? 0 : rec.optInt("score"));
            put(p, "consumeTime", rec == null ? 0 : rec.optInt("consumeTime"));
            // No hand-in: no status (the app reads 2, "not started"); else the hand-in's status.
            if (rec != null) {
                put(p, "status", rec.optInt("status"));
            }
        }
        return papers;
    }

    private static JSONObject papers(Store db, MathServer.Req r, List<JSONObject> rows) {
        JSONObject page = Store.page(withRecords(db, r.userOrNull(), db.views("papers", rows, r.userOrNull())), r, "list");
        return put(page, "papers", page.optJSONArray("list"));
    }

    private static JSONObject mine(Store db, String table, String idKey, String id, String userId) {
        JSONObject row = db.get(table, idKey, id);
        if (!row.optString("userId").equals(userId)) throw new MathServer.Fail(403, "这不是你的记录");
        return row;
    }

    private static JSONObject homeworks(Store db, MathServer.Req r, List<JSONObject> rows) {
        JSONObject user = r.user();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject h : rows) {
            boolean done = ShopRoutes.latest(db, "homeworkReports", user.optString("userId"), "homeworkId", h.optString("homeworkId")) != null;
            l.add(put(Store.copy(h), "isFinish", done ? 1 : 0));
        }
        JSONObject page = Store.page(l, r, "homeworks");
        return put(page, "homework", page.optJSONArray("homeworks"));
    }

    // ---- exams ----

    private static JSONObject exam(Store db, String id) {
        JSONObject e = Store.copy(db.get("exams", "examId", id));
        put(e, "total", db.rows("examSignUps", s -> s.optString("examId").equals(id)).size());
        put(e, "status", e.optString("endTime").compareTo(Store.now()) < 0 ? 2 : e.optString("startTime").compareTo(Store.now()) <= 0 ? 1 : 0);
        return e;
    }

    private static boolean signedUp(Store db, JSONObject user, JSONObject exam) {
        return ShopRoutes.latest(db, "examSignUps", user.optString("userId"), "examId", exam.optString("examId")) != null;
    }

    /** Marks an exam hand-in and ranks it among the hand-ins of that exam. */
    private static JSONObject examReport(Store db, JSONObject user, JSONObject exam, String answer, int consumeTime) {
        if (exam.optInt("status") == 2) throw new MathServer.Fail(403, "考试已结束");
        JSONObject marks = markAll(db, user, db.listed("subjects", "subjectId", exam.optString("subjectIds")), answer, "exam");
        JSONObject rep = db.insert("examReports", "reportId", obj("userId", user.optString("userId"), "examId", exam.optString("examId"),
                "rightNum", marks.optInt("rightNum"), "totalNum", marks.optInt("totalNum"), "score", marks.optInt("score"),
                "consumeTime", consumeTime, "isRead", 0, "answer", answer));
        List<JSONObject> all = db.rows("examReports", e -> e.optString("examId").equals(exam.optString("examId")));
        int rank = 1;
        for (JSONObject o : all) if (o.optInt("score") > rep.optInt("score")) rank++;
        int pct = marks.optInt("totalNum") == 0 ? 0 : marks.optInt("rightNum") * 100 / marks.optInt("totalNum");
        put(rep, "rank", rank);
        put(rep, "total", all.size());
        put(rep, "level", pct >= 85 ? "A" : pct >= 60 ? "B" : "C");
        put(rep, "des", pct >= 85 ? "掌握得很好" : pct >= 60 ? "基本掌握" : "还需加强练习");
        return rep;
    }

    // ---- placement test ----

    private static List<JSONObject> placement(Store db, MathServer.Req r, String stage) {
        int discipline = discipline(r.user());
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : db.rows("subjects", s -> s.optString("placement").equals(stage) && s.optInt("discipline", 1) == discipline)) {
            l.add(subjectView(db, r.user(), s));
        }
        return l;
    }

    private static List<JSONObject> round(Store db, MathServer.Req r, int level) {
        int discipline = discipline(r.user());
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : db.rows("subjects", s -> s.optString("placement").equals("round") && s.optInt("level") == level
                && s.optInt("discipline", 1) == discipline)) {
            l.add(subjectView(db, r.user(), s));
        }
        return l;
    }

    /** answers: "subjectId:answer,subjectId:answer,..." of the last round; each is marked and recorded. */
    private static List<JSONObject> nextRound(Store db, MathServer.Req r, String answers) {
        JSONObject user = r.user();
        int right = 0, total = 0, level = 1;
        for (String pair : answers.split(",")) {
            String[] p = pair.split(":");
            if (p.length < 2 || db.find("subjects", "subjectId", p[0].trim()) == null) continue;
            JSONObject result = markOne(db, user, p[0].trim(), p[1].trim(), "placement");
            level = Math.max(level, db.find("subjects", "subjectId", p[0].trim()).optInt("level"));
            total++;
            if (result.optBoolean("right")) right++;
        }
        int next = total == 0 ? 1 : right * 2 > total ? level + 1 : Math.max(1, level - 1);
        // Six questions, as both screens take them: those of that level first, then the nearest.
        List<JSONObject> l = placement(db, r, "round");
        l.sort(java.util.Comparator.comparingInt(o -> Math.abs(o.optInt("level") - next)));
        return l.subList(0, Math.min(6, l.size()));
    }

    private static JSONObject first(List<JSONObject> l) {
        if (l.isEmpty()) throw new MathServer.Fail(404, "暂无题目");
        return l.get(0);
    }

    // ---- daily practice helpers ----

    /** 1 for junior grades, 2 for senior ones. */
    static int discipline(JSONObject user) {
        return user.optInt("grade") >= 10 ? 2 : 1;
    }

    /** The practices up to today of a discipline, newest first. */
    private static List<JSONObject> practices(Store db, int discipline) {
        List<JSONObject> l = db.rows("dailyPractices", p -> p.optInt("discipline") == discipline && p.optString("date").compareTo(Store.today()) <= 0);
        l.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return l;
    }

    private static JSONObject practice(Store db, String dpId) {
        JSONObject p = db.get("dailyPractices", "dpId", dpId);
        if (p.optString("date").compareTo(Store.today()) > 0) throw new MathServer.Fail(404, "这道每日一练还没有开始");
        return p;
    }

    private static JSONObject practiceOn(Store db, int discipline, String date) {
        for (JSONObject p : practices(db, discipline)) if (p.optString("date").equals(date)) return p;
        throw new MathServer.Fail(404, "这一天没有每日一练");
    }

    private static JSONObject answerOf(Store db, JSONObject user, JSONObject practice) {
        return ShopRoutes.latest(db, "dailyAnswers", user.optString("userId"), "dpId", practice.optString("dpId"));
    }

    /** A practice as the app reads it (its date a date-time) with the subject's key and the user's answer. */
    private static JSONObject withAnswer(Store db, JSONObject user, JSONObject p) {
        JSONObject o = put(Store.copy(p), "date", p.optString("date") + " 00:00:00");
        JSONObject mine = answerOf(db, user, p);
        JSONObject subject = db.find("subjects", "subjectId", p.optString("subjectId"));
        put(o, "userAnswer", mine == null ? "" : mine.optString("answer"));
        put(o, "answer", mine == null || subject == null ? "" : subject.optString("answer"));
        return o;
    }

    private static Set<String> practiceDays(Store db, JSONObject user) {
        Set<String> days = new java.util.TreeSet<>();
        for (JSONObject a : db.rows("dailyAnswers", a -> a.optString("userId").equals(user.optString("userId")))) days.add(a.optString("date"));
        return days;
    }

    /** Days in a row with a practice answered, up to today (or yesterday, when today is not done yet). */
    private static int continuousDays(Store db, JSONObject user) {
        Set<String> days = practiceDays(db, user);
        int n = 0;
        int offset = days.contains(Store.day(0)) ? 0 : -1;
        while (days.contains(Store.day(offset - n))) n++;
        return n;
    }

    /** Users by practice days: mode 0 in a row, otherwise in all. */
    private static List<JSONObject> dayRanking(Store db, int mode) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : db.rows("users")) {
            int days = mode == 0 ? continuousDays(db, u) : practiceDays(db, u).size();
            if (days == 0) continue;
            rows.add(obj("userId", u.optString("userId"), "nickname", u.optString("nickname"), "avatar", u.optString("avatar"),
                    "rankingNumber", days, "growthValue", u.optInt("uValue")));
        }
        rows.sort((a, b) -> b.optInt("rankingNumber") - a.optInt("rankingNumber"));
        for (int i = 0; i < rows.size(); i++) put(rows.get(i), "ranking", i + 1);
        return rows;
    }

    private static int rankOf(List<JSONObject> rows, String uid) {
        for (JSONObject r : rows) if (r.optString("userId").equals(uid)) return r.optInt("ranking");
        return 0;
    }

    /** Users by right daily answers (since a day, or in all), with the user's own place. */
    private static JSONObject ranking(Store db, JSONObject user, String since) {
        Map<String, int[]> byUser = new HashMap<>();
        for (JSONObject a : db.rows("dailyAnswers")) {
            if (since != null && a.optString("date").compareTo(since) < 0) continue;
            int[] n = byUser.computeIfAbsent(a.optString("userId"), k -> new int[2]);
            n[1]++;
            if (a.optBoolean("right")) n[0]++;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : byUser.entrySet()) {
            JSONObject u = db.user(e.getKey());
            if (u == null) continue;
            rows.add(obj("userId", e.getKey(), "nickname", u.optString("nickname"), "avatar", u.optString("avatar"),
                    "rightNumber", e.getValue()[0], "subjectNumber", e.getValue()[1], "totalNumber", e.getValue()[1]));
        }
        rows.sort((a, b) -> b.optInt("rightNumber") - a.optInt("rightNumber"));
        int selfRank = 0;
        int[] self = byUser.getOrDefault(user.optString("userId"), new int[2]);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).optString("userId").equals(user.optString("userId"))) selfRank = i + 1;
        return obj("list", MathServer.array(rows), "selfRank", selfRank, "selfTotalNum", self[1],
                "subjectNum", self[1], "rightNum", self[0]);
    }

    private static double rate(JSONObject r) {
        return r.optInt("subjectNumber") == 0 ? 0 : (double) r.optInt("rightNumber") / r.optInt("subjectNumber");
    }
}
