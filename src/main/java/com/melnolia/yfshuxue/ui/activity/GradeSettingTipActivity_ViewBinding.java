/*
 * Connects GradeSettingTipActivity to its layout. The constructor stores four views in the
 * activity's fields and routes clicks on the submit and back views to onSubmitClicked and
 * onGoBackClicked. bindData writes to these fields, so the binding must exist before it runs.
 * unbind clears the fields, removes both listeners, and throws if the binding was already cleared.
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

public class GradeSettingTipActivity_ViewBinding implements Unbinder {
  private GradeSettingTipActivity target;

  private View submitView;

  private View goBackView;

  @UiThread
  public GradeSettingTipActivity_ViewBinding(final GradeSettingTipActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    // One lookup serves both the field and the click method; castView checks that the view is a
    // TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // Debounced, so a quick double tap opens GradeSettingActivity once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    // The local variable is reused after submitView has kept the first clickable view.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onGoBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeSettingTipActivity target = this.target;
    // The null target marks a cleared binding, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mGrade = null;
    target.mTip = null;
    target.mSubmit = null;

    // Removing both listeners drops the anonymous classes' references to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
