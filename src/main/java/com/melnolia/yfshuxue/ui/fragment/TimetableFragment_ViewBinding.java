/*
 * Connects TimetableFragment to its header views: the constructor finds the choose view and the
 * divider, stores them in the fragment's fields and routes debounced clicks on the choose view to
 * onChooseClicked. unbind undoes this once.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class TimetableFragment_ViewBinding implements Unbinder {
    private com.melnolia.yfshuxue.ui.fragment.TimetableFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's field is cleared.
     */
    private View chooseView;

    @UiThread
    public TimetableFragment_ViewBinding(com.melnolia.yfshuxue.ui.fragment.TimetableFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the header lacks this view, and the description names what
        // needed it.
        view = Utils.findRequiredView(source, 2131230972, "field 'mChoose' and method 'onChooseClicked'");
        target.mChoose = view;
        chooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseClicked();
            }
        });
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        com.melnolia.yfshuxue.ui.fragment.TimetableFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChoose = null;
        target.mDivider = null;

        // Detaching the listener stops later clicks from reaching the released fragment.
        chooseView.setOnClickListener(null);
        chooseView = null;
    }
}
