/*
 * Binds MyGroupFragment's views from an inflated layout and clears them again. The constructor
 * looks up each required view by id and assigns it to the matching fragment field. It then
 * attaches a debouncing click listener to the buy view that calls target.buy(). unbind() nulls
 * those fields and detaches the listener; it must follow the constructor and may run only once per
 * binding.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.FitWidthImageView;

public class MyGroupFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MyGroupFragment target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View buyView;

  public MyGroupFragment_ViewBinding(final MyGroupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the given field, if the id is missing or the view has
    // another type.
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPoster'", FitWidthImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mInstructor = Utils.findRequiredViewAsType(source, R.id.instructor, "field 'mInstructor'", TextView.class);
    target.mWeek = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeek'", TextView.class);
    target.mTopicName = Utils.findRequiredViewAsType(source, R.id.topic, "field 'mTopicName'", TextView.class);
    target.mTip1Lay = Utils.findRequiredView(source, R.id.tip1_lay, "field 'mTip1Lay'");
    target.mSysCourse = Utils.findRequiredView(source, R.id.sys_course, "field 'mSysCourse'");
    target.mNextSysCourse = Utils.findRequiredView(source, R.id.next_sys_course, "field 'mNextSysCourse'");
    target.mTip2Lay = Utils.findRequiredView(source, R.id.tip2_lay, "field 'mTip2Lay'");
    target.mHomework = Utils.findRequiredView(source, R.id.homework, "field 'mHomework'");
    target.mNextHomework = Utils.findRequiredView(source, R.id.next_homework, "field 'mNextHomework'");
    target.mTip3Lay = Utils.findRequiredView(source, R.id.tip3_lay, "field 'mTip3Lay'");
    target.muebung = Utils.findRequiredView(source, R.id.uebung, "field 'muebung'");
    target.mNextUebung = Utils.findRequiredView(source, R.id.next_uebung, "field 'mNextUebung'");
    target.mMainLay = Utils.findRequiredView(source, R.id.main_lay, "field 'mMainLay'");
    view = Utils.findRequiredView(source, R.id.buy, "method 'buy'");
    buyView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so one double tap
    // does not call buy() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buy();
      }
    });
  }

  @Override
  public void unbind() {
    MyGroupFragment target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoster = null;
    target.mPrice = null;
    target.mTitle = null;
    target.mLevel = null;
    target.mInstructor = null;
    target.mWeek = null;
    target.mTopicName = null;
    target.mTip1Lay = null;
    target.mSysCourse = null;
    target.mNextSysCourse = null;
    target.mTip2Lay = null;
    target.mHomework = null;
    target.mNextHomework = null;
    target.mTip3Lay = null;
    target.muebung = null;
    target.mNextUebung = null;
    target.mMainLay = null;

    // Removing the listener drops its reference to the fragment.
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
