/*
 * Connects NicknameModifyActivity's annotated fields and handlers to views under a source root. It
 * assigns the title, name field and confirm button, and forwards each finished text edit to
 * onEditNameChanged. Clicks go through debouncing listeners to onConfirmClicked and
 * onGoBackClicked. unbind reverses this once, clearing the fields and detaching the watcher and
 * both click listeners.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class NicknameModifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it and treats a null value as a repeated
   * call.
   */
  private NicknameModifyActivity target;

  private View nameTextView;

  /**
   * Kept so unbind can remove the same watcher instance that was added.
   */
  private TextWatcher nameWatcher;

  private View confirmView;

  private View goBackView;

  @UiThread
  public NicknameModifyActivity_ViewBinding(NicknameModifyActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    View nameTextView;
    // findRequiredView throws if the id is absent, using this description string in its error
    // message.
    nameTextView = Utils.findRequiredView(source, R.id.mNameText, "field 'mNameText' and method 'onEditNameChanged'");
    target.mNameText = Utils.castView(nameTextView, R.id.mNameText, "field 'mNameText'", TextView.class);
    this.nameTextView = nameTextView;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback chosen on
    // onEditNameChanged. The other two methods stay empty.
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // castParam casts the Editable to the CharSequence parameter type that onEditNameChanged
        // declares.
        target.onEditNameChanged(Utils.castParam(s, "afterTextChanged", 0, "onEditNameChanged", 0, CharSequence.class));
      }
    };
    ((TextView) nameTextView).addTextChangedListener(nameWatcher);
    View confirmView;
    confirmView = Utils.findRequiredView(source, R.id.mConfirm, "field 'mConfirm' and method 'onConfirmClicked'");
    target.mConfirm = Utils.castView(confirmView, R.id.mConfirm, "field 'mConfirm'", TextView.class);
    this.confirmView = confirmView;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not call
    // onConfirmClicked twice in a row.
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    View goBackView;
    // mGoBack has no field on the activity, only a click handler, so just the View is kept for
    // unbind.
    goBackView = Utils.findRequiredView(source, R.id.mGoBack, "method 'onGoBackClicked'");
    this.goBackView = goBackView;
    goBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknameModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNameText = null;
    target.mConfirm = null;

    ((TextView) nameTextView).removeTextChangedListener(nameWatcher);
    // Cleared only after the removeTextChangedListener call above, which needs this exact
    // instance.
    this.nameWatcher = null;
    this.nameTextView = null;
    // Clearing the listeners drops the views' references to anonymous classes that capture the
    // activity.
    this.confirmView.setOnClickListener(null);
    this.confirmView = null;
    this.goBackView.setOnClickListener(null);
    this.goBackView = null;
  }
}
