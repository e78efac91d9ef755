/*
 * Binding class for SingleButtonDialog. Its constructor requires a text view with the given id in
 * the source view, and Utils throws if that view is missing. unbind always throws
 * IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SingleButtonDialog_ViewBinding implements Unbinder {
  @UiThread
  public SingleButtonDialog_ViewBinding(SingleButtonDialog target, View source) {
    TextView tip = Utils.findRequiredViewAsType(source, 2131231928, "field 'mTip'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
