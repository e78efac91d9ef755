package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import c0.b_2;
import c0.d_2;

import com.melnolia.yfshuxue.R;

public class InviteCardActivity_ViewBinding implements Unbinder {
  private InviteCardActivity target;

  private View recordView;

  private View ruleView;

  private View weixinView;

  private View friendView;

  private View qqView;

  private View qzoneView;

  private View goBackView;

  @UiThread
  public InviteCardActivity_ViewBinding(final InviteCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = d_2.e(source, R.id.app_title, "field 'mTitle'", TextView.class);
    target.mQRCode = d_2.e(source, R.id.qr_code, "field 'mQRCode'", ImageView.class);
    // Bound as a plain View, matching the field's type.
    target.mInviteCard = d_2.d(source, R.id.invite_card, "field 'mInviteCard'");
    view = d_2.d(source, R.id.record_btn, "method 'onRecordClicked'");
    // Each button view is kept so unbind can remove its listener.
    recordView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onRecordClicked();
      }
    });
    view = d_2.d(source, R.id.rule_btn, "method 'onRuleClicked'");
    ruleView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onRuleClicked();
      }
    });
    view = d_2.d(source, R.id.wechat_btn, "method 'onWeixinClicked'");
    weixinView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onWeixinClicked();
      }
    });
    view = d_2.d(source, R.id.wechat_moment_btn, "method 'onFriendClicked'");
    friendView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onFriendClicked();
      }
    });
    view = d_2.d(source, R.id.qq_btn, "method 'onQQClicked'");
    qqView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onQQClicked();
      }
    });
    view = d_2.d(source, R.id.qzone_btn, "method 'onQzoneClicked'");
    qzoneView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onQzoneClicked();
      }
    });
    view = d_2.d(source, R.id.goback_btn, "method 'onGoBackClicked'");
    goBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onGoBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCardActivity target = this.target;
    // Throws on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mQRCode = null;
    target.mInviteCard = null;

    // Listeners are detached before the references are dropped, so the buttons no longer call into
    // the released activity.
    recordView.setOnClickListener(null);
    recordView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
