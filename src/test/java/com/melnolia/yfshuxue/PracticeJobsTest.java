package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.AppPaths;

import com.melnolia.yfshuxue.bean.Exam;
import com.melnolia.yfshuxue.ui.activity.AnswerCardActivity;
import com.melnolia.yfshuxue.ui.activity.CollectionActivity;
import com.melnolia.yfshuxue.ui.activity.DiagnoseRecordActivity;
import com.melnolia.yfshuxue.ui.activity.ExamDetailActivity;
import com.melnolia.yfshuxue.ui.activity.ExamReportActivity;
import com.melnolia.yfshuxue.ui.activity.FirstExamActivity;
import com.melnolia.yfshuxue.ui.activity.GaokaoPracticeActivity;
import com.melnolia.yfshuxue.ui.activity.GradingTestActivity;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.ui.activity.StartedTestActivity;
import com.melnolia.yfshuxue.ui.activity.StartedTestCoverActivity;
import com.melnolia.yfshuxue.ui.activity.WrongSubjectActivity;
import com.melnolia.yfshuxue.ui.activity.XiaoYouSubjectActivity;
import com.melnolia.yfshuxue.ui.fragment.BasePagerFragment;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeCheckInActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeRankingActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeRankingViewPagerActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeShareActivity;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.ui.activity.PracticeReportActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;

import server.PracticeRows;

