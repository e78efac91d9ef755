/*
 * Measures the soft keyboard height with an invisible, zero-width, full-height popup that resizes
 * with the keyboard. Each layout of its anchor view reads the visible window frame, keeps the
 * largest bottom seen so far, and reports the gap between that and the current bottom to the
 * listener. Nothing is measured until show() has attached the popup.
 */
package com.melnolia.yfshuxue.utils;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melnolia.yfshuxue.ui.activity.BaseActivity;

/**
 * Invisible full-height popup used to measure the soft keyboard height.
 */
public class KeyboardHeightPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private BaseActivity activity;

    private OnKeyboardHeightListener listener;

    private View anchorView;
    /**
     * Starts at 0, so the first layout sets it; if the keyboard is already open then, that smaller
     * bottom stays the baseline until a larger one appears.
     */
    private int maxVisibleBottom;


    public KeyboardHeightPopup(BaseActivity context) {
        super(context);
        this.activity = context;

        this.anchorView = new View(context);
        this.setContentView(this.anchorView);

        this.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.setBackgroundDrawable(new ColorDrawable(0));

        this.setWidth(0);

        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);// 全屏显示

        // Resize mode makes the popup shrink when the keyboard opens, which fires onGlobalLayout.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    private void showPopupAt(View rootView) {
        try {
            if (!this.activity.isFinishing()) {
                this.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the popup on the activity's decor view, if it is not showing yet.
     */
    public KeyboardHeightPopup show() {
        if (!this.isShowing()) {
            View rootView = this.activity.getWindow().getDecorView();
            // Posting defers the actual showing to the decor view's message queue, after the
            // current work on the UI thread.
            rootView.post(() -> KeyboardHeightPopup.this.showPopupAt(rootView));
        }
        return this;
    }

    public KeyboardHeightPopup setKeyboardListener(OnKeyboardHeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect availableSize = new Rect();
        this.anchorView.getWindowVisibleDisplayFrame(availableSize);

        // remember the largest visible bottom seen so far
        if (availableSize.bottom > this.maxVisibleBottom) {
            this.maxVisibleBottom = availableSize.bottom;
        }

        // Example: baseline 2000, keyboard leaves the bottom at 1200, so 800 is reported; when it
        // closes, the bottom returns to 2000 and 0 is reported.
        int keyboardHeight = this.maxVisibleBottom - availableSize.bottom;

        if (this.listener != null) {
            this.listener.onKeyboardHeightChanged(keyboardHeight);
        }
    }

    public interface OnKeyboardHeightListener {

        /**
         * @param keyboardHeight 键盘高度
         */
        void onKeyboardHeightChanged(int keyboardHeight);
    }

}
