/*
 * Implements ButterKnife's Unbinder for SignFragment. The constructor looks up each view by id in
 * the inflated layout and assigns it to the matching fragment field. unbind later sets every one
 * of those fields to null. SignFragment calls it from onDestroyView, so the fragment's views do
 * not outlive the view they came from.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  public SignFragment_ViewBinding(SignFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // error names the field.
    target.mSignBg = Utils.findRequiredViewAsType(source, R.id.sign_bg, "field 'mSignBg'", ImageView.class);
    target.mDay1 = Utils.findRequiredViewAsType(source, R.id.day1, "field 'mDay1'", TextView.class);
    target.mDay2 = Utils.findRequiredViewAsType(source, R.id.day2, "field 'mDay2'", TextView.class);
    target.mDay3 = Utils.findRequiredViewAsType(source, R.id.day3, "field 'mDay3'", TextView.class);
    target.mBig = Utils.findRequiredViewAsType(source, R.id.big, "field 'mBig'", TextView.class);
    target.mSignTimes = Utils.findRequiredViewAsType(source, R.id.sign_times, "field 'mSignTimes'", TextView.class);
    // The seven day cells are kept as plain View, since SignFragment only sets their backgrounds
    // and looks up their child TextViews.
    target.mSignDay1 = Utils.findRequiredView(source, R.id.sign_day1, "field 'mSignDay1'");
    target.mSignDay2 = Utils.findRequiredView(source, R.id.sign_day2, "field 'mSignDay2'");
    target.mSignDay3 = Utils.findRequiredView(source, R.id.sign_day3, "field 'mSignDay3'");
    target.mSignDay4 = Utils.findRequiredView(source, R.id.sign_day4, "field 'mSignDay4'");
    target.mSignDay5 = Utils.findRequiredView(source, R.id.sign_day5, "field 'mSignDay5'");
    target.mSignDay6 = Utils.findRequiredView(source, R.id.sign_day6, "field 'mSignDay6'");
    target.mSignDay7 = Utils.findRequiredView(source, R.id.sign_day7, "field 'mSignDay7'");
    target.mSignBtn = Utils.findRequiredViewAsType(source, R.id.sign_btn, "field 'mSignBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SignFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets updateSignUi detect unbound views by checking mSignTimes.
    target.mSignBg = null;
    target.mDay1 = null;
    target.mDay2 = null;
    target.mDay3 = null;
    target.mBig = null;
    target.mSignTimes = null;
    target.mSignDay1 = null;
    target.mSignDay2 = null;
    target.mSignDay3 = null;
    target.mSignDay4 = null;
    target.mSignDay5 = null;
    target.mSignDay6 = null;
    target.mSignDay7 = null;
    target.mSignBtn = null;
  }
}
