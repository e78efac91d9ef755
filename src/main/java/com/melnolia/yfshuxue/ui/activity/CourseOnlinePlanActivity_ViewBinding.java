/*
 * Wires a CourseOnlinePlanActivity's title text and poster to views found in a source view, and
 * forwards debounced back-button clicks to its onViewClicked method. unbind undoes this: it clears
 * both fields, removes the click listener and drops its own references. It can run only once,
 * because a second call finds the target already null and throws.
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
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class CourseOnlinePlanActivity_ViewBinding implements Unbinder {
  private CourseOnlinePlanActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for the
   * back button.
   */
  private View backView;

  @UiThread
  public CourseOnlinePlanActivity_ViewBinding(final CourseOnlinePlanActivity target, View source) {
    this.target = target;

    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitleTxt'", TextView.class);
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPoster'", YFDraweeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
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
    CourseOnlinePlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mPoster = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
