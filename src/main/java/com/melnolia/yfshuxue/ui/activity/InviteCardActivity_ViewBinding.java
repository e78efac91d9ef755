/*
 * Binds InviteCardActivity's title, QR image and card fields by id and gives each of seven buttons
 * a click listener that calls the matching handler. unbind clears the fields, removes each
 * listener and drops the stored button references. Each lookup throws if its view is missing,
 * naming the field or method from the description string.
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

public class InviteCardActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind finds null and throws.
   */
  private InviteCardActivity target;

  /**
   * Each button view is kept so unbind can remove exactly the listener set here.
   */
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
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'mTitle'", TextView.class);
    target.mQRCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQRCode'", ImageView.class);
    // mInviteCard is a plain View, so no type cast is checked for it.
    target.mInviteCard = Utils.findRequiredView(source, R.id.invite_card, "field 'mInviteCard'");
    view = Utils.findRequiredView(source, R.id.record_btn, "method 'onRecordClicked'");
    recordView = view;
    // Clicks go through DebouncingOnClickListener, which ignores further clicks until a reset it
    // posts to the main thread has run, so a quick double tap opens one record screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_btn, "method 'onRuleClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRuleClicked();
      }
    });
    // wechat_btn goes to onWeixinClicked and wechat_moment_btn to onFriendClicked; renaming a
    // handler means changing these calls too.
    view = Utils.findRequiredView(source, R.id.wechat_btn, "method 'onWeixinClicked'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeixinClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_moment_btn, "method 'onFriendClicked'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFriendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_btn, "method 'onQQClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone_btn, "method 'onQzoneClicked'");
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQzoneClicked();
      }
    });
    // The back button goes to onGoBackClicked, which calls goBack.
    view = Utils.findRequiredView(source, R.id.goback_btn, "method 'onGoBackClicked'");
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
    InviteCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mQRCode = null;
    target.mInviteCard = null;

    // Listeners are removed before the references are dropped, so the buttons stop holding the
    // target through the anonymous listeners.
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
