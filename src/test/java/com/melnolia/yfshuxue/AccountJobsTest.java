/*
 * Drives account, consent, login, profile, settings and in-app web flows end to end under
 * Robolectric, each test starting from the launcher screen or a sign-in through AppDriver. Taps
 * and typing go through AppDriver, which starts whatever activity the app asked for, so
 * app.current() after each step is the screen a user would see. Assertions read both the screen
 * and the in-process server: stored() scans a table of its store, post() calls its API directly
 * and fetch() downloads pages or uploaded files from it. A fresh AppDriver per test resets the
 * app's static state and starts the server, and tearDown drains pending requests before stopping
 * it.
 */
package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;

import com.melnolia.yfshuxue.service.YFService;
import com.melnolia.yfshuxue.ui.activity.BindPhoneActivity;
import com.melnolia.yfshuxue.ui.activity.BrowserActivity;
import com.melnolia.yfshuxue.ui.activity.ChooseIdentityActivity;
import com.melnolia.yfshuxue.ui.activity.FeedbackActivity;
import com.melnolia.yfshuxue.ui.activity.GradeVersionActivity;
import com.melnolia.yfshuxue.ui.activity.IdentityGradeActivity;
import com.melnolia.yfshuxue.ui.activity.LoginActivity;
import com.melnolia.yfshuxue.ui.activity.LoginBindPhoneActivity;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.ui.activity.PasswordLoginActivity;
import com.melnolia.yfshuxue.ui.activity.PasswordRetrieveActivity;
import com.melnolia.yfshuxue.ui.activity.PasswordSetActivity;
import com.melnolia.yfshuxue.ui.activity.PasswordUpdateActivity;
import com.melnolia.yfshuxue.ui.activity.PaySuccessActivity;
import com.melnolia.yfshuxue.ui.activity.PersonInfoActivity;
import com.melnolia.yfshuxue.ui.activity.PersonalInformationActivity;
import com.melnolia.yfshuxue.ui.activity.PreferenceSettingActivity;
import com.melnolia.yfshuxue.ui.activity.ProvinceSelectionActivity;
import com.melnolia.yfshuxue.ui.activity.SettingActivity;
import com.melnolia.yfshuxue.ui.activity.ShareActivity;
import com.melnolia.yfshuxue.ui.activity.YFWebActivity;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

