package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import c0.b_2;
import c0.d_2;

import com.melnolia.yfshuxue.widget.YFCode;

/**
 * Binds the title and code input, and sends the go-back click to onGoBackClicked.
 */
public class LiveEnterCodeActivity_ViewBinding implements Unbinder {
    private LiveEnterCodeActivity target;

    private View viewGoBack;

    @UiThread
    public LiveEnterCodeActivity_ViewBinding(final LiveEnterCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = d_2.e(source, 2131231956, "field 'mTitle'", TextView.class);
        target.mYFCode = d_2.e(source, 2131232066, "field 'mYFCode'", YFCode.class);
        view = d_2.d(source, 2131231179, "method 'onGoBackClicked'");
        viewGoBack = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onGoBackClicked();
            }
        });
    }

    /**
     * Single use. A second call throws. Detaching the listener releases the captured activity.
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
