/*
 * Screen that collects a phone number and an SMS code. A valid phone enables the code button,
 * which calls ApiClient.getAreaCode with the phone and, on success, starts a 60-second countdown.
 * Once a 6-character code and a valid phone are entered, confirm submits both; on success it
 * stores the phone on the current user and opens PaySuccessActivity with the id and mode from the
 * intent. Skip opens PaySuccessActivity without binding. codeSent and codeCounting control how
 * phone edits restyle the code button.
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
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.ClickUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.PhoneUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.TimeTextView;

import org.json.JSONObject;

/**
 * 绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.button_code)
    TimeTextView mCode;
    @BindView(R.id.button_commit)
    TextView mConfirm;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.clear_edit)
    ImageView mClearEdit;

    /**
     * Copies of the two EditText contents, updated by the after-text-changed handlers.
     */
    private String phone = "";
    private String code = "";

    /**
     * Set by the first code request and never cleared, so later phone edits stop restoring the
     * active code-button color.
     */
    private boolean codeSent = false;
    /**
     * True while the countdown runs; it keeps phone edits from re-enabling the code button.
     */
    private boolean codeCounting = false;

    private int extraId;
    /**
     * The initial 1 is overwritten in onCreate, where a missing extra gives 0.
     */
    private int extraMode = 1;

    private CountDownTimer countDownTimer;

    public static void start(Context context, int id, int mode) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    public static void launch(Context context, int id, int mode) {
        start(context, id, mode);
    }

    @OnClick(R.id.clear_edit)
    public void clearEdit() {
        mEditPhone.setText("");
        mClearEdit.setVisibility(View.GONE);
    }

    @OnClick(R.id.button_code)
    public void onCodeClicked() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            return;
        }
        // The button is disabled before the request, and only the failure callback enables it
        // again.
        codeSent = true;
        mCode.setEnabled(false);
        showLoadingDialog();
        ApiClient.getInstance().logEvent("event_bind_phone_send_sms");
        ApiClient.getInstance().getAreaCode(phone, new JsonCallback() {
            @Override
            public void onFailure(Throwable throwable, String strResult) {
                super.onFailure(throwable, strResult);
                // Both callbacks dismiss the dialog through runOnUiThread, and success also starts
                // the countdown on the UI thread.
                runOnUiThread(BindPhoneActivity.this::dismissLoadingDialog);
                mCode.setEnabled(true);
            }

            @Override
            public void onSuccess(JSONObject response) {
                runOnUiThread(BindPhoneActivity.this::dismissLoadingDialog);
                startCountdownOnUi();
            }
        });
    }

    @OnClick(R.id.button_commit)
    public void onConfirmClicked() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The code must be exactly 6 characters, the same rule updateConfirmState applies to the
        // button.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            return;
        }
        showLoadingDialog();
        // Sends the phone, the code, a fixed 0 and the identity stored in
        // ChooseIdentityActivity.selectedIdentity.
        ApiClient.getInstance().queryExamPapers(phone, code, 0, ChooseIdentityActivity.selectedIdentity, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Records the bound phone on the in-memory user before leaving this screen.
                AppContext.getUser().phone = phone;
                PaySuccessActivity.startWithBindCheck(BindPhoneActivity.this, extraId, extraMode);
                ApiClient.getInstance().logEvent("page_buy_bind", "type", "success");
                finish();
            }

            @Override
            public void onFailure(Throwable throwable, String strResult) {
                super.onFailure(throwable, strResult);
                runOnUiThread(BindPhoneActivity.this::dismissLoadingDialog);
            }
        });
    }

    private void startCountdown() {
        mCode.start(DateUtils.splitDuration(60L), 0);
        mCode.setEnabled(false);
        mCode.setTextColor(mResources.getColor(2131034264));
        codeCounting = true;
        // Cancels any earlier timer so only one is ticking.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60,000 ms with a tick every 1,000 ms gives about 60 ticks, each passed on to mCode.tick.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCode.tick(0);
            }

            @Override
            public void onFinish() {
                codeCounting = false;
                // After the full minute, the button is enabled again and gets its default label
                // and color back.
                runOnUiThread(this::resetButton);
            }

            private void resetButton() {
                mCode.setEnabled(true);
                mCode.setText("获取验证码");
                mCode.setTextColor(mResources.getColor(2131034177));
            }
        };
        countDownTimer.start();
    }

    private void startCountdownOnUi() {
        runOnUiThread(this::startCountdown);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the static flag on PaySuccessActivity as soon as this screen is created.
        PaySuccessActivity.isActive = true;
        setContentView(2131427359);
        ButterKnife.bind(this);
        mTitle.setText("支付成功");

        Intent intent = getIntent();
        // Both extras are handed on unchanged to PaySuccessActivity by confirm and by skip.
        extraId = intent.getIntExtra("extra_id", 0);
        extraMode = intent.getIntExtra("extra_mode", 0);
        ApiClient.getInstance().logEvent("page_buy_bind");
    }

    @OnTextChanged(value = R.id.edit_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditCodeChanged(CharSequence s) {
        code = s.toString();
        updateConfirmState();
    }

    @OnTextChanged(value = R.id.edit_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditPhoneChanged(CharSequence s) {
        phone = s.toString();
        // The clear button shows whenever there is any text.
        if (phone.length() >= 1) {
            mClearEdit.setVisibility(View.VISIBLE);
        } else {
            mClearEdit.setVisibility(View.GONE);
        }
        // An invalid number disables both buttons and returns before updateConfirmState.
        if (!PhoneUtils.isValidPhone(phone)) {
            mCode.setEnabled(false);
            mCode.setTextColor(mResources.getColor(2131034264));
            mConfirm.setEnabled(false);
            mConfirm.setBackground(mResources.getDrawable(2131165301));
            return;
        }
        if (!codeCounting) {
            mCode.setEnabled(true);
        }
        if (!codeSent) {
            mCode.setTextColor(mResources.getColor(2131034177));
        }
        updateConfirmState();
    }

    private void updateConfirmState() {
        // Both conditions are required; for example, a 6-digit code with an invalid phone keeps
        // confirm disabled.
        if (code.length() == 6 && PhoneUtils.isValidPhone(phone)) {
            mConfirm.setEnabled(true);
            mConfirm.setBackground(mResources.getDrawable(2131165357));
        } else {
            mConfirm.setEnabled(false);
            mConfirm.setBackground(mResources.getDrawable(2131165301));
        }
    }

    @OnClick(R.id.back)
    public void onGoBackClicked() {
        goBack();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed arrive here, and the keyboard is hidden for the focused
        // view.
        View v = getCurrentFocus();
        if (v != null) {
            ToastUtils.hideSoftInput(BindPhoneActivity.this, v);
        }
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.button_skip)
    public void skip() {
        ApiClient.getInstance().logEvent("page_buy_bind", "type", "skip");
        // Opens PaySuccessActivity through startPage with false instead of the startWithBindCheck
        // call used after a successful bind.
        PaySuccessActivity.startPage(BindPhoneActivity.this, extraId, extraMode, false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks and onFinish from touching the views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
