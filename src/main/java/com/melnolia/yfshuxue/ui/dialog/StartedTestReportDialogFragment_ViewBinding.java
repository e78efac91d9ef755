/*
 * Connects StartedTestReportDialogFragment to its inflated layout: the constructor finds the
 * close, kid and blackboard views in the source view and assigns them to the fragment's fields,
 * and unbind sets those fields back to null.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class StartedTestReportDialogFragment_ViewBinding implements Unbinder {
  private StartedTestReportDialogFragment target;

  public StartedTestReportDialogFragment_ViewBinding(StartedTestReportDialogFragment target,
      View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view is not an ImageView; the string names the
    // field in that error.
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mKid = Utils.findRequiredViewAsType(source, R.id.kid, "field 'mKid'", ImageView.class);
    target.mBlackboard = Utils.findRequiredViewAsType(source, R.id.blackboard, "field 'mBlackboard'", ImageView.class);
  }

  @Override
  public void unbind() {
    StartedTestReportDialogFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mKid = null;
    target.mBlackboard = null;
  }
}
