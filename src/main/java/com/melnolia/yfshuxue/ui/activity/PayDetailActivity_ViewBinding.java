/*
 * Connects PayDetailActivity's annotated fields to views in its layout and wires the seven click
 * handlers, then undoes both in unbind. The constructor looks up each view by id and throws if a
 * required one is absent. Clickable views are kept in fields so unbind can detach their listeners.
 * unbind works once: it nulls target, and a second call throws IllegalStateException.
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
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class PayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PayDetailActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners it set.
   */
  private View viewPay;

  private View viewGoBack;

  private View viewCoupon;

  private View viewPayWechat;

  private View viewPayAli;

  private View viewPayQR;

  private View viewPayHelp;

  @UiThread
  public PayDetailActivity_ViewBinding(final PayDetailActivity target, View source) {
    this.target = target;

    View view;
    // The string passed with each lookup names the field or method, so a missing id produces an
    // error that points at the binding.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mContentLay = Utils.findRequiredView(source, R.id.content_lay, "field 'mContentLay'");
    target.mPayLay = Utils.findRequiredView(source, R.id.pay_lay, "field 'mPayLay'");
    target.mGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'mGoodsTitle'", TextView.class);
    target.mGoodsTip = Utils.findRequiredViewAsType(source, R.id.goods_tip, "field 'mGoodsTip'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mPriceTip = Utils.findRequiredViewAsType(source, R.id.price_tip, "field 'mPriceTip'", TextView.class);
    target.mPrice2 = Utils.findRequiredViewAsType(source, R.id.price_2, "field 'mPrice2'", TextView.class);
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPoster'", YFDraweeView.class);
    target.mWechatSelected = Utils.findRequiredViewAsType(source, R.id.wechat_selected, "field 'mWechatSelected'", ImageView.class);
    target.mAliSelected = Utils.findRequiredViewAsType(source, R.id.ali_selected, "field 'mAliSelected'", ImageView.class);
    target.mQRSelected = Utils.findRequiredViewAsType(source, R.id.qr_selected, "field 'mQRSelected'", ImageView.class);
    target.mFriendSelected = Utils.findRequiredViewAsType(source, R.id.friend_selected, "field 'mFriendSelected'", ImageView.class);
    // The pay view is both a field and a click target, so it is looked up once, cast to TextView
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onPayClicked'");
    target.mPay = Utils.castView(view, R.id.pay, "field 'mPay'", TextView.class);
    viewPay = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks; onPayClicked adds its own
    // ClickUtils check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClicked();
      }
    });
    target.mCouponInfo = Utils.findRequiredViewAsType(source, R.id.coupon_info, "field 'mCouponInfo'", TextView.class);
    // title_back has a handler but no field, so only the listener and the saved view are set.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onGoBackClicked'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coupon, "method 'onCouponBtnClicked'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onPayWechatClicked'");
    viewPayWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_ali, "method 'onPayAliClicked'");
    viewPayAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayAliClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_qr, "method 'onPayQRClicked'");
    viewPayQR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayQRClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_help, "method 'onPayHelpClicked'");
    viewPayHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayHelpClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields are nulled, so any later unbind call hits the guard
    // above.
    this.target = null;

    target.mTitleText = null;
    target.mContentLay = null;
    target.mPayLay = null;
    target.mGoodsTitle = null;
    target.mGoodsTip = null;
    target.mPrice = null;
    target.mPriceTip = null;
    target.mPrice2 = null;
    target.mPoster = null;
    target.mWechatSelected = null;
    target.mAliSelected = null;
    target.mQRSelected = null;
    target.mFriendSelected = null;
    target.mPay = null;
    target.mCouponInfo = null;

    // Removing each listener drops the anonymous class's reference to the activity, and nulling
    // the view releases the view itself.
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewPayWechat.setOnClickListener(null);
    viewPayWechat = null;
    viewPayAli.setOnClickListener(null);
    viewPayAli = null;
    viewPayQR.setOnClickListener(null);
    viewPayQR = null;
    viewPayHelp.setOnClickListener(null);
    viewPayHelp = null;
  }
}
