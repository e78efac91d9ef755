/*
 * Connects the phone-binding screen's views to LoginBindPhoneActivity. The constructor finds each
 * required view under the given root, fills seven fields of the activity, and attaches watchers to
 * the phone and code fields. It also attaches click listeners to the code, confirm, clear, skip
 * and back views, each calling one activity handler. The views with listeners and both watchers
 * are kept here so unbind can detach exactly those objects. After a successful unbind, a second
 * call throws.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

public class LoginBindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; a null value is what marks the bindings as already cleared.
   */
  private LoginBindPhoneActivity target;

  private TextWatcher phoneWatcher;

  private View phoneEditView;

  private TextWatcher codeWatcher;

  private View codeEditView;

  private View codeButton;

  private View confirmButton;

  private View clearButton;

  private View skipView;

  private View backView;

  @UiThread
  public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEditPhone' and method 'onEditPhoneChanged'");
    target.mEditPhone = Utils.castView(view, R.id.et_phone, "field 'mEditPhone'", EditText.class);
    phoneEditView = view;
    // Only afterTextChanged forwards anything. The whole current text goes to onEditPhoneChanged,
    // which recomputes the button states from it.
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onEditPhoneChanged(Utils.castParam(p0, "afterTextChanged", 0, "onEditPhoneChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'mEditCode' and method 'onEditCodeChanged'");
    target.mEditCode = Utils.castView(view, R.id.et_code, "field 'mEditCode'", EditText.class);
    codeEditView = view;
    // Every change to the code field reaches onEditCodeChanged, which keeps the activity's code
    // string in step with the field.
    codeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onEditCodeChanged(Utils.castParam(p0, "afterTextChanged", 0, "onEditCodeChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(codeWatcher);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mCode' and method 'onMCodeClicked'");
    target.mCode = Utils.castView(view, R.id.tv_code, "field 'mCode'", TimeTextView.class);
    codeButton = view;
    // These are debouncing listeners, so a quick second tap may be dropped before it reaches
    // onMCodeClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'onMConfirmClicked'");
    target.mConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mConfirm'", TextView.class);
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_edit, "field 'mClearEdit' and method 'onClearEditClicked'");
    target.mClearEdit = Utils.castView(view, R.id.iv_clear_edit, "field 'mClearEdit'", ImageView.class);
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mSkip' and method 'onSkipClicked'");
    target.mSkip = Utils.castView(view, R.id.tv_skip, "field 'mSkip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    // The back view has a listener but no activity field, so this class holds the only reference
    // used to detach it.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onGoBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBindPhoneActivity target = this.target;
    // Reading the field into a local before nulling it means a repeated call throws here instead
    // of detaching listeners from views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mCode = null;
    target.mConfirm = null;
    target.mClearEdit = null;
    target.mSkip = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneEditView = null;
    ((TextView) codeEditView).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    codeEditView = null;
    codeButton.setOnClickListener(null);
    codeButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    clearButton.setOnClickListener(null);
    clearButton = null;
    skipView.setOnClickListener(null);
    skipView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
