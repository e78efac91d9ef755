/*
 * Connects the filter bar of a SystemCourseLiveListFragment. The three tab views are looked up in
 * source, stored in mTopic, mCategory and mLevel, and each gets a debounced click listener that
 * calls the matching select handler; mDivider is bound without a listener. The fragment binds
 * against its inflated header view, so every id here must exist in that layout. unbind nulls the
 * four fields and detaches the three listeners, and a second call throws.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class SystemCourseLiveListFragment_ViewBinding implements Unbinder {
    private SystemCourseLiveListFragment fragment;
    /**
     * These three views are kept only so unbind can remove their listeners.
     */
    private View topicView;
    private View categoryView;
    private View levelView;

    @UiThread
    public SystemCourseLiveListFragment_ViewBinding(final SystemCourseLiveListFragment fragment, View source) {
        this.fragment = fragment;
        // A missing id, or a view that is not a TextView, throws at bind time.
        View view = Utils.findRequiredView(source, 2131231965, "field 'mTopic' and method 'onTopicSelectClicked'");
        fragment.mTopic = Utils.castView(view, 2131231965, "field 'mTopic'", TextView.class);
        this.topicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onTopicSelectClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, 2131230949, "field 'mCategory' and method 'onCategorySelectClicked'");
        fragment.mCategory = Utils.castView(view2, 2131230949, "field 'mCategory'", TextView.class);
        this.categoryView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onCategorySelectClicked();
            }
        });
        View view3 = Utils.findRequiredView(source, 2131231323, "field 'mLevel' and method 'onLevelSelectClicked'");
        fragment.mLevel = Utils.castView(view3, 2131231323, "field 'mLevel'", TextView.class);
        this.levelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onLevelSelectClicked();
            }
        });
        // mDivider is typed as a plain View, so no cast check applies; the fragment later uses it
        // to anchor and size the popups.
        fragment.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.fragment first marks the binding as used, so a repeat unbind reaches the
        // exception.
        SystemCourseLiveListFragment fragment = this.fragment;
        if (fragment != null) {
            this.fragment = null;
            fragment.mTopic = null;
            fragment.mCategory = null;
            fragment.mLevel = null;
            fragment.mDivider = null;
            this.topicView.setOnClickListener(null);
            this.topicView = null;
            this.categoryView.setOnClickListener(null);
            this.categoryView = null;
            this.levelView.setOnClickListener(null);
            this.levelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
