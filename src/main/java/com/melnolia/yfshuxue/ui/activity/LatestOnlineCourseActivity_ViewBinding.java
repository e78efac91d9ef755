/*
 * Binds LatestOnlineCourseActivity's title TextView and wires the back button to onViewClicked
 * through a debouncing listener. The constructor fails if either view is missing. unbind clears
 * the field and the listener and may be called only once.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class LatestOnlineCourseActivity_ViewBinding implements Unbinder {

    private LatestOnlineCourseActivity target;

    private View goBackView;

    @UiThread
    public LatestOnlineCourseActivity_ViewBinding(LatestOnlineCourseActivity target, View view) {
        this.target = target;

        target.mTitleTxt = Utils.findRequiredViewAsType(view, R.id.title_txt, "field 'mTitleTxt'", TextView.class);

        // The view parameter is reused for the back button, so from here on it no longer refers to
        // the root passed in.
        view = Utils.findRequiredView(view, R.id.back_btn, "method 'onViewClicked'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LatestOnlineCourseActivity activity = this.target;
        // Calling unbind a second time throws instead of being ignored.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mTitleTxt = null;
            // Detaching the listener drops the back button's reference to the activity.
            this.goBackView.setOnClickListener(null);
            this.goBackView = null;
        }
    }
}
