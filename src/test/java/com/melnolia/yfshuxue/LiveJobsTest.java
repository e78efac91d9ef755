package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.melnolia.yfshuxue.ui.activity.AllLiveFreeListActivity;
import com.melnolia.yfshuxue.ui.activity.LiveDetailActivity;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
import com.melnolia.yfshuxue.ui.activity.LiveReserveInterviewActivity;

/** Issue 14: the live classes, each job run from the app's start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // a tall screen: the lists show all their rows without scrolling
public class LiveJobsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in a seed user and closes what the start shows over the home screen (update offer, pop-up). */
    private void home(String phone) {
        app.signIn(phone);
        for (int i = 0; i < 2 && app.shows("关闭"); i++) {
            app.tap("关闭");
        }
    }

    /** A user's look at the screen: the app's clock moves on a second, so lists lay out their rows. */
    private String look() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.idle();
        String s = app.describe();
        System.out.println(s);
        return s;
    }

    private static void dump(android.view.View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof androidx.recyclerview.widget.RecyclerView ? " items=" + (((androidx.recyclerview.widget.RecyclerView) v).getAdapter() == null ? -1 : ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount()) : "")
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    /** What the server answers to a GET as this user (its "data"). */
    private JSONObject get(String pathAndQuery, String userId) throws Exception {
        String sep = pathAndQuery.contains("?") ? "&" : "?";
        URL url = new URL("http://127.0.0.1:" + app.server.port() + "/" + pathAndQuery + sep + "userId=" + userId);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    @Test
    public void reserveAFreeLiveFromTheInfoStream() throws Exception {
        home("13800000002");
        app.tap("发现");
        look();
        app.tap("免费直播：集合与函数概念");
        look();
        assertEquals(LiveDetailActivity.class, app.current().getClass());
        assertEquals(0, get("api/math/live/liveInfo?liveId=4", "10002").getInt("isBought"));
        int before = get("api/user/user", "10002").getJSONObject("user").getInt("uValue");
        app.tap("立即报名");
        look();
        assertTrue(app.shows("去上课"));
        assertEquals(1, get("api/math/live/liveInfo?liveId=4", "10002").getInt("isBought"));
        assertEquals(before + 100, get("api/user/user", "10002").getJSONObject("user").getInt("uValue"));
    }

    /** Types into the answer box of the question card that shows this stem. */
    private void answer(String stem, String text) {
        android.view.View card = (android.view.View) app.find(stem).getParent();
        ((android.widget.EditText) card.findViewById(AppDriver.id("other"))).setText(text);
        app.idle();
    }

    @Test
    public void listFreeLivesOfATopicAndReserveOneAfterItsQuestionnaire() throws Exception {
        home("13800000001");
        app.tap("函数专题");
        look();
        assertEquals(AllLiveFreeListActivity.class, app.current().getClass());
        assertTrue(app.shows("一次函数的图像"));
        assertTrue(!app.shows("有理数的加减法"));
        app.tap("查看");
        look();
        assertEquals(LiveReserveInterviewActivity.class, app.current().getClass());
        app.tap("提交"); // an unanswered question keeps the form open
        look();
        assertEquals(LiveReserveInterviewActivity.class, app.current().getClass());
        app.tap("继续填写");
        app.tap("70-90 分");
        answer("2、你最想在这节课上解决什么问题？", "函数图像的平移");
        app.tap("提交");
        look();
        assertEquals(LivePageActivity.class, app.current().getClass());
        assertEquals(1, get("api/math/live/liveInfo?liveId=2", "10001").getInt("isBought"));
        JSONObject interview = get("api/math/live/getInterview?liveId=2", "10001");
        assertTrue(interview.getString("interviewRecord"), interview.getString("interviewRecord").contains("函数图像的平移"));
    }
}
