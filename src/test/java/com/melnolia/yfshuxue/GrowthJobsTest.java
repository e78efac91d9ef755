package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melnolia.yfshuxue.ui.activity.ConsultantActivity;
import com.melnolia.yfshuxue.ui.activity.FollowActivity;
import com.melnolia.yfshuxue.ui.activity.GrowthAchievementActivity;
import com.melnolia.yfshuxue.ui.activity.GrowthLevelViewActivity;
import com.melnolia.yfshuxue.ui.activity.GrowthRankingActivity;
import com.melnolia.yfshuxue.ui.activity.InviteCardActivity;
import com.melnolia.yfshuxue.ui.activity.InviteRecordsListActivity;
import com.melnolia.yfshuxue.ui.activity.ProfitActivity;
import com.melnolia.yfshuxue.ui.activity.ProfitRuleActivity;
import com.melnolia.yfshuxue.ui.activity.SeniorStudyGroupActivity;
import com.melnolia.yfshuxue.ui.activity.SignActivity;
import com.melnolia.yfshuxue.ui.activity.StudyGroupActivity;
import com.melnolia.yfshuxue.ui.activity.UValueActivity;
import com.melnolia.yfshuxue.ui.activity.YFWebActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** U-value and sign-in, growth, invites, profit, advisors and study groups, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GrowthJobsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Job 1: the sign-in screen from a push: sign in once a day, the U-value records and the rule page. */
    @Test
    public void dailySignInAddsUValueAndShowsInTheRecords() throws Exception {
        app.signIn("13800000001");
        app.tap("我的");
        tapPush("yfshuxue://sign");
        assertEquals(SignActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.shows("80") && app.shows("已签到2天"));
        assertEquals("2", text("day3"));
        assertTrue("the U-value ranking", app.shows("张小明") && app.shows("320"));

        app.tapId(AppDriver.id("sign_btn"));
        assertEquals("签到成功", toast());
        assertTrue(app.shows("已签到3天"));
        assertEquals("3", text("day3"));
        assertEquals(1, rows("signs", "userId", "10001", "date", today()));
        assertEquals(340, user("10001").optInt("uValue"));
        assertEquals("the header follows the server", "340", text("txtULevelMain"));

        // A second tap the same day is refused by the app, and the server keeps one sign-in.
        app.tapId(AppDriver.id("sign_btn"));
        assertEquals("当天已经签到", toast());
        assertEquals(1, rows("signs", "userId", "10001", "date", today()));

        app.tap("明细");
        assertEquals(UValueActivity.class, app.current().getClass());
        assertTrue(app.shows("成长值明细"));
        String records = app.describe();
        assertTrue(records, records.indexOf("每日签到") < records.indexOf("挑战分享") && records.contains(today()));
        back();

        app.tap("U值规则");
        assertEquals(YFWebActivity.class, app.current().getClass());
        assertTrue(app.shows("成长值规则"));
        WebView web = app.current().findViewById(AppDriver.id("wv_common_web"));
        assertEquals(root() + "views/app/uValueRule.html?userId=10001", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Job 2: level, titles and ranking follow the server's growth figures: a title stays locked until
     * the growth the server counts reaches it.
     */
    @Test
    public void titlesStayLockedUntilTheServersGrowthReachesThem() throws Exception {
        app.signIn("13800000001");
        app.tap("我的");
        assertTrue(app.shows("Lv. 1") && app.shows("初出江湖") && app.shows("80"));

        app.tapId(AppDriver.id("btn_growth_value"));
        assertEquals(GrowthLevelViewActivity.class, app.current().getClass());
        assertTrue(app.shows("成长值 80") && app.shows("距离下一等级还差420成长值"));
        back();

        app.tapId(AppDriver.id("btn_honor"));
        assertEquals(GrowthAchievementActivity.class, app.current().getClass());
        assertFalse(shown("iv_lock1"));
        assertTrue(shown("iv_lock2") && shown("iv_lock3"));
        app.tap("小有名气");
        assertTrue(app.shows("成长等级达到Lv. 3，可以获得“小有名气”荣誉") && app.shows("已有0人获得此荣誉"));
        app.tap("知道了");
        app.tap("初出江湖");
        assertTrue(app.describe(), app.shows("恭喜获得“初出江湖”荣誉") && app.shows("已有" + table("users").length() + "人获得此荣誉"));
        app.tap("确定");
        back();

        // The server counts 1000 more growth for the user: the tab shows it when it comes back, and
        // the titles follow it.
        table("uValueRecords").put(new JSONObject().put("uRecordId", 900).put("userId", "10001").put("reason", "邀请好友奖励")
                .put("num", 1000).put("time", today() + " 08:00:00").put("type", 13));
        app.tap("课程");
        app.tap("我的");
        assertTrue(app.describe(), app.shows("1080"));

        app.tapId(AppDriver.id("btn_honor"));
        assertFalse(shown("iv_lock2") || shown("iv_lock3"));
        assertTrue(shown("iv_lock4"));
        app.tap("小有名气");
        assertTrue(app.shows("恭喜获得“小有名气”荣誉") && app.shows("确定") && app.shows("已有1人获得此荣誉"));
        app.tap("确定");
        app.tap("声名鹊起");
        assertTrue(app.shows("知道了"));
        app.tap("知道了");
        back();

        // The ranking: the user first of the week with the growth the server counts.
        app.tapId(AppDriver.id("btn_week_ranking"));
        assertEquals(GrowthRankingActivity.class, app.current().getClass());
        assertTrue(app.shows("1080"));
        assertTrue(shown("self_ranking_image"));
        assertEquals(1, count("events", "userId", "10001", "symbol", "page_growth_ranking"));
    }

    /** Job 3: the invite card carries the user's QR code; sharing reaches the stand-ins; the invite records list. */
    @Test
    public void inviteCardSharesAndListsTheInvitedFriends() throws Exception {
        app.signIn("13800000001");
        tapPush("yfshuxue://inviteCard");
        assertEquals(InviteCardActivity.class, app.current().getClass());
        assertTrue(app.shows("邀请好友"));
        // A friend who scans the card opens the server's invite page, which names the user.
        String link = qrText("qr_code");
        assertEquals(root() + "views/app/shareWeb.html?userId=10001", link);
        try (java.io.InputStream page = new java.net.URL(link).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("你的好友 张小明 邀请你一起学数学"));
        }

        // No WeChat app on this device: the share is refused; QQ's stand-in answers that QQ is missing.
        app.tap("微信好友");
        waitFor("the WeChat refusal", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        app.tap("QQ好友");
        waitFor("the QQ refusal", () -> "分享出错".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("events", "userId", "10001", "symbol", "page_invite_card_share", "params", "{\"mode\":\"qq\",\"app\":\"android\"}"));

        app.tap("邀请记录");
        assertEquals(InviteRecordsListActivity.class, app.current().getClass());
        assertTrue(app.shows("李华") && app.shows("王老师"));
        back();
        app.tap("奖励规则");
        WebView web = app.current().findViewById(AppDriver.id("wv_common_web"));
        assertEquals(root() + "views/app/rewardRule.html?userId=10001", shadowOf(web).getLastLoadedUrl());
    }

    /** Job 4: earnings from referrals: balance, today's and all-time earnings, the records and the rules. */
    @Test
    public void profitShowsTheServersEarningsAndTheRules() throws Exception {
        table("moneyRecords").put(new JSONObject().put("recordId", "9").put("userId", "10001").put("money", 300)
                .put("reason", "好友王老师购买会员奖励").put("createTime", today() + " 09:00:00"));
        app.signIn("13800000001");
        // Nothing in the app opens the earnings screen: it is started as a link to it would.
        app.current().startActivity(new Intent(app.current(), ProfitActivity.class));
        assertEquals(ProfitActivity.class, app.current().getClass());
        assertEquals("8", text("profit"));
        assertEquals("3", text("today_profit"));
        assertEquals("13", text("total_profit"));
        assertTrue(app.shows("好友王老师购买会员奖励") && app.shows("+3") && app.shows("+10"));
        assertFalse("a withdrawal is no earning", app.shows("+-5"));

        app.tap("提现");
        assertEquals("满10元才可提现", toast());
        app.tap("规则");
        assertEquals(ProfitRuleActivity.class, app.current().getClass());
        assertTrue(app.shows("1.用户提现每天最多能申请1次提现，最低提现金额为10元；"));
    }

    /** Job 5: the official account, the advisor (screen and dialog) and the study groups show the server's data. */
    @Test
    public void advisorAndStudyGroupsShowTheServersContacts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no WeChat app installed
        app.signIn("13800000001");
        app.tap("我的");
        app.tap("关注我们");
        assertEquals(FollowActivity.class, app.current().getClass());
        assertTrue(app.shows("关注公众号"));
        back();

        app.tap("咨询老师");
        assertEquals(ConsultantActivity.class, app.current().getClass());
        assertTrue(app.shows("辅导老师") && app.shows("陈老师") && app.shows("微信号：chen_math_junior"));
        assertTrue(image("qrcode_img").contains(root() + "files/images/qrcode.png"));
        app.tap("微信");
        assertEquals("复制微信号成功", toast());
        assertEquals("chen_math_junior", clipboard());
        assertEquals(ConsultantActivity.class, app.current().getClass());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false); // WeChat installed: it opens, outside the app
        app.tap("微信");
        assertEquals(ConsultantActivity.class, app.current().getClass());
        back();

        copy("");
        app.tap("课程");
        app.tap("老师");
        assertTrue(app.shows("陈老师") && app.shows("微信号：chen_math_junior"));
        app.tapId(AppDriver.id("btn_wechat"));
        assertEquals("chen_math_junior", clipboard());
        assertFalse(app.shows("微信号：chen_math_junior"));

        // Nothing in the app opens the study group screens: they are started as links to them would.
        app.current().startActivity(new Intent(app.current(), StudyGroupActivity.class));
        assertTrue(app.shows("学习群") && app.shows("初中数学学习群"));
        assertTrue(image("img_qr").contains(root() + "files/images/qrcode.png"));
        back();
        app.current().startActivity(new Intent(app.current(), SeniorStudyGroupActivity.class));
        assertTrue(app.shows("学习交流群") && app.shows("QQ群号：600000002"));
    }

    /** Job 5: the server's display mode picks the other advisor dialog, which shows the same advisor. */
    @Test
    public void theServersDisplayModePicksTheOtherAdvisorDialog() throws Exception {
        app.server.store().config().put("display_mode", 1);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no WeChat app installed
        app.signIn("13800000001");
        app.tap("老师");
        assertTrue(app.describe(), app.shows("添加陈老师微信") && app.shows("微信号：chen_math_junior"));
        app.tapId(AppDriver.id("btn_wechat"));
        assertEquals("复制老师微信号成功", toast());
        assertEquals("chen_math_junior", clipboard());
        assertFalse(app.shows("添加陈老师微信"));
    }

    // ---- helpers ----

    /** The user taps a push notification that links into the app. */
    private void tapPush(String link) throws Exception {
        JSONObject body = new JSONObject().put("title", "学习提醒").put("text", "点击查看").put("ticker", "学习提醒")
                .put("after_open", "go_custom").put("custom", new JSONObject().put("linkUrl", link).toString());
        PushAgent.clickNotification(AppContext.instance,
                new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "notification").put("body", body)));
        app.idle();
        app.current();
        app.idle();
    }

    private void back() {
        app.current().finish();
        app.idle();
    }

    private String text(String idName) {
        return ((android.widget.TextView) app.view(AppDriver.id(idName))).getText().toString();
    }

    private boolean shown(String idName) {
        View v = app.current().findViewById(AppDriver.id(idName));
        return v != null && v.isShown();
    }

    /** What the image view is asked to load (Fresco's request). */
    private String image(String idName) {
        return String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) app.view(AppDriver.id(idName))).getController());
    }

    /** The text a phone's camera reads from the QR code that the image view shows. */
    private String qrText(String idName) throws Exception {
        Bitmap bmp = ((BitmapDrawable) ((ImageView) app.view(AppDriver.id(idName))).getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
    }

    private String toast() {
        app.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip() == null ? null : String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
    }

    private void copy(String text) {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(android.content.ClipData.newPlainText("", text));
    }

    private String root() {
        return "http://127.0.0.1:" + app.server.port() + "/";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private JSONArray table(String name) {
        return app.server.store().table(name);
    }

    private JSONObject user(String userId) {
        JSONArray users = table("users");
        for (int i = 0; i < users.length(); i++) {
            if (userId.equals(users.optJSONObject(i).optString("userId"))) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    /** How many rows of the table have these values; waits a little for requests still on their way. */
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

    private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what + " never shows on " + app.describe(), done.getAsBoolean());
    }
}
