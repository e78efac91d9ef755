/*
 * Connects a PreferenceSettingActivity to the views under a source view. The constructor finds
 * each required view by id, stores it in a field of the target, attaches click listeners that call
 * the target's methods, and gathers related views into lists. A view that is missing from the
 * layout, or is of the wrong type, makes the lookup throw rather than leave a null field. unbind
 * undoes all of this in one call: it clears the target's fields and detaches every listener set
 * here, and it may be called only once per binding.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class PreferenceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the bound fields; it becomes null once unbind has run, which is how a
   * second call is detected.
   */
  private PreferenceSettingActivity target;

  /**
   * The nine view fields below keep only the views that received click listeners, so unbind can
   * remove those listeners. Views bound purely as target fields are not kept here.
   */
  private View startThirdContentView;

  private View startFourthContentView;

  private View renjiaoAView;

  private View renjiaoBView;

  private View beishiView;

  private View hujiaoView;

  private View sujiaoView;

  private View xiangjiaoView;

  private View startPracticeView;

  public PreferenceSettingActivity_ViewBinding(final PreferenceSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup names its target field in the description string, which appears in the error
    // thrown when the id is absent or the view has another type.
    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", ImageView.class);
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'mStartBtn'", TextView.class);
    target.mGradeCheckImg = Utils.findRequiredViewAsType(source, R.id.grade_check, "field 'mGradeCheckImg'", ImageView.class);
    target.mBoy = Utils.findRequiredViewAsType(source, R.id.boy, "field 'mBoy'", TextView.class);
    target.mGirl = Utils.findRequiredViewAsType(source, R.id.girl, "field 'mGirl'", TextView.class);
    // For some entries the field names and ids differ: mWen takes R.id.art, mLi takes R.id.science
    // and mBufen takes R.id.no_divided_orientation.
    target.mWen = Utils.findRequiredViewAsType(source, R.id.art, "field 'mWen'", TextView.class);
    target.mLi = Utils.findRequiredViewAsType(source, R.id.science, "field 'mLi'", TextView.class);
    target.mBufen = Utils.findRequiredViewAsType(source, R.id.no_divided_orientation, "field 'mBufen'", TextView.class);
    target.mLocationCheckImg = Utils.findRequiredViewAsType(source, R.id.location_check, "field 'mLocationCheckImg'", ImageView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mChangeLocationBtn = Utils.findRequiredViewAsType(source, R.id.change_location_btn, "field 'mChangeLocationBtn'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", YFDraweeView.class);
    target.mAvatarCheckImg = Utils.findRequiredViewAsType(source, R.id.avatar_check_img, "field 'mAvatarCheckImg'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", EditText.class);
    target.mNicknameCheckImg = Utils.findRequiredViewAsType(source, R.id.nickname_check_img, "field 'mNicknameCheckImg'", ImageView.class);
    target.mVersionCheckImg = Utils.findRequiredViewAsType(source, R.id.version_check, "field 'mVersionCheckImg'", ImageView.class);
    target.mScoreCheckImg = Utils.findRequiredViewAsType(source, R.id.score_check, "field 'mScoreCheckImg'", ImageView.class);
    target.mHighSchoolCheckImg = Utils.findRequiredViewAsType(source, R.id.high_school_check, "field 'mHighSchoolCheckImg'", ImageView.class);
    target.mUniversityCheckImg = Utils.findRequiredViewAsType(source, R.id.university_check, "field 'mUniversityCheckImg'", ImageView.class);
    // Here the description names the target method instead of a field. The view is saved before
    // its listener is attached so unbind can clear it later.
    view = Utils.findRequiredView(source, R.id.start_third_content, "method 'startThirdContent'");
    startThirdContentView = view;
    // Butterknife's DebouncingOnClickListener drops clicks that come too soon after another, so a
    // quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startThirdContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_fourth_content, "method 'startFourthContent'");
    startFourthContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startFourthContent();
      }
    });
    // All six textbook views, from renjiao_a to xiangjiao, call the same versionChoose with the
    // clicked view, so the only difference between them is the argument passed.
    view = Utils.findRequiredView(source, R.id.textbook_renjiao_a, "method 'versionChoose'");
    renjiaoAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to TextView for versionChoose's first parameter. The
        // numbers give the listener and method parameter positions that the error message reports
        // if the cast fails.
        target.versionChoose(Utils.castParam(v, "doClick", 0, "versionChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.textbook_renjiao_b, "method 'versionChoose'");
    renjiaoBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.versionChoose(Utils.castParam(v, "doClick", 0, "versionChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.textbook_beishi, "method 'versionChoose'");
    beishiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.versionChoose(Utils.castParam(v, "doClick", 0, "versionChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.textbook_hujiao, "method 'versionChoose'");
    hujiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.versionChoose(Utils.castParam(v, "doClick", 0, "versionChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.textbook_sujiao, "method 'versionChoose'");
    sujiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.versionChoose(Utils.castParam(v, "doClick", 0, "versionChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.textbook_xiangjiao, "method 'versionChoose'");
    xiangjiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.versionChoose(Utils.castParam(v, "doClick", 0, "versionChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.start_practice_btn, "method 'startPractice'");
    startPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPractice();
      }
    });
    // listFilteringNull keeps the given order and leaves out nulls. Required lookups throw rather
    // than return null, so all four views are present: index 0 is first_step_content and index 3
    // is fourth_step_content.
    target.mContentLayouts = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.first_step_content, "field 'mContentLayouts'"), 
        Utils.findRequiredView(source, R.id.second_step_content, "field 'mContentLayouts'"), 
        Utils.findRequiredView(source, R.id.third_step_content, "field 'mContentLayouts'"), 
        Utils.findRequiredView(source, R.id.fourth_step_content, "field 'mContentLayouts'"));
    // The three grade views, grade_one to grade_three, sit at indexes 0 to 2.
    target.mGradeTexts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.grade_one, "field 'mGradeTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.grade_two, "field 'mGradeTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.grade_three, "field 'mGradeTexts'", TextView.class));
    // mLevelAs holds four views (level_a1 to level_a4) while mLevelBs and mLevelCs hold three
    // each, so code that indexes these lists cannot assume they are the same size.
    target.mLevelAs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.level_a1, "field 'mLevelAs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_a2, "field 'mLevelAs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_a3, "field 'mLevelAs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_a4, "field 'mLevelAs'", TextView.class));
    target.mLevelBs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.level_b1, "field 'mLevelBs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_b2, "field 'mLevelBs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_b3, "field 'mLevelBs'", TextView.class));
    target.mLevelCs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.level_c1, "field 'mLevelCs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_c2, "field 'mLevelCs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_c3, "field 'mLevelCs'", TextView.class));
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the remaining steps can
    // still reach it.
    PreferenceSettingActivity target = this.target;
    // A second unbind finds the field already null and fails here instead of running the clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the target's references to the views from this layout.
    target.mBg = null;
    target.mStartBtn = null;
    target.mGradeCheckImg = null;
    target.mBoy = null;
    target.mGirl = null;
    target.mWen = null;
    target.mLi = null;
    target.mBufen = null;
    target.mLocationCheckImg = null;
    target.mLocation = null;
    target.mChangeLocationBtn = null;
    target.mAvatar = null;
    target.mAvatarCheckImg = null;
    target.mNickname = null;
    target.mNicknameCheckImg = null;
    target.mVersionCheckImg = null;
    target.mScoreCheckImg = null;
    target.mHighSchoolCheckImg = null;
    target.mUniversityCheckImg = null;
    target.mContentLayouts = null;
    target.mGradeTexts = null;
    target.mLevelAs = null;
    target.mLevelBs = null;
    target.mLevelCs = null;

    // Each listener is detached before its view reference is dropped. The anonymous listeners
    // capture the target, so leaving them on the views would keep the target reachable through
    // those views.
    startThirdContentView.setOnClickListener(null);
    startThirdContentView = null;
    startFourthContentView.setOnClickListener(null);
    startFourthContentView = null;
    renjiaoAView.setOnClickListener(null);
    renjiaoAView = null;
    renjiaoBView.setOnClickListener(null);
    renjiaoBView = null;
    beishiView.setOnClickListener(null);
    beishiView = null;
    hujiaoView.setOnClickListener(null);
    hujiaoView = null;
    sujiaoView.setOnClickListener(null);
    sujiaoView = null;
    xiangjiaoView.setOnClickListener(null);
    xiangjiaoView = null;
    startPracticeView.setOnClickListener(null);
    startPracticeView = null;
  }
}
