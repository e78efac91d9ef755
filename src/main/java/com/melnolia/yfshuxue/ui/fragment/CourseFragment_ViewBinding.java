/*
 * Butter Knife binding for CourseFragment: the constructor finds the scroll view, the indicator
 * line and the five tab labels, and wires debounced click listeners for the teacher button and
 * every tab. unbind reverses this once by nulling the fragment's fields and detaching each
 * listener.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class CourseFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private CourseFragment target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    private View teacherLayView;
    private View tabView0;
    private View tabView1;
    private View tabView2;
    private View tabView3;
    private View tabView4;

    @UiThread
    public CourseFragment_ViewBinding(final CourseFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, so the
        // fragment never gets a null here.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", HorizontalScrollView.class);
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        View view;
        view = Utils.findRequiredView(source, R.id.teacherLay, "method 'onTeacherLayClicked'");
        teacherLayView = view;
        // The debouncing listener drops a click that follows another one too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTeacherLayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab0, "method 'onTabClick'");
        tabView0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that onTabClick can look up its index in the
                // visible list.
                target.onTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab1, "method 'onTabClick'");
        tabView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab2, "method 'onTabClick'");
        tabView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab3, "method 'onTabClick'");
        tabView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab4, "method 'onTabClick'");
        tabView4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });

        // The list is built in tab0..tab4 order, which CourseFragment's index-based setupTabs
        // relies on. Every lookup is required, so all five entries are present.
        target.mTabTexts = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.tab0, "field 'mTabTexts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tab1, "field 'mTabTexts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tab2, "field 'mTabTexts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tab3, "field 'mTabTexts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tab4, "field 'mTabTexts'", TextView.class)});    }

    @Override
    @CallSuper
    public void unbind() {
        CourseFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling mTabTexts makes the fragment's null checks stop tab work once its view is gone.
        target.mScrollView = null;
        target.mLine = null;
        target.mTabTexts = null;

        // The listeners are detached so the views no longer refer to the fragment.
        teacherLayView.setOnClickListener(null);
        teacherLayView = null;
        tabView0.setOnClickListener(null);
        tabView0 = null;
        tabView1.setOnClickListener(null);
        tabView1 = null;
        tabView2.setOnClickListener(null);
        tabView2 = null;
        tabView3.setOnClickListener(null);
        tabView3 = null;
        tabView4.setOnClickListener(null);
        tabView4 = null;
    }
}
