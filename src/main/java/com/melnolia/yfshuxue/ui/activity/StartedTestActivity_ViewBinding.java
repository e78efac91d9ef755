/*
 * Attaches a StartedTestActivity to its layout by finding ten single views and six ordered groups
 * of views by id and storing them in the activity's fields. unbind sets each of those sixteen
 * fields back to null. No click handlers are wired here. A failed lookup throws during
 * construction, so the layout has to contain every id listed.
 */
package com.melnolia.yfshuxue.ui.activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.LatexView;

public class StartedTestActivity_ViewBinding implements Unbinder {
  private StartedTestActivity target;

  public StartedTestActivity_ViewBinding(StartedTestActivity target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.main_lay, "field 'mLayout'", ConstraintLayout.class);
    // mDownTimeBg, and mStepView below, are looked up with no type, so they receive a View without
    // a type check.
    target.mDownTimeBg = Utils.findRequiredView(source, R.id.down_time_bg, "field 'mDownTimeBg'");
    target.mDownTime = Utils.findRequiredViewAsType(source, R.id.down_time, "field 'mDownTime'", TextView.class);
    target.mStartPractice = Utils.findRequiredViewAsType(source, R.id.start_practice, "field 'mStartPractice'", TextView.class);
    target.mStepText = Utils.findRequiredViewAsType(source, R.id.step_text, "field 'mStepText'", TextView.class);
    target.mStepView = Utils.findRequiredView(source, R.id.step_view, "field 'mStepView'");
    target.mCountDownArea = Utils.findRequiredViewAsType(source, R.id.count_down_area, "field 'mCountDownArea'", TextView.class);
    target.mRoundTitle = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'mRoundTitle'", TextView.class);
    target.mSubjectLay = Utils.findRequiredViewAsType(source, R.id.subject_lay, "field 'mSubjectLay'", ScrollView.class);
    target.mRoundsLay = Utils.findRequiredViewAsType(source, R.id.rounds, "field 'mRoundsLay'", LinearLayout.class);
    // List order is the argument order. Each required lookup throws instead of returning null, so
    // the null filter never shortens a list: mViews always has six entries, from first_area at
    // index 0 to sixth_area at index 5.
    target.mViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.first_area, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.second_area, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.third_area, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.forth_area, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.fifth_area, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.sixth_area, "field 'mViews'"));
    // Each entry's meaning comes only from its position: index 1 is the prepare text and index 4
    // the formal_test text. Reordering these arguments shifts every index the activity relies on.
    target.mTextViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.first_area_text, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.prepare, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.down_time_text, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.warm_up, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.formal_test, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.round, "field 'mTextViews'", TextView.class));
    // The stem takes index 0, so each option's text sits one place later than its area. For
    // example, itemB is at index 2 here, while option_B is at index 1 in mOptionAreas and b is at
    // index 1 in mOptionBgs.
    target.mSubjectContents = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.stem, "field 'mSubjectContents'", LatexView.class),
        Utils.findRequiredViewAsType(source, R.id.itemA, "field 'mSubjectContents'", LatexView.class),
        Utils.findRequiredViewAsType(source, R.id.itemB, "field 'mSubjectContents'", LatexView.class),
        Utils.findRequiredViewAsType(source, R.id.itemC, "field 'mSubjectContents'", LatexView.class),
        Utils.findRequiredViewAsType(source, R.id.itemD, "field 'mSubjectContents'", LatexView.class));
    target.mOptionAreas = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.option_A, "field 'mOptionAreas'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.option_B, "field 'mOptionAreas'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.option_C, "field 'mOptionAreas'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.option_D, "field 'mOptionAreas'", LinearLayout.class));
    target.mOptionBgs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.a, "field 'mOptionBgs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.b, "field 'mOptionBgs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.c, "field 'mOptionBgs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.d, "field 'mOptionBgs'", TextView.class));
    // Three round labels, from round1 at index 0 to round3 at index 2.
    target.mRounds = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.round1, "field 'mRounds'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.round2, "field 'mRounds'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.round3, "field 'mRounds'", TextView.class));
  }

  @Override
  public void unbind() {
    StartedTestActivity target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLayout = null;
    target.mDownTimeBg = null;
    target.mDownTime = null;
    target.mStartPractice = null;
    target.mStepText = null;
    target.mStepView = null;
    target.mCountDownArea = null;
    target.mRoundTitle = null;
    target.mSubjectLay = null;
    target.mRoundsLay = null;
    // Only the list references are cleared; the views inside the lists are left as they are.
    target.mViews = null;
    target.mTextViews = null;
    target.mSubjectContents = null;
    target.mOptionAreas = null;
    target.mOptionBgs = null;
    target.mRounds = null;
  }
}
