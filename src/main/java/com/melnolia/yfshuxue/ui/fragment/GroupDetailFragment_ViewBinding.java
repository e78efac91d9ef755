/*
 * Binds GroupDetailFragment's poster, price and detail fields to views found in source, and routes
 * clicks on the shopping_cart view to its buy method. unbind reverses both and may run only once.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.FitWidthImageView;

public class GroupDetailFragment_ViewBinding implements Unbinder {
  private GroupDetailFragment target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View shoppingCart;

  public GroupDetailFragment_ViewBinding(final GroupDetailFragment target, View source) {
    this.target = target;

    target.mPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPoster'", FitWidthImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetail'", LinearLayout.class);

    shoppingCart = Utils.findRequiredView(source, R.id.shopping_cart, "method 'buy'");
    // The debouncing listener drops repeat taps that arrive before the previous click is handled,
    // so a quick double tap does not call buy twice.
    shoppingCart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buy();
      }
    });
  }

  @Override
  public void unbind() {
    GroupDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoster = null;
    target.mPrice = null;
    target.mDetail = null;

    shoppingCart.setOnClickListener(null);
    shoppingCart = null;
  }
}
