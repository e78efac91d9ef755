/*
 * Connects a CourseRecommendFragment's layout to its fields and sends two button clicks to its
 * handler methods, and unbind undoes both. The constructor looks up every view as required, so a
 * layout that lacks any of these ids fails during binding rather than later on first use. After
 * unbind has run, the fields are null and the two buttons no longer call into the fragment.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.CountTimeView;

public class CourseRecommendFragment_ViewBinding implements Unbinder {
  private CourseRecommendFragment target;

  /**
   * Holds the consult button so that unbind can detach its listener.
   */
  private View courseConsultView;

  private View familiarYfView;

  @UiThread
  public CourseRecommendFragment_ViewBinding(final CourseRecommendFragment target, View source) {
    this.target = target;

    // Reused for each clicked view, so each button is stored in its own field before the variable
    // is reassigned.
    View view;
    target.mLiveNewLay = Utils.findRequiredView(source, R.id.live_new_lay, "field 'mLiveNewLay'");
    target.mLiveNewTitle = Utils.findRequiredViewAsType(source, R.id.live_new_title, "field 'mLiveNewTitle'", TextView.class);
    target.mLiveNewTime = Utils.findRequiredViewAsType(source, R.id.live_new_time, "field 'mLiveNewTime'", TextView.class);
    target.mLiveTip = Utils.findRequiredViewAsType(source, R.id.live_tip, "field 'mLiveTip'", TextView.class);
    target.mFreeTimes = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFreeTimes'", TextView.class);
    target.mCountTime = Utils.findRequiredViewAsType(source, R.id.clock_view, "field 'mCountTime'", CountTimeView.class);
    view = Utils.findRequiredView(source, R.id.btn_course_consult, "method 'onBtnCourseConsultClick'");
    courseConsultView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive close together, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnCourseConsultClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_familiar_yf, "method 'onBtnFamiliarYfClick'");
    familiarYfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnFamiliarYfClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseRecommendFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveNewLay = null;
    target.mLiveNewTitle = null;
    target.mLiveNewTime = null;
    target.mLiveTip = null;
    target.mFreeTimes = null;
    target.mCountTime = null;

    // Detaching the listeners drops the references the anonymous classes hold to target, so these
    // views no longer reach the fragment.
    courseConsultView.setOnClickListener(null);
    courseConsultView = null;
    familiarYfView.setOnClickListener(null);
    familiarYfView = null;
  }
}
