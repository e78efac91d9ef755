/*
 * Fills the five TextView fields of SettingActivity and attaches seven debounced click listeners
 * to its views. The log_in and log_off views each serve as both a field and a click source; the
 * other five clicked views only get listeners. Each clicked view is kept in its own field so that
 * unbind can detach exactly those listeners after clearing the activity's fields.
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SettingActivity target;

  /** Source view: R.id.log_in */
  private View logInView;

  /** Source view: R.id.log_off */
  private View logOffView;

  /** Source view: R.id.left_btn */
  private View goBackView;

  /** Source view: R.id.cache_layout */
  private View cacheView;

  /** Source view: R.id.setting_rule */
  private View ruleView;

  /** Source view: R.id.privacy_policy */
  private View privacyPolicyView;

  /** Source view: R.id.channelName */
  private View channelNameView;

  /**
   * Each required lookup throws when its view is absent, naming the field or method from the
   * description string.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'mCacheSize'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'mVersionName'", TextView.class);
    // log_in clicks go to onLogOutClicked, which itself picks login or logout from the user's
    // identity, so one listener covers both.
    view = Utils.findRequiredView(source, R.id.log_in, "field 'mLogin' and method 'onLogOutClicked'");
    target.mLogin = Utils.castView(view, R.id.log_in, "field 'mLogin'", TextView.class);
    logInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogOutClicked();
      }
    });
    // log_off is bound even when setupViews sets it GONE; a hidden view still exists and accepts
    // the listener.
    view = Utils.findRequiredView(source, R.id.log_off, "field 'mLogOff' and method 'onLogOffClicked'");
    target.mLogOff = Utils.castView(view, R.id.log_off, "field 'mLogOff'", TextView.class);
    logOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogOffClicked();
      }
    });
    // left_btn, cache_layout, setting_rule and privacy_policy have no activity fields; their views
    // are kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onGoBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_layout, "method 'onCacheClicked'");
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCacheClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rule, "method 'onRuleClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRuleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacyPolicyClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyPolicyClicked();
      }
    });
    // showChannelName is package-private, and this class can call it only because it is in the
    // same package as SettingActivity.
    view = Utils.findRequiredView(source, R.id.channelName, "method 'showChannelName'");
    channelNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChannelName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws instead of dereferencing listener views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops SettingActivity code from touching views after unbind; use after
    // this point gives a NullPointerException.
    target.mTitleTxt = null;
    target.mCacheSize = null;
    target.mVersionName = null;
    target.mLogin = null;
    target.mLogOff = null;

    // Each listener is removed before its reference is dropped, so none of the seven views keeps
    // the activity reachable.
    logInView.setOnClickListener(null);
    logInView = null;
    logOffView.setOnClickListener(null);
    logOffView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    channelNameView.setOnClickListener(null);
    channelNameView = null;
  }
}
