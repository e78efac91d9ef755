/*
 * Shows a non-cancelable card telling the user to contact the advisor to keep attending, with the
 * advisor's ID coloured and underlined; the button copies the ID and launches an external app by
 * component name. The mode from newInstance's arguments is read in loadAdvisor and logged with the
 * page event. The advisor comes from AppContext's cache or from a network request whose callback
 * refreshes on the UI thread, and every refresh checks mTip so nothing is written after
 * onDestroyView has unbound the views.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Advisor;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import org.json.JSONObject;

public class ExpireWechatDialog extends BaseDialogFragment {

    private Unbinder unbinder;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.tip)
    TextView mTip;

    /**
     * Receives the styled ID text; mTitle and mTip3 are bound but never written in this class.
     */
    @BindView(R.id.tip2)
    TextView mTip2;

    @BindView(R.id.tip3)
    TextView mTip3;

    private Advisor advisor;

    private int mode;

    /**
     * 填充辅导老师信息
     */
    private void fillAdvisorInfo() {
        // Null before binding and after unbind, so a reply that lands after the view is gone is
        // dropped; advisor must be non-null past this point.
        if (mTip == null) {
            return;
        }
        Advisor a = advisor;

        mTip.setText("如需继续听课，请联系" + a.nickname + "。");
        SpannableStringBuilder style = new SpannableStringBuilder("微信号：" + a.wechatId);
        // Styles start after the prefix: with a four-character prefix and the ID "abc123", colour
        // and underline cover indices 4 to 10.
        int pos = "微信号：".length();
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end of the ID unstyled.
        style.setSpan(new ForegroundColorSpan(AppContext.instance.getResources().getColor(2131034187)), pos, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置下划线
        style.setSpan(new UnderlineSpan(), pos, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTip2.setText(style);
    }

    /**
     * The mode goes into the arguments Bundle so a recreated fragment still has it.
     */
    public static ExpireWechatDialog newInstance(int mode) {

        ExpireWechatDialog dialog = new ExpireWechatDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_mode", mode);
        dialog.setArguments(bundle);
        return dialog;
    }

    @SuppressLint("SetTextI18n")
    private void refreshOnUiThread() {
        activity.runOnUiThread(this::fillAdvisorInfo);
    }

    private void loadAdvisor() {
        try {
            Bundle bundle = getArguments();
            // With no arguments this throws; the catch leaves mode at 0 and skips loading the
            // advisor.
            mode = bundle.getInt("extra_mode");
            advisor = AppContext.getAdvisor();
            if (advisor == null) {
                // Cache miss: the request is keyed by the user's grade, and only the advisor
                // object of the reply is kept.
                ApiClient.getInstance().getSeriesCourses(AppContext.getUser().grade, new JsonCallback() {

                    private void refreshIfAttached() {
                        if (mTip == null) {
                            return;
                        }

                        refreshOnUiThread();
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        JSONObject obj = json.optJSONObject("advisor");
                        ExpireWechatDialog.this.advisor = Advisor.parseObjectFromJSON(obj);
                        // Moves to the UI thread to test mTip there, then refreshOnUiThread posts
                        // the fill once more.
                        activity.runOnUiThread(this::refreshIfAttached);
                    }
                });

            } else {
                refreshOnUiThread();

            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Sets mode before it is logged below.
        loadAdvisor();
        // 打点
        ApiClient.getInstance().logEvent("page_consult_window", "mode", mode, "context", activity.getClass().getSimpleName());
        // Without a dialog window the page event is still logged, but no sizing or styling is
        // applied.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 38 dp margin per side: at 3 px per dp on a 1080 px screen this is 1080 - 2 * 114 = 852
        // px.
        lp.width = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(38.0f) * 2;
        lp.gravity = Gravity.CENTER;
        int statusBarHeight = 0;
        int resourceId = AppContext.instance.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = AppContext.instance.getResources().getDimensionPixelSize(resourceId);
        }
        // Centre gravity with a negative y lifts the window by half the status bar: 63 px gives
        // -31.
        lp.y = -(statusBarHeight / 2);
        window.setBackgroundDrawableResource(2131034509);
        window.setDimAmount(0.5f);
        window.setAttributes(lp);
        // From here only the close and ID buttons can close it.
        setCancelable(false);
    }

    @OnClick(R.id.close)
    void onCloseClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 微信按钮点击
     */
    @OnClick(R.id.btn_wechat)
    void onWechatClicked() {

        // Taps before the advisor arrives do nothing, not even the log event.
        if (advisor == null) {
            return;
        }
        // 打点
        ApiClient.getInstance().logEvent("event_expire_click", "mode", mode, "context", activity.getClass().getName());

        SystemUtils.copyToClipboard(advisor.wechatId);
        ToastUtils.showToast("复制老师微信号成功");

        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        Intent intent;
        try {
            intent = new Intent();
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            // If no activity matches, for example because the app is absent, the catch shows the
            // not-found toast; the ID stays on the clipboard.
            activity.startActivity(intent);
        } catch (Throwable e) {
            ToastUtils.showToast("未找到微信");
            e.printStackTrace();
        }

        // Runs on both outcomes; the state-loss variant avoids the exception dismiss() throws if
        // the host saved state while the other app opened.
        dismissAllowingStateLoss();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        View v = this.inflater.inflate(2131427457, container, false);
        // onDestroyView calls this unbinder, which nulls the four bound TextViews.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }
}
