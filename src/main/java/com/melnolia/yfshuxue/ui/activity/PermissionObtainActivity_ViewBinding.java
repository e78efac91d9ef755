/*
 * Binds PermissionObtainActivity's explanation text into its field and routes debounced clicks on
 * the agree and disagree buttons to onAgreeClicked and onDisagreeClicked. The buttons are kept so
 * that unbind can detach their listeners; unbind nulls the target first and throws if it is called
 * again.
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

public class PermissionObtainActivity_ViewBinding implements Unbinder {
  private PermissionObtainActivity target;

  /**
   * Held only so unbind can remove the button's listener.
   */
  private View agreeView;

  private View disagreeView;

  @UiThread
  public PermissionObtainActivity_ViewBinding(final PermissionObtainActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type, so a layout
    // without tv_explanation fails here at bind time.
    target.mExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'mExplanation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onAgreeClicked'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'onDisagreeClicked'");
    disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisagreeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionObtainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExplanation = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
    disagreeView.setOnClickListener(null);
    disagreeView = null;
  }
}
