/*
 * Drives the one-click phone auth flow. startAuth builds the page's look, opens it through
 * PhonePrefetcher and wires two callbacks: one for whether the page opened, and an
 * AuthResultListener for what the user does on it. For login (type 1) the page also carries a link
 * to the ordinary login screen and a WeChat button whose sign-in skips the phone token. Both the
 * token path and the WeChat path end in routeAfterLogin, which can call startAuth again with type
 * 2 when the user still has no phone. State is shared through AppContext's static user fields and
 * ChooseIdentityActivity.selectedIdentity.
 */
package com.melnolia.yfshuxue.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.ChooseIdentityActivity;
import com.melnolia.yfshuxue.ui.activity.IdentityGradeActivity;
import com.melnolia.yfshuxue.ui.activity.LoginActivity;
import com.melnolia.yfshuxue.ui.activity.LoginBindPhoneActivity;
import com.melnolia.yfshuxue.ui.activity.PermissionObtainActivity;

import app.core.WebUrls;

import authlistener.AuthCallback;
import onekey.PhonePrefetcher;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 一键登录共用逻辑。
 */
public class OneClickLoginHelper {

    /**
     * 登录成功后的统一分流逻辑。
     */
    static void routeAfterLogin(BaseActivity activity) {
        // With no phone, the auth page reopens in bind mode (type 2). With a phone, a grade or
        // identity of 0 sends the user to IdentityGradeActivity. The login is completed and the
        // main screen shown only when both are set.
        if (TextUtils.isEmpty(AppContext.getUser().phone)) {
            startAuth(activity, 2);
        } else {
            if (AppContext.getUser().grade == 0 || AppContext.getUser().identity == 0) {
                IdentityGradeActivity.start(activity);
            } else {
                AppContext.instance.onLogin(AppContext.currentUser);
                activity.goToMain();
            }
        }
    }

    /**
     * 构建闪验授权 UI 配置。
     *
     * @param activity 调用方的 BaseActivity（用于 bindWeChatLoginButton 中的 showLoadingDialog / runOnUiThread）
     * @param type 来源类型：1 为登录，其他为绑定手机号
     */
    private static onekey.AuthUiConfig buildAuthDialog(BaseActivity activity, int type) {
        android.graphics.drawable.Drawable back = AppContext.instance.getResources().getDrawable(R.color.white);
        android.graphics.drawable.Drawable logo = AppContext.instance.getResources().getDrawable(R.drawable.jiguang_logo);
        android.graphics.drawable.Drawable bg = AppContext.instance.getResources().getDrawable(R.mipmap.shanyan_login_bg);
        android.graphics.drawable.Drawable icon1 = AppContext.instance.getResources().getDrawable(R.mipmap.icon_authorize_phone);
        android.graphics.drawable.Drawable icon2 = AppContext.instance.getResources().getDrawable(R.mipmap.icon_authorize_protocol);

        // This is the loading view handed to the builder, and it starts hidden (GONE).
        android.widget.RelativeLayout layout_1 = (android.widget.RelativeLayout) android.view.LayoutInflater.from(AppContext.instance).inflate(R.layout.auth_dialog, null);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_1.setLayoutParams(layoutParams1);
        layout_1.setVisibility(View.GONE);

        //以下是UI配置相关
        TextView textView = new TextView(AppContext.instance);
        // Text link to the ordinary login page. It is added only for type 1 and is centred 375 dp
        // below the page top.
        textView.setText("用其他手机号登录");
        textView.setTextColor(AppContext.instance.getResources().getColor(R.color.text_pri));
        textView.setTextSize(14);
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 通过addRule确定组件相对于父视图的定位方案
        params0.setMargins(0, DisplayUtils.dpToPxFromSystem(375), 0, 0);
        params0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(params0);

        // 表尾:微信
        new StringBuilder().append("dp2px == ").append(DisplayUtils.dpToPxFromSystem(375));
        // WeChat button row, centred 76 dp above the bottom. Its click is bound here for every
        // type, though only type 1 adds the row to the page.
        RelativeLayout layout_2 = (android.widget.RelativeLayout) android.view.LayoutInflater.from(AppContext.instance).inflate(R.layout.bt_one_key_login_hs, null);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, 0, 0, DisplayUtils.dpToPxFromSystem(76));
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_2.setLayoutParams(layoutParams2);
        bindWeChatLoginButton(activity, layout_2);

