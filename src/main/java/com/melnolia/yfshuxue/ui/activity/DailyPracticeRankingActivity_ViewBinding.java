/*
 * Connects DailyPracticeRankingActivity to its layout. The constructor fills the two tab labels
 * and the underline view, and wires three clickable views through debouncing listeners to the
 * back, first-tab and second-tab handlers. The clickable views are kept in fields so unbind can
 * remove their listeners. unbind clears the activity fields and listeners, and throws if the
 * binding was already cleared.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyPracticeRankingActivity_ViewBinding implements Unbinder {
  private DailyPracticeRankingActivity target;

  private View viewBack;

  private View viewWeekRanking;

  private View viewTotalRanking;

  @UiThread
  public DailyPracticeRankingActivity_ViewBinding(final DailyPracticeRankingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mContinuousRanking = Utils.findRequiredViewAsType(source, 2131231008, "field 'mContinuousRanking'", TextView.class);
    target.mTotalRanking = Utils.findRequiredViewAsType(source, 2131231967, "field 'mTotalRanking'", TextView.class);
    // Fetched as a plain View to match the field's type; moveIndicator later reads its width and
    // layout params.
    target.mLine = Utils.findRequiredView(source, 2131231324, "field 'mLine'");
    // The back, week and total controls are click-only, so no activity field receives them.
    view = Utils.findRequiredView(source, 2131230871, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230902, "method 'onBtnWeekRankingClicked'");
    viewWeekRanking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnWeekRankingClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230929, "method 'onBtnTotalRankingClicked'");
    viewTotalRanking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTotalRankingClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPracticeRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinuousRanking = null;
    target.mTotalRanking = null;
    target.mLine = null;

    // Detaching listeners drops these views' references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWeekRanking.setOnClickListener(null);
    viewWeekRanking = null;
    viewTotalRanking.setOnClickListener(null);
    viewTotalRanking = null;
  }
}
