/*
 * Binds LiveEnterCodeActivity's title and code views and routes taps on the back view to
 * onGoBackClicked. unbind clears those fields and the listener, and it throws
 * IllegalStateException if called a second time.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.widget.YFCode;

public class LiveEnterCodeActivity_ViewBinding implements Unbinder {
    private LiveEnterCodeActivity target;

    /**
     * The back view has no field on the activity, so it is kept here only so unbind can remove its
     * listener.
     */
    private View viewGoBack;

    @UiThread
    public LiveEnterCodeActivity_ViewBinding(final LiveEnterCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, 2131231956, "field 'mTitle'", TextView.class);
        target.mYFCode = Utils.findRequiredViewAsType(source, 2131232066, "field 'mYFCode'", YFCode.class);
        // Required lookup: construction fails if this id is missing from the layout.
        view = Utils.findRequiredView(source, 2131231179, "method 'onGoBackClicked'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoBackClicked();
            }
        });
    }

    /**
     * Clears target first, so a second call throws. It then nulls the two fields and detaches the
     * debounced click listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveEnterCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mYFCode = null;

        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
    }
}
