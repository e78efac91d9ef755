/*
 * Binds MemberJuniorFragment's view fields and click handlers to an inflated layout, and clears
 * them again later. The constructor finds each required view by id, assigns it to the fragment,
 * and attaches debounced listeners that call onBuyClicked and onConsultClicked. unbind nulls those
 * fields and removes the listeners.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

/** 
 * 将 {@link MemberJuniorFragment} 与其布局文件绑定的 {@link Unbinder} 实现。
 */
public class MemberJuniorFragment_ViewBinding implements Unbinder {
  private MemberJuniorFragment target;

  /**
   * Kept only so unbind can detach its click listener. The same holds for consultView below.
   */
  private View buyView;

  private View consultView;

  @UiThread
  public MemberJuniorFragment_ViewBinding(final MemberJuniorFragment target, View source) {
    this.target = target;

    target.mPosterDetailLay = Utils.findRequiredViewAsType(source, R.id.purchase_poster_detail_lay, "field 'mPosterDetailLay'", LinearLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.purchase_price_tv, "field 'mPrice'", TextView.class);
    View view;
    // The buy view serves as both a field and a click target, so it is found once and then cast to
    // TextView separately.
    view = Utils.findRequiredView(source, R.id.purchase_poster_buy_now_tv, "field 'mBuy' and method 'onBuyClicked'");
    target.mBuy = Utils.castView(view, R.id.purchase_poster_buy_now_tv, "field 'mBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
    target.mBuyLay = Utils.findRequiredView(source, R.id.purchase_poster_lay, "field 'mBuyLay'");
    view = Utils.findRequiredView(source, R.id.purchase_poster_consultation_tv, "method 'onConsultClicked'");
    consultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConsultClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberJuniorFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterDetailLay = null;
    target.mPrice = null;
    target.mBuy = null;
    target.mLine = null;
    target.mBuyLay = null;

    // The listeners are removed so that the views no longer call back into the fragment after
    // unbinding.
    buyView.setOnClickListener(null);
    buyView = null;
    consultView.setOnClickListener(null);
    consultView = null;
  }
}
