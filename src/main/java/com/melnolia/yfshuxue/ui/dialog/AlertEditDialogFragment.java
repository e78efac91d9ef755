/*
 * Two-button confirmation dialog. newInstance stores the message and both button labels in the
 * arguments, onActivityCreated reads them back with defaults, and bindData writes them into the
 * views bound in createContentView. By default each button logs an event and dismisses the dialog,
 * and the right one also hands the dialog's tag to the host through setExtraData. Callers can swap
 * either listener, and onStart sizes, centres and dims the window.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.SystemUtils;

public class AlertEditDialogFragment extends BaseDialogFragment {

    @BindView(R.id.content)
    TextView mContent;
    @BindView(2131231316)
    TextView mLeftBtn;
    @BindView(2131231658)
    TextView mRightBtn;

    /**
     * These are filled from the arguments in onActivityCreated and stay null when the fragment has
     * no arguments.
     */
    private String contentText, leftText, rightText;

    public static AlertEditDialogFragment newInstance(
            String content, String leftText, String rightText) {
        AlertEditDialogFragment frg = new AlertEditDialogFragment();
        Bundle bundle = new Bundle();
        // The keys carry share-related names but hold the content, the left label and the right
        // label, and onActivityCreated reads back the same three keys.
        bundle.putString("extra_share_content", content);
        bundle.putString("extra_share_image", leftText);
        bundle.putString("extra_share_url", rightText);
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Default left action, replaced when setLeftClickListener runs before the buttons are bound.
     */
    private SingleClickListener leftClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            /* 统计日志 */
            ApiClient.getInstance().logEvent(
                    "alert_dialog_default_left_click", "context", activity.getClass().getName());

            dismiss();  /* 左侧按钮点击时，默认关闭dialog */
        }
    };

    private SingleClickListener rightClickListener = new SingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            /* 统计日志 */
            ApiClient.getInstance().logEvent(
                    "alert_dialog_right_click", "context", activity.getClass().getName());


            // Passes this dialog's fragment tag to the host through setExtraData before
            // dismissing.
            activity.setExtraData(getTag());
            dismiss();  /* 右侧按钮点击时，默认关闭dialog */
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to a generic prompt text and to cancel and confirm labels.
            contentText = SystemUtils.getStringFromBundle(bundle, "extra_share_content", "提示信息");
            leftText = SystemUtils.getStringFromBundle(bundle, "extra_share_image", "取消");
            rightText = SystemUtils.getStringFromBundle(bundle, "extra_share_url", "确定");
        }

        // bindData needs the views bound in createContentView, so it runs here, after the
        // arguments are read.
        bindData();
    }

    @Override
    public void onStart() {
        super.onStart();

        /* 设置宽度，居中，背景 */
        if (getDialog() == null) return;

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(2131034509);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width leaves a 38 dp margin on each side. If 38 dp converts to 114 px, a 1080 px
            // screen gives 1080 - 228 = 852 px.
            lp.width = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(38.0F) * 2;
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            // getIdentifier returns 0 when the platform has no status_bar_height resource. In that
            // case top stays 0 and the dialog is not shifted.
            int resourceId = AppContext.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int top=0;
            if (resourceId > 0) {
                top= AppContext.instance.getResources().getDimensionPixelSize(resourceId);
            }
            // Moves the centred dialog up by half the status bar height. For example, a 72 px bar
            // gives y = -36, and a 73 px bar also gives -36 because integer division truncates.
            lp.y = -top / 2;
            window.setAttributes(lp);
            window.setDimAmount(0.5f);

        }
        Dialog mPop = getDialog();
        if (mPop != null) {
            // Taps outside the window no longer dismiss the dialog.
            mPop.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131427427, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void bindData() {
        mContent.setText(contentText);

        mLeftBtn.setText(leftText);
        mRightBtn.setText(rightText);

        mLeftBtn.setOnClickListener(leftClickListener);
        mRightBtn.setOnClickListener(rightClickListener);
    }

    /**
     * Once the button is bound, the listener goes straight onto it. Before that, it replaces the
     * stored default that bindData installs later.
     */
    public void setLeftClickListener(SingleClickListener listener) {
        if (mLeftBtn != null) {
            mLeftBtn.setOnClickListener(listener);

        } else {  /* 界面还没实例化时，先保存监听器 */
            leftClickListener = listener;
        }
    }

    /**
     * Same rule as for the left button: the listener is applied directly once the view exists, or
     * else stored for bindData.
     */
    public void setRightClickListener(SingleClickListener listener) {
        if (mRightBtn != null) {
            mRightBtn.setOnClickListener(listener);

        } else {  /* 界面还没实例化时，先保存监听器 */
            rightClickListener = listener;
        }
    }

}
