package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import c0.b_2;
import c0.d_2;

import com.melnolia.yfshuxue.R;

/**
 * Looks up btn_join_wechat_small_teacher and btn_close in source and keeps each view, but does not
 * store the target.
 */
public class JuniorMainPopUpWindow_ViewBinding implements Unbinder {
  private View joinWechatView;

  private View closeView;

  @UiThread
  public JuniorMainPopUpWindow_ViewBinding(final JuniorMainPopUpWindow target, View source) {
    View view;
    view = d_2.d(source, R.id.btn_join_wechat_small_teacher, "method 'joinWechat'");
    joinWechatView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        throw null;
      }
    });
    view = d_2.d(source, R.id.btn_close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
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
