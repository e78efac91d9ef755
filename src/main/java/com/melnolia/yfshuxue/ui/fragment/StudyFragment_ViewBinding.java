/*
 * Binds StudyFragment's six view fields by id and attaches debouncing click listeners that call
 * its click methods. The junior daily-practice button and the senior daily-practice layout both go
 * to onEntranceDailyPracticeClicked. Each clickable view is kept in its own field so unbind can
 * remove its listener, and a second unbind throws.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stx.xhb.androidx.XBanner;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  /**
   * These view fields exist only so unbind can detach each click listener.
   */
  private View juniorDailyPracticeBtn;

  private View seniorDailyPracticeLay;

  private View seniorDailyPracticeBtn;

  private View topicLessonLay;

  private View topicLessonMoreBtn;

  @UiThread
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the description
    // string names the field in that error.
    target.mTopicLessonTitle = Utils.findRequiredViewAsType(source, R.id.mTopicLessonTitle, "field 'mTopicLessonTitle'", TextView.class);
    target.mTopicLessonTime = Utils.findRequiredViewAsType(source, R.id.mTopicLessonTime, "field 'mTopicLessonTime'", TextView.class);
    target.mThemes = Utils.findRequiredViewAsType(source, R.id.mThemes, "field 'mThemes'", YFRecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", XBanner.class);
    target.mJuniorLay = Utils.findRequiredViewAsType(source, R.id.mJuniorLay, "field 'mJuniorLay'", ConstraintLayout.class);
    target.mSeniorLay = Utils.findRequiredViewAsType(source, R.id.mSeniorLay, "field 'mSeniorLay'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.mJuniorDailyPracticeBtn, "method 'onEntranceDailyPracticeClicked'");
    juniorDailyPracticeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEntranceDailyPracticeClicked();
      }
    });
    // A second view routed to the same daily-practice handler.
    view = Utils.findRequiredView(source, R.id.mSeniorDailyPracticeLay, "method 'onEntranceDailyPracticeClicked'");
    seniorDailyPracticeLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEntranceDailyPracticeClicked();
      }
    });
    // This button opens the free-course handler, not daily practice, despite its id.
    view = Utils.findRequiredView(source, R.id.mSeniorDailyPracticeBtn, "method 'onEntranceFreeCourseClicked'");
    seniorDailyPracticeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEntranceFreeCourseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTopicLessonLay, "method 'onTopicLessonLayClicked'");
    topicLessonLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopicLessonLayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTopicLessonMoreBtn, "method 'onTopicLessonMoreClicked'");
    topicLessonMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopicLessonMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is nulled before the fields are cleared, so a repeated unbind hits the check above.
    this.target = null;

    target.mTopicLessonTitle = null;
    target.mTopicLessonTime = null;
    target.mThemes = null;
    target.mBanner = null;
    target.mJuniorLay = null;
    target.mSeniorLay = null;

    // Each listener captures the fragment, so removing it stops the views from keeping the
    // fragment reachable.
    juniorDailyPracticeBtn.setOnClickListener(null);
    juniorDailyPracticeBtn = null;
    seniorDailyPracticeLay.setOnClickListener(null);
    seniorDailyPracticeLay = null;
    seniorDailyPracticeBtn.setOnClickListener(null);
    seniorDailyPracticeBtn = null;
    topicLessonLay.setOnClickListener(null);
    topicLessonLay = null;
    topicLessonMoreBtn.setOnClickListener(null);
    topicLessonMoreBtn = null;
  }
}
