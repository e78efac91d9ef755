/*
 * Connects FollowActivity to its layout. The constructor stores the title view in the activity's
 * field and routes clicks on the back view to onGoBackClicked, and unbind undoes both. The target
 * field also records whether the binding is live, so each binding can be unbound only once.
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

public class FollowActivity_ViewBinding implements Unbinder {
  private FollowActivity target;

  private View goBackView;

  @UiThread
  public FollowActivity_ViewBinding(final FollowActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onGoBackClicked'");
    goBackView = view;
    // A debouncing listener forwards a click to doClick but drops further clicks that arrive too
    // close after it, so a quick double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    // Removing the listener drops the anonymous class's hold on the activity it captured.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
