/*
 * Connects the login screen's views to LoginActivity. The constructor looks up each required view
 * under the given root and stores seven of them in the activity's fields. It also attaches click
 * listeners and text watchers that forward to the activity's handler methods. This class keeps its
 * own references to every view that received a listener, and to both watchers, because unbind
 * needs those exact objects to detach them. unbind clears the activity's fields and listeners, and
 * it may succeed only once; a second call throws.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.TimeTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a repeated unbind is detected.
   */
  private LoginActivity activity;

  private View codeView;

  private View confirmView;

  private TextWatcher phoneWatcher;

  private View phoneEditView;

  private View clearView;

  private View qqView;

  private View wechatView;

  private TextWatcher codeWatcher;

  private View codeEditView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mCode' and method 'onCodeClicked'");
    activity.mCode = Utils.castView(view, R.id.tv_code, "field 'mCode'", TimeTextView.class);
    codeView = view;
    // This is a debouncing listener, so a rapid second tap may be dropped before it reaches
    // onCodeClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'onConfirmClicked'");
    activity.mConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEditPhone' and method 'onEditPhoneChanged'");
    activity.mEditPhone = Utils.castView(view, R.id.et_phone, "field 'mEditPhone'", EditText.class);
    phoneEditView = view;
    // Only afterTextChanged forwards anything. It passes the whole Editable as a CharSequence, so
    // the activity sees the full current text rather than the changed range.
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        activity.onEditPhoneChanged(Utils.castParam(p0, "afterTextChanged", 0, "onEditPhoneChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_edit, "field 'mClearEdit' and method 'clearEdit'");
    activity.mClearEdit = Utils.castView(view, R.id.iv_clear_edit, "field 'mClearEdit'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clearEdit();
      }
    });
    // These three views are only stored in fields and get no listener, so unbind just clears the
    // fields for them.
    activity.mAgreement = Utils.findRequiredViewAsType(source, R.id.btn_protocol, "field 'mAgreement'", TextView.class);
    activity.mTextLay = Utils.findRequiredView(source, R.id.text_lay, "field 'mTextLay'");
    activity.mAgreementCheck = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mAgreementCheck'", CheckBox.class);
    // The qq and wechat views get listeners but no activity field, so they are held only here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.qq, "method 'onQqClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onQqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onWechatClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onWechatClicked();
      }
    });
    // et_code gets a watcher but no field in the activity; codeEditView is the only reference kept
    // for removing it later.
    view = Utils.findRequiredView(source, R.id.et_code, "method 'onEditCodeChanged'");
    codeEditView = view;
    codeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        activity.onEditCodeChanged(Utils.castParam(p0, "afterTextChanged", 0, "onEditCodeChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(codeWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity activity = this.activity;
    // The local copy is taken before the field is nulled, so any later call reaches this exception
    // instead of touching views that were already released.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mCode = null;
    activity.mConfirm = null;
    activity.mEditPhone = null;
    activity.mClearEdit = null;
    activity.mAgreement = null;
    activity.mTextLay = null;
    activity.mAgreementCheck = null;

    codeView.setOnClickListener(null);
    codeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((TextView) phoneEditView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneEditView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    ((TextView) codeEditView).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    codeEditView = null;
  }
}
