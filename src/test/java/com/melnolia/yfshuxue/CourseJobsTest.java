package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.github.barteksc.pdfviewer.PDFView;
import com.melnolia.yfshuxue.ui.activity.CourseOnlinePlanActivity;
import com.melnolia.yfshuxue.ui.activity.CourseVideoDetailActivity;
import com.melnolia.yfshuxue.ui.activity.KnowledgeCardActivity;
import com.melnolia.yfshuxue.ui.activity.LatestOnlineCourseActivity;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.ui.activity.PayDetailActivity;
import com.melnolia.yfshuxue.ui.activity.PdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.PracticeBigSubjectListActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectCoverActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseDetailActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseEvaluationActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseExamListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseIntroduceActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseLiveDetailActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseLiveMarkListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseLivePracticeListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseLiveListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseMarkListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseNoteListActivity;
import com.melnolia.yfshuxue.ui.activity.TeacherIntroduceActivity;
import com.melnolia.yfshuxue.ui.activity.TextbookSyncActivity;
import com.melnolia.yfshuxue.ui.activity.VideoListActivity;
import com.melnolia.yfshuxue.ui.dialog.ExpireWechatDialog;
import com.melnolia.yfshuxue.utils.ClickUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Courses and video, each job run from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // The app's double-tap guard is static: a click noted by an earlier test in this JVM, on a
        // clock that starts over, would swallow this test's first taps.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -ClickUtils.MIN_CLICK_INTERVAL);
        // So are the video player's: the playing player and the mobile-network consent.
        Jzvd.CURRENT_JZVD = null;
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false;
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
        // The signed-in user lives in static fields: log out as the user would.
        AppContext.instance.logout();
    }

    /** Signs in the seed student (grade 8, 人教版), who lands on the course tab. */
    private void signIn() {
        app.signIn("13800000001");
        assertEquals(MainActivity.class, app.current().getClass());
    }

    /** Opens a screen that nothing in the app starts, the way the system starts it from its intent. */
    private void open(Class<? extends Activity> screen, Intent extras) {
        Activity a = app.current();
        a.startActivity(new Intent(a, screen).putExtras(extras));
        app.current();
        app.idle();
    }

    private void back() {
        app.current().onBackPressed();
        app.idle();
    }

    private void assertScreen(Class<? extends Activity> screen) {
        assertEquals(app.describe(), screen, app.current().getClass());
    }

    /** Every window on the screen, newest last: pop-up windows are not in the driver's roots. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws ReflectiveOperationException {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global));
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps an option of the drop-down pop-up in front. */
    private void tapInPopup(String text) throws ReflectiveOperationException {
        List<View> ws = windows();
        View v = find(ws.get(ws.size() - 1), text);
        assertNotNull("the pop-up shows " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        app.idle();
    }

    /** Rows of a server table that have these field values. */
    private List<JSONObject> rows(String table, String... keyValues) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray t = app.server.store().table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject row = t.optJSONObject(i);
            boolean all = true;
            for (int k = 0; k < keyValues.length; k += 2) {
                all &= row.optString(keyValues[k]).equals(keyValues[k + 1]);
            }
            if (all) {
                found.add(row);
            }
        }
        return found;
    }

    /** Test-only payment: the pay stand-ins never pay, so the order is stored paid here. */
    private void ownCourse(String courseSystemId) throws JSONException {
        app.server.store().table("orders").put(new JSONObject().put("uoId", 9001).put("userId", "10001").put("type", 3)
                .put("goodsId", courseSystemId).put("title", "系统课").put("amount", 29900).put("status", 1).put("payWay", 1));
    }

    /** The display hands the player its surface (Robolectric has none), and its media engine is told the video's length. */
    private void giveVideoASurface(int millis) {
        String url = Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
        JZMediaSystem.SAVED_SURFACE = null;
        Jzvd.CURRENT_JZVD.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        app.idle();
    }

    // Job 1. VideoListActivity is started by nothing in mode 0 (the filter mode), so it is opened by
    // its intent; the rest is the user's taps.
    @Test
    public void courseVideoFilterChangesTheListAndAFreeVideoPlays() throws Exception {
        signIn();
        open(VideoListActivity.class, new Intent().putExtra("extra_mode", 0));
        // The server lists the user's grade (8) of the user's textbook.
        assertTrue(app.shows("一次函数的图像与性质"));
        assertTrue(app.shows("三角形的内角和"));
        assertTrue(app.shows("人教版"));

        app.tap("年级");
        tapInPopup("七年级");
        assertTrue(app.shows("七年级"));
        assertTrue(app.shows("有理数的概念"));
        assertTrue(app.shows("有理数的乘方"));
        assertFalse(app.shows("三角形的内角和"));

        app.tap("类型");
        tapInPopup("方法总结");
        assertFalse(app.shows("有理数的概念"));
        assertTrue(app.shows("暂无数据"));
        app.tap("方法总结");
        tapInPopup("全部");
        assertTrue(app.shows("有理数的概念"));

        app.tap("详情");
        assertScreen(CourseVideoDetailActivity.class);
        assertTrue(app.shows("有理数的概念"));
        app.tap("播放");
        // Robolectric's network is a mobile one: the player asks first.
        app.tap("继续播放");
        assertEquals("http://127.0.0.1:" + app.server.port() + "/files/video/lesson.mp4",
                Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString());
        assertEquals(Jzvd.STATE_PREPARING, Jzvd.CURRENT_JZVD.state);
    }

    // Job 1, the other lists of course videos (opened by their intents: nothing starts them).
    @Test
    public void latestAndTopicVideoListsShowTheServersVideos() {
        signIn();
        open(LatestOnlineCourseActivity.class, new Intent());
        assertTrue(app.shows("最新上线"));
        assertTrue(app.shows("三角形的内角和"));
        assertTrue(app.shows("一次函数的图像与性质"));
        back();
        open(com.melnolia.yfshuxue.ui.activity.CourseVideoActivity.class, new Intent().putExtra("extra_page_title", "三角形"));
        assertTrue(app.shows("三角形的内角和"));
        assertFalse(app.shows("一次函数的图像与性质"));
    }

    // A paid video the user has not bought: the server sends no video, so nothing plays.
    @Test
    public void aPaidVideoNotBoughtDoesNotPlay() {
        signIn();
        open(VideoListActivity.class, new Intent().putExtra("extra_mode", 0));
        assertTrue(app.shows("¥8"));
        app.tap("详情");
        assertTrue(app.shows("一次函数的图像与性质"));
        app.tap("播放");
        app.tap("继续播放");
        // The server sends no video to a user who has not bought it: the player has nothing to play.
        assertEquals("", Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString());
    }

    // Job 2: from the practice tab's textbook section to the video: play, handout, exercises.
    @Test
    public void courseVideoDetailPlaysShowsTheHandoutAndReportsTheWatchedVideo() throws Exception {
        signIn();
        app.tap("练习");
        app.tap("第十一章 三角形");
        app.tap("查看");
        assertScreen(CourseVideoDetailActivity.class);
        assertTrue(app.shows("三角形的内角和"));
        // The handout PDF was downloaded from the server and opened in the intro page.
        assertEquals(0, ((PDFView) app.view(AppDriver.id("pdf_view"))).getCurrentPage());

        app.tap("播放");
        app.tap("继续播放");
        giveVideoASurface(3000);
        assertTrue(((JZMediaSystem) Jzvd.CURRENT_JZVD.mediaInterface).mediaPlayer.isPlaying());
        assertTrue(rows("videoViews", "userId", "10001", "courseVideoId", "4").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.idle();
        assertEquals(Jzvd.STATE_AUTO_COMPLETE, Jzvd.CURRENT_JZVD.state);
        assertEquals(1, rows("videoViews", "userId", "10001", "courseVideoId", "4", "status", "1").size());

        app.tap("练习");
        app.tap("等腰三角形的一个底角为 $50^\\circ$，则它的顶角为");
        assertScreen(SubjectActivity.class);
        assertTrue(app.shows("三角形的内角和"));
    }

    // Job 3: introduce, teacher, evaluations, then buying leaves an unpaid order and the course locked.
    @Test
    public void systemCourseIntroduceAndBuyLeavesTheOrderUnpaid() {
        signIn();
        app.tap("系统课");
        app.tap("八年级数学系统课（秋季）");
        assertScreen(SystemCourseIntroduceActivity.class);
        assertTrue(app.shows("导引课 | 系统课第1讲：整式的乘法"));
        assertTrue(app.shows("系统课第2讲：因式分解"));
        assertTrue(app.shows("老师讲得很清楚，因式分解终于会了。"));

        app.tap("查看全部评价");
        assertScreen(SystemCourseEvaluationActivity.class);
        assertTrue(app.shows("孩子每节课都按时上，作业也有人批改。"));
        back();
        app.tap("查看全部课程");
        assertScreen(SystemCourseLiveListActivity.class);
        assertTrue(app.shows("系统课第2讲：因式分解"));
        assertFalse(app.shows("加载失败"));
        back();
        app.tapId(AppDriver.id("teacher_info"));
        assertScreen(TeacherIntroduceActivity.class);
        assertTrue(app.shows("十五年初中数学教学经验，擅长把难点讲透。"));
        back();

        app.tap("立即购买");
        assertScreen(PayDetailActivity.class);
        app.tapId(AppDriver.id("pay"));
        List<JSONObject> orders = rows("orders", "userId", "10001", "type", "3", "goodsId", "1");
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).optInt("status"));
        back();
        assertScreen(SystemCourseIntroduceActivity.class);
        assertTrue(app.shows("立即购买"));
        assertFalse(app.shows("去上课"));
    }

    // Job 3: a bought course opens its study page; once it has expired, its lists lead to the consultant.
    @Test
    public void boughtSystemCourseOpensTheStudyPageUntilItExpires() throws Exception {
        ownCourse("1");
        signIn();
        app.tap("系统课");
        app.tap("八年级数学系统课（秋季）");
        app.tap("去上课");
        assertScreen(SystemCourseDetailActivity.class);
        assertTrue(app.shows("系统课第1讲：整式的乘法"));
        assertTrue(app.shows("看回放"));
        back();

        rows("courseSystems", "courseSystemId", "1").get(0).put("endDate", "2020-01-01 00:00:00");
        app.tap("去上课");
        app.tap("笔记");
        assertScreen(SystemCourseDetailActivity.class);
        Object dialog = ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("consult");
        assertTrue(dialog instanceof ExpireWechatDialog);
    }

    // Job 4: the bought course's notes, marks, homework and exams, and a lesson's detail.
    @Test
    public void systemCourseSubListsShowTheCoursesRecords() throws Exception {
        ownCourse("1");
        signIn();
        app.tap("系统课");
        app.tap("八年级数学系统课（秋季）");
        app.tap("去上课");

        app.tap("笔记");
        assertScreen(SystemCourseNoteListActivity.class);
        assertTrue(app.shows("系统课第1讲：整式的乘法"));
        app.tapId(AppDriver.id("action_container"));
        assertScreen(PdfViewActivity.class);
        back();
        back();

        app.tap("板书");
        assertScreen(SystemCourseLiveMarkListActivity.class);
        assertTrue(app.shows("2个标记"));
        app.tapId(AppDriver.id("button"));
        assertScreen(SystemCourseMarkListActivity.class);
        assertTrue(app.shows("50:00"));
        assertTrue(app.shows("75:00"));
        back();
        back();

        app.tap("练习");
        assertScreen(SystemCourseLivePracticeListActivity.class);
        app.tapId(AppDriver.id("action_container"));
        assertScreen(SubjectCoverActivity.class);
        assertTrue(app.shows("共3道题目"));
        back();
        back();

        app.tap("测试");
        assertScreen(SystemCourseExamListActivity.class);
        assertTrue(app.shows("系统课期末测试"));
        back();

        // Nothing starts the lesson detail screen: opened by its intent.
        open(SystemCourseLiveDetailActivity.class, new Intent().putExtra("extra_id", 3));
        assertTrue(app.shows("系统课第1讲：整式的乘法"));
        assertTrue(app.shows("3道题目"));
    }

    // Job 5: all system courses (nothing starts the screen: opened by its intent).
    @Test
    public void allSystemCoursesListLeadsToACourse() {
        signIn();
        open(SystemCourseListActivity.class, new Intent());
        assertTrue(app.shows("八年级数学系统课（秋季）"));
        assertTrue(app.shows("初中几何专题课"));
        assertFalse(app.shows("高一函数专题课"));
        app.tap("初中几何专题课");
        assertScreen(SystemCourseIntroduceActivity.class);
        assertTrue(app.shows("¥399"));
    }

    // Job 6: the online plan and the grade's timetable posters (nothing starts the screen).
    @Test
    public void onlinePlanShowsTheServersPosters() {
        signIn();
        open(CourseOnlinePlanActivity.class, new Intent());
        View poster = app.view(AppDriver.id("poster"));
        assertEquals(AppContext.getScreenWidth() * 1200 / 750, poster.getLayoutParams().height);
        back();
        open(CourseOnlinePlanActivity.class, new Intent().putExtra("extra_mode", 1));
        assertTrue(app.shows("八年级课表"));
        poster = app.view(AppDriver.id("poster"));
        assertEquals(AppContext.getScreenWidth() * 1600 / 750, poster.getLayoutParams().height);
    }

    private com.melnolia.yfshuxue.bean.Course course(String courseId) {
        return com.melnolia.yfshuxue.bean.Course.parseObjectFromJSON(rows("courses", "courseId", courseId).get(0));
    }

    // Job 6, the older course screens: nothing in the app starts them (only the timetable makes
    // Courses, and its rows open the newer pages). Given the app's Course in their intent, they show
    // it, order it and play it.
    @Test
    public void olderCourseScreensShowOrderAndPlayTheirCourse() throws Exception {
        signIn();
        open(com.melnolia.yfshuxue.ui.activity.CourseDetailActivity.class, new Intent().putExtra("extra_parcel", course("1")));
        assertTrue(app.shows("初一数学寒假班"));
        assertTrue(app.shows("128人已购买"));
        app.tap("购买");
        List<JSONObject> orders = rows("orders", "userId", "10001", "type", "10", "goodsId", "1");
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).optInt("status"));
        assertScreen(com.melnolia.yfshuxue.ui.activity.CourseDetailActivity.class);
        back();

        open(com.melnolia.yfshuxue.ui.activity.PublicCourseDetailActivity.class, new Intent().putExtra("extra_parcel", course("2")));
        assertTrue(app.shows("高一数学衔接课"));
        assertTrue(app.shows("342人已观看"));
        assertEquals("http://127.0.0.1:" + app.server.port() + "/files/video/lesson.mp4",
                ((Jzvd) app.view(AppDriver.id("video_player"))).jzDataSource.getCurrentUrl().toString());
        back();

        // The study plan's page (a Parcelable StudyPlan, which no list of the app makes): buying leads to paying.
        open(com.melnolia.yfshuxue.ui.activity.StudyPlanDetailActivity.class, new Intent().putExtra("extra_name", "王老师")
                .putExtra("extra_parcel", com.melnolia.yfshuxue.bean.StudyPlan.parseObjectFromJSON(rows("studyPlans", "planId", "1").get(0))));
        assertTrue(app.shows("八年级暑期学习方案"));
        assertTrue(app.shows("王老师"));
        app.tap("购买");
        assertScreen(com.melnolia.yfshuxue.ui.activity.PayDetailActivity.class);
        assertTrue(app.describe(), app.shows("八年级暑期学习方案"));
    }

    // Job 7: the practice tab's textbook chapters lead to questions; so does the older textbook screen.
    @Test
    public void textbookSyncChaptersLeadToQuestions() throws Exception {
        signIn();
        // The older screen: nothing starts it, opened by its intent.
        open(TextbookSyncActivity.class, new Intent());
        app.tap("11 三角形");
        app.tap("11.2 与三角形有关的角");
        app.tap("开始");
        assertScreen(OldSubjectActivity.class);
        back();
        back();
        assertScreen(MainActivity.class);

        app.tap("练习");
        assertTrue(app.shows("第十一章 三角形"));
        app.tap("八年级上");
        tapInPopup("七年级上");
        assertTrue(app.shows("七年级上"));
        assertTrue(app.shows("第一章 有理数"));
        assertFalse(app.shows("第十一章 三角形"));
        app.tap("七年级上");
        tapInPopup("八年级上");

        app.tap("期末考试复习");
        app.tap("练习");
        assertScreen(SubjectCoverActivity.class);
        assertTrue(app.shows("一次函数单元测试"));
        back();

        app.tap("第十一章 三角形");
        app.tap("小题练习");
        assertScreen(SubjectActivity.class);
        assertTrue(app.shows("三角形两边长为 3 和 5，第三边长可能是"));
        assertFalse(app.shows("已知等腰三角形的周长为 16，一边长为 4，求另外两边的长（写出过程，并按评分标准给自己打分）"));
    }

    // Job 8: a section's knowledge card and its big questions.
    @Test
    public void knowledgeCardAndBigQuestionList() {
        app.windowsVisible(); // the share card waits for its image
        signIn();
        app.tap("练习");
        app.tap("第十一章 三角形");
        app.tap("知识卡片");
        assertScreen(KnowledgeCardActivity.class);
        assertTrue(app.shows("知识卡片"));
        // Once the card's image has loaded, the card is shared as a picture; neither WeChat nor QQ
        // is installed, and each share says so as the app does.
        app.tap("分享");
        app.tap("微信");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        app.tap("QQ");
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        assertFalse(app.shows("QQ空间")); // the failed share closes the sheet
        back();
        app.tap("大题练习");
        assertScreen(PracticeBigSubjectListActivity.class);
        assertTrue(app.shows("与三角形有关的线段"));
        assertTrue(app.shows("已知等腰三角形的周长为 16，一边长为 4，求另外两边的长（写出过程，并按评分标准给自己打分）"));
        assertFalse(app.shows("三角形两边长为 3 和 5，第三边长可能是"));
    }
}
