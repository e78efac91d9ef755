/*
 * Connects SubjectCoverActivity's views and click handlers. The constructor looks up each required
 * view in source, assigns it to the activity's fields, and attaches debouncing click listeners
 * that call onGoBackClicked and onStartPracticeClicked. unbind reverses this by nulling the fields
 * and detaching the listeners. It works once; a second call throws IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubjectCoverActivity_ViewBinding implements Unbinder {
  private SubjectCoverActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View goBackView;

  private View startPracticeView;

  @UiThread
  public SubjectCoverActivity_ViewBinding(final SubjectCoverActivity target, View source) {
    this.target = target;

    View view;
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback, "method 'onGoBackClicked'");
    goBackView = view;
    // The debouncing listener drops a click that follows too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGoBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_practice, "method 'onStartPracticeClicked'");
    startPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartPracticeClicked();
      }
    });
    // The array order choice, fill, answer sets the slot order that setData fills by index.
    // mNumbers below uses the same order, so each count sits beside its label.
    target.mParts = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.choice, "field 'mParts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.fill, "field 'mParts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.answer, "field 'mParts'", TextView.class)});
    target.mNumbers = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.choice_count, "field 'mNumbers'", TextView.class), Utils.findRequiredViewAsType(source, R.id.fill_count, "field 'mNumbers'", TextView.class), Utils.findRequiredViewAsType(source, R.id.answer_count, "field 'mNumbers'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectCoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.mType = null;
    target.mTitle = null;
    target.mTip = null;
    target.mParts = null;
    target.mNumbers = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    startPracticeView.setOnClickListener(null);
    startPracticeView = null;
  }
}
