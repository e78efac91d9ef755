/*
 * Binds the pager fragment's three tab labels and its underline, and connects the three tab areas
 * to the fragment's click methods. Each area gets a DebouncingOnClickListener, which ignores rapid
 * repeat taps and forwards to one handler on the fragment. The area views are kept in fields so
 * unbind can detach their listeners.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import com.melnolia.yfshuxue.R;

public class DailyPracticeRankingViewPagerFragment_ViewBinding implements Unbinder {
    private DailyPracticeRankingViewPagerFragment target;

    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    private View overallLayout;
    private View weekLayout;
    private View rateLayout;

    @UiThread
    public DailyPracticeRankingViewPagerFragment_ViewBinding(DailyPracticeRankingViewPagerFragment target, View source) {
        this.target = target;

        target.mOverall = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.overall, "field 'mOverall'", TextView.class);
        target.mWeek = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeek'", TextView.class);
        target.mRate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", TextView.class);
        // mLine is a plain View, so it is looked up without a type check.
        target.mLine = butterknife.internal.Utils.findRequiredView(source, R.id.line, "field 'mLine'");

        View view;
        // The message names the handler method, so a missing tab area is reported against its
        // click method.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.overallLay, "method 'onOverallLayClicked'");
        overallLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOverallLayClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.weekLay, "method 'onWeekLayClicked'");
        weekLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onWeekLayClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rateLay, "method 'onRateLayClicked'");
        rateLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateLayClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyPracticeRankingViewPagerFragment target = this.target;
        // A second unbind throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOverall = null;
        target.mWeek = null;
        target.mRate = null;
        target.mLine = null;

        // Each listener is removed before its view reference is dropped, so the tab areas no
        // longer hold listeners that call into the fragment.
        overallLayout.setOnClickListener(null);
        overallLayout = null;
        weekLayout.setOnClickListener(null);
        weekLayout = null;
        rateLayout.setOnClickListener(null);
        rateLayout = null;
    }
}