/** Account, onboarding and settings, each job run from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Rebuilt before every test, so no screen, server or signed-in user carries over from the
     * previous one.
     */
    private AppDriver app;

    @Before
    public void setUp() {
        // The constructor drops the static state a previous test left and starts the server, so
        // the port that root() uses is known only after this.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Waits for outstanding requests, destroys each started activity and stops the server;
        // without it a late answer could land in the next test.
        app.stop();
    }

    /**
     * The consent links are spans inside one text rather than buttons, so link() clicks the span;
     * each page's URL is checked against the server root and its body fetched to show the server
     * really serves it.
     */
    @Test
    public void consentLinksOpenTheServersPagesAndDisagreeCloses() throws Exception {
        app.launch();
        link("用户协议");
        assertEquals(YFWebActivity.class, app.current().getClass());
        assertTrue(app.shows("明启学堂用户协议"));
        String url = shadowOf(find(WebView.class)).getLastLoadedUrl();
        assertEquals(root() + "views/app/userAgreement.html", url);
        assertTrue(fetch(url).contains("用户协议"));
        // back() finishes the web screen and resumes the consent screen so its text can be
        // searched again for the next link.
        back();
        link("隐私政策");
        assertEquals(root() + "views/app/privacyPolicy.html", shadowOf(find(WebView.class)).getLastLoadedUrl());
        back();

        // Kept before the tap because once it finishes, current() would no longer return it.
        Activity consent = app.current();
        app.find("不同意").performClick();
        assertTrue(consent.isFinishing());
    }

    @Test
    public void smsLoginChecksInputsAndRefusesAWrongCode() throws Exception {
        app.launch();
        app.tap("同意");
        type("et_phone", "1380000");
        app.tap("获取验证码");
        // A seven-digit number gets no code recorded on the server, so the app did not send the
        // request.
        assertNull(app.server.lastSmsCode("1380000"));

        type("et_phone", "13800000007");
        app.tap("获取验证码");
        // Either countdown value is accepted so the check does not depend on whether one tick has
        // run by the time the screen is read.
        assertTrue(app.shows("重新获取(59)") || app.shows("重新获取(60)"));
        type("et_code", "000000");
        app.tap("登录");
        // The agreement box is still unticked here, so the login is refused before the code is
        // checked; ticking it next lets the wrong code 000000 reach the server.
        assertEquals("请先勾选同意协议后再进行登录", ShadowToast.getTextOfLatestToast());
        app.tapId(AppDriver.id("cb_agreement"));
        app.tap("登录");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, app.current().getClass());
        // Neither third-party sign-in completes under Robolectric, so each only produces its
        // failure toast and the login screen stays.
        app.tap("微信登录");
        assertEquals("你没有安装微信或微信版本过低~", ShadowToast.getTextOfLatestToast());
        app.tap("QQ登录");
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        // The code the server issued for this number succeeds where 000000 failed, and the stored
        // user_info carries the phone.
        type("et_code", app.server.lastSmsCode("13800000007"));
        app.tap("登录");
        assertEquals(IdentityGradeActivity.class, app.current().getClass());
        assertEquals("13800000007", new JSONObject(SharedPrefsUtils.getString2("user_info")).optString("phone"));
    }

    @Test
    public void newUserChoosesIdentityThenGrade() throws Exception {
        app.launch();
        app.tap("同意");
        // Started by the test; the identity picked here (2 for 我是家长, as the server row shows) goes
        // with the login that follows.
        app.start(ChooseIdentityActivity.class, new Intent(app.current(), ChooseIdentityActivity.class));
        app.tap("我是家长");
        app.tap("确定");
        type("et_phone", "13800000008");
        app.tap("获取验证码");
        type("et_code", app.server.lastSmsCode("13800000008"));
        app.tapId(AppDriver.id("cb_agreement"));
        app.tap("登录");
        assertEquals(IdentityGradeActivity.class, app.current().getClass());
        assertEquals(2, stored("users", "phone", "13800000008").optInt("identity"));

        // Picking 老师 on the grade screen replaces the earlier identity, so the row goes from 2 to
        // 3, and grade 9 comes from 九年级.
        app.tap("老师");
        app.tap("九年级");
        assertEquals(MainActivity.class, app.current().getClass());
        JSONObject user = stored("users", "phone", "13800000008");
        assertEquals(3, user.optInt("identity"));
        assertEquals(9, user.optInt("grade"));
    }

    @Test
    public void editsNicknameGradeAndAvatar() throws Exception {
        // mine() signs in as 13800000001, whose server row the rest of this test reads as userId
        // 10001.
        mine();
        app.tapId(AppDriver.id("info"));
        assertEquals(PersonInfoActivity.class, app.current().getClass());

        app.tap("昵称");
        type("mNameText", "小明同学");
        app.tap("确定");
        // The editor closing does not resume the profile screen here, so resume() calls onResume
        // to let it show the new value.
        resume();
        assertTrue(app.shows("小明同学"));
        assertEquals("小明同学", stored("users", "userId", "10001").optString("nickname"));

        // Changing the grade asks twice, once to start (确认更改) and once for the chosen grade (确认);
        // the check after the resume shows the confirmation dialog did not outlive its screen.
        app.tap("年级");
        app.tap("确认更改");
        app.tap("九年级");
        app.tap("确定");
        app.tap("确认");
        resume();
        assertTrue(app.shows("九年级"));
        assertFalse("the confirmation went with its screen", app.shows("你确定要更改为九年级吗？"));
        assertEquals(9, stored("users", "userId", "10001").optInt("grade"));
        assertEquals(2, stored("users", "userId", "10001").optInt("changeGradeTimes"));

        app.tap("身份");
        app.tap("家长");
        resume();
        assertTrue(app.shows("家长"));
        assertEquals(2, stored("users", "userId", "10001").optInt("identity"));

        // No gallery runs here; pickImage() answers the app's ACTION_PICK request with a generated
        // PNG, which the app uploads.
        app.tap("头像");
        app.tapId(AppDriver.id("choose_from_album"));
        pickImage();
        String avatar = stored("users", "userId", "10001").optString("avatar");
        assertTrue(avatar, avatar.startsWith(root() + "files/"));
        assertTrue(fetch(avatar).startsWith("\u0089PNG"));

        // The avatar held before the nickname edit on the second profile screen, to check that
        // saving a nickname leaves it as it was.
        String shown = AppContext.currentUser.avatar;
        app.start(PersonalInformationActivity.class, new Intent(app.current(), PersonalInformationActivity.class));
        type("nickname", "明明");
        app.tap("确定");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("明明", stored("users", "userId", "10001").optString("nickname"));
        assertFalse(shown.isEmpty());
        assertEquals("only the nickname changed", shown, AppContext.currentUser.avatar);
        // An empty nickname is refused with a toast, and the stored 明明 stays.
        type("nickname", "");
        app.tap("确定");
        assertEquals("昵称长度不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("明明", stored("users", "userId", "10001").optString("nickname"));
    }

    @Test
    public void learningPreferencesAreStored() throws Exception {
        // 13800000002 is the account whose server row this test reads as userId 10002.
        app.signIn("13800000002");
        app.start(PreferenceSettingActivity.class, new Intent(app.current(), PreferenceSettingActivity.class));
        app.tap("开始设置");
        app.tap("男");
        app.tap("下一步");
        app.tap("高一");
        app.tap("理科");
        app.tap("选择地区");
        app.tap("江苏");
        app.tap("确定");
        app.tap("人教A版");
        app.tap("继续");
        app.tap("110-130分");
        app.tap("重点高中");
        app.tap("名校");
        app.tap("开始练习");
        // The preferences are saved by a server round trip, so this polls until the stored
        // user_info has the chosen province before reading the server row.
        await(() -> SharedPrefsUtils.getString("user_info").contains("江苏"));
        JSONObject user = stored("users", "userId", "10002");
        assertEquals(10, user.optInt("grade"));
        assertEquals(1, user.optInt("division"));
        assertEquals("江苏", user.optString("province"));
        assertEquals("人教A版", user.optString("textbookVersion"));
        assertEquals(1, user.optInt("gender"));
        assertEquals("C", user.optString("category")); // score 110-130 with a top university aimed at

        // Saved locally: province and division are read back from SharedPrefsUtils, and the
        // default -1 makes a missing division fail rather than pass.
        app.start(ProvinceSelectionActivity.class, new Intent(app.current(), ProvinceSelectionActivity.class));
        app.tap("浙江");
        app.tap("不分科");
        app.tap("保存");
        assertEquals("浙江", SharedPrefsUtils.getString("province"));
        assertEquals(2, SharedPrefsUtils.getInt("division", -1));

        // 浙江 has no science or arts: that tab does nothing
        app.start(ProvinceSelectionActivity.class, new Intent(app.current(), ProvinceSelectionActivity.class));
        app.tap("理科");
        app.tap("保存");
        assertEquals(2, SharedPrefsUtils.getInt("division", -1));
    }

    @Test
    public void settingsClearCacheAndLogOut() throws Exception {
        mine();
        app.tap("设置");
        // A file placed in the cache directory shows whether clearing really deleted something.
        File cached = new File(app.current().getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        app.tapId(AppDriver.id("cache_layout"));
        app.tap("继续清除");
        // The clearing runs in YFService, which the app only asked to start; runServices() creates
        // and runs it and idles long enough for its toast.
        runServices();
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // Logging out clears both the in-memory user id and the stored user_info, and returns to
        // the login screen.
        app.tap("退出登录");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertEquals("", AppContext.userId);
        assertEquals("", SharedPrefsUtils.getString2("user_info"));
    }

    @Test
    public void feedbackWithAScreenshotIsStored() throws Exception {
        mine();
        app.tap("意见反馈");
        assertEquals(FeedbackActivity.class, app.current().getClass());
        // pickImage() answers the gallery request that the upload button started with a generated
        // picture.
        app.tapId(AppDriver.id("upload"));
        pickImage();
        type("text", "视频打不开了");
        type("wechat", "xiaoming01");
        app.tapId(AppDriver.id("confirm"));
        assertEquals("提交成功，工作人员会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, app.current().getClass());
        // The feedback row is found by the signed-in user's id; the screenshot it names is
        // downloaded to show the upload reached the server.
        JSONObject feedback = stored("feedbacks", "userId", "10001");
        assertEquals("视频打不开了", feedback.optString("content"));
        assertEquals("xiaoming01", feedback.optString("wxId"));
        assertTrue(fetch(feedback.optString("image")).startsWith("\u00ffØ") || fetch(feedback.optString("image")).length() > 0);
    }

    @Test
    public void passwordLoginWithTheStoredPassword() throws Exception {
        app.launch();
        app.tap("同意");
        // The password is set through the server API with a fresh SMS code rather than the UI, so
        // this test covers only the password login screen.
        post("api/login/sendSmsCode", "phone=13800000002");
        post("api/login/password", "phone=13800000002&code=" + app.server.lastSmsCode("13800000002") + "&password=secret12");
        app.start(PasswordLoginActivity.class, new Intent(app.current(), PasswordLoginActivity.class));
        type("edit_phone", "13800000002");
        type("edit_password", "secret00");
        app.tap("登录");
        // A wrong password keeps the user on the login screen with this toast; the right one then
        // signs in as 10002.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        type("edit_password", "secret12");
        app.tap("登录");
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals("10002", AppContext.userId);
    }

    @Test
    public void userWithoutAPhoneSkipsThenBindsOneAfterBuying() throws Exception {
        // Seeds the preferences as a previous WeChat sign-in would leave them: a user with an
        // empty phone.
        SharedPrefsUtils.putString2("current_user_id", "10004");
        SharedPrefsUtils.putString2("user_info", "{\"userId\":\"10004\",\"phone\":\"\",\"identity\":1,\"grade\":7}");
        AppContext.instance.initUser(); // the app's start with what an earlier WeChat sign-in stored
        app.launch();
        app.tap("同意");
        // With no phone stored, agreeing leads to the bind screen instead of the login.
        assertEquals(LoginBindPhoneActivity.class, app.current().getClass());
        app.tap("跳过");
        assertEquals(MainActivity.class, app.current().getClass());
        // A pop-up may cover the home screen after sign-in; it is closed only when shown, so the
        // test runs either way.
        if (app.shows("关闭")) {
            app.tap("关闭");
        }
        app.tap("我的");
        app.tapId(AppDriver.id("info"));
        // The profile reports the WeChat binding; the screen is then finished to get back to the
        // main screen before the purchase path.
        app.tap("已绑定");
        assertTrue(app.shows("你的微信帐号已成功绑定"));
        app.current().finish();

        PaySuccessActivity.startWithBindCheck(app.current(), 1, 4); // what a paid order leads to
        assertEquals(BindPhoneActivity.class, app.current().getClass());
        type("edit_phone", "13800000001");
        app.tap("获取验证码");
        type("edit_code", app.server.lastSmsCode("13800000001"));
        app.tap("绑定");
        // 13800000001 already belongs to the account other tests sign in with, so the server
        // refuses to bind it.
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertFalse("the loading overlay went", app.current().findViewById(AppDriver.id("loading")).isShown());

        // The first code request started the resend countdown; moving the main looper's clock 60
        // seconds ahead lets it run out so 获取验证码 shows and can be tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        type("edit_phone", "13800000011");
        app.tap("获取验证码");
        type("edit_code", app.server.lastSmsCode("13800000011"));
        app.tap("绑定");
        // Binding succeeds and returns to the payment success screen that asked for it.
        assertEquals(PaySuccessActivity.class, app.current().getClass());
        assertEquals("13800000011", stored("users", "userId", "10004").optString("phone"));
    }

    @Test
    public void returningUserWithoutAPhoneBindsOneAtTheStart() throws Exception {
        // Same seeded user as above, but here binding at the start goes straight on to the main
        // screen.
        SharedPrefsUtils.putString2("current_user_id", "10004");
        SharedPrefsUtils.putString2("user_info", "{\"userId\":\"10004\",\"phone\":\"\",\"identity\":1,\"grade\":7}");
        AppContext.instance.initUser();
        app.launch();
        app.tap("同意");
        type("et_phone", "13800000012");
        app.tap("获取验证码");
        type("et_code", app.server.lastSmsCode("13800000012"));
        app.tap("绑定");
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals("13800000012", stored("users", "userId", "10004").optString("phone"));
    }

    @Test
    public void retrieveSetAndChangeThePassword() throws Exception {
        app.launch();
        app.tap("同意");
        // Retrieving sends a code to the typed number and sets a new password; passwordIs() then
        // checks it against the server's login API, not through the app.
        app.start(PasswordRetrieveActivity.class, new Intent(app.current(), PasswordRetrieveActivity.class));
        type("et_phone", "13800000002");
        app.tap("下一步");
        assertTrue(app.shows("验证码已发送至13800000002"));
        type("et_code", app.server.lastSmsCode("13800000002"));
        type("et_password", "secret12");
        type("et_password_repeat", "secret12");
        app.tap("确定");
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(passwordIs("13800000002", "secret12"));

        app.start(PasswordUpdateActivity.class, new Intent(app.current(), PasswordUpdateActivity.class));
        // A wrong old password is refused first; the right one with the same new password then
        // succeeds.
        type("old_password_edit", "secret00");
        type("new_password_edit", "secret34");
        type("confirm_password_edit", "secret34");
        app.tap("确定");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type("old_password_edit", "secret12");
        app.tap("确定");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(passwordIs("13800000002", "secret34"));

        // Setting a password asks for no old one here, and afterwards the server accepts secret56.
        app.start(PasswordSetActivity.class, new Intent(app.current(), PasswordSetActivity.class));
        type("password", "secret56");
        type("repeat_password", "secret56");
        app.tap("确定");
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(passwordIs("13800000002", "secret56"));
    }

    @Test
    public void aPrimaryGradeIsMovedOnAndPicksItsGradeAndVersion() throws Exception {
        // 13800000005 is at grade 7 before; choosing 八年级 in 发现 moves it to 8, and 高三 is not
        // offered on that screen.
        app.signIn("13800000005");
        if (app.shows("关闭")) {
            app.tap("关闭");
        }
        app.tap("发现");
        assertEquals(7, stored("users", "userId", "10005").optInt("grade"));
        app.tap("八年级");
        assertFalse(app.shows("高三"));
        assertEquals(8, stored("users", "userId", "10005").optInt("grade"));

        // The grade and textbook version chosen together are both stored, with 高一 kept as grade
        // 10.
        app.start(GradeVersionActivity.class, new Intent(app.current(), GradeVersionActivity.class));
        app.tap("高一");
        app.tap("北师大版");
        app.tap("确定");
        JSONObject user = stored("users", "userId", "10005");
        assertEquals(10, user.optInt("grade"));
        assertEquals("北师大版", user.optString("textbookVersion"));
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServer() throws Exception {
        mine();
        app.tap("设置");
        // With the default channel, the settings offer no account deletion.
        assertFalse(app.shows("注销账号"));
        app.current().finish();
        // AppDriver's reset does not touch channel, so the finally block restores it to keep the
        // next test on the default build.
        AppContext.channel = "vivo"; // the build for that store offers account deletion
        try {
            app.tap("设置");
            app.tap("注销账号");
            app.tap("确定");
        } finally {
            AppContext.channel = "";
        }
        assertEquals(LoginActivity.class, app.current().getClass());
        // stored() returns null when no row matches, so both the user and that user's orders are
        // gone from the server.
        assertNull(stored("users", "userId", "10001"));
        assertNull(stored("orders", "userId", "10001"));
    }

    @Test
    public void inAppPagesShowTheServersPagesAndShare() throws Exception {
        // After 成长规则 opens, the web screen's right button leads to sharing, and 复制链接 puts the page
        // URL with its streamId on the clipboard.
        mine();
        app.tap("成长规则");
        assertEquals(YFWebActivity.class, app.current().getClass());
        String url = shadowOf(find(WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(root() + "/views/app/infoStream.html?streamId="));
        assertTrue(fetch(url).contains("成长"));
        app.tapId(AppDriver.id("common_right"));
        assertEquals(ShareActivity.class, app.current().getClass());
        app.tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("streamId="));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yfshuxue://page?redirectUrl=" + Uri.encode(root() + "views/app/uValueRule.html")));
        ResolveInfo opens = app.current().getPackageManager().resolveActivity(link, 0);
        assertEquals(BrowserActivity.class.getName(), opens.activityInfo.name);
        app.start(BrowserActivity.class, link);
        // current() starts the web screen BrowserActivity asked for, and the loaded URL gains the
        // signed-in user's id.
        app.current();
        app.idle();
        assertEquals(YFWebActivity.class, app.current().getClass());
        assertEquals(root() + "views/app/uValueRule.html?userId=10001", shadowOf(find(WebView.class)).getLastLoadedUrl());
    }

    // ---- helpers ----

    private void mine() {
        // Signs in as 13800000001 and opens the 我的 tab, closing the home pop-up if one shows.
        app.signIn("13800000001");
        if (app.shows("关闭")) {
            app.tap("关闭");
        }
        app.tap("我的");
    }

    private void type(String id, String text) {
        // Resolves the view id by its name in the app's resources before typing.
        app.type(AppDriver.id(id), text);
    }

    /** Waits (up to 10 s) for the app to get the server's answer that makes this true. */
    private void await(BooleanSupplier done) {
        // Each app.idle() sleeps 15 × 40 ms, so 15 tries wait about 9 seconds plus looper work;
        // the final assert fails the test if the condition never became true.
        for (int i = 0; i < 15 && !done.getAsBoolean(); i++) {
            app.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Back to the screen below, which comes to the front again. */
    private void back() {
        // Robolectric does not resume the screen below when one finishes, so it is resumed by
        // hand.
        app.current().finish();
        app.idle();
        resume();
    }

    /** The screen in front is shown again (onResume), as when the one over it closes. */
    private void resume() {
        // Goes through the instrumentation so the activity's own onResume runs, then lets any
        // request it starts be answered.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(app.current());
        app.idle();
    }

    /** Taps the link that shows this text inside a text on the screen in front. */
    private void link(String text) {
        // The link is a ClickableSpan, not a view, so the span at the text's first character is
        // clicked; getSpans returning none would throw at [0].
        TextView view = findText(app.current().getWindow().getDecorView(), text);
        Spanned spanned = (Spanned) view.getText();
        int at = spanned.toString().indexOf(text);
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
        app.idle();
        // current() starts the screen the span asked for, and the idle after it lets that screen
        // load.
        app.current();
        app.idle();
    }

    /**
     * Depth-first; returns the first TextView whose text contains the given text, hidden or not,
     * or null when none does.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Searches the front screen's window depth-first for the first view of the type; null if there
     * is none.
     */
    private <T extends View> T find(Class<T> type) {
        return find(app.current().getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The gallery the app opened answers with a picture the user picks. */
    private void pickImage() throws IOException {
        // The screen must have called startActivityForResult with ACTION_PICK just before;
        // getNextStartedActivityForResult takes that request off Robolectric's list.
        Activity screen = app.current();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        // A blank 40 × 30 ARGB bitmap is written as PNG into the app's files directory, and its
        // file Uri is returned as the picked item.
        File picture = new File(screen.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK to the screen that asked, then current() starts any screen the result
        // opened.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        app.idle();
        app.current();
        app.idle();
    }

    /** Runs the services the app started, as Android does. */
    private void runServices() {
        // Drains every service start the app requested; each must be YFService, which is created
        // and given one start command with flags 0 and start id 1.
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertEquals(YFService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(YFService.class, started).create().startCommand(0, 1);
        }
        // Ten idles, about 6 seconds, give the service's work and its toast time to finish.
        for (int i = 0; i < 10; i++) {
            app.idle();
        }
    }

    private String root() {
        // The server listens on loopback at the port MathServer picked, so the URL is known only
        // once the driver is built.
        return "http://127.0.0.1:" + app.server.port() + "/";
    }

    /**
     * Linear scan of one server table; returns the first row whose key equals value as a string,
     * or null.
     */
    private JSONObject stored(String table, String key, String value) {
        JSONArray rows = app.server.store().table(table);
        for (int i = 0; i < rows.length(); i++) {
            if (value.equals(rows.optJSONObject(i).optString(key))) {
                return rows.optJSONObject(i);
            }
        }
        return null;
    }

    private boolean passwordIs(String phone, String password) throws Exception {
        // The server answers with a JSON body whose code is 200 when the phone and password match.
        return post("api/login/passwordLogin", "phone=" + phone + "&password=" + password).optInt("code") == 200;
    }

    private JSONObject post(String path, String form) throws Exception {
        // Sends the form as the UTF-8 body and parses the response as JSON; getInputStream throws
        // on an error status.
        HttpURLConnection c = (HttpURLConnection) new URL(root() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            // Uploaded files under /files/ are decoded as ISO-8859-1 so each byte maps to one char
            // and binary signatures can be compared; pages are read as UTF-8.
            return new String(in.readAllBytes(), url.contains("/files/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
