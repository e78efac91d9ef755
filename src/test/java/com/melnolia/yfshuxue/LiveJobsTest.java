package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.starrtc.starrtcsdk.api.XHClient;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mimc.MIMCUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.melnolia.yfshuxue.ui.activity.AllLiveFreeListActivity;
import com.melnolia.yfshuxue.ui.activity.LiveActivity;
import com.melnolia.yfshuxue.ui.activity.LiveDetailActivity;
import com.melnolia.yfshuxue.ui.activity.LiveEnterCodeActivity;
import com.melnolia.yfshuxue.ui.activity.LiveGiftListActivity;
import com.melnolia.yfshuxue.ui.activity.LiveInterviewActivity;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
import com.melnolia.yfshuxue.ui.activity.LivePlayActivity;
import com.melnolia.yfshuxue.ui.activity.LiveReserveActivity;
import com.melnolia.yfshuxue.ui.activity.LiveReserveInterviewActivity;
import com.melnolia.yfshuxue.ui.activity.LivePackagePageActivity;
import com.melnolia.yfshuxue.ui.activity.PayDetailActivity;
import com.melnolia.yfshuxue.ui.activity.OldPdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.PdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseMarkListActivity;
import com.melnolia.yfshuxue.ui.activity.ImageZoomViewer;
import com.melnolia.yfshuxue.ui.activity.SubjectCoverActivity;
import com.melnolia.yfshuxue.widget.LivePlaybackPlayer;

