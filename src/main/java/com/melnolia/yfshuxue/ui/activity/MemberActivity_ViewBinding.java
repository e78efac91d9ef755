/*
 * Connects MemberActivity's title view and back button to the inflated layout: it stores the view
 * in the activity's field and routes clicks to onViewClicked. unbind undoes both and may only be
 * called once.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View viewBack;

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, 2131231956, "field 'mTitleTxt'", TextView.class);
    // findRequiredView throws if the layout lacks this id, so a missing back button fails at bind
    // time rather than on click.
    view = Utils.findRequiredView(source, 2131231179, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls goBack only once.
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
    MemberActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
