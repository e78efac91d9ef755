/*
 * Connects a MineFragment to its inflated layout. The constructor looks up eight required views
 * and stores them straight into the fragment's fields. It then finds thirteen clickable views and
 * gives each a debouncing listener that calls one of the fragment's click handlers. Each clickable
 * view is also kept in a field of its own so unbind can take its listener off again. Construction
 * must happen on the UI thread with the layout already inflated. unbind may be called once, and it
 * clears the fragment's fields, every listener and every held view.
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
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set by the constructor and set to null by unbind, so a null value means
   * the bindings are already cleared.
   */
  private MineFragment target;

  /**
   * Each of these view fields holds one clickable view found in the constructor, kept only so
   * unbind can remove its click listener and drop the reference.
   */
  private View view2131230903;

  private View view2131230912;

  private View view2131230913;

  private View view2131230914;

  private View view2131230916;

  private View view2131230917;

  private View view2131230921;

  private View view2131230922;

  private View view2131230927;

  private View view2131230928;

  private View view2131230930;

  private View view2131230931;

  private View view2131231263;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted description names the field in that error.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", YFDraweeView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mLoginTip = Utils.findRequiredViewAsType(source, R.id.login_tip, "field 'mLoginTip'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", TextView.class);
    target.mAchievement = Utils.findRequiredViewAsType(source, R.id.achievement, "field 'mAchievement'", TextView.class);
    target.mGrowthValue = Utils.findRequiredViewAsType(source, R.id.growth_value, "field 'mGrowthValue'", TextView.class);
    target.mWeekRanking = Utils.findRequiredViewAsType(source, R.id.week_ranking, "field 'mWeekRanking'", TextView.class);
    // Every click binding follows one pattern: find the required view, remember it in its field,
    // then attach a listener; the local view variable is reused for each one.
    view = Utils.findRequiredView(source, R.id.info, "method 'onInfoClicked'");
    view2131231263 = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // re-enabled it after the previous one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_record, "method 'onBuyRecordClicked'");
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyRecordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon, "method 'onCouponClicked'");
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.consultant, "method 'onConsultantClicked'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultantClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow, "method 'onFollowClicked'");
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onFeedbackClicked'");
    view2131230912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onSettingClicked'");
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "method 'onCollectionClicked'");
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.timetable, "method 'onTimetableClicked'");
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimetableClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_growth_value, "method 'onBtnGrowthValueClicked'");
    view2131230913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGrowthValueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_week_ranking, "method 'onBtnWeekRankingClicked'");
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnWeekRankingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_honor, "method 'onBtnHonorClicked'");
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnHonorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.growth_rule, "method 'onGrowthRuleClicked'");
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrowthRuleClicked();
      }
    });
  }

  /**
   * Reverses the constructor: it clears the target's view fields, then removes each click
   * listener, whose anonymous class refers to the target, and forgets each view.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other field is touched, so once this line has run any later
    // call reports the bindings as already cleared.
    this.target = null;

    target.mAvatar = null;
    target.mNickname = null;
    target.mLoginTip = null;
    target.mLevel = null;
    target.mGrade = null;
    target.mAchievement = null;
    target.mGrowthValue = null;
    target.mWeekRanking = null;

    // Passing null removes the debouncing listener, which held the target through its closure; the
    // field is then nulled so this binding no longer holds the view.
    view2131231263.setOnClickListener(null);
    view2131231263 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
  }
}
