/*
 * Binds SystemCourseListActivity's title, recycler and empty-layout fields, and routes clicks on
 * one view to onViewClicked. That view is also kept privately so unbind can remove its listener.
 * unbind throws if called a second time.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class SystemCourseListActivity_ViewBinding implements Unbinder {
  private SystemCourseListActivity target;

  private View view2131231179;

  @UiThread
  public SystemCourseListActivity_ViewBinding(final SystemCourseListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, 2131231956, "field 'mTitleTxt'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, 2131231330, "field 'mList'", YFRecyclerView.class);
    // Bound as a plain View with no type check.
    target.mEmptyLay = Utils.findRequiredView(source, 2131231109, "field 'mEmptyLay'");
    view = Utils.findRequiredView(source, 2131231179, "method 'onViewClicked'");
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mList = null;
    target.mEmptyLay = null;

    // Removing the listener releases the target that the anonymous listener captured.
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
  }
}
