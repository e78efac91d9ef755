package com.melnolia.yfshuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import com.melnolia.yfshuxue.bean.Group;
import com.melnolia.yfshuxue.ui.activity.GroupDetailActivity;
import com.melnolia.yfshuxue.ui.activity.MemberActivity;
import com.melnolia.yfshuxue.ui.activity.MyOrderActivity;
import com.melnolia.yfshuxue.ui.activity.PayActivity;
import com.melnolia.yfshuxue.wxapi.WXPayEntryActivity;

import server.PayNotice;

/** Orders, paying and membership, run from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Job 1: the pay screen shows the price, the usable coupons and the U-value deduction; a chosen
     * coupon lowers the amount; paying with Alipay or WeChat records the order unpaid, and the course
     * stays for sale.
     */
    @Test
    public void payingWithAlipayOrWeChatLeavesTheOrderUnpaid() throws Exception {
        openPayDetailOfTheGeometryCourse();
        // 399.00 less the U-value 320 of the user at 10 a fen: 398.68; two coupons fit the price.
        assertTrue(app.describe(), app.shows("¥399") && app.shows("需支付：¥398.68") && app.shows("2张可用"));

        app.tap("优惠券");
        assertEquals("CouponListActivity", app.current().getClass().getSimpleName());
        assertTrue(app.shows("新人优惠券") && app.shows("会员立减券"));
        assertEquals("an expired coupon and another user's are not offered: 2 and the padding", 3,
                shownList(app.current().getWindow().getDecorView()).getAdapter().getItemCount());
        app.tap("会员立减券");
        app.tap("确定");
        assertTrue(app.describe(), app.shows("-20") && app.shows("需支付：¥378.68"));

        app.tap("支付宝支付");
        app.tap("立即支付");
        waitFor("the order", () -> rows("orders", "userId", "10001", "goodsId", "2", "type", "3") == 1);
        JSONObject order = last("orders");
        assertEquals(37868, order.getInt("amount"));
        assertEquals("2", order.getString("ucpId"));
        assertEquals(0, order.getInt("status"));
        app.idle();
        assertEquals("not paid: the pay screen stays", "PayDetailActivity", app.current().getClass().getSimpleName());

        app.tap("微信支付");
        app.tap("立即支付");
        assertEquals("你没有安装微信或微信版本过低~", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows("orders", "userId", "10001", "goodsId", "2", "status", "0"));
        assertEquals(0, rows("orders", "userId", "10001", "goodsId", "2", "type", "3", "status", "1"));
        assertEquals("the coupon is not spent", 0, table("coupons").getJSONObject(1).getInt("used"));

        back();
        assertTrue("still for sale", app.shows("立即购买"));
    }

    /** Job 1: an item that costs nothing is granted at once: the server records it paid, the success page shows. */
    @Test
    public void aFreeItemIsGrantedDirectly() throws Exception {
        row("courseSystems", "courseSystemId", 2).put("price", 0);
        openPayDetailOfTheGeometryCourse();
        assertTrue(app.describe(), app.shows("需支付：¥0"));
        app.tap("立即支付");
        assertEquals("PaySuccessActivity", app.current().getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("购买课程成功") && app.shows("请添加陈老师微信号chen_math_junior"));
        assertEquals(1, rows("orders", "userId", "10001", "goodsId", "2", "type", "3", "status", "1"));
    }

    /** Job 1, paid by a WeChat that answers "paid" (this test's stand-in): WeChat calls back, the success page shows. */
    @Test
    @Config(shadows = WeChatThatPays.class)
    public void weChatThatAnswersPaidLeadsToTheSuccessPage() throws Exception {
        WeChatThatPays.test = this;
        openPayDetailOfTheGeometryCourse();
        // WeChat is the way chosen when the screen opens.
        app.tap("立即支付");
        assertEquals(ShadowToast.getTextOfLatestToast(), "PaySuccessActivity", app.current().getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("购买课程成功"));
        assertEquals(1, rows("orders", "userId", "10001", "goodsId", "2", "type", "3", "status", "1"));
        back();
        assertEquals("the pay screen is gone", "SystemCourseIntroduceActivity", app.current().getClass().getSimpleName());
    }

    /**
     * Job 2: paying by QR code: the server's pay link shows as a QR image and the order's state is
     * polled; it stays unpaid until the server records it paid (here: a parent scanned the code and
     * paid), and then the success page shows.
     */
    @Test
    public void aQrCodeOrderIsPolledUntilTheServerHasItPaid() throws Exception {
        openPayDetailOfTheGeometryCourse();
        app.tap("扫码支付");
        app.tap("立即支付");
        assertEquals("QRCodePayActivity", app.current().getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("家长代付") && app.shows("398.68元") && app.shows("微信二维码支付"));
        JSONObject order = last("orders");
        assertEquals(2, order.getInt("payWay"));
        assertEquals("weixin://wxpay/bizpayurl?pr=" + order.getString("payId"), qrText());

        app.tap("支付宝");
        assertTrue(app.shows("支付宝二维码支付"));
        JSONObject aliOrder = last("orders");
        assertEquals(3, aliOrder.getInt("payWay"));
        assertEquals("https://qr.alipay.com/" + aliOrder.getString("payId"), qrText());

        int asked = app.server.store().table("orders").length();
        for (int i = 0; i < 3; i++) {
            later(5);
        }
        assertEquals("unpaid: the code stays", "QRCodePayActivity", app.current().getClass().getSimpleName());
        assertEquals(asked, app.server.store().table("orders").length());

        PayNotice.paid(app.server, order.getString("payId"));
        later(5);
        assertTrue(ShadowToast.showedToast("微信支付成功"));
        assertEquals("PaySuccessActivity", app.current().getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("购买课程成功"));
        back();
        assertEquals("the pay screens are gone", "SystemCourseIntroduceActivity", app.current().getClass().getSimpleName());
    }

    /**
     * Job 3: the member page that a link opens shows the membership for sale (the seed user's ended
     * in 2021); bought and paid (by this test's WeChat), the user is a member until its end, and the
     * member page says so.
     */
    @Test
    @Config(shadows = WeChatThatPays.class)
    public void aMembershipBoughtMakesTheUserAMemberUntilItsEnd() throws Exception {
        WeChatThatPays.test = this;
        row("popUpWindows", "id", 1).put("url", "yfshuxue://member?json={\"memberId\":1}");
        app.signIn("13800000001");
        waitFor("the daily pop-up", () -> showsView("mainIv"));
        app.tapId(AppDriver.id("mainIv"));
        assertEquals("MemberDetailActivity", app.current().getClass().getSimpleName());
        String end = row("members", "id", 1).getString("endTime");
        assertTrue(app.describe(), app.shows("初中数学会员") && app.shows("立即购买")
                && app.shows(new SimpleDateFormat("有效期至：yyyy年M月d日").format(new SimpleDateFormat("yyyy-MM-dd").parse(end))));

        app.tap("立即购买");
        assertEquals("PayDetailActivity", app.current().getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("初中数学会员") && app.shows("¥199"));
        app.tap("立即支付");
        assertEquals("PaySuccessActivity", app.current().getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("开通会员成功"));
        JSONObject user = row("users", "userId", "10001");
        assertEquals(1, user.getInt("mathVipLevel"));
        assertEquals(end, user.getString("mathDateline"));

        app.start(MemberActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class));
        assertTrue(app.describe(), app.shows("已购买") && app.shows("¥199"));
        app.tap("已购买");
        assertEquals("a member buys no second time", "MemberActivity", app.current().getClass().getSimpleName());
    }

    /**
     * Job 4: the purchase records list the user's paid orders, the latest first, 20 a page (the next
     * page comes as the user scrolls); an unpaid order is no purchase.
     */
    @Test
    public void purchaseRecordsListThePaidOrdersPaged() throws Exception {
        for (int i = 1; i <= 24; i++) {
            table("orders").put(new JSONObject().put("uoId", 100 + i).put("userId", "10001").put("type", 6).put("goodsId", "3")
                    .put("title", "旧订单" + i).put("amount", 100).put("status", 1).put("payId", "P" + i)
                    .put("createTime", "2020-01-01 08:00:00").put("payTime", String.format("2020-01-%02d 08:00:00", i)));
        }
        app.signIn("13800000001");
        waitFor("the daily pop-up", () -> showsView("mainIv"));
        app.tap("关闭");
        app.tap("我的");
        app.tap("购买记录");
        assertEquals("BuyRecordListActivity", app.current().getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("订单") && app.shows("有理数的乘方") && app.shows("¥5"));
        assertFalse("unpaid", app.shows("中考数学模拟卷（一）"));
        app.tap("有理数的乘方"); // a paid record opens its goods
        assertEquals("CourseVideoDetailActivity", app.current().getClass().getSimpleName());
        back();
        RecyclerView list = shownList(app.current().getWindow().getDecorView());
        assertEquals("20 records and the footer", 21, list.getAdapter().getItemCount());
        for (int i = 0; i < 6 && !app.shows("旧订单1"); i++) {
            list.smoothScrollBy(0, 3 * list.getHeight());
            later(2);
        }
        assertTrue(app.describe(), app.shows("旧订单1") && app.shows("2020年1月1日 08:00"));
        assertEquals("25 records and the footer", 26, list.getAdapter().getItemCount());
        assertFalse(app.shows("中考数学模拟卷（一）"));

        // The older orders screen (nothing in the app opens it now) lists the same records.
        app.start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        assertTrue(app.describe(), app.shows("我的订单") && app.shows("有理数的乘方") && !app.shows("中考数学模拟卷（一）"));
    }

    /**
     * Job 5: a study group's page shows its poster, price and detail; buying opens its plans, and the
     * chosen plan is ordered at its price and paid with Alipay, whose stand-in does not pay: the order
     * stays unpaid and the user stays out of the group.
     */
    @Test
    public void aGroupIsOrderedAtThePlansPriceAndStaysUnpaid() throws Exception {
        app.signIn("13800000001");
        Group group = Group.parseObjectFromJSON(row("groups", "groupId", "1"));
        app.start(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("extra_parcel", group));
        assertTrue(app.describe(), app.shows("价格:¥99") && app.shows("小组介绍") && app.shows("每周一个专题，老师带练。")
                && app.shows("每周安排") && app.shows("周三：作业"));

        app.tap("购买");
        assertTrue(app.describe(), app.shows("1个月\n¥99") && app.shows("3个月\n¥269") && app.shows("12个月\n¥999"));
        app.tapId(AppDriver.id("price2"));
        app.tap("购买");
        waitFor("the order", () -> rows("orders", "userId", "10001", "type", "9") == 1);
        JSONObject order = last("orders");
        assertEquals(26900, order.getInt("amount"));
        assertEquals("term=3", order.getString("remark"));
        app.idle();
        assertEquals(0, order.getInt("status"));
        assertEquals("not paid: the group page stays", "GroupDetailActivity", app.current().getClass().getSimpleName());
        assertFalse(ShadowToast.showedToast("支付成功"));
    }

    /**
     * Jobs 3 and 2, the older membership screen (nothing in the app opens it now): the price and
     * end of the grade's membership; paying confirms the grade and offers the ways to pay; the QR
     * code page shows the server's pay link for that price and stays while the order is unpaid.
     */
    @Test
    public void theOlderMemberScreenConfirmsTheGradeAndShowsAPayCode() throws Exception {
        app.signIn("13800000001");
        app.start(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class));
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-MM-dd").parse(row("members", "id", 1).getString("endTime")));
        assertTrue(app.describe(), app.shows("开通会员") && app.shows("确认年级信息") && app.shows("八年级") && app.shows("¥ 199"));
        assertTrue(app.describe(), app.shows("有效期至" + end));

        app.tap("立即支付");
        assertEquals("the grade stays", 8, row("users", "userId", "10001").getInt("grade"));
        assertEquals(3, row("users", "userId", "10001").getInt("changeGradeTimes"));
        assertTrue(app.describe(), app.shows("选择支付方式") && app.shows("扫码支付"));
        app.tap("扫码支付");
        assertEquals("MemberQRCodePayActivity", app.current().getClass().getSimpleName());
        assertTrue(app.describe(), app.shows("家长代付") && app.shows("199.00元"));
        JSONObject order = last("orders");
        assertEquals(19900, order.getInt("amount"));
        assertEquals("weixin://wxpay/bizpayurl?pr=" + order.getString("payId"), qrText());
        later(5);
        later(5);
        assertEquals("unpaid: the code stays", "MemberQRCodePayActivity", app.current().getClass().getSimpleName());
        assertEquals(0, order.getInt("status"));
    }

    /** Job 3, the older membership screen for a senior student: 3 or 12 months, each at the server's price. */
    @Test
    public void theOlderMemberScreenOffersASeniorTheServersPlans() throws Exception {
        app.signIn("13800000002");
        app.start(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class));
        assertTrue(app.describe(), app.shows("确认购买时长") && app.shows("¥ 49"));
        app.tap("12个月");
        assertTrue(app.describe(), app.shows("¥ 169"));
    }

    // ---- helpers ----

    private void openPayDetailOfTheGeometryCourse() throws Exception {
        app.signIn("13800000001");
        waitFor("the daily pop-up", () -> showsView("mainIv"));
        app.tap("关闭");
        app.tap("系统课");
        app.tap("初中几何专题课");
        app.tap("立即购买");
        assertEquals("PayDetailActivity", app.current().getClass().getSimpleName());
    }

    /** Time passes on the app's clock (its polls run), and the server's answers arrive. */
    private void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        app.idle();
        app.current();
    }

    /** What the QR image on the screen says. */
    private String qrText() throws Exception {
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.view(AppDriver.id("qr_image"))).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /** The list on the screen. */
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

    /** The rows of a table of the server's data. */
    private JSONArray table(String name) {
        return app.server.store().table(name);
    }

    private JSONObject last(String name) throws Exception {
        JSONArray rows = table(name);
        return rows.getJSONObject(rows.length() - 1);
    }

    private JSONObject row(String name, String key, Object value) throws Exception {
        JSONArray rows = table(name);
        for (int i = 0; i < rows.length(); i++) {
            if (String.valueOf(value).equals(rows.getJSONObject(i).optString(key))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no " + name + " row with " + key + " " + value);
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

    private boolean showsView(String idName) {
        try {
            return app.view(AppDriver.id(idName)).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Waits (a few seconds at most) for what the app does in the background. */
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

    /**
     * For the test that sets it only: a WeChat that is installed and pays what it is asked to. Its
     * pay server tells the app's server (the order is paid there), and it calls the app back on
     * WXPayEntryActivity with the answer "paid", as WeChat does.
     */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public static class WeChatThatPays {
        static PayJobsTest test;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean check) {
            return new PayingWeChat();
        }

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            return new PayingWeChat();
        }
    }

    static class PayingWeChat implements IWXAPI {
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.prepayId = ((PayReq) req).prepayId;
            PayNotice.paid(WeChatThatPays.test.app.server, resp.prepayId.substring("wx".length()));
            Bundle answer = new Bundle();
            resp.toBundle(answer);
            Context app = RuntimeEnvironment.getApplication();
            app.startActivity(new Intent(app, WXPayEntryActivity.class).putExtras(answer).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            handler.onResp(new PayResp(intent.getExtras()));
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean registerApp(String appId, long flags) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0x28000000;
        }

        @Override
        public boolean openWXApp() {
            return true;
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            return true;
        }

        @Override
        public void detach() {
        }

        @Override
        public void setLogImpl(ILog log) {
        }
    }
}
