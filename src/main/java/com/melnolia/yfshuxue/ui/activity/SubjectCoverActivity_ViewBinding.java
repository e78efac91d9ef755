package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import c0.b_2;
import c0.d_2;

/**
 * Sets the annotated view fields and click handlers on the activity; unbind reverses every
 * assignment.
 */
public class SubjectCoverActivity_ViewBinding implements Unbinder {
  private SubjectCoverActivity target;

  private View goBackView;

  private View startPracticeView;

  @UiThread
  public SubjectCoverActivity_ViewBinding(final SubjectCoverActivity target, View source) {
    this.target = target;

    View view;
    target.mType = d_2.e(source, R.id.type, "field 'mType'", TextView.class);
    target.mTitle = d_2.e(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTip = d_2.e(source, R.id.tip, "field 'mTip'", TextView.class);
    view = d_2.d(source, R.id.goback, "method 'onGoBackClicked'");
    goBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onGoBackClicked();
      }
    });
    view = d_2.d(source, R.id.start_practice, "method 'onStartPracticeClicked'");
    startPracticeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onStartPracticeClicked();
      }
    });
    // Slot order is choice, fill, answer. setData fills the slots by position, so this order must
    // match it.
    target.mParts = d_2.g(new TextView[]{d_2.e(source, R.id.choice, "field 'mParts'", TextView.class), d_2.e(source, R.id.fill, "field 'mParts'", TextView.class), d_2.e(source, R.id.answer, "field 'mParts'", TextView.class)});
    target.mNumbers = d_2.g(new TextView[]{d_2.e(source, R.id.choice_count, "field 'mNumbers'", TextView.class), d_2.e(source, R.id.fill_count, "field 'mNumbers'", TextView.class), d_2.e(source, R.id.answer_count, "field 'mNumbers'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectCoverActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mType = null;
    target.mTitle = null;
    target.mTip = null;
    target.mParts = null;
    target.mNumbers = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    startPracticeView.setOnClickListener(null);
    startPracticeView = null;
  }
}
