/*
 * Binds MainPopUpWindow's two images and its close button. The constructor finds each required
 * view, casts the images into the fragment's fields, and attaches debounced listeners. Both images
 * forward to joinWechat and the close button forwards to onCloseClicked. unbind clears the fields
 * and detaches all three listeners, and throws if run twice.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class MainPopUpWindow_ViewBinding implements Unbinder {
  private MainPopUpWindow target;

  private View mainView;

  private View btnView;

  private View closeView;

  @UiThread
  public MainPopUpWindow_ViewBinding(final MainPopUpWindow target, View source) {
    this.target = target;

    View view;
    // The main image is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.mainIv, "field 'mMainView' and method 'joinWechat'");
    target.mMainView = Utils.castView(view, R.id.mainIv, "field 'mMainView'", ImageView.class);
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.joinWechat();
      }
    });
    // The button triggers the same joinWechat as the main image, so either tap performs the
    // configured action.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'joinWechat'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", ImageView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.joinWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPopUpWindow target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainView = null;
    target.mBtn = null;

    mainView.setOnClickListener(null);
    mainView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