        // The logo slot shows the bg image, and the login button uses the jiguang_logo drawable as
        // its background. The privacy checkbox starts unchecked, with icon1 as the checked image
        // and icon2 as the unchecked one.
        onekey.AuthUiConfig.Builder builder = new onekey.AuthUiConfig.Builder()
                .setNavColor(AppContext.instance.getResources().getColor(R.color.white))
                .setNavText("")
                .setAuthBackground(back)
                .setLogoHidden(true)
                .setDialogDimAmount(0f)
                .setNavReturnImage(null)
                .setNavReturnImgHidden(true)
                .setAuthNavTransparent(true)
                .setLogoImage(bg)
                .setLogoWidth(245)
                .setLogoHeight(192)
                .setLogoOffsetY(54)
                .setLogoHidden(false)
                .setNumberColor(AppContext.instance.getResources().getColor(R.color.accent))
                .setNumFieldOffsetY(276)
                .setNumberSize(22)
                .setNumberBold(true)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(AppContext.instance.getResources().getColor(R.color.white))
                .setLogBtnBackground(logo)
                .setLogBtnTextSize(16)
                .setLogBtnTextBold(true)
                .setLogBtnHeight(40)
                .setLogBtnOffsetY(327)
                .setLogBtnWidth(339)
                .setAppPrivacyOne("用户协议", WebUrls.userAgreementUrl)
                .setAppPrivacyTwo("隐私政策", WebUrls.privacyPolicyUrl)
                .setAppPrivacyColor(AppContext.instance.getResources().getColor(R.color.text_pri), AppContext.instance.getResources().getColor(R.color.text_pri))
                .setPrivacyText("登录即代表同意", "、", "和", "", "")
                .setPrivacyShake(true)
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyOffsetX(67)
                .setPrivacyOffsetBottomY(18)
                .setPrivacyTextSize(14)
                .setPrivacyUnderline(true)
                .setCheckBoxHidden(false)
                .setPrivacyState(false)
                .setCheckedImage(icon1)
                .setUncheckedImage(icon2)
                .setCheckBoxSize(20, 20)
                .setCheckBoxOffset(0, 5)
                .setLoadingView(layout_1)
                .setPrivacyToastEnabled(true);

        // Bind mode only relabels the button. The other-phone link and the WeChat row are added
        // only for login.
        if (1 != type) {
            builder.setLogBtnText("本机号码一键绑定");
        } else {
            // The link opens LoginActivity from the application context and does not finish the
            // auth page.
            builder.addCustomView(textView, false, false, new onekey.CustomViewListener() {
                @Override
                public void onClick(Context context, View view) {
                    // 点击事件
                    ApiClient.getInstance().logEvent("shanyan_other_phone_login");
                    LoginActivity.start3(AppContext.instance);
                }
            });
            builder.addCustomView(layout_2, false, false, null);
        }

