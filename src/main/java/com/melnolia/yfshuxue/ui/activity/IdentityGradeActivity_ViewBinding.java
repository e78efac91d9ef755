package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import c0.b_2;
import c0.d_2;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class IdentityGradeActivity_ViewBinding implements Unbinder {
  private IdentityGradeActivity target;

  private View submitView;

  @UiThread
  public IdentityGradeActivity_ViewBinding(final IdentityGradeActivity target, View source) {
    this.target = target;

    View view;
    target.mGrades = d_2.e(source, R.id.grade_list, "field 'mGrades'", YFRecyclerView.class);
    target.mIdentities = d_2.e(source, R.id.identity_list, "field 'mIdentities'", YFRecyclerView.class);
    target.mTypes = d_2.e(source, R.id.types_list, "field 'mTypes'", YFRecyclerView.class);
    target.mGradeTip = d_2.e(source, R.id.grade_tip, "field 'mGradeTip'", TextView.class);
    target.mType = d_2.e(source, R.id.grade_type, "field 'mType'", TextView.class);
    view = d_2.d(source, R.id.submit_btn, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = d_2.c(view, R.id.submit_btn, "field 'mSubmit'", TextView.class);
    // Kept so unbind can detach the click listener.
    submitView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityGradeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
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
