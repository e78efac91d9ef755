/*
 * ButterKnife binding for VideoListActivity: the constructor fills mTitle from id_title_center and
 * routes clicks on id_btn_back to onGoBackClicked through a debouncing listener. unbind clears the
 * target, the field and the listener; a second call throws IllegalStateException because target is
 * already null.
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

public class VideoListActivity_ViewBinding implements Unbinder {

    private VideoListActivity target;
    private View clickView;

    @UiThread
    public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title_center, "field 'mTitle'", TextView.class);
        // findRequiredView throws at bind time if the layout has no view with this id.
        clickView = Utils.findRequiredView(source, R.id.id_btn_back, "method 'onGoBackClicked'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGoBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;

        target.mTitle = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
