/*
 * Binds the five view fields of AuthSuccessActivity and its go-back click from a source view, and
 * releases them on unbind. The constructor looks up the title, icon, avatar, nickname and success
 * views and assigns them to the target, then attaches a debouncing click listener to the go-back
 * view that calls onGoBackClicked. unbind nulls every bound field, removes that listener and
 * clears the stored target, so later access to the views finds null.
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

import com.melnolia.yfshuxue.widget.YFDraweeView;

public class AuthSuccessActivity_ViewBinding implements Unbinder {
  private AuthSuccessActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View goBackView;

  @UiThread
  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes these lookups fail at bind time rather than
    // leave a field null.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", YFDraweeView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mSuccess = Utils.findRequiredViewAsType(source, R.id.success, "field 'mSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onGoBackClicked'");
    goBackView = view;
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
    AuthSuccessActivity target = this.target;
    // The target is cleared before the fields, so calling unbind twice fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mIcon = null;
    target.mAvatar = null;
    target.mNickname = null;
    target.mSuccess = null;

    // Detaching the listener stops its anonymous class, which captured the target, from keeping
    // the activity reachable through the view.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
