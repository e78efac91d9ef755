/*
 * Connects GradeSettingActivity to its layout. The constructor stores five views in the activity's
 * fields and routes clicks on the submit and back views to onSubmitClicked and onGoBackClicked. It
 * keeps both clickable views so that unbind can detach their listeners. unbind clears every field
 * and listener, and the null target makes any second call throw.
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

public class GradeSettingActivity_ViewBinding implements Unbinder {
  private GradeSettingActivity target;

  private View submitView;

  private View goBackView;

  @UiThread
  public GradeSettingActivity_ViewBinding(final GradeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNewGradeTip = Utils.findRequiredViewAsType(source, R.id.new_grade_tip, "field 'mNewGradeTip'", TextView.class);
    // Looked up without a type check, because the field is a plain View.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    // One lookup serves both the field and the click method, so the message names both; castView
    // then checks that the view is a TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // Debounced, so a quick double tap reaches onSubmitClicked once and opens one confirmation
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    // The same local variable is reused for the second clickable view once submitView has kept the
    // first.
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
    GradeSettingActivity target = this.target;
    // A cleared binding throws on a repeated unbind instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNewGradeTip = null;
    target.mDivider = null;
    target.mTip = null;
    target.mSubmit = null;

    // Both listeners are removed, so neither anonymous class keeps the activity reachable.
    submitView.setOnClickListener(null);
    submitView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
