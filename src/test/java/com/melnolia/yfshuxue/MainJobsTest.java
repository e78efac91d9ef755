package com.melnolia.yfshuxue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.XBanner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppPaths;

import com.melnolia.yfshuxue.service.YFService;
import com.melnolia.yfshuxue.ui.activity.MainActivity;

/** The main screen and its tabs, run from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Job 1: the five tabs switch, and the daily pop-up shows what the server sets and opens its link. */
    @Test
    public void tabsSwitchAndTheDailyPopUpOpensItsLink() throws Exception {
        table("popUpWindows").getJSONObject(0).put("url", "yfshuxue://couponList");
        Activity main = app.signIn("13800000001");
        assertEquals(MainActivity.class, main.getClass());
        assertFalse("no newer version: no update dialog", app.shows("立即更新"));
        waitFor("the daily pop-up", () -> showsView("mainIv"));
        assertEquals(1, count("events", "userId", "10001", "symbol", "popup_daily_practice"));

        app.tapId(AppDriver.id("mainIv"));
        assertEquals("CouponListActivity", app.current().getClass().getSimpleName());
        assertEquals(1, count("events", "userId", "10001", "symbol", "popup_daily_practice_click"));
        back();
        assertEquals(main, app.current());
        assertFalse(showsView("mainIv"));

        app.tap("课表");
        assertTrue(checked("课表") && app.shows("筛选"));
        app.tap("发现");
        assertTrue(checked("发现") && app.shows("每日一练") && !app.shows("筛选"));
        app.tap("练习");
        assertTrue(checked("练习") && app.shows("人教版") && app.shows("八年级上"));
        app.tap("我的");
        assertTrue(checked("我的") && app.shows("张小明") && app.shows("八年级"));
        app.tap("课程");
        assertTrue(checked("课程") && app.shows("推荐") && !app.shows("张小明"));
        assertEquals(main, app.current());
    }

    /** Job 1: a newer version on the server brings the update dialog; closing it brings the daily pop-up. */
    @Test
    public void aNewerVersionBringsTheUpdateDialogAndClosingItShowsThePopUp() throws Exception {
        offerVersion(1937, "1.9.37");
        app.signIn("13800000001");
        assertTrue(app.describe(), app.shows("发现新版本") && app.shows("版本号：1.9.37") && app.shows("修复了已知问题"));
        assertFalse(app.shows("正在下载新版本…"));

        app.tap("关闭");
        assertFalse(app.shows("立即更新"));
        waitFor("the daily pop-up", () -> showsView("mainIv"));
        assertEquals(1, count("events", "userId", "10001", "symbol", "update_version_cancel"));
    }

    /** Job 1: the update is downloaded by YFService, saved, and offered to the installer through the FileProvider. */
    @Test
    public void theUpdateIsDownloadedAndOfferedForInstall() throws Exception {
        offerVersion(1937, "1.9.37");
        app.signIn("13800000001");
        app.tap("立即更新");
        assertTrue(app.shows("正在下载新版本…"));
        assertFalse(app.shows("立即更新"));
        assertEquals(1, count("events", "userId", "10001", "symbol", "update_version_click"));

        // The system runs the service that the dialog started.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.yfshuxue.service.DOWNLOAD_APK", download.getAction());
        Robolectric.buildService(YFService.class, download).create().startCommand(0, 1);
        Intent install = null;
        for (int i = 0; i < 600 && install == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no install offered", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.melnolia.yfshuxue.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        byte[] served = Files.readAllBytes(new File("stubs/server/files/app-update.apk").toPath());
        assertArrayEquals(served, Files.readAllBytes(new File(AppPaths.downloadPath, "yfshuxue_1.9.37.apk").toPath()));
        // The FileProvider serves that file under the offered address.
        try (android.database.Cursor file = RuntimeEnvironment.getApplication().getContentResolver()
                .query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("yfshuxue_1.9.37.apk", file.getString(file.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(served.length, file.getLong(file.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
        app.idle();
        assertFalse(app.describe(), app.shows("发现新版本"));
    }

    /**
     * Job 2: the home tab shows the server's banners, today's practice, the newest live and the info
     * stream, paged as the user scrolls; each entry opens its screen.
     */
    @Test
    public void homeTabShowsTheServersContentAndItsEntriesOpenTheirScreens() throws Exception {
        for (int i = 0; i < 15; i++) {
            table("infoStreams").put(new JSONObject().put("streamId", 300000 + i).put("title", "旧资讯" + i)
                    .put("grade", "8").put("streamType", 7).put("onlineTime", "2020-01-01 08:00:00"));
        }
        app.signIn("13800000001");
        waitFor("the daily pop-up", () -> showsView("mainIv"));
        app.tap("关闭");
        app.tap("发现");
        assertTrue(app.describe(), app.shows("一次函数的图像") && app.shows("开始挑战") && app.shows("暑期衔接第1讲：相交线"));
        ViewPager banners = (ViewPager) ((XBanner) app.view(AppDriver.id("banner"))).getChildAt(0);
        assertEquals("grade 8 has banners 1, 2 and 4", 3, banners.getAdapter().getCount());
        banners.getChildAt(1).performClick(); // banner 2: the membership that grade 8 can buy
        app.idle();
        assertEquals("MemberDetailActivity", app.current().getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("初中数学会员") && app.shows("立即购买"));
        back();

        app.tap("开始挑战");
        assertEquals("DailyPracticeActivity", app.current().getClass().getSimpleName());
        back();
        app.tap("暑期衔接第1讲：相交线");
        assertEquals("not bought: the reserve screen", "LiveReserveInterviewActivity", app.current().getClass().getSimpleName());
        back();

        // The first banner links to yfshuxue://dailyPracticeList, which the app routes to tab 0.
        banners.getChildAt(0).performClick();
        app.idle();
        assertTrue(checked("课程"));
        assertEquals("one a banner tapped", 2, count("events", "userId", "10001", "symbol", "event_banner_click"));

        app.tap("发现");
        // The info stream: 21 items for grade 8, 15 a page; the second page comes as the user scrolls.
        reveal("错题本怎么用");
        app.tap("错题本怎么用");
        assertEquals("YFWebActivity", app.current().getClass().getSimpleName());
        assertTrue(app.current().getIntent().getStringExtra("extra_web_url").endsWith("/views/app/infoStream.html?streamId=100277"));
        back();
        reveal("旧资讯14");
        assertEquals("header, 21 items, footer", 23, shownList(app.current().getWindow().getDecorView()).getAdapter().getItemCount());
    }

    /**
     * Job 3: the course tab shows the grade's newest free live, the free lives by topic, the system
     * and topic courses with their prices, and the advisor; each opens its screen.
     */
    @Test
    public void courseTabShowsTheGradesCoursesAndOpensThem() throws Exception {
        app.signIn("13800000001");
        waitFor("the daily pop-up", () -> showsView("mainIv"));
        app.tap("关闭");
        assertTrue(app.describe(), app.shows("暑期衔接第1讲：相交线") && app.shows("免费听课机会还剩3次"));
        reveal("函数专题");
        assertTrue(app.shows("一次函数的图像"));
        app.tap("函数专题");
        assertEquals("AllLiveFreeListActivity", app.current().getClass().getSimpleName());
        assertEquals("函数专题", app.current().getIntent().getStringExtra("extra_name"));
        back();

        app.tap("系统课");
        assertTrue(app.describe(), app.shows("初中几何专题课") && app.shows("¥399"));
        assertFalse("grade 10 only", app.shows("高一函数专题课"));
        app.tap("初中几何专题课");
        assertEquals("SystemCourseIntroduceActivity", app.current().getClass().getSimpleName());
        assertTrue("not bought: it is for sale", app.shows("初中几何专题课") && app.shows("立即购买"));
        back();
        app.tap("专题课");
        assertTrue(app.shows("初中几何专题课"));

        app.tap("老师");
        assertTrue(app.describe(), app.shows("陈老师") && app.shows("微信号：chen_math_junior"));
    }

    /**
     * Job 4: the timetable lists what the user owns by date (10001 reserved the free live 1, held
     * tomorrow), opens it, and filters by kind; an empty result leads back to the courses.
     */
    @Test
    public void timetableListsWhatTheUserOwnsByDateAndFilters() throws Exception {
        app.signIn("13800000001");
        waitFor("the daily pop-up", () -> showsView("mainIv"));
        app.tap("关闭");
        app.tap("课表");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("M月d日 · ").format(tomorrow.getTime())
                + "周" + "日一二三四五六".charAt(tomorrow.get(Calendar.DAY_OF_WEEK) - 1) + " · 19:00-20:30";
        assertTrue(app.describe(), app.shows("有理数的加减法") && app.shows(day));
        app.tap("有理数的加减法");
        assertEquals("LivePageActivity", app.current().getClass().getSimpleName());
        back();

        app.tap("筛选");
        app.tap("体验课");
        app.tap("确定");
        assertTrue("a free live is a trial class", app.shows("有理数的加减法"));
        app.tap("筛选");
        app.tap("系统课");
        app.tap("确定");
        assertFalse(app.shows("有理数的加减法"));
        assertTrue(app.describe(), app.shows("还没有课程"));
        app.tap("去选课");
        assertTrue(checked("课程"));
    }

    /** Job 5: the mine tab shows the user's profile and growth, and its entries open their screens. */
    @Test
    public void mineTabShowsTheProfileAndItsEntriesOpenTheirScreens() throws Exception {
        app.signIn("13800000001");
        waitFor("the daily pop-up", () -> showsView("mainIv"));
        app.tap("关闭");
        app.tap("我的");
        assertTrue(app.describe(), app.shows("张小明") && app.shows("八年级") && app.shows("周排名"));

        app.tap("购买记录");
        assertTrue(app.describe(), app.shows("有理数的乘方") && !app.shows("中考数学模拟卷（一）"));
        back();
        app.tap("优惠券");
        assertEquals("CouponListActivity", app.current().getClass().getSimpleName());
        back();
        app.tap("我的收藏");
        assertEquals("CollectionActivity", app.current().getClass().getSimpleName());
        back();
        app.tap("意见反馈");
        assertEquals("FeedbackActivity", app.current().getClass().getSimpleName());
        back();
        app.tap("设置");
        assertTrue(app.shows("1.9.36") && app.shows("退出登录"));
        back();
        app.tap("成长规则");
        assertTrue(app.current().getIntent().getStringExtra("extra_web_url").endsWith("/views/app/infoStream.html?streamId=100282"));
        back();
        app.tap("我的课程表");
        assertTrue(checked("课表") && app.shows("有理数的加减法"));
    }

    /** Job 2, the grade picker: a user below grade 7 is moved to grade 7 on the server and asked to pick. */
    @Test
    public void aUserBelowGrade7IsMovedTo7AndAskedForTheGrade() throws Exception {
        JSONObject user = table("users").getJSONObject(0);
        assertEquals("10001", user.getString("userId"));
        user.put("grade", 6);
        app.signIn("13800000001");
        app.tap("发现");
        assertEquals(7, user.getInt("grade"));
        assertTrue(app.describe(), app.shows("七年级") && app.shows("高三"));

        app.tap("八年级");
        assertEquals(8, user.getInt("grade"));
        assertFalse(app.shows("高三"));
        app.tap("我的");
        assertTrue(app.describe(), app.shows("八年级"));
    }

    // ---- helpers ----

    /** The rows of a table of the server's data. */
    private JSONArray table(String name) {
        return app.server.store().table(name);
    }

    /**
     * How many rows of the table have these values (compared as text); waits a little for requests
     * still on their way (the app sends events in the background).
     */
    private int count(String table, String... keyValues) throws InterruptedException {
        int n = rows(table, keyValues);
        for (int i = 0; i < 30 && n == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            n = rows(table, keyValues);
        }
        return n;
    }

    private int rows(String table, String... keyValues) {
        int n = 0;
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            boolean all = true;
            for (int k = 0; k < keyValues.length; k += 2) {
                all &= keyValues[k + 1].equals(row.optString(keyValues[k]));
            }
            n += all ? 1 : 0;
        }
        return n;
    }

    /** A user's swipe up on the lists in front: they scroll and settle, and what is due then runs. */
    private void scrollDown() {
        fling(app.current().getWindow().getDecorView());
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        app.idle();
    }

    private static void fling(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof RecyclerView) {
            ((RecyclerView) v).smoothScrollBy(0, 3 * v.getHeight());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                fling(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The list on the screen (the one of the tab in front). */
    private static RecyclerView shownList(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls down until the text shows (a few swipes at most). */
    private void reveal(String text) {
        for (int i = 0; i < 6 && !app.shows(text); i++) {
            scrollDown();
        }
        assertTrue("\"" + text + "\" never shows on " + app.describe(), app.shows(text));
    }

    /** Whether the tab button with this text is the checked one. */
    private boolean checked(String tab) {
        return ((android.widget.Checkable) app.find(tab)).isChecked();
    }

    /** The server offers a newer version than the app's (1936, from its manifest). */
    private void offerVersion(int code, String name) throws Exception {
        table("appVersions").put(new JSONObject().put("versionCode", code).put("versionName", name)
                .put("appUrl", "http://127.0.0.1:" + app.server.port() + "/files/app-update.apk")
                .put("description", "修复了已知问题").put("enforced", 0));
    }

    private boolean showsView(String idName) {
        try {
            return app.view(AppDriver.id(idName)).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Waits (a few seconds at most) for what the app does in the background, e.g. loading images. */
    private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what + " never shows on " + app.describe(), done.getAsBoolean());
    }

    /** Back from a screen to the one below it. */
    private void back() {
        app.current().finish();
        app.idle();
    }
}
