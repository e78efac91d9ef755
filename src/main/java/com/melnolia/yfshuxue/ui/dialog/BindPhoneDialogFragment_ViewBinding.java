/*
 * Binder for BindPhoneDialogFragment. It finds the confirm and cancel views and gives each one a
 * debouncing click listener, and it keeps no reference to the fragment itself.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class BindPhoneDialogFragment_ViewBinding implements Unbinder {
  private View confirmView;

  private View cancelView;

  @UiThread
  public BindPhoneDialogFragment_ViewBinding(BindPhoneDialogFragment target, View source) {
    View view;
    // findRequiredView throws if the layout lacks a confirm view, and the error message names the
    // onConfirmClicked method.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
    // The same local variable is reused for the cancel view once the confirm view has been saved
    // in confirmView.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind throws on every call, so both click listeners stay attached to their views.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
