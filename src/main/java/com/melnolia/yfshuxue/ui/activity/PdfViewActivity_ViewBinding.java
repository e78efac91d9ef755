/*
 * Binds PdfViewActivity's title text and bottom bar into its fields and routes debounced clicks on
 * the download and back views to download and onGoBackClicked. The two clickable views are kept so
 * that unbind can detach their listeners after clearing the target, which it allows only once.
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

public class PdfViewActivity_ViewBinding implements Unbinder {
  private PdfViewActivity target;

  private View downloadView;

  private View goBackView;

  @UiThread
  public PdfViewActivity_ViewBinding(final PdfViewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mTitleTxt'", TextView.class);
    // The bottom bar is bound as a plain View because the activity only changes its visibility.
    target.mBottomLay = Utils.findRequiredView(source, R.id.bottom_lay, "field 'mBottomLay'");
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'download'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onGoBackClicked'");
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
    PdfViewActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mBottomLay = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
