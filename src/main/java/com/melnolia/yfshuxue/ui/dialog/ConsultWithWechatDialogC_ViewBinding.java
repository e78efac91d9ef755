/*
 * Connects ConsultWithWechatDialogC's fields and click handlers to views in its inflated layout;
 * ButterKnife finds this class by its _ViewBinding suffix when the dialog calls ButterKnife.bind.
 * The constructor assigns three fields and wires two debounced listeners, and unbind reverses both
 * and may run only once.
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
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class ConsultWithWechatDialogC_ViewBinding implements Unbinder {
  private ConsultWithWechatDialogC target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View wechatButton;

  private View closeButton;

  @UiThread
  public ConsultWithWechatDialogC_ViewBinding(ConsultWithWechatDialogC target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has
    // another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", YFDraweeView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onWechatClicked'");
    wechatButton = view;
    // The debouncing listener drops repeated clicks in quick succession, so one quick double tap
    // does not copy and launch twice.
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
    ConsultWithWechatDialogC target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice; afterwards the
    // dialog's mTip is null, which its refresh paths check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAvatar = null;
    target.mTip = null;

    wechatButton.setOnClickListener(null);
    wechatButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
