/*
 * Binds the pay dialog's click handlers. The constructor finds five required views in the inflated
 * layout and gives each a debouncing listener that calls the matching package-private handler on
 * the fragment. Unlike a field binding, it writes nothing into the fragment; it keeps each view
 * only so unbind can detach the listeners. unbind may run once, and a second call throws
 * IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

/**
 * Wires the close view and the four payment-choice views of the pay dialog.
 */
public class PayChooseDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is what marks the bindings as
   * cleared.
   */
  private PayChooseDialogFragment target;

  private View view2131230984;

  private View view2131231554;

  private View view2131231550;

  private View view2131231553;

  private View view2131231551;

  @UiThread
  public PayChooseDialogFragment_ViewBinding(final PayChooseDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so all five views must exist
    // in the inflated content.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    view2131230984 = view;
    // Handlers are called through the final constructor parameter, not the field, so nulling the
    // field in unbind does not cut them off; removing the listeners does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat, "method 'onPayWechatClicked'");
    view2131231554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPayWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay, "method 'onPayAliClicked'");
    view2131231550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPayAliClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_system_qrcode, "method 'onPayQrcodeClicked'");
    view2131231553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPayQrcodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_help, "method 'onPayHelpClicked'");
    view2131231551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPayHelpClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its view reference is dropped, in the same order the views
    // were bound.
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
    view2131231554.setOnClickListener(null);
    view2131231554 = null;
    view2131231550.setOnClickListener(null);
    view2131231550 = null;
    view2131231553.setOnClickListener(null);
    view2131231553 = null;
    view2131231551.setOnClickListener(null);
    view2131231551 = null;
  }
}
