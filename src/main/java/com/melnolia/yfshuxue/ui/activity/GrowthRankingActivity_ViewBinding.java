/*
 * Binds GrowthRankingActivity's two tab labels and underline, and wires debounced clicks for the
 * back icon and both tab buttons. unbind clears those fields and listeners, and a second call
 * throws.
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

/**
 * 
 * 描述 排行榜界面
 */
public class GrowthRankingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private GrowthRankingActivity target;

  private View viewBack;

  private View viewWeekRanking;

  private View viewTotalRanking;

  @UiThread
  public GrowthRankingActivity_ViewBinding(final GrowthRankingActivity target, View source) {
    this.target = target;

    View view;
    // The labels' left edges and widths are what moveIndicator uses to place the line.
    target.mWeekRanking = Utils.findRequiredViewAsType(source, R.id.tv_week_ranking, "field 'mWeekRanking'", TextView.class);
    target.mTotalRanking = Utils.findRequiredViewAsType(source, R.id.tv_total_ranking, "field 'mTotalRanking'", TextView.class);
    // Bound as a plain View, because only its layout params and width are used.
    target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // The week button calls onBtnWeekRankingClicked, which selects page 0.
    view = Utils.findRequiredView(source, R.id.btn_week_ranking, "method 'onBtnWeekRankingClicked'");
    viewWeekRanking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnWeekRankingClicked();
      }
    });
    // The total button calls onBtnTotalRankingClicked, which selects page 1.
    view = Utils.findRequiredView(source, R.id.btn_total_ranking, "method 'onBtnTotalRankingClicked'");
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
    GrowthRankingActivity target = this.target;
    // A second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekRanking = null;
    target.mTotalRanking = null;
    target.mLine = null;

    // Each of the three listeners is removed so the clickable views no longer reach the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWeekRanking.setOnClickListener(null);
    viewWeekRanking = null;
    viewTotalRanking.setOnClickListener(null);
    viewTotalRanking = null;
  }
}
