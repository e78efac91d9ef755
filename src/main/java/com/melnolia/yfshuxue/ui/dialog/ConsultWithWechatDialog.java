/*
 * Consult dialog that shows an advisor's chat id, nickname, avatar and add-friend hint image.
 * onActivityCreated loads the advisor, either cached in AppContext or taken from the series
 * courses response, then logs a page event and sizes the window. Filling the views is posted to
 * the UI thread and is skipped when mTip is null. Tapping the chat entry copies the id, tries to
 * open another app's launcher activity and dismisses the dialog, and back presses or outside taps
 * do not cancel it.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Advisor;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONObject;

public class ConsultWithWechatDialog extends BaseDialogFragment {

    @BindView(2131232047)
    YFDraweeView mWechatAddTip;
    @BindView(2131231730)
    TextView mServiceTip;
    @BindView(2131231928)
    TextView mTip;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131230869)
    YFDraweeView mAvatar;
    private Unbinder unbinder;

    private Advisor advisor;
    private String serviceTip;
    /**
     * Read from the arguments in loadAdvisor and sent with both logged events.
     */
    private int mode;


    public static ConsultWithWechatDialog newInstance(int mode) {
        ConsultWithWechatDialog frg = new ConsultWithWechatDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_mode", mode);
        frg.setArguments(bundle);
        return frg;
    }


    private void fillAdvisorInfo() {
        // mTip is null when the views are not bound, so a reply that arrives after the view is
        // gone changes nothing.
        if (mTip == null) {  /* 视图已解绑时直接返回 */
            return;
        }
        String wechatId = advisor.wechatId;
        mTip.setText(("微信号：" + wechatId));
        mTitle.setText("添加" + advisor.nickname + "微信");
        ToastUtils.loadImage(advisor.avatar, mAvatar, 2131492936);
        ToastUtils.loadImage(advisor.wechatTip, mWechatAddTip, 2131492934);
    }


    /**
     * 在UI线程中显示老师信息
     */
    @SuppressLint("SetTextI18n")
    private void updateAdvisorOnUi() {
        activity.runOnUiThread(() -> fillAdvisorInfo());
    }

    /**
     * 加载老师的具体内容
     */
    private void loadAdvisor() {
        if (getArguments() != null) {
            mode = getArguments().getInt("extra_mode");
        }
        // A cached advisor is used directly. Only when AppContext has none is it fetched from the
        // series courses response for the user's grade.
        advisor = AppContext.getAdvisor();
        // setServiceTip must be called before onActivityCreated for its text to appear, because
        // later calls only update the field.
        if (!TextUtils.isEmpty(serviceTip)) {
            mServiceTip.setText(serviceTip);
        }
        if (advisor == null) {
            ApiClient.getInstance().getSeriesCourses(AppContext.getUser().grade, new JsonCallback() {

                private void updateIfVisible() {
                    if (mTip == null) {
                        return;
                    }
                    updateAdvisorOnUi();
                }

                @Override
                public void onSuccess(JSONObject resp) {
                    // optJSONObject yields null when the advisor key is missing or is not an
                    // object, and that value goes straight to Advisor.parseObjectFromJSON.
                    JSONObject jo = resp.optJSONObject("advisor");
                    advisor = Advisor.parseObjectFromJSON(jo);
                    // mTip is checked again on the UI thread because the dialog may have been
                    // closed while the request was in flight.
                    activity.runOnUiThread(() -> updateIfVisible());
                }
            });
        } else {
            updateAdvisorOnUi();
        }
    }


    public void setServiceTip(String serviceTip) {
        this.serviceTip = serviceTip;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAdvisor();
        // mode is logged after loadAdvisor because loadAdvisor is what reads it from the
        // arguments.
        ApiClient.getInstance().logEvent("page_consult_window", "mode", mode, "context", activity.getClass().getSimpleName());
        if (getDialog() == null || getDialog().getWindow() == null) return;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Same sizing as the alert dialog: a 38 dp margin on each side, and a shift up by half the
        // status bar height. For example, a 72 px bar gives lp.y = -36.
        lp.width = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(38.0F) * 2;
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        int resourceId = AppContext.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int top = 0;
        if (resourceId > 0) {

            top= AppContext.instance.getResources().getDimensionPixelSize(resourceId);
        }
        lp.y = -top / 2;
        window.setBackgroundDrawableResource(2131034509);
        window.setDimAmount(0.5f);
        window.setAttributes(lp);


        // Back presses and outside taps no longer cancel the dialog.
        setCancelable(false);

    }


    @OnClick(2131230984)
    void onCloseClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(2131232046)
    void onWechatClicked() {
        // Does nothing until an advisor has been loaded.
        if (advisor == null) return;
        ApiClient.getInstance().logEvent(
                "event_consult_window_click", "mode", mode, "context", activity.getClass().getName());
        SystemUtils.copyToClipboard(advisor.wechatId);
        ToastUtils.showToast("复制老师微信号成功");
        // If the named package is not installed, startActivity throws, and the catch shows a
        // not-found toast instead.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        try {  // 目标app不存在，抛出ActivityNotFoundException
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK opens the other app in its own task rather than on top of this app's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
        } catch (Throwable t) {
            ToastUtils.showToast("未找到微信");
            t.printStackTrace();
        }
        // Allowing state loss lets the dismiss go through even after the host has saved its state
        // while the other app opens.
        dismissAllowingStateLoss();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131427454, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

}
