/*
 * Binds GrowthTitleDialogFragment's views. The constructor looks up each view by id as a required
 * view of the expected type and stores it in the fragment's field. It also attaches debounced
 * click listeners that forward confirm taps to onViewClicked and close taps to onCloseClicked. The
 * clicked views are kept so unbind can detach their listeners. unbind nulls the fragment's fields
 * and this binding's references, and works only once.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class GrowthTitleDialogFragment_ViewBinding implements Unbinder {
  private GrowthTitleDialogFragment target;

  private View confirmView;

  private View closeView;

  @UiThread
  public GrowthTitleDialogFragment_ViewBinding(final GrowthTitleDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mAchievement = Utils.findRequiredViewAsType(source, R.id.achievement, "field 'mAchievement'", ImageView.class);
    target.mDesc1 = Utils.findRequiredViewAsType(source, R.id.desc1, "field 'mDesc1'", TextView.class);
    target.mDesc2 = Utils.findRequiredViewAsType(source, R.id.desc2, "field 'mDesc2'", TextView.class);
    // The confirm view is both a field and a click target, so it is found once and then cast, and
    // the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mDesc3 = Utils.findRequiredViewAsType(source, R.id.desc3, "field 'mDesc3'", TextView.class);
    // The close button gets a listener but no field in the fragment.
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
    GrowthTitleDialogFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeat call is caught by the check above.
    this.target = null;

    target.mAchievement = null;
    target.mDesc1 = null;
    target.mDesc2 = null;
    target.mConfirm = null;
    target.mDesc3 = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
