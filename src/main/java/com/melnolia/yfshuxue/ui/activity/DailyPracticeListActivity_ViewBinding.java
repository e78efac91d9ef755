/*
 * Binds the two statistics text views of DailyPracticeListActivity from a given view and clears
 * them on unbind. A second unbind throws IllegalStateException, because the first one nulls the
 * target.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class DailyPracticeListActivity_ViewBinding implements Unbinder {
  private DailyPracticeListActivity target;

  @UiThread
  public DailyPracticeListActivity_ViewBinding(DailyPracticeListActivity target, View source) {
    this.target = target;

    // Both ids must exist in the source view as TextViews, or binding throws.
    target.mCheckInNum = Utils.findRequiredViewAsType(source, 2131230963, "field 'mCheckInNum'", TextView.class);
    target.mContinuousDays = Utils.findRequiredViewAsType(source, 2131231007, "field 'mContinuousDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPracticeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckInNum = null;
    target.mContinuousDays = null;
  }
}
