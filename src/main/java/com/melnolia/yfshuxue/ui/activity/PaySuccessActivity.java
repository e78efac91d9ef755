/*
 * Shows the post-payment screen. The heading comes from the launch mode, and advisor data fetched
 * for the user's grade fills in a contact QR code and a WeChat ID. For modes 1 and 3 it also
 * refreshes the stored user profile and shows a reward toast. The static launchers put the id and
 * mode into Intent extras that onCreate reads back. The network callback writes the advisor fields
 * and setData reads them on the UI thread, so the WeChat button only acts once wechatId has
 * arrived.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.core.ActivityStack;

public class PaySuccessActivity extends BaseActivity {

    /**
     * Public static flag that onCreate sets to true on each creation, so other code can read it
     * without holding an instance.
     */
    public static boolean isActive = true;

    @BindView(com.melnolia.yfshuxue.R.id.title)
    TextView mGroupTitle;
    @BindView(R.id.iv_qr_code)
    YFDraweeView mQrCode;
    @BindView(R.id.tv_tip1)
    TextView mTip1;
    @BindView(R.id.action_bar_title)
    TextView mTitle;

    /**
     * Advisor details written by the getSeriesCourses success callback. They stay null until it
     * returns, and optString leaves them as empty strings when a key is absent.
     */
    private String qrCodeUrl;
    private String wechatId;
    private String nickName;

    /**
     * Sends users whose phone is blank to BindPhoneActivity with the same id and mode, so only
     * users with a phone number reach this page through this launcher.
     */
    public static void startWithBindCheck(Context context, int id, int mode) {
        if (TextFormatUtils.isBlank(AppContext.getUser().phone)) {
            BindPhoneActivity.launch(context, id, mode);
        } else {
            Intent intent = new Intent(context, PaySuccessActivity.class);
            intent.putExtra("extra_id", id);
            intent.putExtra("extra_mode", mode);
            context.startActivity(intent);
        }
    }

    /**
     * Starts the page with id and mode extras; onCreate reads extra_mode with a default of 0 to
     * pick the heading and decide whether to refresh the profile.
     */
    public static void startPage(Context context, int id, int mode, boolean backToMainActAfterBuy) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    /**
     * Opens the page after a membership purchase, which is mode 1.
     */
    public static void start(Context context) {
        startPage(context, 0, 1, false);
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        if (mTip1 == null) {
            return;
        }

        if (mQrCode == null) {
            return;
        }

        dismissLoadingDialog();

        mTip1.setText("请添加" + nickName + "微信号" + wechatId);

        ToastUtils.loadImage(qrCodeUrl, mQrCode, R.drawable.default_image_square);
    }

    @Override
    public boolean onClickBackBtnEvent() {
        finish();

        Activity topActivity = ActivityStack.getInstance().peekActivity();

        if (topActivity instanceof PayDetailActivity) {
            topActivity.finish();
        }

        return true;
    }

    @OnClick(R.id.back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(R.id.btn_publish)
    public void onOpenWechatClicked() {
        // There is nothing to copy until the advisor data has loaded with a non-empty ID.
        if (TextUtils.isEmpty(wechatId)) {
            return;
        }

        ApiClient.getInstance().logEvent("event_pay_success_open_wechat");

        // The ID is copied and the toast shown before the launch, so the user still has the ID on
        // the clipboard even if the launch fails.
        SystemUtils.copyToClipboard(wechatId);

        ToastUtils.showToast("复制老师微信号成功");

        // Opens the WeChat app's launcher activity by explicit component in a new task; any
        // Throwable, such as the app not being installed, is caught and reported in a toast.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        try {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Throwable e) {
            ToastUtils.showToast("未找到微信");
            e.printStackTrace();
        }
    }

    @OnClick(R.id.home)
    public void onStartClicked() {
        // Switches MainActivity to page 0 and closes this screen.
        MainActivity.goToPage(this, 0);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isActive = true;

        setContentView(R.layout.a_pay_success);
        ButterKnife.bind(this);

        mTitle.setText("支付成功");

        // Any mode other than 1, including the default 0 when the extra is missing, gets the
        // course-purchase heading.
        int mode = getIntent().getIntExtra("extra_mode", 0);

        if (mode == 1) {
            mGroupTitle.setText("开通会员成功");
        } else {
            mGroupTitle.setText("购买课程成功");
        }

        // The dialog is closed either by setData after a successful reply or by onFailure.
        showLoadingDialog();

        ApiClient.getInstance().getSeriesCourses(AppContext.getUser().grade, new JsonCallback() {
            private void updateViews() {
                setData();
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject result) {
                JSONObject advisor = result.optJSONObject("advisor");
                qrCodeUrl = advisor.optString("qrCode");
                wechatId = advisor.optString("wechatId");
                nickName = advisor.optString("nickName");

                // runOnUiThread makes setData run on the main thread whatever thread delivers the
                // callback; setData then reads the three fields set just above.
                runOnUiThread(() -> updateViews());
                ApiClient.getInstance().logEvent("page_study_group", "grade", AppContext.getUser().grade);
            }
        });

        // Only modes 1 and 3 earn a reward. Mode 1 reads u_value_buy_member_13 with a fallback of
        // 10000, mode 3 reads u_value_buy_system_course_14 with a fallback of 5000, and mode 2
        // skips this block entirely.
        if (mode == 1 || mode == 3) {
            String key;
            int initialValue;

            if (mode == 1) {
                key = "u_value_buy_member_13";
                initialValue = 10000;
            } else {
                key = "u_value_buy_system_course_14";
                initialValue = 5000;
            }

            // The points are read once, before the request is sent, and captured by the callback
            // for the toast.
            int rewardPoints = SharedPrefsUtils.getInt(key, initialValue);

            ApiClient.getInstance().getHelpArticles(new JsonCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    // Replaces the in-memory user with the one from the response and refreshes VIP
                    // info. It then stores the same JSON under user_info and posts
                    // update_user_info on EventBus so subscribers reload it.
                    AppContext.currentUser = User.parseObjectFromJSON(result.optJSONObject("user"));
                    AppContext.refreshVipInfo();

                    SharedPrefsUtils.putString("user_info", result.optJSONObject("user").toString());
                    EventBus.getDefault().post(new MessageEvent("update_user_info", null));

                    ToastUtils.showRewardToast("完成任务", rewardPoints);
                }
            });
        }
    }
}
