/*
 * Presents a permission and agreement screen before the app is used, with clickable links to the
 * user agreement and the privacy policy. Tapping agree requests READ_PHONE_STATE. On a grant, or
 * on a denial for one distribution channel, onAgreeSuccess records consent and routes the user by
 * account state. A missing user id leads to a phone-number prefetch and then login, a missing
 * phone goes through the same prefetch to bind one, grade 0 goes to identity and grade selection,
 * and anyone else reaches home.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.OneClickLoginHelper;

import authlistener.AuthCallback;

import onekey.PhonePrefetcher;

import org.json.JSONObject;

import app.core.WebUrls;

public class PermissionObtainActivity extends BaseActivity {

    @BindView(R.id.tv_explanation)
    TextView mExplanation;

    /**
     * Stores the consent flag and initialises the device id before any routing, so both happen on
     * every branch that follows.
     */
    private void onAgreeSuccess() {
        SharedPrefsUtils.putBoolean("permission_obtain_allow", true);
        AppContext.initUdid();

        ApiClient.getInstance().logEvent("event_permission_obtain_agree_success");

        // The branches are checked in order: missing user id first, then missing phone, then
        // grade.
        if (AppContext.isUserIdEmpty()) {
            showLoadingDialog();
            PhonePrefetcher.getInstance().prefetchPhone(new AuthCallback() {
                @Override
                public void onResult(int code, String result) {
                    dismissLoadingDialog();
                    new StringBuilder().append("闪验预取手机号： code==").append(code)
                            .append("   result==").append(result);

                    int innerCode = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        innerCode = jsonObject.optInt("innerCode");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Only prefetch code 1022 starts one-click auth in mode 1 and leaves this page
                    // open. Any other code logs the code and raw result, opens LoginActivity and
                    // closes this page.
                    if (1022 == code) {
                        ApiClient.getInstance().logEvent("shanyan_login");

                        OneClickLoginHelper.startAuth(PermissionObtainActivity.this, 1);
                    } else {
                        ApiClient.getInstance().logEvent("shanyan_login_failed", "code", code, "result", result);
                        LoginActivity.start(PermissionObtainActivity.this);
                        PermissionObtainActivity.this.finish();
                    }

                }
            });
        } else if (TextUtils.isEmpty(AppContext.getUser().phone)) {
            showLoadingDialog();
            // Copies the user's current identity into ChooseIdentityActivity's static field before
            // the bind flow starts.
            ChooseIdentityActivity.selectedIdentity = AppContext.getUser().identity;
            PhonePrefetcher.getInstance().prefetchPhone(new AuthCallback() {
                @Override
                public void onResult(int code, String result) {
                    dismissLoadingDialog();
                    new StringBuilder().append("闪验预取手机号： code==").append(code)
                            .append("   result==").append(result);

                    // Same split as the login case, except that success starts auth in mode 3 and
                    // failure opens LoginBindPhoneActivity with 2.
                    if (1022 == code) {
                        ApiClient.getInstance().logEvent("shanyan_bind_phone");

                        OneClickLoginHelper.startAuth(PermissionObtainActivity.this, 3);
                    } else {
                        ApiClient.getInstance().logEvent("shanyan_bind_failed", "code", code, "result", result);
                        LoginBindPhoneActivity.goToPage(PermissionObtainActivity.this, 2);
                        PermissionObtainActivity.this.finish();
                    }

                }
            });

        } else {
            // Grade 0 means no grade has been chosen yet, so the user picks identity and grade
            // before reaching the home screen.
            if (AppContext.getUser().grade == 0) {
                IdentityGradeActivity.start(this);
                finish();
            } else {
                // The init flag is set only on this path, just before going home.
                setInitFlag(true);
                MainActivity.goToHome(this);
                finish();
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionObtainActivity.class);
        context.startActivity(intent);
    }

    private void initAgreementText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder("你可以随时关闭以上权限，同时随时更正或删除你的个人信息。明启学堂会严格依照法律要求，采取安全措施保护你的隐私。请在使用产品前认真阅读用户协议和隐私政策。");
        // Span ranges come from indexOf on the fixed text. The agreement span runs from that index
        // to the index plus 4, the length of the phrase, and the privacy span is found the same
        // way.
        int agreementStart = ssb.toString().indexOf("用户协议");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ApiClient.getInstance().logEvent("page_user_agreement");
                YFWebActivity.launchWithTitle(PermissionObtainActivity.this, WebUrls.userAgreementUrl, "明启学堂用户协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, agreementStart, agreementStart + "用户协议".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int privacyStart = ssb.toString().indexOf("隐私政策");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ApiClient.getInstance().logEvent("page_privacy_protocol");
                YFWebActivity.launchWithTitle(PermissionObtainActivity.this, WebUrls.privacyPolicyUrl, "明启学堂隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, privacyStart, privacyStart + "隐私政策".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the spans respond to taps, and the transparent highlight colour
        // hides the tap highlight.
        mExplanation.setMovementMethod(LinkMovementMethod.getInstance());
        mExplanation.setHighlightColor(mResources.getColor(R.color.transparent));
        mExplanation.setText(ssb);
    }

    private void onPermissionResult(boolean allGranted) {
        if (allGranted) {
            onAgreeSuccess();
        } else {
            ApiClient.getInstance().logEvent("event_permission_obtain_agree_fail");
            showMissingPermissionTip();

            // On this one channel the flow continues even after a denial: the tip is shown and the
            // user is still routed as if they had agreed.
            if ("huawei".equals(AppContext.channel)) {
                onAgreeSuccess();
            }
        }
    }

    @Override
    public boolean onClickBackBtnEvent() {
        finish();
        return true;
    }

    @OnClick(R.id.btn_agree)
    public void onAgreeClicked() {
        ApiClient.getInstance().logEvent("event_permission_obtain_agree_click");

        // Only READ_PHONE_STATE is requested; the result callback decides whether the flow
        // continues.
        checkPermissions(allGranted -> onPermissionResult(allGranted), Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_permission_obtain);
        ButterKnife.bind(this);

        ApiClient.getInstance().logEvent("page_permission_obtain");

        initAgreementText();
    }

    @OnClick(R.id.btn_disagree)
    public void onDisagreeClicked() {
        // Declining logs the event and closes the page without storing consent.
        ApiClient.getInstance().logEvent("event_permission_obtain_disagree");

        finish();
    }
}
