/*
 * Lets the user attach a phone number. Edits to the phone and code fields decide which buttons are
 * enabled. Tapping the code button sends a request and, on success, starts a 60-second countdown.
 * Confirming sends the phone and the six-character code and, on success, stores the returned user
 * and routes onward. The handlers and the timer share state through the phone, code, codeSent and
 * countingDown fields. After a successful confirm or a skip, a user whose grade or identity is 0
 * goes to IdentityGradeActivity; anyone else is logged in and sent to the main screen.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.PhoneUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.ClickUtils;
import com.melnolia.yfshuxue.widget.TimeTextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class LoginBindPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_tip)
    TextView mTip;
    @BindView(R.id.et_phone)
    EditText mEditPhone;
    @BindView(R.id.et_code)
    EditText mEditCode;
    @BindView(R.id.tv_code)
    TimeTextView mCode;
    @BindView(R.id.tv_confirm)
    TextView mConfirm;
    @BindView(R.id.iv_clear_edit)
    ImageView mClearEdit;
    @BindView(R.id.tv_skip)
    TextView mSkip;

    /**
     * Read from extra_mode in onCreate, defaulting to 1. Only the value 2 makes back finish this
     * screen directly.
     */
    private int mode = 1;
    private String phone = "";
    private String code = "";

    /**
     * Set true on the first code request and never reset. After that, onEditPhoneChanged no longer
     * restores the primary text color, and the timer's onFinish does it instead.
     */
    private boolean codeSent = false;
    private CountDownTimer countDownTimer;
    /**
     * True from startCountDown until the timer finishes. While it is set, a valid phone edit does
     * not re-enable the code button.
     */
    private boolean countingDown = false;
    /**
     * Overwritten in onCreate with the extra_name extra, which is null when that extra is absent.
     * It is read only by onSkipClicked for logging.
     */
    private String source = "isNewUser";

    /**
     * Passes only the mode extra, so source ends up null for screens opened this way.
     */
    public static void goToPage(Context context, int mode) {
        Intent intent = new Intent(context, LoginBindPhoneActivity.class);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind_phone);
        source = getIntent().getStringExtra("extra_name");
        ApiClient.getInstance().logEvent("page_login_bind_phone");
        // Binding runs after setContentView because it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mode = intent.getIntExtra("extra_mode", 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks and onFinish from touching the code button after the screen
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onClickBackBtnEvent() {
        ApiClient.getInstance().logEvent("event_back_login_bind_phone", "mode", mode);
        if (2 == mode) {
            finish();
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_go_back)
    public void onGoBackClicked() {
        goBack();
    }

    private void updateConfirmButton() {
        // Confirm is enabled only when the code has exactly six characters and the phone passes
        // PhoneUtils. For example, code "12345" with a valid phone leaves the button disabled.
        if ((code.length() == 6) && PhoneUtils.isPhoneNumber(phone)) {
            mConfirm.setEnabled(true);
            mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_login_button));
        } else {
            mConfirm.setEnabled(false);
            mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_login_button_disable));
        }
    }


    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditPhoneChanged(CharSequence text) {
        phone = text.toString();
        // The clear icon shows for any non-empty text, even a number that isn't valid yet.
        if (phone.length() >= 1) {
            mClearEdit.setVisibility(View.VISIBLE);
        } else {
            mClearEdit.setVisibility(View.GONE);
        }
        // An invalid number disables both buttons at once, whatever the code field holds, and
        // returns before updateConfirmButton runs.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            mCode.setEnabled(false);
            mCode.setTextColor(mResources.getColor(R.color.text_light_grey4));
            mConfirm.setEnabled(false);
            mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_login_button_disable));
            return;
        }
        // During a countdown the button stays disabled even for a valid number, so editing the
        // phone can't cut the 60 seconds short.
        if (!countingDown) {
            mCode.setEnabled(true);
        }
        if (!codeSent) {
            mCode.setTextColor(mResources.getColor(R.color.colorPrimary));
        }
        updateConfirmButton();
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditCodeChanged(CharSequence text) {
        code = text.toString();
        updateConfirmButton();
    }

    @OnClick(R.id.tv_code)
    public void onMCodeClicked() {
        // Fast repeated taps are ignored before any state changes.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!PhoneUtils.isPhoneNumber(phone)) {
            return;
        }

        // codeSent and the disabled state are set before the request, so taps during the request
        // do nothing. Only onFailure re-enables the button.
        codeSent = true;
        mCode.setEnabled(false);
        showLoadingDialog();
        ApiClient.getInstance().logEvent("event_bind_phone_send_sms");
        ApiClient.getInstance().getAreaCode(phone, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Both steps touch views, so both are posted to the UI thread. The countdown keeps
                // the button disabled and starts the timer.
                runOnUiThread(() -> dismissLoadingDialog());
                startCountDownOnUiThread();

            }

            @Override
            public void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    mCode.setEnabled(true);
                });
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    public void onMConfirmClicked() {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // An empty code does nothing. So does a code whose length isn't 6, or an invalid phone,
        // which is the same rule updateConfirmButton uses to enable this button.
        if (!TextUtils.isEmpty(code)) {
            if (code.length() != 6) {
                return;
            }
            if (!PhoneUtils.isPhoneNumber(phone)) {
                return;
            }
            showLoadingDialog();
            // Sends the phone, the code, 0 and the identity chosen in ChooseIdentityActivity.
            ApiClient.getInstance().queryExamPapers(phone, code, 0, ChooseIdentityActivity.selectedIdentity, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    runOnUiThread(() -> dismissLoadingDialog());

                    // The response's "user" object is both parsed into a User and saved as raw
                    // JSON under user_info.
                    User user = User.parseObjectFromJSON(data.optJSONObject("user"));
                    SharedPrefsUtils.putString2("user_info", data.optJSONObject("user").toString());
                    // The countdown is cancelled because this screen is being left.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // currentUser, userId and pendingUser are updated before update_user_info is
                    // posted, so subscribers read the new user.
                    AppContext.currentUser = user;
                    AppContext.userId = user.userId;
                    AppContext.pendingUser = null;
                    EventBus.getDefault().post(new MessageEvent("update_user_info", null));

                    // A grade or identity of 0 sends the user to IdentityGradeActivity first.
                    // Otherwise onLogin runs and the main screen opens.
                    if (AppContext.getUser().grade == 0 || AppContext.getUser().identity == 0) {
                        IdentityGradeActivity.start(LoginBindPhoneActivity.this);
                    } else {
                        AppContext.instance.onLogin(AppContext.currentUser);
                        goToMain();
                    }
                    ApiClient.getInstance().logEvent("event_bind_phone_success");
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    super.onFailure(e, msg);
                    runOnUiThread(() -> dismissLoadingDialog());
                }
            });
        }
    }

    @OnClick(R.id.iv_clear_edit)
    public void onClearEditClicked() {
        // setText fires the phone watcher, so onEditPhoneChanged runs with empty text and disables
        // both buttons. The icon is also hidden here.
        mEditPhone.setText("");
        mClearEdit.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_skip)
    public void onSkipClicked() {
        ApiClient.getInstance().logEvent("event_skip_bind_phone", "oldUser", source);
        // Saves the in-memory current user as user_info. It then routes with the same grade and
        // identity rule as a successful confirm.
        SharedPrefsUtils.putString2("user_info", User.parseJSONFromObject(AppContext.currentUser).toString());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (AppContext.getUser().grade == 0 || AppContext.getUser().identity == 0) {
            IdentityGradeActivity.start(this);
        } else {
            AppContext.instance.onLogin(AppContext.currentUser);
            goToMain();
        }
    }

    private void startCountDownOnUiThread() {
        runOnUiThread(() -> startCountDown());
    }

    private void startCountDown() {
        // The time is in seconds. The view starts from 60 seconds split by DateUtils, and the
        // timer runs 60 * 1000 = 60000 ms with a tick every 1000 ms.
        long time = 60;
        mCode.start(DateUtils.splitDuration(time), 0);
        mCode.setEnabled(false);
        mCode.setTextColor(mResources.getColor(R.color.text_light_grey4));
        countingDown = true;
        // Any earlier timer is cancelled, so only one timer drives the view at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer((long) (time * 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick advances the view's own display by one step; millisUntilFinished is
                // not used.
                mCode.tick(0);
            }

            @Override
            public void onFinish() {
                // countingDown is cleared directly, while the view changes are posted to the UI
                // thread. The label, color and enabled state go back to their look before the
                // countdown.
                countingDown = false;
                runOnUiThread(() -> {
                    mCode.setEnabled(true);
                    mCode.setText("获取验证码");
                    mCode.setTextColor(mResources.getColor(R.color.colorPrimary));
                });
            }
        };
        countDownTimer.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent is reached only by touches that no view consumed. Here such a
        // touch hides the keyboard from whichever view has focus.
        View v = this.getCurrentFocus();
        if (v != null) {
            ToastUtils.hideKeyboard(this, v);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Zero means no visible period is being timed.
     */
    long pageStartTime;

    @Override
    protected void onPause() {
        super.onPause();
        // The guard skips logging when onPause runs without a matching onResume. For example,
        // resuming at 10000 ms and pausing at 13500 ms logs 3500, with the difference cast to int.
        if (pageStartTime > 0) {
            int timeCost = (int) (System.currentTimeMillis() - pageStartTime);
            ApiClient.getInstance().logEventWithLevel("time_page_login_bind_phone", timeCost);
        }
        pageStartTime = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
    }
}
