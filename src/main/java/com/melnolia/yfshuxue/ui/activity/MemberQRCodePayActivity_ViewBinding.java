/*
 * Connects MemberQRCodePayActivity's views and click handlers to a layout root with ButterKnife,
 * and undoes that in unbind. The constructor finds each required view by id and assigns it to the
 * activity's field. For the two tab views and the back button it also installs a click listener
 * that calls the matching activity method.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class MemberQRCodePayActivity_ViewBinding implements Unbinder {
  private MemberQRCodePayActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; go_back has no
   * matching field in the activity.
   */
  private View wechatQrView;

  private View aliQrView;

  private View goBackView;

  @UiThread
  public MemberQRCodePayActivity_ViewBinding(final MemberQRCodePayActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    // One lookup serves both the field and the click handler, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.wechat_qr, "field 'mWechatQr' and method 'onWechatQrClicked'");
    target.mWechatQr = Utils.castView(view, R.id.wechat_qr, "field 'mWechatQr'", TextView.class);
    wechatQrView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap reaches onWechatQrClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatQrClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_qr, "field 'mAliQr' and method 'onAliQrClicked'");
    target.mAliQr = Utils.castView(view, R.id.ali_qr, "field 'mAliQr'", TextView.class);
    aliQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAliQrClicked();
      }
    });
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mQrImage = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'mQrImage'", ImageView.class);
    // go_back is looked up only to attach onGoBackClicked; no field stores it.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onGoBackClicked'");
    goBackView = view;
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
    MemberQRCodePayActivity target = this.target;
    // unbind can run once; a second call finds target cleared and throws.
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

    // Listeners are removed before the views are dropped, so the views no longer call into the
    // activity.
    wechatQrView.setOnClickListener(null);
    wechatQrView = null;
    aliQrView.setOnClickListener(null);
    aliQrView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
