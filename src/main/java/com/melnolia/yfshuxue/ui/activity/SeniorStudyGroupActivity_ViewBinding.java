/*
 * Fills the three view fields of SeniorStudyGroupActivity from the source view and routes left_btn
 * clicks to onViewClicked. The clicked view is held in backView so that unbind can clear its
 * listener. unbind nulls target first, so only the first call succeeds.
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
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class SeniorStudyGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private SeniorStudyGroupActivity target;

  /** Source view: R.id.left_btn */
  private View backView;

  @UiThread
  public SeniorStudyGroupActivity_ViewBinding(final SeniorStudyGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQrCode'", YFDraweeView.class);
    target.mGroupNumber = Utils.findRequiredViewAsType(source, R.id.group_number, "field 'mGroupNumber'", TextView.class);
    // left_btn has no field in the activity; the lookup only supplies the view for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeniorStudyGroupActivity target = this.target;
    // Bindings can be cleared only once; a repeat call would otherwise hit a null backView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mQrCode = null;
    target.mGroupNumber = null;

    // Detaching the listener keeps the back button from holding the activity through the anonymous
    // class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
