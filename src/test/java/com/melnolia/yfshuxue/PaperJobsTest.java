package com.melnolia.yfshuxue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.core.AppPaths;

import butterknife.internal.DebouncingOnClickListener;

import com.melnolia.yfshuxue.ui.activity.DocumentCollectionActivity;
import com.melnolia.yfshuxue.ui.activity.DocumentDetailActivity;
import com.melnolia.yfshuxue.ui.activity.DocumentListActivity;
import com.melnolia.yfshuxue.ui.activity.HomeworkActivity;
import com.melnolia.yfshuxue.ui.activity.OldPdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.ui.activity.PaperCoverActivity;
import com.melnolia.yfshuxue.ui.activity.PaperDocumentActivity;
import com.melnolia.yfshuxue.ui.activity.PaperListActivity;
import com.melnolia.yfshuxue.ui.activity.PaperReportActivity;
import com.melnolia.yfshuxue.ui.activity.PayDetailActivity;
import com.melnolia.yfshuxue.ui.activity.PdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.PracticeReportActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.ui.activity.TopicItemListActivity;
import com.melnolia.yfshuxue.ui.activity.WorkbookDetailActivity;
import com.melnolia.yfshuxue.ui.activity.WorkbookListActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Papers, paper documents, documents, workbooks and homework, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PaperJobsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        app.stop();
        // A tap that ends a screen can leave ButterKnife's shared click gate shut for the next test.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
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

    /** Taps the control showing this text in the list row that shows the title. */
    private void tapInRow(String title, String text) {
        View v = app.find(title);
        View hit = null;
        while (hit == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
            hit = find(v, text);
        }
        while (!hit.isClickable()) {
            hit = (View) hit.getParent();
        }
        click(hit);
    }

    /** Taps the view with this id in the list row that shows the title. */
    private void tapIdInRow(String title, int id) {
        View v = app.find(title);
        View hit = null;
        while (hit == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
            hit = v.findViewById(id);
        }
        click(hit);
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
        // The device turned while the answer card shows: the card comes back with its paper's parts.
        app.recreate();
        assertTrue(app.describe(), app.shows("二、解答题"));
        app.tap("交卷");
        app.tap("提交答案");

        assertEquals(PaperReportActivity.class, app.current().getClass());
        assertTrue(app.shows("得分：0分"));
        List<JSONObject> records = rows("paperRecords", "10002");
        assertEquals(1, records.size());
        assertEquals("4", records.get(0).optString("paperId"));
        assertEquals("空:空:空:空:", records.get(0).optString("answer"));
    }

    /** A push notification with this link arrives and the user taps it. */
    private void tapPush(String link) throws Exception {
        JSONObject body = new JSONObject().put("title", "学习提醒").put("text", "点击查看").put("ticker", "学习提醒")
                .put("after_open", "go_custom").put("custom", new JSONObject().put("linkUrl", link).toString());
        PushAgent.clickNotification(AppContext.instance,
                new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "notification").put("body", body)));
        app.idle();
        app.current();
        app.idle();
    }

    @Test
    public void paperDocumentsReadPdf() throws Exception {
        // The paper sets screen: nothing in the app opens it, so it is started as its start() does.
        home("13800000001", "发现");
        PaperDocumentActivity.start(app.current());
        app.tap("全部");
        app.tap("上海");
        assertTrue(app.shows("2023 上海八年级单元卷"));
        assertFalse(app.shows("2023 北京七年级期中真题"));
        tapIdInRow("2023 上海八年级单元卷", AppDriver.id("download"));
        assertEquals(OldPdfViewActivity.class, app.current().getClass());
        assertTrue(app.shows("一次函数知识清单"));
        assertTrue(app.shows("1/1"));
        app.tap("返回");
        app.tap("2023 上海八年级单元卷");
        assertEquals(PaperCoverActivity.class, app.current().getClass());

        // A system course's lecture note, from a push: downloaded from the server and opened.
        tapPush("yfshuxue://courseSystemNote?json={\"systemCourseId\":1}");
        app.tap("查看讲义");
        assertEquals(PdfViewActivity.class, app.current().getClass());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/pdf/document.pdf")),
                Files.readAllBytes(Paths.get(AppPaths.cachePath, "系统课第1讲：整式的乘法.pdf")));
        assertTrue(app.shows("系统课第1讲：整式的乘法"));
    }

    @Test
    public void freeMaterialOpensPaidMaterialStaysLocked() throws Exception {
        home("13800000001", "发现");
        tapPush("yfshuxue://documentList");
        assertTrue(app.shows("学习资料"));
        tapInRow("八年级数学知识点汇编", "查看资料");
        assertTrue(app.shows("免费"));
        assertTrue(app.shows("1/1"));
        app.tap("返回");

        // Not bought: no PDF, the price and the way to pay.
        tapInRow("中考数学模拟卷（一）", "查看资料");
        assertTrue(app.shows("¥9.9"));
        assertFalse(app.shows("1/1"));
        app.tap("立即购买");
        assertEquals(PayDetailActivity.class, app.current().getClass());
        assertTrue(app.shows("中考数学模拟卷（一）"));
    }

    /** The user opens a free material whose file on the server is no PDF: it is fetched once and 读取文件异常 shows. */
    @Test
    public void unreadableMaterialIsReportedNotFetchedAgain() throws Exception {
        JSONObject paper = app.server.store().table("papers").getJSONObject(7); // 八年级数学知识点汇编
        paper.put("pdfUrl", paper.getString("pdfUrl").replace("pdf/document.pdf", "images/cover.png"));
        home("13800000001", "发现");
        tapPush("yfshuxue://documentList");
        tapInRow("八年级数学知识点汇编", "查看资料");
        app.idle();
        assertEquals("读取文件异常", ShadowToast.getTextOfLatestToast());
    }

    /** Materials opened from a push by their id: an unbought one shows its price, one whose file is missing on the server shows 加载失败; neither page is left loading. */
    @Test
    public void materialsOpenedByIdStopLoading() throws Exception {
        JSONObject paper = app.server.store().table("papers").getJSONObject(7); // 八年级数学知识点汇编
        paper.put("pdfUrl", paper.getString("pdfUrl").replace("document.pdf", "missing.pdf"));
        home("13800000001", "发现");
        tapPush("yfshuxue://documentDetail?json={\"documentId\":3}"); // 中考数学模拟卷（一）
        assertTrue(app.shows("¥9.9"));
        assertFalse(app.current().findViewById(AppDriver.id("loading")).isShown());
        app.tap("返回");

        tapPush("yfshuxue://documentDetail?json={\"documentId\":8}");
        app.idle();
        assertEquals(OldPdfViewActivity.class, app.current().getClass());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current().findViewById(AppDriver.id("loading")).isShown());
    }

    /** The ids of the items of this kind that the user has collected, as the server keeps them. */
    private List<String> collected(String userId, String kind) {
        List<String> ids = new ArrayList<>();
        for (JSONObject c : rows("collections", userId)) {
            if (kind.equals(c.optString("kind"))) {
                ids.add(c.optString("itemId"));
            }
        }
        return ids;
    }

    @Test
    public void documentsCollectAndUncollect() {
        // Nothing in the app opens the documents screen: it is started as its start() does.
        home("13800000001", "发现");
        DocumentListActivity.start(app.current());
        app.tap("中考几何专题讲义");
        assertEquals(DocumentDetailActivity.class, app.current().getClass());
        assertTrue(app.shows("1/2"));
        app.tap("收藏试卷");
        assertTrue(app.shows("取消收藏"));
        assertEquals(List.of("1", "2"), collected("10001", "documents"));
        app.tap("返回");

        app.tap("我的收藏");
        assertEquals(DocumentCollectionActivity.class, app.current().getClass());
        app.tap("七年级期中复习讲义");
        app.tap("取消收藏");
        assertTrue(app.shows("收藏试卷"));
        app.tap("返回");
        assertFalse(app.shows("七年级期中复习讲义"));
        assertTrue(app.shows("中考几何专题讲义"));
        assertEquals(List.of("2"), collected("10001", "documents"));
    }

    @Test
    public void workbookListDetailAndItsHomework() {
        // Nothing in the app opens the workbook list: it is started as a caller would, with its mode.
        home("13800000001", "发现");
        app.current().startActivity(new Intent(app.current(), WorkbookListActivity.class).putExtra("extra_mode", 0));
        assertTrue(app.shows("专题练习"));
        app.tap("有理数专项练习");
        assertEquals(WorkbookDetailActivity.class, app.current().getClass());
        assertTrue(app.shows("难度：简单"));
        assertTrue(app.shows("有理数练习（一）"));
        assertTrue(app.shows("未完成"));

        app.tap("有理数练习（一）");
        assertEquals(OldSubjectActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("1.计算：$(-3)+5$ 的结果是"));
        assertTrue(app.shows("/2"));

        // Handed in: question 1 right (C), question 2 wrong (B), then the answer card's submit.
        chooseOnOldScreen("C");
        assertTrue(app.describe(), app.shows("2.下列各数中，最小的是"));
        chooseOnOldScreen("B");
        app.tap("提交");
        assertEquals(PracticeReportActivity.class, app.current().getClass());
        List<JSONObject> reports = rows("homeworkReports", "10001");
        assertEquals("C:B:", reports.get(reports.size() - 1).optString("answer"));
        assertEquals(1, reports.get(reports.size() - 1).optInt("rightNum"));
        // Each answer is also recorded right or wrong, the wrong one for the wrong-question book.
        List<String> recorded = new ArrayList<>();
        for (JSONObject a : rows("answers", "10001")) {
            if ("wrongSet".equals(a.optString("source"))) {
                recorded.add(a.optString("subjectId") + ":" + a.optBoolean("right"));
            }
        }
        assertTrue(recorded.toString(), recorded.contains("1:true") && recorded.contains("6:false"));
    }

    /** Taps option A..D of the question on the page in front of the older answering screen's pager. */
    private void chooseOnOldScreen(String letter) {
        click(page(pagerIn(app.current().getWindow().getDecorView())).findViewById(AppDriver.id("option_" + letter)));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        app.idle();
    }

    @Test
    public void homeworkAndTopicItemsOpen() {
        // Neither screen has an opener in the app (MyGroupFragment, which opens the topic items, is
        // not used): both are started as their callers would.
        home("13800000001", "发现");
        app.current().startActivity(new Intent(app.current(), HomeworkActivity.class));
        assertTrue(app.shows("我的作业"));
        app.tap("有理数练习（二）");
        assertEquals(OldSubjectActivity.class, app.current().getClass());
        assertTrue(app.shows("1.若 $a^2=9$，则 $a$ 的值是"));
        app.current().finish();
        app.idle();

        TopicItemListActivity.start(app.current(), "1", 2, false);
        assertTrue(app.shows("全部作业"));
        assertTrue(app.shows("有理数练习（一）"));
        assertTrue(app.shows("共30次"));
        app.tap("有理数练习（一）");
        assertEquals(OldSubjectActivity.class, app.current().getClass());
        assertTrue(app.shows("2.下列各数中，最小的是"));
    }
}
