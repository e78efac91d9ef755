/*
 * Assigns ExpireWechatDialog's four TextViews from its layout and routes the two buttons to its
 * click methods, and unbind nulls the fields and detaches both listeners. ButterKnife finds this
 * class by its _ViewBinding suffix when the dialog binds in createContentView.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class ExpireWechatDialog_ViewBinding implements Unbinder {
  private ExpireWechatDialog target;

  /**
   * Held so unbind can remove its listener; the dialog keeps no field for it.
   */
  private View wechatButton;

  private View closeButton;

  @UiThread
  public ExpireWechatDialog_ViewBinding(ExpireWechatDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException here, naming the field in the
    // message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mTip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'mTip2'", TextView.class);
    target.mTip3 = Utils.findRequiredViewAsType(source, R.id.tip3, "field 'mTip3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onWechatClicked'");
    wechatButton = view;
    // The debouncing listener drops rapid repeat taps, so the copy and launch are not repeated.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpireWechatDialog target = this.target;
    // A second unbind throws; nulling target first is what marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTip = null;
    target.mTip2 = null;
    target.mTip3 = null;

    wechatButton.setOnClickListener(null);
    wechatButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