/** Practice and exams, each job run from the app's start by seed user 10001 (grade 8). */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        // Where a signed-in user outlived an earlier test in this JVM, consent leads straight on.
        app.launch();
        app.tap("同意");
        if (!(app.current() instanceof MainActivity)) {
            app.type(AppDriver.id("et_phone"), "13800000001");
            app.tap("获取验证码");
            app.type(AppDriver.id("et_code"), app.server.lastSmsCode("13800000001"));
            app.tapId(AppDriver.id("cb_agreement"));
            app.tap("登录");
        }
        assertEquals(MainActivity.class, app.current().getClass());
        if (app.shows("关闭")) {
            app.tap("关闭"); // the pop-up the main screen shows
        }
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Lets a second pass on the app's clock, so what the app posted for later runs. */
    private void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.idle();
    }

    /** The server pushes a notification and the user taps it (the app's push click handler runs). */
    private void tapNotification(String afterOpen, String key, String value) {
        try {
            JSONObject body = new JSONObject().put("after_open", afterOpen).put(key, value);
            PushAgent.clickNotification(AppContext.instance, new UMessage(new JSONObject().put("msg_id", "m1").put("body", body)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        app.idle();
        app.current();
        app.idle();
    }

    /** Taps option 1..4 of the question on the page in front of a pager of questions. */
    private void choose(int option) {
        View page = pageInFront(((FragmentActivity) app.current()).getSupportFragmentManager());
        page.findViewById(AppDriver.id("option_lay" + option)).performClick();
        later();
    }

    private static View pageInFront(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BasePagerFragment) {
                return ((BasePagerFragment) f).getCurrentFragment().getView();
            }
        }
        throw new AssertionError("no pager of questions");
    }

    private List<JSONObject> stored(String table) {
        return PracticeRows.rows(app.server, table, "10001");
    }

    @Test
    public void dailyPracticeIsAnsweredMarkedAndRewarded() {
        app.windowsVisible(); // the share card waits for its image
        app.tap("发现");
        app.tap("往期练习");
        assertFalse("not answered yet: not marked", ((View) app.find("一次函数的图像").getParent()).findViewById(AppDriver.id("image")).isShown());
        app.tap("一次函数的图像"); // the row opens its practice
        assertEquals(DailyPracticeActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("一次函数 $y=2x+1$ 的图像经过"));
        app.current().finish();
        app.idle();
        app.current().finish();
        app.idle();
        app.tap("开始挑战");
        assertEquals(DailyPracticeActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("一次函数 $y=2x+1$ 的图像经过"));
        int before = AppContext.getUser().uValue;

        app.tap("第一、二、三象限");
        app.tap("提交");

        List<JSONObject> answers = stored("dailyAnswers");
        JSONObject today = answers.get(answers.size() - 1);
        assertEquals(4, today.optInt("dpId"));
        assertEquals("A", today.optString("answer"));
        assertTrue(today.optBoolean("right"));
        assertEquals(before + 10, AppContext.getUser().uValue);
        assertTrue(app.describe(), app.shows("分享得50成长值"));

        app.tap("分享得50成长值");
        assertEquals(DailyPracticeShareActivity.class, app.current().getClass());
        // The card fills in once its background has loaded: the user's practices, as the server counts them.
        assertEquals(String.valueOf(answers.size()), ((TextView) app.view(AppDriver.id("screenshot_practice_num"))).getText().toString());
        assertTrue(((TextView) app.view(AppDriver.id("screenshot_beyondpercent"))).getText().toString().endsWith("%"));

        // Neither WeChat nor QQ is installed: each share reports it as the app does.
        app.tapId(AppDriver.id("btn_share"));
        app.tapId(AppDriver.id("share_friend"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        app.tapId(AppDriver.id("share_qzone"));
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(AppPaths.cachePath, "share").list().length); // the card handed to QQ
        String shares = "";
        for (JSONObject event : stored("events")) {
            shares += event.optString("symbol").equals("event_practice_share") ? event.optString("params") : "";
        }
        assertTrue(shares, shares.contains("\"type\":\"friend\"") && shares.contains("\"type\":\"qzone\""));
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp") // a tall screen: the list under the user's own row shows all its rows
    public void dailyPracticeRankingShowsTheUsersDays() {
        app.tap("发现");
        app.tap("排行榜");
        assertEquals(DailyPracticeRankingActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("连续挑战次数"));
        assertTrue(app.describe(), app.shows("张小明"));
        assertTrue(app.describe(), app.shows("3"));
        assertTrue(app.describe(), app.shows("李华") && app.shows("王老师")); // the other users in the list

        // The day/week/rate variant, opened from a notification; another user's answer ranks a fourth user.
        app.server.store().table("dailyAnswers").put(new JSONObject(Map.of("userId", "10005", "dpId", 1, "date", "2020-01-01", "answer", "A", "right", true)));
        tapNotification("go_activity", "activity", DailyPracticeRankingViewPagerActivity.class.getName());
        assertTrue(app.describe(), app.shows("周榜"));
        assertTrue(app.describe(), app.shows("66%")); // 2 of the user's 3 answers were right
        assertEquals("累计打卡: the user's answers", "3", ((TextView) app.view(AppDriver.id("mainNumber"))).getText().toString());
    }

    @Test
    public void checkInOpensTodaysPractice() {
        tapNotification("go_activity", "activity", DailyPracticeCheckInActivity.class.getName());
        assertTrue(app.describe(), app.shows("一次函数的图像"));
        app.tap("开始打卡");

        assertEquals(DailyPracticeActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("一次函数 $y=2x+1$ 的图像经过"));
    }

    @Test
    public void paperFromThePracticeTabIsAnsweredAndReported() {
        app.tap("练习");
        app.tap("期末考试复习");
        app.tap("练习");
        assertTrue(app.describe(), app.shows("共3道题目"));
        app.tapId(AppDriver.id("start_practice"));
        assertEquals(SubjectActivity.class, app.current().getClass());

        app.tap("第一、二、三象限");
        app.tap("$80^\\circ$");
        app.tap("$\\pm4$");
        later(); // the answer card comes up a moment after the last answer
        app.tapId(AppDriver.id("submit"));

        assertEquals(PracticeReportActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("正确率：66%"));
        List<JSONObject> records = stored("paperRecords");
        JSONObject record = records.get(records.size() - 1);
        assertEquals("2", record.optString("paperId"));
        assertEquals(2, record.optInt("rightNum"));
        assertEquals(10, record.optInt("score"));

        // The wrong answer lands in the wrong-question book.
        app.current().finish();
        app.tap("错题");
        assertEquals(CollectionActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("$\\sqrt{16}$ 的值是"));
        app.tap("全部重做"); // the redo-all button under the list
        assertEquals(SubjectActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("$\\sqrt{16}$ 的值是"));
        app.current().finish();
        app.tap("错题重做");
        assertEquals(WrongSubjectActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("$\\sqrt{16}$ 的值是"));
    }

    @Test
    public void wrongQuestionsRedoneTodayAreCountedUnderTodaysDate() {
        // The user last redid the wrong questions yesterday, three times: today's redos count from 1.
        SharedPrefsUtils.putString2("redo_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L)));
        SharedPrefsUtils.putInt2("redo_times", 3);
        String today = new SimpleDateFormat("M月d日").format(new Date());
        app.tap("练习");
        app.tap("错题");
        assertEquals(CollectionActivity.class, app.current().getClass());
        app.tap("全部重做");
        assertEquals(SubjectActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows(today + "错题重做（1）"));
        app.current().finish();
        app.tap("全部重做");
        assertTrue(app.describe(), app.shows(today + "错题重做（2）"));

        // With the network down the redo fails and the list stays usable.
        app.current().finish();
        app.server.stop();
        app.tap("全部重做");
        assertEquals(CollectionActivity.class, app.current().getClass());
        assertFalse(app.current().findViewById(AppDriver.id("loading")).isShown());
    }

    @Test
    public void examPointPracticeFromAPushOpensThePointsQuestions() {
        tapNotification("go_custom", "custom", "{\"noticeId\":\"\",\"linkUrl\":\"yfshuxue://examPointPractice\"}");
        assertEquals(GaokaoPracticeActivity.class, app.current().getClass());
        app.tap("1.数与式");
        app.tap("1.1 有理数");
        app.tap("提交");

        assertEquals(SubjectActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("/3")); // the three 有理数 questions
        assertTrue(app.describe(), app.shows("计算：$(-3)+5$ 的结果是"));
    }

    @Test
    public void xiaoYouQuestionsAreAnsweredOnTheOlderScreen() {
        tapNotification("go_activity", "activity", XiaoYouSubjectActivity.class.getName());
        app.tapId(AppDriver.id("subject_button"));
        assertEquals(OldSubjectActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("小优智能推题"));

        app.tap("$\\pm4$");
        later();
        app.tap("第一、二、三象限");
        later();
        assertTrue(app.describe(), app.shows("答题卡"));

        // A question the user judges, and one the user marks with its full score, then the card's submit.
        app.tap("做对了");
        later();
        app.tapId(AppDriver.id("score_5"));
        app.tap("确定");
        later();
        app.tap("提交");
        assertEquals(PracticeReportActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("正确率：75%"));
    }

    @Test
    public void placementTestLeadsFromTheWarmUpThroughThreeRoundsToItsReport() {
        int answersBefore = stored("answers").size();
        tapNotification("go_activity", "activity", StartedTestCoverActivity.class.getName());
        app.tapId(AppDriver.id("begin_test"));
        for (int i = 0; i < 4; i++) {
            later(); // the warm-up count-down
        }
        assertEquals(OldSubjectActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("热身题"));
        assertTrue(app.describe(), app.shows("1.计算：$(-3)+5$ 的结果是"));

        // The warm-up answered and handed in on its answer card: the warm-up summary, then round 1.
        chooseOnOldScreen("C");
        app.tap("提交");
        for (int i = 0; i < 4; i++) {
            later(); // the summary's count-down
        }
        assertEquals(OldSubjectActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("分班考试"));
        assertTrue(app.describe(), app.shows("1.下列各数中，最小的是"));
        // Each round ends on its summary page, which leads into the next; the third ends the test.
        for (int round = 1; round <= 3; round++) {
            for (int i = 0; i < 3; i++) {
                chooseOnOldScreen("A");
            }
            if (round < 3) {
                assertTrue(app.describe(), app.shows("第" + round + "轮"));
                app.tapId(AppDriver.id("continue_test"));
                assertEquals(OldSubjectActivity.class, app.current().getClass());
            }
        }
        assertEquals(GradingTestActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.describe().contains("你的高考预测分数为"));
        assertEquals(12, stored("answers").size() - answersBefore);
    }

    /** In the placement test a second option tapped while a round is handed in is let go, and the next round follows. */
    @Test
    public void placementTestTappedAgainWhileARoundIsHandedInGoesOn() {
        tapNotification("go_activity", "activity", StartedTestActivity.class.getName());
        for (int i = 0; i < 20; i++) {
            later(); // the introduction, then the warm-up question
        }
        app.tapId(AppDriver.id("option_C"));
        for (int i = 0; i < 10; i++) {
            later(); // the first round comes in
        }
        app.tapId(AppDriver.id("option_A"));
        later();
        app.tapId(AppDriver.id("option_A"));
        later();
        app.view(AppDriver.id("option_A")).performClick(); // the round's last answer: it is handed in
        app.view(AppDriver.id("option_B")).performClick(); // at once, before round 2 has come in
        for (int i = 0; i < 6; i++) {
            later();
        }
        assertTrue(app.describe(), app.shows("第2轮"));
        app.tapId(AppDriver.id("option_A"));
        later();
        assertTrue(app.describe(), app.shows("2.$\\sqrt{16}$ 的值是")); // the next tap answers round 2's first question
    }

    /** Taps option A..D of the question on the older answering screen's page in front. */
    private void chooseOnOldScreen(String letter) {
        View page = pageInFront(((FragmentActivity) app.current()).getSupportFragmentManager());
        page.findViewById(AppDriver.id("option_" + letter)).performClick();
        later();
    }

    @Test
    public void examIsSignedUpAnsweredAndHandedInOnItsAnswerCard() {
        // Nothing in the app opens an exam's detail: it is started as its caller would, with the exam.
        Exam exam = Exam.parseObjectFromJSON(app.server.store().table("exams").optJSONObject(0));
        app.current().startActivity(new Intent(app.current(), ExamDetailActivity.class).putExtra("extra_parcel", exam));
        app.tap("立即报名");
        // Left and shown again, the screen keeps the sign-up: its button and its count stay.
        String count = ((TextView) app.view(AppDriver.id("exam_sign_up_num"))).getText().toString();
        android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(app.current());
        inst.callActivityOnResume(app.current());
        app.idle();
        assertFalse(app.describe(), app.shows("立即报名"));
        assertTrue(app.describe(), app.shows("开始答题") && app.shows(count));
        app.tap("开始答题");
        assertEquals(OldSubjectActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("七年级数学周测"));
        // Questions 1, 2, 6, 8, 3, 4, 5: keys C, B, A, C, B, B, A; the last one answered wrong.
        String[] letters = {"C", "B", "A", "C", "B", "B", "B"};
        chooseOnOldScreen(letters[0]);
        // Back before the time is up asks to hand in; confirming opens the answer card, and its back returns to the exam.
        app.tap("返回");
        app.tap("确定");
        assertEquals(AnswerCardActivity.class, app.current().getClass());
        app.tapId(AppDriver.id("go_back"));
        assertEquals(OldSubjectActivity.class, app.current().getClass());
        for (int i = 1; i < letters.length; i++) {
            chooseOnOldScreen(letters[i]);
        }
        app.tap("提交"); // the answer card that comes up after the last question
        assertEquals(AnswerCardActivity.class, app.current().getClass());
        app.tap("提交");

        assertEquals(ExamReportActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("考试报告"));
        assertTrue(app.describe(), app.shows("30"));
        List<JSONObject> reports = stored("examReports");
        JSONObject report = reports.get(reports.size() - 1);
        assertEquals("C:B:A:C:B:B:B:", report.optString("answer"));
        assertEquals(6, report.optInt("rightNum"));
    }

    @Test
    public void firstExamIsAnsweredSubmittedAndMarked() {
        tapNotification("go_activity", "activity", FirstExamActivity.class.getName());
        assertEquals(FirstExamActivity.class, app.current().getClass());
        // Questions 1, 2, 6, 8, 3, 4, 5: keys C, B, A, C, B, B, A; two answered wrong.
        for (int option : new int[] {3, 2, 1, 3, 1, 2, 1}) {
            choose(option);
        }

        assertEquals(ExamReportActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("考试报告"));
        assertTrue(app.describe(), app.shows("30"));
        List<JSONObject> reports = stored("examReports");
        JSONObject report = reports.get(reports.size() - 1);
        assertEquals("1", report.optString("examId"));
        assertEquals("C:B:A:C:A:B:A", report.optString("answer"));
        assertEquals(6, report.optInt("rightNum"));
        assertEquals(7, report.optInt("totalNum"));
    }

    @Test
    public void diagnoseRecordsOpenTheirReport() {
        tapNotification("go_activity", "activity", DiagnoseRecordActivity.class.getName());
        assertTrue(app.describe(), app.shows("答对 2 / 3 题"));
        app.tap("答对 2 / 3 题");

        assertEquals(ExamReportActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("诊断报告"));
        assertTrue(app.describe(), app.shows("66.67%"));
    }
}
