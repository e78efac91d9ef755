/*
 * Screen where the user enters a phone number, an SMS code and a new password twice. Each text
 * watcher stores its field and refreshes the button it controls. The code button requests a code
 * for the phone and, on success, starts a 60-second countdown during which the button stays
 * disabled. Confirm checks the same rules as the button state, compares the two passwords and
 * sends phone, code and password; the returned user replaces the current user in memory and in
 * shared preferences before the screen closes.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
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
import com.melnolia.yfshuxue.utils.PhoneUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.TimeTextView;

import org.json.JSONObject;

public class PasswordModifyActivity extends BaseActivity {


    @BindView(R.id.page_title)
    TextView mTitleTxt;
    @BindView(R.id.modifyPwd_code)
    TimeTextView mCode;
    @BindView(R.id.modifyPwd_confirm)
    TextView mConfirm;

    /**
     * 手机号
     */
    private String phone = "";
    /**
     * 验证码
     */
    private String code = "";
    /**
     * 要修改的新密码
     */
    private String password = "";
    /**
     * 再次输入的新密码
     */
    private String passwordRepeat = "";

    /**
     * Non-null while a countdown runs; updateCodeButton uses this to leave the button alone until
     * onFinish clears it.
     */
    private CountDownTimer countDownTimer;

    @OnTextChanged(value = R.id.modifyPwd_number_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditPhoneChanged(CharSequence text) {
        phone = text.toString();
        updateCodeButton();
    }

    @OnTextChanged(value = R.id.modifyPwd_code_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditCodeChanged(CharSequence text) {
        code = text.toString();
        updateConfirmButton();
    }

    @OnTextChanged(value = R.id.modifyPwd_pwd_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditPasswordChanged(CharSequence text) {
        password = text.toString();
        updateConfirmButton();
    }

    @OnTextChanged(value = R.id.modifyPwd_repeat_pwd_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditPasswordRepeatChanged(CharSequence text) {
        passwordRepeat = text.toString();
        updateConfirmButton();
    }

    @OnClick(R.id.modifyPwd_code)
    public void onCodeClicked() {
        // Drops repeated taps; the button is also disabled before the request so a second request
        // cannot start while one is pending.
        if (ClickUtils.isFastClick()) return;
        mCode.setEnabled(false);
        showLoadingDialog();
        ApiClient.getInstance().getAreaCode(phone, new JsonCallback() {

            @Override
            public void onSuccess(JSONObject data) {
                dismissLoadingDialog();
                notifyCodeSent();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                dismissLoadingDialog();
                // On failure the button is enabled again so the user can retry.
                mCode.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.modifyPwd_confirm)
    public void onConfirmClicked() {
        // Same rule as updateConfirmButton, checked again here: the code must be exactly 6
        // characters and the password at least 6; abc123 with repeat abc124 passes this and
        // reaches the mismatch toast.
        if (!PhoneUtils.isValidPhone(phone)
                || code.length() != 6
                || password.length() < 6
                || password.length() != passwordRepeat.length()) return;

        // Equal length is already required above, so this catches passwords of the same length
        // that differ.
        if (!password.equals(passwordRepeat)) {
            ToastUtils.show("两次密码输入不一致");
            return;
        }

        ApiClient.getInstance().bindPhone(phone, code, password, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The returned user becomes the current user, its VIP info is refreshed and its
                // JSON is saved under user_info.
                AppContext.currentUser = User.parseObjectFromJSON(data.optJSONObject("user"));
                AppContext.refreshVipInfo();
                SharedPrefsUtils.putString2("user_info", data.optJSONObject("user").toString());
                goBack();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        ButterKnife.bind(this);
        initTitle();
    }

    @OnClick(R.id.back)
    public void onGoBackClicked() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not touch views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void updateConfirmButton() {
        if (!PhoneUtils.isValidPhone(phone)
                || code.length() != 6
                || password.length() < 6
                || password.length() != passwordRepeat.length()) {
            mConfirm.setBackground(mResources.getDrawable(R.drawable.shape_grey_on_white));
            mConfirm.setEnabled(false);
        } else {
            mConfirm.setBackground(mResources.getDrawable(R.drawable.shape_blue));
            mConfirm.setEnabled(true);
        }
    }

    /**
     * The code button follows phone validity as the number is typed, except while a countdown runs.
     */
    private void updateCodeButton() {
        if (countDownTimer != null) return;
        if (PhoneUtils.isValidPhone(phone)) {
            mCode.setTextColor(mResources.getColor(R.color.black));
            mCode.setEnabled(true);
        } else {
            mCode.setTextColor(mResources.getColor(R.color.grey));
            mCode.setEnabled(false);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initTitle() {
        mTitleTxt.setText("修改密码");
    }

    private void notifyCodeSent() {
        // Posted to the UI thread because the countdown updates the button.
        runOnUiThread(this::startCountDown);
    }

    private void startCountDown() {
        mCode.start(DateUtils.splitDuration(60L), 0);
        mCode.setEnabled(false);
        mCode.setTextColor(mResources.getColor(R.color.grey));
        // Any earlier timer is cancelled so two countdowns never update the button at once.
        if (countDownTimer != null) countDownTimer.cancel();
        // 60 s in total with a tick about every second; each tick advances the button's own
        // display.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCode.tick(0);
            }

            @Override
            public void onFinish() {
                // Clearing the field lets updateCodeButton follow the phone field again.
                countDownTimer = null;
                mCode.setEnabled(true);
                mCode.setText("获取验证码");
                mCode.setTextColor(mResources.getColor(R.color.black));
            }
        }.start();
    }
}
