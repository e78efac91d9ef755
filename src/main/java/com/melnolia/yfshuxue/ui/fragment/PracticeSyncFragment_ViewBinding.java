/*
 * Binds the version and volume selectors, the divider and the wrong-answers button in
 * PracticeSyncFragment's header, and routes their clicks to the fragment. The version and volume
 * text views are both fields and click targets. The divider is a field only, and the wrong-answers
 * view is only a click target. unbind clears the fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PracticeSyncFragment_ViewBinding implements Unbinder {
  private PracticeSyncFragment target;

  private View viewVersion;

  private View viewTextbook;

  private View viewWrong;

  @UiThread
  public PracticeSyncFragment_ViewBinding(final PracticeSyncFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131232024, "field 'mVersion' and method 'onVersionSelectClicked'");
    // castView checks that the found view is a TextView, and the quoted name appears in the error
    // if it is not.
    target.mVersion = Utils.castView(view, 2131232024, "field 'mVersion'", TextView.class);
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVersionSelectClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131231902, "field 'mTextbook' and method 'onSemesterSelectClicked'");
    target.mTextbook = Utils.castView(view, 2131231902, "field 'mTextbook'", TextView.class);
    viewTextbook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSemesterSelectClicked();
      }
    });
    // The divider has no listener, so it needs no field of its own for unbind.
    target.mSelectDivider = Utils.findRequiredView(source, 2131231719, "field 'mSelectDivider'");
    view = Utils.findRequiredView(source, 2131232061, "method 'onWrongBtnClicked'");
    viewWrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWrongBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeSyncFragment target = this.target;
    // The target is nulled first, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersion = null;
    target.mTextbook = null;
    target.mSelectDivider = null;

    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewTextbook.setOnClickListener(null);
    viewTextbook = null;
    viewWrong.setOnClickListener(null);
    viewWrong = null;
  }
}
