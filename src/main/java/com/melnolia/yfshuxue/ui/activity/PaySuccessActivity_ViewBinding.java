/*
 * Wires PaySuccessActivity to its layout. The constructor looks up four required views into the
 * activity's fields and attaches debounced click listeners that call the back, home and
 * open-WeChat handlers. It keeps those three views so that unbind can later clear the fields and
 * detach the listeners, which unbind allows only once.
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
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  private PaySuccessActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View goBackView;

  private View startView;

  private View openWechatView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup goes through Utils with a description string naming the field or method it
    // serves.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mTitle'", TextView.class);
    target.mGroupTitle = Utils.findRequiredViewAsType(source, com.melnolia.yfshuxue.R.id.title, "field 'mGroupTitle'", TextView.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQrCode'", YFDraweeView.class);
    target.mTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTip1'", TextView.class);
    // Views bound to methods are looked up without a type check and passed through the shared
    // local variable.
    view = Utils.findRequiredView(source, R.id.back, "method 'onGoBackClicked'");
    goBackView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before forwarding to the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClicked();
      }
    });
    view = Utils.findRequiredView(source, com.melnolia.yfshuxue.R.id.home, "method 'onStartClicked'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onOpenWechatClicked'");
    openWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenWechatClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second call to unbind fails fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the activity's setData return early after unbinding.
    target.mTitle = null;
    target.mGroupTitle = null;
    target.mQrCode = null;
    target.mTip1 = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    startView.setOnClickListener(null);
    startView = null;
    openWechatView.setOnClickListener(null);
    openWechatView = null;
  }
}