        onekey.AuthUiConfig mUiConfig = builder.build();
        return mUiConfig;
    }

    /**
     * Opens the auth page for the given type: 1 is login, and 2 or 3 is bind, where 3 chooses bind
     * page 2. Both callbacks capture activity and type, so the same screen is finished or used for
     * fallbacks later.
     */
    public static void startAuth(final BaseActivity activity, final int type) {
        // Only PermissionObtainActivity shows a loading dialog while the page opens, and the first
        // callback dismisses it under the same check.
        if (activity instanceof PermissionObtainActivity) {
            activity.showLoadingDialog();
        }
        // Order: adapt the screen, build and set the theme config, then open the page.
        // buildAuthDialog inflates its views only after adaptApplication has run.
        ScreenAdapter.adaptApplication(AppContext.instance);
        PhonePrefetcher.getInstance().setAuthThemeConfig(buildAuthDialog(activity, type), null);
        // The first callback reports only whether the page opened. The AuthResultListener passed
        // after it receives the later back, token and failure results.
        PhonePrefetcher.getInstance().openLoginAuth(false, new AuthCallback() {
            @Override
            public void onResult(int _code, String _result) {
                if (activity instanceof PermissionObtainActivity) {
                    activity.dismissLoadingDialog();
                }
                // On 1000 only events are logged, and the calling activity is not finished.
                if (1000 == _code) {
                    ApiClient.getInstance().logEvent(1 == type ? "shanyan_auth_login" : "shanyan_auth_bind_phone");
                    Log.e("shanyan", "拉起授权页成功： _code==" + _code + "   _result==" + _result);
                } else {
                    // Any other code opens the login page or, for bind types, restores
                    // selectedIdentity and opens the bind page, then finishes the calling
                    // activity. Unlike AuthResultListener's fallbacks, this path does not call
                    // finishAuthActivity().
                    ApiClient.getInstance().logEvent(1 == type ? "shanyan_auth_login_failed" : "shanyan_auth_bind_phone_failed", "code", _code, "result", _result);
                    Log.e("shanyan", "拉起授权页失败： _code==" + _code + "   _result==" + _result);
                    if (1 == type) {
                        LoginActivity.start3(activity);
                    } else {
                        ChooseIdentityActivity.selectedIdentity = AppContext.getUser().identity;
                        LoginBindPhoneActivity.goToPage(activity, 3 == type ? 2 : 1);
                    }
                    activity.finish();
                }
            }
        }, new AuthResultListener(type, activity));
        PhonePrefetcher.getInstance().setActionListener(new onekey.ActionListener() {
            @Override
            public void onAction(int i, int i1, String s) {
                if (2 == i && 1 == i1) {
                    new StringBuilder().append("闪验同意用户协议： type==").append(i).append("   code==").append(i1);
                }
            }
        });
    }

    /**
     * 绑定微信登录按钮到授权页布局。
     */
    private static void bindWeChatLoginButton(final BaseActivity activity, View layout) {
        // Flow: WeChat authorize yields a code, and getSchoolRanking exchanges it, together with
        // the selected identity, for the user JSON. Routing then happens on AppContext's handler
        // one second later.
        layout.findViewById(R.id.ivWeChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatHelper.getInstance().authorize(new WeChatHelper.WxAuthCallback() {
                    @Override
                    public void onAuthSuccess(String code) {
                        // This dialog is dismissed either in onError, on the UI thread, or in the
                        // delayed success runnable.
                        activity.showLoadingDialog();
                        ApiClient.getInstance().getSchoolRanking(code, ChooseIdentityActivity.selectedIdentity, new JsonCallback() {
                            @Override
                            public void onError(Throwable e, String message) {
                                super.onError(e, message);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // finishAuthActivity() is not called on this path, so the
                                        // auth page stays open with its loading view hidden.
                                        PhonePrefetcher.getInstance().setLoadingVisibility(false);
                                        activity.dismissLoadingDialog();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final JSONObject object) {
                                PhonePrefetcher.getInstance().finishAuthActivity();//关闭一键登录
                                // The user update, dialog dismissal and routing all run 1000 ms
                                // later on AppContext's handler, after finishAuthActivity() has already
                                // been called.
                                AppContext.getHandler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        User user = User.parseObjectFromJSON(object.optJSONObject("user"));
                                        AppContext.userId = user.userId;
                                        // With a phone, the user becomes current and is saved
                                        // under user_info. Without one, the previous current user
                                        // is kept in pendingUser and the new one is not saved.
                                        // routeAfterLogin then sees no phone and calls startAuth
                                        // with type 2, e.g. a WeChat account without a phone goes
                                        // straight to the bind page.
                                        if (!TextUtils.isEmpty(user.phone)) {
                                            AppContext.currentUser = user;
                                            SharedPrefsUtils.putString2("user_info", object.optJSONObject("user").toString());
                                            ApiClient.getInstance().logEvent("event_login_with_phone", "type", "wechat");
                                            EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                                        } else {
                                            AppContext.pendingUser = AppContext.currentUser;
                                            AppContext.currentUser = user;
                                            ApiClient.getInstance().logEvent("event_login_without_phone", "type", "wechat");
                                        }
                                        // selectedIdentity is refreshed from the user that
                                        // getUser() now returns, before routing.
                                        ChooseIdentityActivity.selectedIdentity = AppContext.getUser().identity;
                                        activity.dismissLoadingDialog();
                                        routeAfterLogin(activity);
                                    }
                                }, 1000);
                            }
                        });
                    }

                    @Override
                    public void onAuthError(String errorMsg) {
                        // An authorize failure leaves the one-click page open; only its loading
                        // view is hidden and the message is shown.
                        PhonePrefetcher.getInstance().setLoadingVisibility(false);
                        ToastUtils.show(errorMsg);
                    }
                });
            }
        });
    }
}
