/*
 * Connects MemberDetailActivity's nine view fields and its three click handlers to the inflated
 * layout. The constructor looks up each view by id and assigns it to the activity. It keeps the
 * three clickable views so unbind can later remove their listeners and null every field. Each
 * lookup is a required one, so a layout missing any of these ids fails at bind time.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewBuy;

  private View viewBack;

  private View viewConsult;

  @UiThread
  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, 2131231956, "field 'mTitleTxt'", TextView.class);
    // These two lookups use named R.id constants, while the others use literal ids; both forms
    // resolve the same way.
    target.mMemberTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mMemberTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mOriginPrice = Utils.findRequiredViewAsType(source, 2131231515, "field 'mOriginPrice'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, 2131231574, "field 'mPrice'", TextView.class);
    target.mSystemCourseList = Utils.findRequiredViewAsType(source, 2131231840, "field 'mSystemCourseList'", YFRecyclerView.class);
    target.mPrice2 = Utils.findRequiredViewAsType(source, 2131231575, "field 'mPrice2'", TextView.class);
    target.mOriginPrice2 = Utils.findRequiredViewAsType(source, 2131231516, "field 'mOriginPrice2'", TextView.class);
    // The buy view is both a field and a click target, so it is looked up once and then cast. The
    // description string names both uses for the error message.
    view = Utils.findRequiredView(source, 2131230934, "field 'mBuy' and method 'onMBuyClicked'");
    // castView checks that the found view really is a TextView before assigning it to mBuy.
    target.mBuy = Utils.castView(view, 2131230934, "field 'mBuy'", TextView.class);
    viewBuy = view;
    // The debounced listener keeps a double tap from starting two payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBuyClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131231179, "method 'onGoBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230993, "method 'onConsultClicked'");
    viewConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailActivity target = this.target;
    // Unbinding twice throws instead of nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mMemberTitle = null;
    target.mTime = null;
    target.mOriginPrice = null;
    target.mPrice = null;
    target.mSystemCourseList = null;
    target.mPrice2 = null;
    target.mOriginPrice2 = null;
    target.mBuy = null;

    // Removing the listeners lets the views drop their reference to the activity through the
    // anonymous listener classes.
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConsult.setOnClickListener(null);
    viewConsult = null;
  }
}
