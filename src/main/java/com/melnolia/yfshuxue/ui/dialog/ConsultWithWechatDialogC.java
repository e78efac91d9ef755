/*
 * Shows a non-cancelable card with an advisor's nickname, avatar and ID; its button copies the ID
 * and launches an external app by component name. newInstance stores the mode in the arguments,
 * and onActivityCreated reads it through loadAdvisor, logs a page event and sizes the window. The
 * advisor comes from AppContext's cache or, if that is empty, from a network callback that
 * refreshes the views on the UI thread. mTip serves as the liveness check: it is set when
 * createContentView binds and nulled by unbind in onDestroyView, so late refreshes skip the work.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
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
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONObject;

public class ConsultWithWechatDialogC extends BaseDialogFragment {

    /**
     * Kept from createContentView so onDestroyView can undo the binding, which nulls mTitle,
     * mAvatar and mTip.
     */
    private Unbinder unbinder;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.avatar)
    YFDraweeView mAvatar;

    @BindView(R.id.tip)
    TextView mTip;

    /**
     * Null until loadAdvisor finds it; onWechatClicked does nothing while it is null.
     */
    private Advisor advisor;

    private int mode;

    /**
     * 填充辅导老师信息
     */
    private void fillAdvisorInfo() {
        // Views are null before binding and after onDestroyView, so a late refresh stops here;
        // past this point advisor must be non-null.
        if (mTip == null) {
            return;
        }

        Advisor a = advisor;

        mTip.setText("微信号：" + a.wechatId);
        mTitle.setText(a.nickname);
        ToastUtils.loadImage(a.avatar, mAvatar, 2131492936);
    }

    /**
     * Putting mode in the arguments Bundle lets it survive the fragment being recreated, which a
     * plain field value would not.
     */
    public static ConsultWithWechatDialogC newInstance(int mode) {

        ConsultWithWechatDialogC dialog = new ConsultWithWechatDialogC();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_mode", mode);
        dialog.setArguments(bundle);
        return dialog;
    }

    @SuppressLint("SetTextI18n")
    private void refreshOnUiThread() {
        // Posts the fill so it runs on the main thread even when called from a callback thread.
        activity.runOnUiThread(this::fillAdvisorInfo);
    }

    private void loadAdvisor() {
        try {
            Bundle bundle = getArguments();
            // Throws if the fragment was built without arguments; the catch below then leaves mode
            // at 0 and the advisor unloaded.
            mode = bundle.getInt("extra_mode");
            advisor = AppContext.getAdvisor();
            if (advisor == null) {
                // Cache miss: the request is keyed by the user's grade, and only the advisor
                // object of the reply is used.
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
                        ConsultWithWechatDialogC.this.advisor = Advisor.parseObjectFromJSON(obj);
                        // Re-checks mTip on the UI thread because the view may have been destroyed
                        // while the request was pending.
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
        // Must run before the log call, which reads mode.
        loadAdvisor();
        // 打点
        ApiClient.getInstance().logEvent("page_consult_window", "mode", mode, "context", activity.getClass().getSimpleName());
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Leaves 38 dp on each side: on a 1080 px screen with 38 dp at 114 px the width is 1080 -
        // 228 = 852 px.
        lp.width = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(38.0f) * 2;
        lp.gravity = Gravity.CENTER;
        int statusBarHeight = 0;
        int resourceId = AppContext.instance.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = AppContext.instance.getResources().getDimensionPixelSize(resourceId);
        }
        // With centre gravity a negative y moves the window up; a 75 px status bar gives y = -37
        // after integer division.
        lp.y = -(statusBarHeight / 2);
        window.setBackgroundDrawableResource(2131034509);
        window.setDimAmount(0.5f);
        window.setAttributes(lp);
        // Back press and outside taps no longer close it; only the close and ID buttons dismiss.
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
        ApiClient.getInstance().logEvent("event_consult_window_click", "mode", mode, "context", activity.getClass().getName());

        SystemUtils.copyToClipboard(advisor.wechatId);
        ToastUtils.showToast("复制老师微信号成功");

        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        Intent intent;
        // Any failure to start the app, such as it not being installed, falls to the not-found
        // toast; the ID is already on the clipboard.
        try {
            intent = new Intent();
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
        } catch (Throwable e) {
            ToastUtils.showToast("未找到微信");
            e.printStackTrace();
        }

        // Runs whether or not the launch worked; the state-loss variant avoids the exception
        // dismiss() throws once the host has saved its state, which can happen as the other app
        // comes to the front.
        dismissAllowingStateLoss();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        View v = this.inflater.inflate(2131427456, container, false);
        // Stores the unbinder that onDestroyView calls.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }
}
