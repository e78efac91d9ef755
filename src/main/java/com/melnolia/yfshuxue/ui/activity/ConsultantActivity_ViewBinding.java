/*
 * Connects ConsultantActivity's five view fields to their layout ids, and forwards taps on back
 * and wechat_layout to onGoBackClicked and onViewClicked through debouncing listeners. The two
 * click views are kept so unbind can clear their listeners; unbind also nulls the fields and
 * refuses a second call.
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

public class ConsultantActivity_ViewBinding implements Unbinder {
  private ConsultantActivity target;

  private View backView;

  private View wechatLayoutView;

  @UiThread
  public ConsultantActivity_ViewBinding(final ConsultantActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTxt'", TextView.class);
    // The avatar and QR views must be YFDraweeView in the layout; any other class makes the lookup
    // throw.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", YFDraweeView.class);
    target.mConsultantName = Utils.findRequiredViewAsType(source, R.id.consultant_name_txt, "field 'mConsultantName'", TextView.class);
    target.mConsultantId = Utils.findRequiredViewAsType(source, R.id.consultant_id_txt, "field 'mConsultantId'", TextView.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.qrcode_img, "field 'mQrCode'", YFDraweeView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onGoBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
    // wechat_layout is only a click target; the handler reads the ID from mConsultantId, not from
    // this view.
    view = Utils.findRequiredView(source, R.id.wechat_layout, "method 'onViewClicked'");
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mAvatar = null;
    target.mConsultantName = null;
    target.mConsultantId = null;
    target.mQrCode = null;

    // Detaching the listeners stops taps made after unbind from calling into the activity.
    backView.setOnClickListener(null);
    backView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
  }
}
