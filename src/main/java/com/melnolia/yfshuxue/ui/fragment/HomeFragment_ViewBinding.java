/*
 * Connects HomeFragment to its header views. The constructor looks up each required view in
 * source, stores it in the fragment's fields, and attaches click listeners that call the
 * fragment's handlers. The views that get listeners are also kept here so unbind can detach them.
 * unbind nulls every field it set and clears target, so the fragment's callbacks see null views
 * afterwards and a second unbind throws.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stx.xhb.androidx.XBanner;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.CountTimeView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind checks it and clears it first.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listener from this view; the other view fields serve the
   * same purpose.
   */
  private View viewBtnStartPractice;

  private View viewPracticeRankingLay;

  private View viewPracticeHistoryLay;

  private View viewPracticeRuleLay;

  private View viewTeacherLay;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", XBanner.class);
    target.mTodayTitle = Utils.findRequiredViewAsType(source, R.id.today_title, "field 'mTodayTitle'", TextView.class);
    target.mTodaySection = Utils.findRequiredViewAsType(source, R.id.today_section, "field 'mTodaySection'", TextView.class);
    // One local is reused for every view that also needs a listener.
    View view;
    // This view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_start_practice, "field 'mBtnStartPractice' and method 'onMBtnStartPracticeClicked'");
    target.mBtnStartPractice = Utils.castView(view, R.id.btn_start_practice, "field 'mBtnStartPractice'", TextView.class);
    viewBtnStartPractice = view;
    // Debouncing listeners ignore further clicks until a reset posted to the main thread runs, so
    // a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMBtnStartPracticeClicked();
      }
    });
    target.mDailyPracticeLay = Utils.findRequiredView(source, R.id.daily_practice_lay, "field 'mDailyPracticeLay'");
    target.mLiveNewLay = Utils.findRequiredView(source, R.id.lay_live_new, "field 'mLiveNewLay'");
    target.mLiveNewTitle = Utils.findRequiredViewAsType(source, R.id.live_new_title, "field 'mLiveNewTitle'", TextView.class);
    target.mLiveNewTime = Utils.findRequiredViewAsType(source, R.id.live_new_time, "field 'mLiveNewTime'", TextView.class);
    target.mLiveTip = Utils.findRequiredViewAsType(source, R.id.live_tip, "field 'mLiveTip'", TextView.class);
    target.mInfoStreamTip = Utils.findRequiredView(source, R.id.info_stream_tip, "field 'mInfoStreamTip'");
    target.mDifficulty = Utils.findRequiredViewAsType(source, R.id.difficulty, "field 'mDifficulty'", TextView.class);
    target.mEstimateTime = Utils.findRequiredViewAsType(source, R.id.estimate_time, "field 'mEstimateTime'", TextView.class);
    target.mPracticeFinishedNumber = Utils.findRequiredViewAsType(source, R.id.practice_finished_number, "field 'mPracticeFinishedNumber'", TextView.class);
    target.mCountTime = Utils.findRequiredViewAsType(source, R.id.count_time, "field 'mCountTime'", CountTimeView.class);
    // The practice links and the teacher row have no field, only a handler, so the local view is
    // kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.practice_ranking_lay, "method 'onPracticeRankingLayClicked'");
    viewPracticeRankingLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPracticeRankingLayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.practice_history_lay, "method 'onPracticeHistoryLayClicked'");
    viewPracticeHistoryLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPracticeHistoryLayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.practice_rule_lay, "method 'onPracticeRuleLayClicked'");
    viewPracticeRuleLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPracticeRuleLayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_lay, "method 'onTeacherLayClicked'");
    viewTeacherLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTeacherLayClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes any later unbind fail here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mTodayTitle = null;
    target.mTodaySection = null;
    target.mBtnStartPractice = null;
    target.mDailyPracticeLay = null;
    target.mLiveNewLay = null;
    target.mLiveNewTitle = null;
    target.mLiveNewTime = null;
    target.mLiveTip = null;
    target.mInfoStreamTip = null;
    target.mDifficulty = null;
    target.mEstimateTime = null;
    target.mPracticeFinishedNumber = null;
    target.mCountTime = null;

    // Listeners are removed because each anonymous listener holds the fragment; dropping them
    // keeps the views from holding it reachable.
    viewBtnStartPractice.setOnClickListener(null);
    viewBtnStartPractice = null;
    viewPracticeRankingLay.setOnClickListener(null);
    viewPracticeRankingLay = null;
    viewPracticeHistoryLay.setOnClickListener(null);
    viewPracticeHistoryLay = null;
    viewPracticeRuleLay.setOnClickListener(null);
    viewPracticeRuleLay = null;
    viewTeacherLay.setOnClickListener(null);
    viewTeacherLay = null;
  }
}
