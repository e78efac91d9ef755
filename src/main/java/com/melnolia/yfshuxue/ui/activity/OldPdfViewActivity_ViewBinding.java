/*
 * Connects OldPdfViewActivity's fields and click handlers to views under a source root. Seven
 * required views are assigned. Clicks on mBuy go to buy() and clicks on mGoBack go to back(), both
 * through debouncing listeners. unbind, allowed once, clears the fields and both listeners.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFPdfView;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class OldPdfViewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the bindings as already cleared.
   */
  private OldPdfViewActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View buyView;

  private View backView;

  @UiThread
  public OldPdfViewActivity_ViewBinding(OldPdfViewActivity target, View source) {
    this.target = target;

    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.mPdfView, "field 'mPdfView'", YFPdfView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mSerialView = Utils.findRequiredViewAsType(source, R.id.mSerialView, "field 'mSerialView'", YFRecyclerView.class);
    target.mSerialNum = Utils.findRequiredViewAsType(source, R.id.mSerialNum, "field 'mSerialNum'", TextView.class);
    target.mPrice2 = Utils.findRequiredViewAsType(source, R.id.mPrice2, "field 'mPrice2'", TextView.class);
    View buyView;
    // One lookup serves both the mBuy field and its click handler. A missing id throws with this
    // description.
    buyView = Utils.findRequiredView(source, R.id.mBuy, "field 'mBuy' and method 'buy'");
    target.mBuy = Utils.castView(buyView, R.id.mBuy, "field 'mBuy'", TextView.class);
    this.buyView = buyView;
    buyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    // Assigned as a plain View, so no cast is needed.
    target.mBottomLay = Utils.findRequiredView(source, R.id.mBottomLay, "field 'mBottomLay'");
    View backView;
    // mGoBack backs only a click handler, not a field.
    backView = Utils.findRequiredView(source, R.id.mGoBack, "method 'back'");
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OldPdfViewActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfView = null;
    target.mTitle = null;
    target.mSerialView = null;
    target.mSerialNum = null;
    target.mPrice2 = null;
    target.mBuy = null;
    target.mBottomLay = null;

    // Detaching the listeners drops their captured reference to the activity.
    this.buyView.setOnClickListener(null);
    this.buyView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
