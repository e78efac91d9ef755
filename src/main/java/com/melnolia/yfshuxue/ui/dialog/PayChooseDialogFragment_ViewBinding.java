package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import c0.b_2;
import c0.d_2;

import com.melnolia.yfshuxue.R;

/**
 * Wires the close view and the four payment-choice views of the pay dialog. Unlike the other
 * bindings here, it keeps no target field, only the clicked views.
 */
public class PayChooseDialogFragment_ViewBinding implements Unbinder {
  private View view2131230984;

  private View view2131231554;

  private View view2131231550;

  private View view2131231553;

  private View view2131231551;

  @UiThread
  public PayChooseDialogFragment_ViewBinding(final PayChooseDialogFragment target, View source) {
    View view;
    // Each view is stored in its own field before its listener is set, with one field per bound
    // id.
    view = d_2.d(source, R.id.close, "method 'onCloseClicked'");
    view2131230984 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        throw null;
      }
    });
    view = d_2.d(source, R.id.pay_wechat, "method 'onPayWechatClicked'");
    view2131231554 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        throw null;
      }
    });
    view = d_2.d(source, R.id.pay_alipay, "method 'onPayAliClicked'");
    view2131231550 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        throw null;
      }
    });
    view = d_2.d(source, R.id.pay_system_qrcode, "method 'onPayQrcodeClicked'");
    view2131231553 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        throw null;
      }
    });
    view = d_2.d(source, R.id.pay_help, "method 'onPayHelpClicked'");
    view2131231551 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        throw null;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
