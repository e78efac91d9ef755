package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import app.core.AppPaths;

import com.melnolia.yfshuxue.service.YFService;
import com.melnolia.yfshuxue.ui.activity.BrowserActivity;
import com.melnolia.yfshuxue.ui.activity.ChooserActivity;
import com.melnolia.yfshuxue.ui.activity.DefaultPageActivity;
import com.melnolia.yfshuxue.ui.activity.ImageZoomViewer;
import com.melnolia.yfshuxue.ui.activity.LiveDetailActivity;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.ui.activity.MessageActivity;
import com.melnolia.yfshuxue.ui.activity.MiPushAgentActivity;
import com.melnolia.yfshuxue.ui.activity.NewsDetailActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.ui.activity.YFWebActivity;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.widget.FitWidthImageView;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push, messages and news, deep links, the image viewer, YFService and the remaining screens. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in and closes the pop-up that the start may show. */
    private Activity home(String phone) {
        app.signIn(phone);
        if (app.shows("关闭")) {
            app.tap("关闭");
        }
        return app.current();
    }

    private JSONObject row(String table, String key, String value) throws Exception {
        JSONArray rows = app.server.store().table(table);
        for (int i = 0; i < rows.length(); i++) {
            if (value.equals(rows.getJSONObject(i).optString(key))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private int count(String table, String key, String value) throws Exception {
        JSONArray rows = app.server.store().table(table);
        int n = 0;
        for (int i = 0; i < rows.length(); i++) {
            n += value.equals(rows.getJSONObject(i).optString(key)) ? 1 : 0;
        }
        return n;
    }

    /** A push message as the push service sends it, with the app's custom payload (noticeId, linkUrl). */
    private static JSONObject push(String id, String type, String title, String noticeId, String link) throws Exception {
        JSONObject body = new JSONObject().put("title", title).put("text", "点击查看").put("ticker", title)
                .put("after_open", "go_custom")
                .put("custom", new JSONObject().put("noticeId", noticeId).put("linkUrl", link).toString());
        return new JSONObject().put("msg_id", id).put("display_type", type).put("body", body);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The user taps the notification: its intent is sent, and the screens it opens come up. */
    private void tap(Notification n) throws Exception {
        n.contentIntent.send();
        app.idle();
        app.current();
        app.idle();
    }

    /**
     * Job 1: a custom push becomes the app's notification; tapping it goes through NewsAgentActivity,
     * which reports the click to the server and opens the link. A message that comes through the
     * Meizu channel is shown by the push SDK and opened the same way; a click on a Xiaomi-channel
     * notification opens MiPushAgentActivity, which does the same.
     */
    @Test
    public void pushMessagesOpenTheirLinksAndCountTheClick() throws Exception {
        home("13800000001");

        PushAgent.deliverMessage(context(), new UMessage(push("m1", "custom", "免费直播即将开始", "2",
                "yfshuxue://liveDetail?json={\"liveId\":1}")));
        app.idle();
        Notification shown = shadowOf(notifications()).getNotification(notification.NotificationHelper.MESSAGE_ID);
        assertNotNull("no notification", shown);
        assertEquals("免费直播即将开始", shadowOf(shown).getContentTitle().toString());
        tap(shown);
        assertEquals(LiveDetailActivity.class, app.current().getClass());
        assertEquals(1, app.current().getIntent().getIntExtra("extra_id", 0));
        assertTrue(app.shows("有理数的加减法"));
        assertEquals(5, row("pushRecords", "recordId", "2").optInt("clickNum"));
        assertEquals(1, count("events", "symbol", "notice_click"));

        // The Meizu channel hands its message to the app's receiver.
        context().sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(context().getPackageName())
                .addCategory(context().getPackageName())
                .putExtra("message", push("m2", "notification", "今日每日一练已更新", "1", "yfshuxue://dailyPracticeList").toString()));
        app.idle();
        Notification vendor = shadowOf(notifications()).getNotification("m2", 0x756d);
        assertNotNull("the Meizu message shows no notification", vendor);
        tap(vendor);
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(0, app.current().getIntent().getIntExtra("init_tab_extras", -1));
        assertEquals(11, row("pushRecords", "recordId", "1").optInt("clickNum"));
        assertTrue(UTrack.getInstance(context()).getTrackTime("click", "m2") > 0);

        // A Xiaomi-channel click: the vendor's service opens MiPushAgentActivity with the message.
        app.start(MiPushAgentActivity.class, new Intent().putExtra("body",
                push("m3", "notification", "免费直播即将开始", "2", "yfshuxue://liveDetail?json={\"liveId\":1}").toString()));
        assertEquals(LiveDetailActivity.class, app.current().getClass());
        assertEquals(6, row("pushRecords", "recordId", "2").optInt("clickNum"));
        assertTrue(UTrack.getInstance(context()).getTrackTime("click", "m3") > 0);
    }

    /**
     * Job 2: the message centre lists the user's messages, marks the unread ones read on the
     * server, and a message with a link opens it; the news page shows the article, counts the view
     * and shares it.
     */
    @Test
    public void messagesAreListedAndMarkedReadAndNewsIsShared() throws Exception {
        home("13800000001");
        assertEquals(2, AppContext.currentUser.noReadCount);
        // Nothing in the tree stores the unread count that MessageActivity reads: stored as the
        // entry to the message centre would, from the signed-in user.
        SharedPrefsUtils.putInt("sp_no_message_read_count", AppContext.currentUser.noReadCount);
        MessageActivity.start(app.current());
        app.current();
        app.idle();
        assertEquals(MessageActivity.class, app.current().getClass());
        assertTrue(app.shows("消息"));
        assertTrue(app.shows("直播提醒"));
        assertTrue(app.shows("作业批改完成"));
        assertTrue(app.shows("欢迎使用"));
        assertEquals(2, count("messageReads", "userId", "10001"));
        assertEquals(0, AppContext.currentUser.noReadCount);
        assertEquals(0, SharedPrefsUtils.getInt("sp_no_message_read_count"));
        app.tap("直播提醒");
        assertEquals(LiveDetailActivity.class, app.current().getClass());

        NewsDetailActivity.start(app.current(), "1");
        app.current();
        app.idle();
        assertEquals(NewsDetailActivity.class, app.current().getClass());
        assertTrue(app.shows("中考数学复习的三个阶段"));
        assertTrue(app.shows("王老师"));
        assertTrue(app.shows("5天前"));
        assertEquals(231, row("news", "newsId", "1").optInt("pageViews"));
        WebView page = app.current().findViewById(AppDriver.id("content"));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("中考复习分三个阶段"));
        assertFalse(app.shows("复制链接"));
        // The page finishes loading: the share bar shows.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/");
        app.idle();
        app.tap("复制链接");
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(com.melnolia.yfshuxue.utils.ShareUtils.baseUrl + "/h5/news?newsId=1",
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        app.tap("QQ");
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
    }

    /** A link that opens from outside (a browser, another app), as Android routes it to the app. */
    private Intent openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(BrowserActivity.class.getName(),
                context().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        app.start(BrowserActivity.class, view);
        return shadowOf(context()).peekNextStartedActivity();
    }

    /**
     * Job 3: each route of DeepLinkRouter opens its screen with the link's arguments; http links and
     * a redirectUrl open the in-app web page.
     */
    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        home("13800000001");
        // route, the screen it opens, its arguments (extra=value) and, after "?", a text it shows
        String[][] routes = {
                {"main?json={\"tab\":1,\"childTab\":0}", "MainActivity", "init_tab_extras=1", "init_tab_child_extras=0"},
                {"oa", "FollowActivity"},
                {"liveDetail?json={\"liveId\":2,\"mode\":1}", "LiveDetailActivity", "extra_id=2", "extra_mode=1", "?一次函数的图像"},
                {"consultant", "ConsultantActivity", "extra_mode=0"},
                {"dailyPracticeList", "MainActivity", "init_tab_extras=0"},
                {"dailyPracticeDetail?json={\"dpId\":4}", "DailyPracticeActivity", "extra_num=4"},
                {"fmList", "FmListActivity", "?学习咨询", "?每日一练：有理数大小比较"},
                {"fmDetail?json={\"streamId\":100271}", "YFWebActivity", "extra_id=100271", "extra_share_title=每日一练"},
                {"examPointPractice", "GaokaoPracticeActivity"},
                {"paperList", "PaperListActivity", "extra_mode=0"},
                {"paperDetail?json={\"paperId\":2}", "PaperCoverActivity"},
                {"documentList", "PaperListActivity", "extra_mode=1"},
                {"documentDetail?json={\"documentId\":1}", "OldPdfViewActivity", "extra_id=1"},
                {"courseVideoDetail?json={\"courseVideoId\":3}", "CourseVideoDetailActivity", "extra_id=3"},
                {"buyRecord", "BuyRecordListActivity"},
                {"uValueList", "UValueActivity"},
                // The user's grade (8) picks the course of "grade8" over systemCourseId.
                {"systemCourseIntro?json={\"systemCourseId\":2,\"grade8\":1}", "SystemCourseIntroduceActivity", "extra_id=1", "?八年级数学系统课（秋季）"},
                {"couponList", "CouponListActivity", "extra_mode=0", "extra_num=2147483647"},
                {"sign", "SignActivity"},
                {"systemCourseDetail?json={\"systemCourseId\":1}", "SystemCourseDetailActivity", "extra_id=1"},
                {"livePage?json={\"liveId\":1,\"mode\":0}", "LivePageActivity", "extra_id=1", "extra_mode=0"},
                {"liveCode?json={\"liveId\":1,\"giftId\":3,\"code\":\"8888\"}", "LiveEnterCodeActivity", "extra_id=1", "extra_parcel=3", "extra_json=8888"},
                {"inviteCard", "InviteCardActivity"},
                {"member?json={\"memberId\":1}", "MemberDetailActivity", "extra_id=1"},
                {"livePackageDetail?json={\"lpId\":1,\"mode\":0}", "LivePackageDetailActivity", "extra_id=1", "extra_mode=0"},
                {"livePackagePage?json={\"lpId\":1,\"mode\":0}", "LivePackagePageActivity", "extra_id=1", "extra_mode=0"},
                {"liveInterview?json={\"lpId\":1,\"pageFrom\":\"push\"}", "LiveInterviewActivity", "extra_id=1", "extra_name=push"},
                {"courseSystemHomework?json={\"systemCourseId\":1}", "SystemCourseLivePracticeListActivity", "extra_id=1", "extra_num=-1"},
                {"courseSystemExam?json={\"systemCourseId\":1}", "SystemCourseExamListActivity", "extra_id=1", "extra_num=-1"},
                {"courseSystemNote?json={\"systemCourseId\":1}", "SystemCourseNoteListActivity", "extra_id=1", "extra_num=-1"},
                {"liveReserveInterview?json={\"liveId\":2,\"questionnaireId\":1,\"mode\":0,\"type\":1}", "LiveReserveInterviewActivity",
                        "extra_num=2", "extra_id=1", "extra_mode=0", "extra_json=1"},
        };
        for (String[] route : routes) {
            Intent opened = openLink("yfshuxue://" + route[0]);
            assertNotNull(route[0] + " opens nothing", opened);
            assertEquals(route[0], route[1], opened.getComponent().getShortClassName().replace(".ui.activity.", ""));
            Bundle extras = opened.getExtras();
            assertEquals(route[0], route[1], app.current().getClass().getSimpleName());
            for (int i = 2; i < route.length; i++) {
                if (route[i].startsWith("?")) {
                    assertTrue(route[0] + " shows no " + route[i], app.shows(route[i].substring(1)));
                    continue;
                }
                String[] kv = route[i].split("=", 2);
                assertEquals(route[0] + " " + kv[0], kv[1], String.valueOf(extras.get(kv[0])));
            }
        }

        // Routes with nothing of the app to open: a share asks nothing, a QQ group opens QQ, a
        // browser link the phone's browser.
        assertNull(openLink("yfshuxue://share?json={\"title\":\"x\"}"));
        assertNull(openLink("yfshuxue://liveList"));
        Intent qq = openLink("yfshuxue://qqGroup?json={\"key\":\"abc\"}");
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(qq.getDataString().endsWith("k%3Dabc"));
        app.current();
        Intent browser = openLink("yfshuxue://browserLink?json={\"link\":\"https://www.example.com/a\"}");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/a", browser.getDataString());
        app.current();

        // An http link (here a push's) and an unknown route's redirectUrl open in the app's web
        // page, with the user.
        String root = "http://127.0.0.1:" + app.server.port() + "/";
        PushAgent.clickNotification(context(), new UMessage(push("m4", "notification", "用户协议", "", root + "views/app/userAgreement.html")));
        app.idle();
        assertEquals(YFWebActivity.class, app.current().getClass());
        assertEquals(root + "views/app/userAgreement.html?userId=10001", loadedUrl());
        openLink("yfshuxue://other?redirectUrl=" + Uri.encode(root + "views/app/privacyPolicy.html"));
        assertEquals(YFWebActivity.class, app.current().getClass());
        assertEquals(root + "views/app/privacyPolicy.html?userId=10001", loadedUrl());
    }

    private String loadedUrl() {
        return shadowOf(((YFWebActivity) app.current()).webView).getLastLoadedUrl();
    }

    /** Job 4: a picture in a question opens the zoom viewer; a tap on the picture closes it. */
    @Test
    public void aPictureInAQuestionOpensTheZoomViewer() throws Exception {
        String picture = "http://127.0.0.1:" + app.server.port() + "/files/images/cover.png";
        row("subjects", "subjectId", "5").put("stem", new JSONArray()
                .put(new JSONObject().put("type", "text").put("content", "如图，直线 l 的解析式是"))
                .put(new JSONObject().put("type", "image").put("content", picture).put("width", 250).put("height", 120)).toString());
        home("13800000001");
        openLink("yfshuxue://paperDetail?json={\"paperId\":2}");
        app.current();
        app.tap("开始");
        assertEquals(SubjectActivity.class, app.current().getClass());
        assertTrue(app.shows("如图，直线 l 的解析式是"));
        View image = find(app.current().getWindow().getDecorView(), FitWidthImageView.class);
        assertNotNull("the question shows no picture", image);
        app.idle();
        image.performClick();
        app.idle();
        Activity viewer = app.current();
        assertEquals(ImageZoomViewer.class, viewer.getClass());
        ViewPager pager = (ViewPager) app.view(AppDriver.id("pager"));
        assertEquals(1, pager.getAdapter().getCount());
        View page = pager.findViewById(AppDriver.id("zoomableView"));
        assertNotNull(page);
        long now = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        app.idle();
        assertTrue(viewer.isFinishing());
        assertEquals(SubjectActivity.class, app.current().getClass());
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Every text that the view and its children show. */
    private static String text(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** Runs the service for an intent that the app started or an alarm sent, as the system does. */
    private static void runService(Intent intent) {
        Robolectric.buildService(YFService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Job 5: once the app goes to the background, YFService's daily clearing is scheduled; when the
     * alarm comes, cache files older than a week go. A link with directDownload has YFService
     * download the file from the server; a file that is no package is not offered for install.
     */
    @Test
    public void theServiceClearsTheCacheOnTimeAndDownloadsFromALink() throws Exception {
        Activity main = home("13800000001");
        File cache = new File(AppPaths.cachePath);
        cache.mkdirs();
        File old = new File(cache, "old.png");
        File recent = new File(cache, "recent.png");
        Files.write(old.toPath(), new byte[] {1});
        Files.write(recent.toPath(), new byte[] {2});
        old.setLastModified(System.currentTimeMillis() - 8 * 86400000L);

        // The user goes to the home screen: the app's process is no longer in the foreground.
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process);
        shadowOf(am).setProcesses(processes);
        android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(main);
        inst.callActivityOnStop(main);
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (int i = 0; i < 50 && alarm == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            alarm = shadowOf(alarms).peekNextScheduledAlarm();
        }
        assertNotNull("no daily clearing scheduled", alarm);
        assertEquals(86400000L, alarm.interval);
        Intent onTime = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.yfshuxue.service.CLEAR_CACHE_ON_TIME", onTime.getAction());
        runService(onTime);
        for (int i = 0; i < 50 && old.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(old.exists());
        assertTrue(recent.exists());

        // A link that asks for a direct download: YFService saves the file; one that is no package
        // is thrown away, the server's package is offered to the installer.
        inst.callActivityOnRestart(main);
        inst.callActivityOnStart(main);
        inst.callActivityOnResume(main);
        String root = "http://127.0.0.1:" + app.server.port() + "/files/";
        File apk = new File(AppPaths.downloadPath, "yfshuxue_external_app_.apk");
        assertNull(download(root + "pdf/paper.pdf"));
        assertEquals("未找到安装包", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        Intent install = download(root + "app-update.apk");
        assertEquals("开始下载 ...", ShadowToast.getTextOfLatestToast());
        assertNotNull("no install offered", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith(apk.getName()));
        assertEquals(new File("stubs/server/files/app-update.apk").length(), apk.length());
    }

    /** Opens a browserLink with directDownload and runs the download that it starts; the install offered, if any. */
    private Intent download(String url) throws Exception {
        openLink("yfshuxue://browserLink?json=" + Uri.encode(new JSONObject().put("link", url).put("directDownload", 1).toString()));
        Intent start = shadowOf(context()).getNextStartedService();
        assertEquals("com.yfshuxue.service.DOWNLOAD_APK", start.getAction());
        assertEquals(url, start.getStringExtra("extra_apk_url"));
        runService(start);
        Intent install = null;
        for (int i = 0; i < 60 && install == null && (com.melnolia.yfshuxue.service.ApkDownloadThread.isDownloading || i < 10); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(context()).getNextStartedActivity();
        }
        app.idle();
        return install;
    }

    /**
     * Job 6: the multidex loading screen (its own process in the manifest) shows its layout,
     * installs the secondary dex files in the background, records the installed version, then
     * finishes and ends its process.
     */
    @Test
    public void theLoadingScreenInstallsTheDexFilesAndEndsItsProcess() throws Exception {
        ActivityInfo info = context().getPackageManager().getActivityInfo(
                new android.content.ComponentName(context(), LoadResActivity.class), 0);
        assertEquals(context().getPackageName() + ":loadres", info.processName);

        SecurityManager before = System.getSecurityManager();
        final boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        // The background work waits until the screen has been looked at, then runs on its own thread.
        final List<Runnable> background = new ArrayList<>();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(background::add);
        try {
            Activity loading = Robolectric.buildActivity(LoadResActivity.class).setup().get();
            assertTrue(text(loading.getWindow().getDecorView()).contains("正在加载"));
            loading.onBackPressed();
            assertFalse(loading.isFinishing());
            assertEquals(1, background.size());
            Thread worker = new Thread(background.get(0));
            worker.start();
            worker.join(10000);
            SharedPreferences prefs = context().getSharedPreferences(SharedPrefsUtils.prefName, Context.MODE_PRIVATE);
            assertEquals(1936, prefs.getInt("dex_installed_version", 0));
            assertFalse(exited[0]);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
            assertTrue("the process did not end", exited[0]);
            assertTrue(loading.isFinishing());
        } finally {
            System.setSecurityManager(before);
            org.robolectric.shadows.ShadowPausedAsyncTask.reset();
        }
    }

    /**
     * Job 6: the screens nothing in the app starts do what their code does when started: the
     * chooser closes on a touch; the default page checks for a newer version and, when the user
     * agrees, YFService downloads it.
     */
    @Test
    public void theChooserAndTheDefaultPage() throws Exception {
        Activity main = home("13800000001");
        Activity chooser = app.start(ChooserActivity.class, new Intent(main, ChooserActivity.class));
        long now = android.os.SystemClock.uptimeMillis();
        chooser.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(chooser.isFinishing());

        app.start(DefaultPageActivity.class, new Intent(main, DefaultPageActivity.class));
        app.tap("更新");
        assertFalse("no newer version, no dialog", app.shows("发现新版本"));
        String url = "http://127.0.0.1:" + app.server.port() + "/files/app-update.apk";
        app.server.store().table("appVersions").put(new JSONObject().put("versionCode", 1937).put("versionName", "1.9.37")
                .put("appUrl", url).put("description", "1. 新增消息中心"));
        app.tap("更新");
        assertTrue(app.shows("发现新版本"));
        assertTrue(app.shows("1. 新增消息中心"));
        app.tap("立即更新");
        assertEquals("开始下载 ...", ShadowToast.getTextOfLatestToast());
        Intent download = shadowOf(context()).getNextStartedService();
        assertEquals("com.yfshuxue.service.DOWNLOAD_APK", download.getAction());
        assertEquals(url, download.getStringExtra("extra_apk_url"));
        assertEquals("1.9.37", download.getStringExtra("extra_version_name"));
    }
}
