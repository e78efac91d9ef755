/*
 * Shows a two-button confirmation built from arguments packed by newInstance. onActivityCreated
 * reads those arguments back into fields, then bindData fills the inflated dialog_confirm layout
 * and attaches the button listeners. The right button logs an event with the mode and the host's
 * class name before reporting the tag to the host activity. onStart sizes the window to the screen
 * width minus 38 dp on each side, centres it, dims what lies behind it and blocks closing by
 * outside taps.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.DisplayUtils;

/**
 * Confirm dialog with a title, a message and two buttons. The left button only closes it; the
 * right button hands the dialog's tag to the host through setExtraData, then closes it. An empty
 * title is hidden; empty texts fall back to the usual defaults.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    /**
     * These are copied from the arguments in onActivityCreated. They stay null without arguments,
     * which bindData treats the same as empty text.
     */
    private String titleText, contentText, leftText, rightText;
    /**
     * Used only in the right-button log event; it is 0 when no arguments were set.
     */
    private int mode;

    public static ConfirmDialogFragment newInstance(String title, String content,
                                                    String leftText, String rightText, int mode) {
        ConfirmDialogFragment frg = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putString("extra_content", content);
        bundle.putString("extra_left", leftText);
        bundle.putString("extra_right", rightText);
        bundle.putInt("extra_mode", mode);
        // The texts travel in the arguments Bundle, so a dialog recreated by the fragment manager
        // shows the same content.
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_confirm, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            titleText = bundle.getString("extra_title");
            contentText = bundle.getString("extra_content");
            leftText = bundle.getString("extra_left");
            rightText = bundle.getString("extra_right");
            mode = bundle.getInt("extra_mode");
        }
        // bindData reads the fields filled just above, so it must run after them.
        bindData();
    }

    private void bindData() {
        TextView title = contentView.findViewById(R.id.title);
        TextView content = contentView.findViewById(R.id.content);
        TextView leftBtn = contentView.findViewById(R.id.left_btn);
        TextView rightBtn = contentView.findViewById(R.id.right_btn);

        if (TextUtils.isEmpty(titleText)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleText);
        }
        // Example: newInstance("", null, null, "OK", 1) hides the title and shows 提示信息 as the
        // message, with 取消 on the left and OK on the right.
        content.setText(TextUtils.isEmpty(contentText) ? "提示信息" : contentText);
        leftBtn.setText(TextUtils.isEmpty(leftText) ? "取消" : leftText);
        rightBtn.setText(TextUtils.isEmpty(rightText) ? "确定" : rightText);

        leftBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        rightBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ApiClient.getInstance().logEvent(
                        "confirm_dialog_right_click", "mode", mode, "context", activity.getClass().getName());
                // The host tells which dialog was confirmed from the tag it was shown with.
                // dismiss comes only after the tag has been handed over.
                activity.setExtraData(getTag());
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog there is no window to size, so everything below is skipped, including
        // the outside-touch setting.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: on a 1080 px wide screen at 3x density, 38 dp is 114 px, so the width is
            // 1080 - 228 = 852 px.
            lp.width = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(38.0F) * 2;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setDimAmount(0.5f);
        }
        // Only the buttons close the dialog; taps outside are ignored.
        dialog.setCanceledOnTouchOutside(false);
    }
}
