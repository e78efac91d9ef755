/*
 * Runs a login screen that accepts a phone number with an SMS code, plus QQ and WeChat sign-in.
 * Text-change handlers store phoneNumber and smsCode and enable or disable the send-code and
 * confirm buttons. A successful send starts a 60-second countdown on the code button. Confirm
 * sends the phone and code, stores the returned user in AppContext and shared preferences, then
 * routeAfterLogin picks the next screen. The QQ and WeChat flows parse the user the same way, but
 * a user without a phone is not persisted and the previous currentUser is moved to pendingUser.
 * Lifecycle hooks log time spent on the page and cancel the timer.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.PhoneUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ShareUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.WeChatHelper;
import com.melnolia.yfshuxue.utils.ClickUtils;
import com.melnolia.yfshuxue.widget.TimeTextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.core.WebUrls;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.text_lay)
    View mTextLay;
    @BindView(R.id.confirm)
    TextView mConfirm;
    @BindView(R.id.agreement)
    TextView mAgreement;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.code)
    TimeTextView mCode;
    @BindView(R.id.clear)
    ImageView mClearEdit;

    @BindView(R.id.check)
    CheckBox mAgreementCheck;
    private String phoneNumber = "";
    private CountDownTimer codeTimer;
    private String smsCode = "";
    /**
     * Set when the first send attempt starts and not cleared anywhere in this class; after that,
     * phone edits stop turning the code button blue.
     */
    private boolean codeSent = false;
    /**
     * True from the start of a countdown until onFinish; while it is set, phone edits cannot
     * re-enable the code button.
     */
    private boolean countingDown = false;
    public static String sPendingMessage = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login3);
        ButterKnife.bind(this);
        getIntent().getBooleanExtra("extra_boolean", false);
        setupAgreementText();
        ApiClient.getInstance().logEvent("page_login");
    }

    /**
     * The confirm button is enabled only for an exactly six-character code and a valid phone. For
     * example, "12345" or "1234567" both leave it disabled with the off background.
     */
    private void updateConfirmState() {
        if (smsCode.length() == 6 && PhoneUtils.isValidPhone(phoneNumber)) {
            mConfirm.setEnabled(true);
            mConfirm.setBackground(mResources.getDrawable(R.drawable.confirm_on_bg));
        } else {
            mConfirm.setEnabled(false);
            mConfirm.setBackground(mResources.getDrawable(R.drawable.confirm_bg));
        }
    }

    public static void start3(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A non-Activity context such as the application has no task to start into, so
        // FLAG_ACTIVITY_NEW_TASK is required there or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        start3(context);
    }

    public static void start(Context context) {
        start3(context);
    }

    private void setupAgreementText() {
        SpannableStringBuilder ss = new SpannableStringBuilder("登录即代表同意用户协议和隐私政策");
        // The offsets index into the literal sentence above: characters 7–10 and 12–15 are the two
        // four-character link phrases. Any change to the sentence needs matching offsets.
        int start1 = 7;
        int end1 = start1 + 4;
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ApiClient.getInstance().logEvent("page_user_agreement");
                YFWebActivity.launchWithTitle(LoginActivity.this, WebUrls.userAgreementUrl, "星辰学堂用户协议");
            }

            // Overriding without calling super keeps the TextView's own text color instead of the
            // link color; only the underline is added and any shadow removed.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int start2 = 12;
        int end2 = start2 + 4;
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ApiClient.getInstance().logEvent("page_privacy_protocol");
                YFWebActivity.launchWithTitle(LoginActivity.this, WebUrls.privacyPolicyUrl, "星辰学堂隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreement.setHighlightColor(mResources.getColor(2131034509));
        mAgreement.setText(ss);
    }

    @OnClick(R.id.code)
    public void onCodeClicked() {
        // Quick repeated taps are ignored, and nothing happens until the number passes
        // PhoneUtils.isValidPhone.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!PhoneUtils.isValidPhone(phoneNumber)) {
            return;
        }
        // codeSent and the disabled state are set before the request goes out, so a failed request
        // still counts as a send for the button color.
        codeSent = true;
        mCode.setEnabled(false);
        showLoadingDialog();
        ApiClient.getInstance().logEvent("event_login_send_sms");

        // The getAreaCode call carries the phone number. On success the loading dialog closes and
        // the countdown starts; on failure the button is re-enabled with no countdown.
        ApiClient.getInstance().getAreaCode(phoneNumber, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject res) {
                // UI work is posted through runOnUiThread so it runs on the main thread whichever
                // thread delivers the callback.
                runOnUiThread(() -> LoginActivity.this.dismissLoadingDialog());
                startCountdownOnUiThread();
            }

            @Override
            public void onFailure(Throwable throwable, String reason) {
                super.onFailure(throwable, reason);
                runOnUiThread(() -> LoginActivity.this.dismissLoadingDialog());
                mCode.setEnabled(true);

            }
        });
    }

    private void startCountdownOnUiThread() {
        runOnUiThread(this::startCountdown);
    }

    private void startCountdown() {
        // The label starts at 60 seconds, split by DateUtils.splitDuration, and the timer below
        // advances it with tick(0) once per second.
        mCode.setTime(DateUtils.splitDuration(60L), 0);
        mCode.setEnabled(false);
        mCode.setTextColor(mResources.getColor(R.color.text_gray));
        countingDown = true;
        // Any earlier timer is cancelled so two timers never tick the same label.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // 60000 ms in total with a 1000 ms interval gives about one tick per second for a minute.
        // onFinish then clears countingDown and restores the button's text, color and enabled
        // state.
        codeTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCode.tick(0);
            }

            @Override
            public void onFinish() {
                countingDown = false;
                runOnUiThread(() -> {
                    mCode.setEnabled(true);
                    mCode.setText("获取验证码");
                    mCode.setTextColor(mResources.getColor(R.color.login_blue));
                });
            }
        };
        codeTimer.start();
    }

    @OnClick(R.id.clear)
    public void clearEdit() {
        // setText("") also fires onEditPhoneChanged with an empty string, which disables the code
        // and confirm buttons.
        mEditPhone.setText("");
        mClearEdit.setVisibility(View.GONE);

    }

    @OnClick(R.id.confirm)
    public void onConfirmClicked() {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // The same conditions as updateConfirmState are checked again here. After that, the
        // agreement checkbox must be ticked before any request is made.
        if (!TextUtils.isEmpty(smsCode) && smsCode.length() == 6 && PhoneUtils.isValidPhone(phoneNumber)) {
            if (!mAgreementCheck.isChecked()) {
                ToastUtils.show("请先勾选同意协议后再进行登录");
                return;
            }
            // The agreement flag is saved and push is initialized before the login request is
            // sent.
            SharedPrefsUtils.putBoolean2("agree_policy", true);
            AppContext.instance.initPush();
            showLoadingDialog();
            // The queryExamPapers call carries the phone, the SMS code, a fixed 1 and the identity
            // chosen earlier. Its response must contain a "user" object, which is parsed and also
            // stored as raw JSON under "user_info".
            ApiClient.getInstance().queryExamPapers(phoneNumber, smsCode, 1, ChooseIdentityActivity.selectedIdentity, new JsonCallback() {


                @Override
                public void onSuccess(JSONObject res) {

                    runOnUiThread(() -> LoginActivity.this.dismissLoadingDialog());

                    User user = User.parseObjectFromJSON(res.optJSONObject("user"));
                    SharedPrefsUtils.putString2("user_info", res.optJSONObject("user").toString());
                    // Cancelling the timer here stops onFinish from touching the code button after
                    // the page moves on.
                    if (codeTimer != null) {
                        codeTimer.cancel();
                    }

                    AppContext.currentUser = user;
                    AppContext.userId = user.userId;

                    // The user must already be in AppContext here, because routeAfterLogin reads
                    // it through AppContext.getUser().
                    routeAfterLogin();
                    ApiClient.getInstance().logEvent("event_login", "type", "phone");
                    EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                }

                @Override
                public void onFailure(Throwable throwable, String reason) {
                    super.onFailure(throwable, reason);
                    runOnUiThread(() -> LoginActivity.this.dismissLoadingDialog());
                }
            });
        }
    }

    /**
     * There are three outcomes. A user with no phone goes to the bind-phone page with 1. A user
     * with grade 0 or identity 0 goes to IdentityGradeActivity. Only the remaining case calls
     * onLogin and goToMain. For example, a user with a phone, grade 3 and identity 0 goes to
     * IdentityGradeActivity, and onLogin is not called.
     */
    private void routeAfterLogin() {
        if (TextUtils.isEmpty(AppContext.getUser().phone)) {
            LoginBindPhoneActivity.goToPage(this, 1);
        } else {
            if (AppContext.getUser().grade == 0 || AppContext.getUser().identity == 0) {
                IdentityGradeActivity.start(this);
                return;
            } else {
                AppContext.instance.onLogin(AppContext.currentUser);
                goToMain();
            }

        }
    }

    @OnTextChanged(value = R.id.edit_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditPhoneChanged(CharSequence s) {
        phoneNumber = s.toString();
        // The clear icon shows for any non-empty text, even when the number is not yet valid.
        if (phoneNumber.length() >= 1) {
            mClearEdit.setVisibility(View.VISIBLE);
        } else {
            mClearEdit.setVisibility(View.GONE);
        }
        // An invalid number disables both buttons, whatever code has been typed. A valid one
        // re-enables the code button only when no countdown is running, and turns it blue only
        // before the first send.
        if (!PhoneUtils.isValidPhone(phoneNumber)) {
            mCode.setEnabled(false);
            mCode.setTextColor(mResources.getColor(R.color.text_gray));
            mConfirm.setEnabled(false);
            mConfirm.setBackground(mResources.getDrawable(R.drawable.confirm_bg));
        } else {
            if (!countingDown) {
                mCode.setEnabled(true);
            }

            if (!codeSent) {
                mCode.setTextColor(mResources.getColor(R.color.login_blue));
            }
            updateConfirmState();
        }
    }

    @OnTextChanged(value = R.id.code_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditCodeChanged(CharSequence s) {
        // Bound through the annotation to code_edit; every edit re-evaluates the confirm button
        // against the current phone number.
        smsCode = s.toString();
        updateConfirmState();
    }

    @OnClick(R.id.qq)
    public void onQqClicked() {
        // Both third-party flows need the agreement box ticked before authorization starts.
        if (!mAgreementCheck.isChecked()) {
            ToastUtils.show("请先勾选同意协议后再进行登录");
            return;
        }
        ShareUtils.loginWithQq(LoginActivity.this, new ShareUtils.QqAuthListener() {
            @Override
            public void onComplete(String openId, String token, String name) {
                showLoadingDialog();
                // The getMaterialList call carries the QQ openId and the chosen identity, and its
                // response is parsed the same way as the phone login response.
                ApiClient.getInstance().getMaterialList(openId, ChooseIdentityActivity.selectedIdentity, new JsonCallback() {

                    @Override
                    public void onSuccess(JSONObject res) {
                        User user = User.parseObjectFromJSON(res.optJSONObject("user"));
                        AppContext.userId = user.userId;
                        ChooseIdentityActivity.selectedIdentity = AppContext.getUser().identity;
                        // Only a user who has a phone is persisted and announced through EventBus.
                        // Otherwise the previous currentUser is kept in pendingUser, and
                        // routeAfterLogin will send the new user to the bind-phone page.
                        if (!TextUtils.isEmpty(user.phone)) {
                            AppContext.currentUser = user;
                            SharedPrefsUtils.putString2("user_info", res.optJSONObject("user").toString());
                            ApiClient.getInstance().logEvent("event_login_with_phone", "type", "qq");
                            EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                        } else {
                            AppContext.pendingUser = AppContext.currentUser;
                            AppContext.currentUser = user;
                            ApiClient.getInstance().logEvent("event_login_without_phone", "type", "qq");
                        }

                        runOnUiThread(() -> LoginActivity.this.dismissLoadingDialog());
                        // routeAfterLogin is called directly from the network callback, after the
                        // dialog dismissal has been posted to the main thread.
                        routeAfterLogin();
                    }

                    @Override
                    public void onFailure(Throwable throwable, String reason) {
                        super.onFailure(throwable, reason);
                        runOnUiThread(() -> LoginActivity.this.dismissLoadingDialog());

                    }
                });
            }

            @Override
            public void onError(String message) {
                dismissLoadingDialog();
                ToastUtils.show("授权失败");
            }

            @Override
            public void onCancel() {
                dismissLoadingDialog();
                ToastUtils.show("用户取消授权");
            }
        });
    }

    @OnClick(R.id.wechat)
    public void onWechatClicked() {
        if (!mAgreementCheck.isChecked()) {
            ToastUtils.show("请先勾选同意协议后再进行登录");
            return;
        }
        WeChatHelper.getInstance()
                .authorize(new WeChatHelper.WxAuthCallback() {
                    @Override
                    public void onAuthSuccess(String openId) {
                        showLoadingDialog();
                        // The getSchoolRanking call carries the WeChat openId and the chosen
                        // identity. Its success handler has the same phone and no-phone split as
                        // the QQ flow.
                        ApiClient.getInstance().getSchoolRanking(openId, ChooseIdentityActivity.selectedIdentity, new JsonCallback() {
                            @Override
                            public void onFailure(Throwable throwable, String reason) {
                                super.onFailure(throwable, reason);
                                runOnUiThread(() -> LoginActivity.this.dismissLoadingDialog());
                            }

                            @Override
                            public void onSuccess(JSONObject res) {
                                User user = User.parseObjectFromJSON(res.optJSONObject("user"));
                                AppContext.userId = user.userId;

                                if (!TextUtils.isEmpty(user.phone)) {
                                    AppContext.currentUser = user;
                                    SharedPrefsUtils.putString2("user_info", res.optJSONObject("user").toString());
                                    ApiClient.getInstance().logEvent("event_login_with_phone", "type", "wechat");
                                    EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                                } else {
                                    AppContext.pendingUser = AppContext.currentUser;
                                    AppContext.currentUser = user;
                                    ApiClient.getInstance().logEvent("event_login_without_phone", "type", "wechat");
                                }
                                // Unlike the QQ flow, selectedIdentity is read only after
                                // currentUser has been assigned.
                                ChooseIdentityActivity.selectedIdentity = AppContext.getUser().identity;

                                // Here the dialog is dismissed and routing runs directly on the
                                // callback's thread, without runOnUiThread.
                                dismissLoadingDialog();
                                routeAfterLogin();
                            }
                        });

                    }

                    @Override
                    public void onAuthError(String message) {
                        dismissLoadingDialog();
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * super is not called, so the activity is not finished. The home screen is brought forward
     * instead, and any failure to start it is only printed.
     */
    @Override
    public void onBackPressed() {
        ApiClient.getInstance().logEvent("event_back_login");
        // Send the user to the home screen instead of leaving the login page
        try {
            dismissLoadingDialog();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to ShareUtils.handleActivityResult, which sits alongside the
        // QQ login this activity starts through ShareUtils.
        ShareUtils.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the resume time in milliseconds, or 0 once onPause has consumed it. For example, a
     * resume at 1000 and a pause at 4500 logs 3500.
     */
    long lastResumeTime;

    @Override
    protected void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guard skips logging when no resume time is recorded. The elapsed milliseconds are
        // cast to int before logging.
        if (lastResumeTime > 0) {
            ApiClient.getInstance().logDuration("time_page_login", (int) (System.currentTimeMillis() - lastResumeTime));
        }
        lastResumeTime = 0;
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(2);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity, meaning no child view consumed them, hide the keyboard
        // of whichever view has focus.
        View v = getCurrentFocus();
        if (v != null) {
            ToastUtils.hideKeyboard(LoginActivity.this, v);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStart() {
        // The init flag is set before super.onStart runs.
        setInitFlag(true);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer prevents onFinish from updating the code button after the activity
        // is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

}
