/*
 * Looks up the join button and the close button in the inflated layout as required views and
 * attaches a debounced click listener to each. Both views are kept in fields. The lookup fails if
 * either id is missing from the layout.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class JuniorMainPopUpWindow_ViewBinding implements Unbinder {
  private View joinWechatView;

  private View closeView;

  @UiThread
  public JuniorMainPopUpWindow_ViewBinding(final JuniorMainPopUpWindow target, View source) {
    View view;
    // The description string names the target method and is used in the error thrown when the view
    // is absent.
    view = Utils.findRequiredView(source, R.id.btn_join_wechat_small_teacher, "method 'joinWechat'");
    joinWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        throw null;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
