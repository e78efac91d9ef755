/*
 * Binds the gesture tip dialog's close control. Clicks on the close view go to the fragment's
 * onViewClicked through a debouncing listener, and the view is kept so unbind can detach that
 * listener. unbind clears the target first, so a second call throws IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class SubjectGestureDialogFragment_ViewBinding implements Unbinder {
  private SubjectGestureDialogFragment target;

  private View view2131230984;

  @UiThread
  public SubjectGestureDialogFragment_ViewBinding(final SubjectGestureDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view2131230984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectGestureDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
  }
}
