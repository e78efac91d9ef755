package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.melnolia.yfshuxue.ui.activity.PaperCoverActivity;
import com.melnolia.yfshuxue.ui.activity.PaperListActivity;
import com.melnolia.yfshuxue.ui.activity.PaperReportActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Papers, paper documents, documents, workbooks and homework (issue 16), each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PaperJobsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in (the update dialog that the start shows is closed) and opens the tab with this text. */
    private void home(String phone, String tab) {
        app.signIn(phone);
        if (app.shows("关闭")) {
            app.tap("关闭");
        }
        app.tap(tab);
    }

    /** Taps the home banner at this position, as a user who swipes to it and taps it. */
    private void tapBanner(int position) {
        ViewPager pager = (ViewPager) ((ViewGroup) app.view(AppDriver.id("banner"))).getChildAt(0);
        pager.setCurrentItem(position, false);
        app.idle();
        click(page(pager));
    }

    /** The page a pager shows: the child laid out for its current item. */
    private static View page(ViewPager pager) {
        try {
            java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (position.getInt(child.getLayoutParams()) == pager.getCurrentItem()) {
                    return child;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }

    private static ViewPager pagerIn(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = pagerIn(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** Swipes the screen's pager on to its next page. */
    private void swipe() {
        ViewPager pager = pagerIn(app.current().getWindow().getDecorView());
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        app.idle();
    }

    /** Taps what shows this text on the page in front of the screen's pager (the question shown). */
    private void tapOnPage(String text) {
        // What the last tap set going (a page turn after a short delay) has run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View v = find(page(pagerIn(app.current().getWindow().getDecorView())), text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on the page in front of " + app.describe());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString().trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private void click(View v) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        v.performClick();
        app.idle();
        app.current();
        app.idle();
    }

    /** The rows of a server table that belong to this user. */
    private List<JSONObject> rows(String table, String userId) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = app.server.store().table(table);
        for (int i = 0; i < all.length(); i++) {
            if (userId.equals(all.optJSONObject(i).optString("userId"))) {
                rows.add(all.optJSONObject(i));
            }
        }
        return rows;
    }

    @Test
    public void paperListCoverAnswerReport() {
        // A senior student's home banner leads to the mock exam papers of their stage.
        home("13800000002", "发现");
        tapBanner(1);
        assertEquals(PaperListActivity.class, app.current().getClass());
        assertTrue(app.shows("高一必修一集合与函数测试"));

        app.tap("去答题");
        assertEquals(PaperCoverActivity.class, app.current().getClass());
        assertTrue(app.shows("满分27分"));
        app.tap("开始");
        assertEquals(SubjectActivity.class, app.current().getClass());
        swipe();
        app.tapId(AppDriver.id("layAnswerCards"));
        app.tap("交卷");
        app.tap("提交答案");

        assertEquals(PaperReportActivity.class, app.current().getClass());
        assertTrue(app.shows("得分：0分"));
        List<JSONObject> records = rows("paperRecords", "10002");
        assertEquals(1, records.size());
        assertEquals("4", records.get(0).optString("paperId"));
        assertEquals("空:空:空:空:", records.get(0).optString("answer"));
    }
}
