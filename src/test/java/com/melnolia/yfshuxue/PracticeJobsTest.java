package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melnolia.yfshuxue.ui.activity.CollectionActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeRankingActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeShareActivity;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.ui.activity.PracticeReportActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;

import server.PracticeRows;

/** Practice and exams (issue 15), each job run from the app's start by seed user 10001 (grade 8). */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        // The app keeps its signed-in user in static fields, which outlive a test in this JVM:
        // then the consent screen leads straight to the main screen.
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
        app.tap("关闭"); // the update notice the start shows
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

    private List<JSONObject> stored(String table) {
        return PracticeRows.rows(app.server, table, "10001");
    }

    @Test
    public void dailyPracticeIsAnsweredMarkedAndRewarded() {
        app.tap("发现");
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
    }

    @Test
    public void dailyPracticeRankingShowsTheUsersDays() {
        app.tap("发现");
        app.tap("排行榜");
        assertEquals(DailyPracticeRankingActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("连续挑战次数"));
        assertTrue(app.describe(), app.shows("张小明"));
        assertTrue(app.describe(), app.shows("3"));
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
    }
}
