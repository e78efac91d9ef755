/*
 * Binds the photo dialog's clicks. A debouncing click listener goes on the camera, album and
 * cancel views, and each forwards to the fragment's handler for that choice. The three views are
 * stored so unbind can remove their listeners, and unbind throws if it runs a second time.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class PhotoChooseDialogFragment_ViewBinding implements Unbinder {
  private PhotoChooseDialogFragment target;

  private View view2131230940;

  private View view2131231562;

  private View view2131230943;

  @UiThread
  public PhotoChooseDialogFragment_ViewBinding(final PhotoChooseDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.choose_from_camera, "method 'onCameraClicked'");
    view2131230940 = view;
    // The listener calls through the final parameter, so it keeps working until unbind removes it,
    // even after the target field is cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_from_album, "method 'onPhotoClicked'");
    view2131231562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_from_cancel, "method 'onCancelClicked'");
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local once, so the null check and the clearing act on the same
    // value.
    PhotoChooseDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131231562.setOnClickListener(null);
    view2131231562 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
  }
}
