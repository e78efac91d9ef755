/*
 * Binder for AlertEditDialogFragment. The constructor looks up the content, left and right
 * TextViews in the inflated view and stores them in the fragment's fields, and unbind sets them
 * back to null. While mLeftBtn and mRightBtn are non-null, the fragment's listener setters apply
 * straight to the buttons instead of storing the listeners.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class AlertEditDialogFragment_ViewBinding implements Unbinder {
  private AlertEditDialogFragment target;

  @UiThread
  public AlertEditDialogFragment_ViewBinding(AlertEditDialogFragment target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, 2131231316, "field 'mLeftBtn'", TextView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, 2131231658, "field 'mRightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertEditDialogFragment target = this.target;
    // A repeated unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
  }
}
