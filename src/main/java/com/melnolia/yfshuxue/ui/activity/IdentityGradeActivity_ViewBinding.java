/*
 * Connects IdentityGradeActivity's annotated fields to views found by id under the given root view
 * and sends submit-button clicks to onSubmitClicked; unbind undoes both. Utils.findRequiredView
 * and findRequiredViewAsType throw if a view is missing or has the wrong type, and put the
 * description string in the message.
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
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class IdentityGradeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private IdentityGradeActivity target;

  /**
   * Kept so unbind can remove the click listener attached here.
   */
  private View submitView;

  @UiThread
  public IdentityGradeActivity_ViewBinding(final IdentityGradeActivity target, View source) {
    this.target = target;

    View view;
    target.mGrades = Utils.findRequiredViewAsType(source, R.id.grade_list, "field 'mGrades'", YFRecyclerView.class);
    target.mIdentities = Utils.findRequiredViewAsType(source, R.id.identity_list, "field 'mIdentities'", YFRecyclerView.class);
    target.mTypes = Utils.findRequiredViewAsType(source, R.id.types_list, "field 'mTypes'", YFRecyclerView.class);
    target.mGradeTip = Utils.findRequiredViewAsType(source, R.id.grade_tip, "field 'mGradeTip'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.grade_type, "field 'mType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit_btn, "field 'mSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted by the first click has
    // run on the main thread, so a quick double tap calls onSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityGradeActivity target = this.target;
    // Fields and listener are cleared exactly once; a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrades = null;
    target.mIdentities = null;
    target.mTypes = null;
    target.mGradeTip = null;
    target.mType = null;
    target.mSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
