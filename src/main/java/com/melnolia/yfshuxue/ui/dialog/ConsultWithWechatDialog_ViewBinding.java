/*
 * Binds ConsultWithWechatDialog's five view fields and two click handlers when ButterKnife.bind is
 * called on it, and clears them in unbind. Views are looked up in the given source view; the two
 * button views are held here because the target keeps no field for them.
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

public class ConsultWithWechatDialog_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses its null value as the
   * already-cleared marker.
   */
  private ConsultWithWechatDialog target;

  private View wechatButton;

  private View closeButton;

  @UiThread
  public ConsultWithWechatDialog_ViewBinding(ConsultWithWechatDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", YFDraweeView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    // The add tip is typed as a YFDraweeView, not a TextView; a layout with another view type
    // under this id fails here.
    target.mWechatAddTip = Utils.findRequiredViewAsType(source, R.id.wechat_add_tip, "field 'mWechatAddTip'", YFDraweeView.class);
    target.mServiceTip = Utils.findRequiredViewAsType(source, R.id.service_tip, "field 'mServiceTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onWechatClicked'");
    wechatButton = view;
    // Clicks reach the target's package-private handler, so this binding must stay in the same
    // package; rapid repeat clicks are dropped.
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
    ConsultWithWechatDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAvatar = null;
    target.mTip = null;
    target.mWechatAddTip = null;
    target.mServiceTip = null;

    // Detaching the listeners means the views no longer reach the dialog through the anonymous
    // classes that capture target.
    wechatButton.setOnClickListener(null);
    wechatButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
