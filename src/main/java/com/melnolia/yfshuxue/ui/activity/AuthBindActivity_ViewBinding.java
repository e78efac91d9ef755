/*
 * Binds an AuthBindActivity's title, icon and bind views and its go-back click from a given source
 * view, then undoes that binding on unbind. The constructor writes straight into the target's
 * fields and keeps the clicked view, so unbind can detach its listener later. unbind clears the
 * stored target first, so a second call throws IllegalStateException instead of touching views
 * that were already released.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthBindActivity_ViewBinding implements Unbinder {
  private AuthBindActivity target;

  private View goBackView;

  @UiThread
  public AuthBindActivity_ViewBinding(AuthBindActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails instead of returning null when the id is absent from source,
    // so a layout without one of these views breaks at bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mBind = Utils.findRequiredViewAsType(source, R.id.bind, "field 'mBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onGoBackClicked'");
    goBackView = view;
    // The debouncing listener forwards a click to onGoBackClicked, so rapid repeated taps do not
    // trigger several back actions.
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
    AuthBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mIcon = null;
    target.mBind = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
