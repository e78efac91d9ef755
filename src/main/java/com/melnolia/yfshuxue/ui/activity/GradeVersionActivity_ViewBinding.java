/*
 * Connects GradeVersionActivity to its layout: the constructor looks up the two recycler views and
 * the confirm text view in source, stores them in the activity's fields, and routes debounced
 * clicks on the confirm view to onViewClicked. unbind reverses this once, clearing the fields and
 * the listener, and throws if called again.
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

public class GradeVersionActivity_ViewBinding implements Unbinder {
  private GradeVersionActivity target;

  private View confirmView;

  @UiThread
  public GradeVersionActivity_ViewBinding(final GradeVersionActivity target, View source) {
    this.target = target;

    View view;
    target.mGrades = Utils.findRequiredViewAsType(source, 2131230978, "field 'mGrades'", YFRecyclerView.class);
    target.mVersions = Utils.findRequiredViewAsType(source, 2131231407, "field 'mVersions'", YFRecyclerView.class);
    // One lookup serves both the mConfirm field and the click handler; the view is also kept in
    // confirmView so unbind can detach the listener.
    view = Utils.findRequiredView(source, 2131230862, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, 2131230862, "field 'mConfirm'", TextView.class);
    confirmView = view;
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
    GradeVersionActivity target = this.target;
    // target doubles as the bound flag: it is nulled just below, so a second unbind fails here
    // rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrades = null;
    target.mVersions = null;
    target.mConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
