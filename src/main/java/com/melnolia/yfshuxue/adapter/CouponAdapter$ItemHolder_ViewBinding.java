/*
 * Binds and releases the four views of a coupon row holder. The constructor looks up each view by
 * id in the row view and stores it on the holder. unbind clears those fields once. The lookups use
 * ButterKnife's required variants, so a missing id or a view of the wrong type fails during
 * binding instead of leaving a null field.
 */
package com.melnolia.yfshuxue.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;

import butterknife.internal.Utils;

public class CouponAdapter$ItemHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ItemHolder target;

  @UiThread
  public CouponAdapter$ItemHolder_ViewBinding(CouponAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mValidTime = Utils.findRequiredViewAsType(source, R.id.valid_time, "field 'mValidTime'", TextView.class);
    target.mMainView = Utils.findRequiredView(source, R.id.main_view, "field 'mMainView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ItemHolder target = this.target;
    // The first call to unbind nulls target, so a second call on the same binding throws. Each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrice = null;
    target.mTitle = null;
    target.mValidTime = null;
    target.mMainView = null;
  }
}