/** The live classes, each job run from the app's start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // a tall screen: the lists show all their rows without scrolling
public class LiveJobsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        // The player's "go on over the mobile network" answer outlives a test in this JVM; a new process asks again.
        cn.jzvd.Jzvd.WIFI_TIP_DIALOG_SHOWED = false;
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

    // Job 1, the older reserve screen: nothing in the app starts it any more (the reserve buttons
    // reserve in place or lead to the questionnaire), so it is started as its entry did, with the
    // live and its teacher's name.
    @Test
    public void theOlderReserveScreenReservesTheLive() throws Exception {
        home("13800000002");
        JSONObject info = get("api/math/live/liveInfo?liveId=4", "10002");
        com.melnolia.yfshuxue.bean.Live live = com.melnolia.yfshuxue.bean.Live.parseObjectFromJSON(info.getJSONObject("live"));
        LiveReserveActivity screen = app.start(LiveReserveActivity.class, new android.content.Intent(app.current(), LiveReserveActivity.class)
                .putExtra("extra_parcel", live).putExtra("extra_name", info.getJSONObject("teacher").getString("name")));
        String page = look();
        assertTrue(page, page.contains("确认预约") && page.contains("集合与函数概念") && page.contains("刘老师"));
        app.tap("立即预约");
        assertTrue(screen.isFinishing());
        assertEquals(1, get("api/math/live/liveInfo?liveId=4", "10002").getInt("isBought"));
        assertEquals(1, stored("reservations", "userId", 10002, "type", 5, "goodsId", 4).size());
    }

    /** Taps the control showing this text in the row (card) that shows the row's text. */
    private void tapIn(String row, String control) {
        android.view.View v = app.find(row);
        android.view.View button = null;
        while (button == null && v.getParent() instanceof android.view.ViewGroup) {
            v = (android.view.View) v.getParent();
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            v.findViewsWithText(found, control, View.FIND_VIEWS_WITH_TEXT);
            button = found.isEmpty() ? null : found.get(0);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        app.idle();
        app.current();
        app.idle();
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

    @Test
    public void aLivesPageWithItsHandoutAndPractice() throws Exception {
        home("13800000001");
        tapIn("有理数的加减法", "去听课"); // reserved already: the page of the live opens
        assertEquals(LivePageActivity.class, app.current().getClass());
        String page = look();
        assertTrue(page.contains("有理数的加减法") && page.contains("周助教") && page.contains("未开始"));
        app.tap("笔记");
        assertEquals(PdfViewActivity.class, app.current().getClass());
        app.current().onBackPressed();
        app.idle();
        app.tap("练习");
        assertEquals(SubjectCoverActivity.class, app.current().getClass());
        assertTrue(look().contains("共3道题目"));
    }

    /** Rows of a server table that match all the key/value pairs given. */
    private java.util.List<JSONObject> stored(String table, Object... kv) {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        org.json.JSONArray t = app.server.store().table(table);
        for (int r = 0; r < t.length(); r++) {
            JSONObject row = t.optJSONObject(r);
            boolean all = true;
            for (int i = 0; i < kv.length; i += 2) {
                all &= String.valueOf(kv[i + 1]).equals(row.optString((String) kv[i]));
            }
            if (all) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Waits for the chat service's thread and the server, then lets the main looper run. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(200);
            app.idle();
        }
    }

    /** Another member of the live's chat room (the teacher), signed in to the chat service with a server token. */
    private MIMCUser chatMember(String account, long topic) throws Exception {
        MIMCUser member = MIMCUser.newInstance(0, account, "/tmp", "/tmp");
        member.registerTokenFetcher(() -> {
            try {
                URL url = new URL("http://127.0.0.1:" + app.server.port() + "/mimc/api/account/token");
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(("{\"appId\":0,\"appAccount\":\"" + account + "\"}").getBytes(StandardCharsets.UTF_8));
                try (InputStream in = c.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (java.io.IOException e) {
                return null;
            }
        });
        member.login();
        member.joinUnlimitedGroup(topic, null);
        settle();
        return member;
    }

    @Test
    public void watchALiveChatSignInAnswerAndMark() throws Exception {
        home("13800000001");
        app.tap("暑期衔接第1讲：相交线"); // today's free live: its questionnaire, then its page
        app.tap("70-90 分");
        answer("2、你最想在这节课上解决什么问题？", "相交线");
        app.tap("提交");
        app.tap("去上课");
        settle();
        if (app.shows("继续播放")) {
            app.tap("继续播放");
        }
        look();
        assertEquals(LivePlayActivity.class, app.current().getClass());
        assertTrue(app.describe().contains("同学们好，今天我们学习相交线。"));

        app.tap("说点什么…");
        app.type(AppDriver.id("input"), "老师，对顶角相等吗？");
        app.tap("发送");
        settle();
        assertTrue(look().contains("张小明：老师，对顶角相等吗？"));
        assertEquals(1, stored("chatRecords", "liveId", 6, "userId", 10001, "content", "老师，对顶角相等吗？").size());
        String sent = stored("chatRecords", "liveId", 6, "userId", 10001, "content", "老师，对顶角相等吗？").get(0).getString("time");
        assertTrue(sent, sent.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")); // as the other messages' times

        int before = get("api/user/user", "10001").getJSONObject("user").getInt("uValue");
        app.tapId(AppDriver.id("sign_in"));
        settle();
        assertEquals(before + 100, get("api/user/user", "10001").getJSONObject("user").getInt("uValue"));
        assertTrue(!app.view(AppDriver.id("video")).getRootView().findViewById(AppDriver.id("sign_in")).isShown());

        MIMCUser teacher = chatMember("10003", 1006);
        teacher.sendUnlimitedGroupMessage(1006, ("{\"customMsg\":\"subject\",\"status\":\"online\",\"topicId\":\"1006\","
                + "\"subject\":{\"subjectId\":3,\"rightAnswer\":\"B\",\"second\":60}}").getBytes(StandardCharsets.UTF_8), "json");
        settle();
        look();
        app.tap("A");
        app.tap("提交答案");
        assertTrue(look().contains("正确答案B，你的答案A"));
        assertEquals(1, stored("answers", "userId", 10001, "subjectId", 3, "answer", "A", "source", "live").size());
        // The teacher posts a link: its text is clickable where the link stands, not where the same words come first.
        teacher.sendUnlimitedGroupMessage(1006, ("{\"content\":\"课件已上传，点[课件](https://example.com/k)\",\"userId\":\"10003\","
                + "\"nickname\":\"王老师\",\"identity\":1,\"topicId\":\"1006\"}").getBytes(StandardCharsets.UTF_8), "json");
        settle();
        look();
        ArrayList<View> rows = new ArrayList<>();
        app.view(AppDriver.id("msg_list")).findViewsWithText(rows, "课件已上传，点课件", View.FIND_VIEWS_WITH_TEXT);
        Spanned row = (Spanned) ((TextView) rows.get(0)).getText();
        ClickableSpan[] links = row.getSpans(0, row.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(row.toString(), row.toString().lastIndexOf("课件"), row.getSpanStart(links[0]));
        teacher.destroy();

        app.tap("标记");
        settle();
        look();
        assertEquals(1, stored("marks", "userId", 10001, "liveId", 6).size());
    }

    /** What the server answers to a form POST as this user (its "data"). */
    private JSONObject post(String path, String form, String userId) throws Exception {
        URL url = new URL("http://127.0.0.1:" + app.server.port() + "/" + path + "?userId=" + userId);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    @Test
    public void theOlderLiveRoomPlaysAndChats() throws Exception {
        home("13800000001");
        post("api/math/live/reserve", "liveId=6", "10001"); // today's free live, reserved
        // Nothing in the app opens the older room any more: it is started as its entry did.
        app.start(LiveActivity.class, new android.content.Intent(app.current(), LiveActivity.class).putExtra("extra_id", 6));
        settle();
        assertTrue(look().contains("暑期衔接第1讲：相交线"));
        assertTrue(((com.tencent.rtmp.ui.TXCloudVideoView) app.view(2131231408)).getVideoView() != null); // the stream plays

        app.type(AppDriver.id("mEditText"), "老师好");
        app.view(AppDriver.id("mEditText")).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(1, stored("chatRecords", "liveId", 6, "userId", 10001, "content", "老师好").size());
        // The room's list holds its messages; the chat adapter leaves rows of the StarRTC type empty, as it says.
        int before = ((androidx.recyclerview.widget.RecyclerView) app.view(AppDriver.id("mMsgList"))).getAdapter().getItemCount();

        XHClient teacher = XHClient.connect("10003");
        teacher.getGroupManager().addGroupMembers("1006", java.util.Collections.singletonList("10003"), null);
        teacher.getGroupManager().sendMessage("1006", new java.util.ArrayList<>(),
                "{\"content\":\"上课了\",\"userId\":\"10003\",\"nickname\":\"王老师\",\"identity\":0}", null);
        settle();
        assertEquals(before + 1, ((androidx.recyclerview.widget.RecyclerView) app.view(AppDriver.id("mMsgList"))).getAdapter().getItemCount());
    }

    /** The user taps fullscreen and back, then leaves, all before the older room has loaded: the room turns and turns back, and nothing crashes. A room sent to the background before it loads shows its chat on return. */
    @Test
    public void theOlderLiveRoomUsedAndLeftBeforeItLoads() throws Exception {
        home("13800000001");
        org.robolectric.android.controller.ActivityController<LiveActivity> room = org.robolectric.Robolectric.buildActivity(LiveActivity.class,
                new android.content.Intent(app.current(), LiveActivity.class).putExtra("extra_id", 6)).create().start().resume(); // shown, its info not yet handled
        room.get().findViewById(2131230959).performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.get().getRequestedOrientation());
        room.get().onBackPressed();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.get().getRequestedOrientation());
        room.pause().stop().destroy();
        settle(); // the info's answer comes after the user has left

        // Another time the room goes to the background before it loads: its chat room shows on return.
        room = org.robolectric.Robolectric.buildActivity(LiveActivity.class,
                new android.content.Intent(app.current(), LiveActivity.class).putExtra("extra_id", 6)).create().start().resume();
        room.pause().stop();
        settle();
        room.restart().resume().visible();
        assertTrue(room.get().getSupportFragmentManager().findFragmentById(2131230849) != null);
        room.pause().stop().destroy();
    }

    /** The user taps a push notification that links into the app. */
    private void tapPush(String link) throws Exception {
        JSONObject body = new JSONObject().put("title", "提醒").put("text", "点击查看").put("ticker", "提醒")
                .put("after_open", "go_custom").put("custom", new JSONObject().put("linkUrl", link).put("noticeId", "1").toString());
        PushAgent.clickNotification(app.current(), new UMessage(new JSONObject().put("msg_id", "m1")
                .put("display_type", "notification").put("body", body)));
        settle();
        app.current();
        app.idle();
    }

    @Test
    public void replayTheAuditionOfASystemCourse() throws Exception {
        home("13800000001");
        tapPush("yfshuxue://systemCourseIntro?json=" + java.net.URLEncoder.encode("{\"systemCourseId\":1}", "UTF-8"));
        look();
        int plays = stored("lives", "liveId", 3).get(0).getInt("playTimes");
        app.tapId(AppDriver.id("audition_lay"));
        settle();
        look();
        assertEquals(plays + 1, stored("lives", "liveId", 3).get(0).getInt("playTimes"));
        app.tap("继续播放"); // the replay plays in the page
        settle();
        assertEquals(1, cn.jzvd.Jzvd.CURRENT_JZVD.jzDataSource.urlsMap.size());
        assertTrue(String.valueOf(cn.jzvd.Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()).endsWith("files/video/lesson.mp4"));

        // A minute into the replay the user marks what the teacher shows: the frame is saved at its second.
        showFrames(cn.jzvd.Jzvd.CURRENT_JZVD, 90 * 60 * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        int marks = stored("marks", "userId", 10001, "liveId", 3).size();
        tapScreen(cn.jzvd.Jzvd.CURRENT_JZVD.textureViewContainer); // the controls come back
        app.tapId(AppDriver.id("iv_screenshot"));
        settle();
        java.util.List<JSONObject> saved = stored("marks", "userId", 10001, "liveId", 3);
        assertEquals(marks + 1, saved.size());
        assertTrue(saved.get(marks).toString(), saved.get(marks).getInt("second") >= 65);
        assertTrue(saved.get(marks).getString("screenshot").contains("/files/"));
    }

    @Test
    public void replayTheAuditionForAGradeWithoutAnAdvisor() throws Exception {
        home("13800000005"); // grade 6: no advisor, so the replay's chat has no teacher to show
        tapPush("yfshuxue://systemCourseIntro?json=" + java.net.URLEncoder.encode("{\"systemCourseId\":1}", "UTF-8"));
        look();
        app.tapId(AppDriver.id("audition_lay"));
        settle();
        app.tap("继续播放");
        settle();
        showFrames(cn.jzvd.Jzvd.CURRENT_JZVD, 90 * 60 * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the replay plays on, its progress ticking
        look();
        assertTrue(cn.jzvd.Jzvd.CURRENT_JZVD instanceof LivePlaybackPlayer);
        assertTrue(cn.jzvd.Jzvd.CURRENT_JZVD.isShown() && cn.jzvd.Jzvd.CURRENT_JZVD.state == cn.jzvd.Jzvd.STATE_PLAYING);
    }

    /**
     * What Android's display does for a video view, which Robolectric has none of: it gives the view
     * its surface and tells the player; the media engine knows the video's length and reports its
     * first frame drawn.
     */
    private void showFrames(cn.jzvd.Jzvd player, int millis) throws InterruptedException {
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                player.jzDataSource.getCurrentUrl().toString()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(millis, 0));
        cn.jzvd.JZMediaSystem.SAVED_SURFACE = null;
        android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(0);
        player.textureView.setSurfaceTexture(surface);
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, player.getWidth(), player.getHeight());
        settle();
        shadowOf(((cn.jzvd.JZMediaSystem) player.mediaInterface).mediaPlayer)
                .invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        settle();
    }

    /** A single tap on the view, as a finger makes it. */
    private void tapScreen(android.view.View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.idle();
    }

    private static String link(String host, String json) throws Exception {
        return "yfshuxue://" + host + "?json=" + java.net.URLEncoder.encode(json, "UTF-8");
    }

    @Test
    public void reserveAFreeLivePackageAndStudyIt() throws Exception {
        home("13800000001");
        tapPush(link("livePackageDetail", "{\"lpId\":1,\"mode\":2}"));
        assertTrue(look().contains("暑期衔接班（七升八）"));
        int before = get("api/user/user", "10001").getJSONObject("user").getInt("uValue");
        app.tap("立即报名");
        assertEquals(LivePackagePageActivity.class, app.current().getClass());
        assertTrue(look().contains("暑期衔接第1讲：相交线")); // the package's lives, to study
        assertEquals(1, stored("reservations", "userId", 10001, "type", 8, "goodsId", 1).size());
        assertEquals(before + 100, get("api/user/user", "10001").getJSONObject("user").getInt("uValue"));
    }

    /** The user sends the package's page to the background before it loads, then comes back: it shows its lessons. */
    @Test
    public void aLivePackagePageLeftBeforeItLoadsShowsItsLessonsOnReturn() throws Exception {
        home("13800000001");
        org.robolectric.android.controller.ActivityController<LivePackagePageActivity> page = org.robolectric.Robolectric.buildActivity(
                LivePackagePageActivity.class, new android.content.Intent(app.current(), LivePackagePageActivity.class).putExtra("extra_id", 1)).create().start().resume();
        page.pause().stop(); // the package's answer is handled while the page is in the background
        settle();
        page.restart().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> lessons = new ArrayList<>();
        page.get().getWindow().getDecorView().findViewsWithText(lessons, "暑期衔接第1讲：相交线", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!lessons.isEmpty());
        page.pause().stop().destroy();
    }

    @Test
    public void aPaidLivePackageLeadsToPayingAndStaysLocked() throws Exception {
        home("13800000002");
        tapPush(link("livePackageDetail", "{\"lpId\":2,\"mode\":2}"));
        assertTrue(look().contains("高考导数专题班"));
        app.tap("立即报名");
        assertEquals(PayDetailActivity.class, app.current().getClass());
        assertEquals(0, get("api/math/livePackage/detail?packageId=2", "10002").getInt("isBought"));
        assertEquals(0, stored("reservations", "userId", 10002, "type", 8).size());
    }

    /** Types a code into the code boxes one key at a time, as a keyboard does. */
    private void typeCode(String code) {
        for (char c : code.toCharArray()) {
            app.type(AppDriver.id("code_input"), String.valueOf(c));
        }
        app.current();
        app.idle();
    }

    @Test
    public void enterALiveByItsCodeAndAnswerItsQuestionnaire() throws Exception {
        home("13800000001");
        tapPush(link("liveCode", "{\"liveId\":2,\"giftId\":1,\"code\":\"2468\"}"));
        look();
        typeCode("1357");
        assertEquals(LiveEnterCodeActivity.class, app.current().getClass()); // a wrong code keeps the screen
        android.view.View input = app.view(AppDriver.id("code_input"));
        for (int i = 0; i < 4; i++) {
            input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        }
        typeCode("2468");
        look();
        assertEquals(LiveInterviewActivity.class, app.current().getClass());
        app.tap("70-90 分");
        answer("2、你最想在这节课上解决什么问题？", "斜率");
        app.tap("提交");
        look();
        assertEquals(1, stored("interviewAnswers", "userId", 10001, "liveId", 2, "pageFrom", "enterCode").size());
    }

    @Test
    public void giftsOfTheLivesAndAMarkPreview() throws Exception {
        home("13800000001");
        // Nothing in the app opens the gift list any more: it is started as its entry did.
        app.start(LiveGiftListActivity.class, new android.content.Intent(app.current(), LiveGiftListActivity.class));
        String gifts = look();
        assertTrue(gifts.contains("有理数运算练习册") && gifts.contains("八年级公开课福利01") && !gifts.contains("集合与函数知识卡片"));
        tapIn("有理数运算练习册", "查看");
        assertEquals(OldPdfViewActivity.class, app.current().getClass());

        tapPush(link("livePage", "{\"liveId\":3,\"mode\":1}"));
        app.tap("板书");
        assertEquals(SystemCourseMarkListActivity.class, app.current().getClass());
        assertTrue(look().contains("/2")); // the user's two marks of this live
        app.tapId(AppDriver.id("screenshot"));
        assertEquals(ImageZoomViewer.class, app.current().getClass());
    }
}
