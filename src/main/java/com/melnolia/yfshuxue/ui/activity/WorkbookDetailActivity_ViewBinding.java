/*
 * Butter Knife binder for WorkbookDetailActivity. The constructor finds the go_back view in the
 * given source and stores it in the activity's mGoBack field, and unbind later clears that field.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class WorkbookDetailActivity_ViewBinding implements Unbinder {
  private WorkbookDetailActivity target;

  @UiThread
  public WorkbookDetailActivity_ViewBinding(WorkbookDetailActivity target, View source) {
    this.target = target;

    target.mGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mGoBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbookDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoBack = null;
  }
}
