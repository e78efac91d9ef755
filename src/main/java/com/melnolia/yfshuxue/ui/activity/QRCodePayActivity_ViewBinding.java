/*
 * Binds the views of the QR-code payment activity into its fields and wires three click handlers,
 * then undoes both in unbind. The constructor looks up each required view from the source root and
 * casts it where the field is a TextView or ImageView. It keeps each clicked view in its own field
 * so that unbind can detach that view's listener later. unbind clears target first, so a second
 * call finds it null and throws IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * @desc 二维码支付页面
 */

public class QRCodePayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private QRCodePayActivity target;

  /** Source view: 2131232050 */
  private View view2131232050;

  /** Source view: 2131230819 */
  private View view2131230819;

  /** Source view: 2131231179 */
  private View view2131231179;

  /**
   * Every lookup here is required, so a view missing from the source hierarchy makes the
   * constructor throw before the activity can use a half-filled set of fields.
   */
  @UiThread
  public QRCodePayActivity_ViewBinding(final QRCodePayActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, 2131231956, "field 'mTitleTxt'", TextView.class);
    // One lookup serves both the field and the click handler; the description names both, so an
    // error message for a missing view says what needed it.
    view = Utils.findRequiredView(source, 2131232050, "field 'mWechatQr' and method 'onWechatQrClicked'");
    target.mWechatQr = Utils.castView(view, 2131232050, "field 'mWechatQr'", TextView.class);
    view2131232050 = view;
    // The ButterKnife debouncing listener drops a click that arrives before the main thread
    // re-enables clicks after the previous one, so a double tap triggers onWechatQrClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatQrClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230819, "field 'mAliQr' and method 'onAliQrClicked'");
    target.mAliQr = Utils.castView(view, 2131230819, "field 'mAliQr'", TextView.class);
    view2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAliQrClicked();
      }
    });
    target.mPrice = Utils.findRequiredViewAsType(source, 2131231574, "field 'mPrice'", TextView.class);
    // mLine1 and mLine2 are plain View fields, so they are found without a cast.
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, 2131231326, "field 'mLine2'");
    target.mDesc = Utils.findRequiredViewAsType(source, 2131231048, "field 'mDesc'", TextView.class);
    target.mQrImage = Utils.findRequiredViewAsType(source, 2131231612, "field 'mQrImage'", ImageView.class);
    // The back view has no field in the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, 2131231179, "method 'onGoBackClicked'");
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodePayActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference listener views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mWechatQr = null;
    target.mAliQr = null;
    target.mPrice = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mDesc = null;
    target.mQrImage = null;

    // Removing each listener drops the anonymous class's reference to the activity held by a view
    // that may outlive it.
    view2131232050.setOnClickListener(null);
    view2131232050 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
  }
}
