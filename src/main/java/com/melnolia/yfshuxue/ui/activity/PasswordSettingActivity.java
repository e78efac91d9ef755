/*
 * Lets the user set a password after a code has been sent to a phone. start4 passes the phone as
 * an intent extra; onCreate reads it, shows a sent message and starts a 60-second resend
 * countdown. Each input handler stores its text and recomputes whether confirm is enabled. Confirm
 * checks that the two passwords match, calls bindPhone, then routes the user by the returned
 * user's grade and identity. The code button requests a fresh code, which restarts the countdown,
 * and onDestroy cancels any running timer.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.ClickUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.TimeTextView;

import org.json.JSONObject;

public class PasswordSettingActivity extends BaseActivity {

    @BindView(R.id.tv_code)
    TimeTextView mCode;

    @BindView(R.id.bt_login)
    TextView mConfirm;

    @BindView(R.id.tv_phone)
    TextView mTip;

    private String phone = "";

    private String code = "";

    private String password = "";

    private String passwordRepeat = "";

    /**
     * Holds the running resend timer so that a restart or onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Enabled only when the code has exactly 6 characters, the password at least 6, and the repeat
     * the same length as the password. For example, "123456", "abcdef" and "abcdeg" enable it, so
     * content equality is checked on click instead.
     */
    private void updateConfirmState() {
        if (code.length() == 6 && password.length() >= 6 && password.length() == passwordRepeat.length()) {
            mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_button_selector));
            mConfirm.setEnabled(true);
        } else {
            mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_btn_login_disable));
            mConfirm.setEnabled(false);
        }
    }

    public static void start4(Context context, String phone) {
        Intent intent = new Intent(context, PasswordSettingActivity.class);
        // onCreate reads the phone back from the key extra_num.
        intent.putExtra("extra_num", phone);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    private void showCodeSent() {
        mTip.setText("验证码已发送至" + phone);
        startCountDownOnUiThread();
    }

    private void startCountDown() {
        // The code view is disabled and greyed for the countdown and is re-enabled only when the
        // timer finishes.
        mCode.start(DateUtils.splitDuration(60L), 0);
        mCode.setEnabled(false);
        mCode.setTextColor(mResources.getColor(R.color.color_grey));
        // Cancelling any earlier timer keeps two countdowns from ticking the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts 60000 ms in 1000 ms steps, so onTick runs about once a second and onFinish runs
        // after a minute.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mCode.tick(0);
            }

            @Override
            public void onFinish() {
                // Makes the code view clickable again, with the resend text and the primary color.
                runOnUiThread(() -> resetCodeButton());
            }

            private void resetCodeButton() {
                mCode.setEnabled(true);
                mCode.setText("重新获取");
                mCode.setTextColor(mResources.getColor(R.color.colorPrimary));
            }
        };
        countDownTimer.start();
    }

    /**
     * Posts startCountDown through runOnUiThread so it runs on the main thread whichever thread
     * calls it.
     */
    private void startCountDownOnUiThread() {
        runOnUiThread(() -> {
            startCountDown();
        });
    }

    @OnClick(R.id.tv_code)
    public void onCodeClicked() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Disabled before the request so it cannot start another one. Failure re-enables it, while
        // success leaves it disabled until the countdown ends.
        mCode.setEnabled(false);
        showLoadingDialog();
        ApiClient.getInstance().getAreaCode(phone, new JsonCallback() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                dismissLoadingDialog();
                mCode.setEnabled(true);
            }

            @Override
            public void onSuccess(JSONObject client) {
                startCountDownOnUiThread();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        ButterKnife.bind(this);
        // The phone from start4 replaces the empty default before showCodeSent displays it.
        this.phone = getIntent().getStringExtra("extra_num");
        showCodeSent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates the code view after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditCodeChanged(CharSequence s) {
        code = s.toString();
        updateConfirmState();
    }

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditPasswordChanged(CharSequence s) {
        password = s.toString();
        updateConfirmState();
    }

    @OnTextChanged(value = R.id.et_password_repeat, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditPasswordRepeatChanged(CharSequence s) {
        passwordRepeat = s.toString();
        updateConfirmState();
    }

    @OnClick(R.id.rl_go_back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(R.id.bt_login)
    public void onMConfirmClicked() {
        // Same test as updateConfirmState. If it fails, the click does nothing.
        if (code.length() == 6 && password.length() >= 6 && password.length() == passwordRepeat.length()) {
            // The lengths already match, so this catches equal-length passwords that differ and
            // shows a mismatch toast.
            if (!password.equals(passwordRepeat)) {
                ToastUtils.showToast("两次密码输入不一致");
                return;
            }
            ApiClient.getInstance().bindPhone(phone, code, password, new JsonCallback() {

                @Override
                public void onSuccess(JSONObject client) {
                    // Sets the current user and id in AppContext before deciding the route. If
                    // grade or identity is 0, the user goes to IdentityGradeActivity. Otherwise
                    // the user JSON is saved under user_info, onLogin runs and the main screen
                    // opens.
                    User user = User.parseObjectFromJSON(client.optJSONObject("user"));
                    AppContext.currentUser = user;
                    AppContext.userId = user.userId;
                    if (AppContext.getUser().grade == 0 || AppContext.getUser().identity == 0) {
                        IdentityGradeActivity.start(PasswordSettingActivity.this);
                    } else {
                        SharedPrefsUtils.putString2("user_info", client.optJSONObject("user").toString());
                        AppContext.instance.onLogin(user);
                        goToMain();
                    }
                }
            });
        }
    }
}
