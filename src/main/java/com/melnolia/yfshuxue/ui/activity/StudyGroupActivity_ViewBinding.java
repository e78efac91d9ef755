/*
 * Binds StudyGroupActivity's title, group name and QR views, and attaches debounced listeners that
 * call onGoBackClicked and onSaveClicked. unbind clears all of this and may run only once; a
 * second call throws IllegalStateException.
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

public class StudyGroupActivity_ViewBinding implements Unbinder {
  private StudyGroupActivity target;

  /**
   * Kept only so that unbind can detach the listeners.
   */
  private View viewGoBack;

  private View viewSave;

  @UiThread
  public StudyGroupActivity_ViewBinding(final StudyGroupActivity target, View source) {
    this.target = target;

    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    // This id is taken from com.melnolia.yfshuxue.R, matching the @BindView on mGroupTitle.
    target.mGroupTitle = Utils.findRequiredViewAsType(source, com.melnolia.yfshuxue.R.id.title, "field 'mGroupTitle'", TextView.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'mQrCode'", YFDraweeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onGoBackClicked'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
    // The txtTip view, not a button id, is what triggers saving the QR image.
    view = Utils.findRequiredView(source, R.id.txtTip, "method 'onSaveClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyGroupActivity target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mGroupTitle = null;
    target.mQrCode = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
