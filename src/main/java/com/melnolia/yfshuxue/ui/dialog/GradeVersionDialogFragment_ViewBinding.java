/*
 * Fills GradeVersionDialogFragment's two grids, tip and divider from its layout when
 * ButterKnife.bind runs, and nulls them in unbind; no click handlers are wired, so no views are
 * kept here.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class GradeVersionDialogFragment_ViewBinding implements Unbinder {
  private GradeVersionDialogFragment target;

  @UiThread
  public GradeVersionDialogFragment_ViewBinding(GradeVersionDialogFragment target, View source) {
    this.target = target;

    target.mGrades = Utils.findRequiredViewAsType(source, R.id.grade_list, "field 'mGrades'", YFRecyclerView.class);
    target.mIdentities = Utils.findRequiredViewAsType(source, R.id.identity_list, "field 'mIdentities'", YFRecyclerView.class);
    target.mNewGradeTip = Utils.findRequiredViewAsType(source, R.id.new_grade_tip, "field 'mNewGradeTip'", TextView.class);
    // The divider is fetched as a plain View, since the dialog only changes its layout params.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeVersionDialogFragment target = this.target;
    // Throws on a second call; target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrades = null;
    target.mIdentities = null;
    target.mNewGradeTip = null;
    target.mDivider = null;
  }
}
