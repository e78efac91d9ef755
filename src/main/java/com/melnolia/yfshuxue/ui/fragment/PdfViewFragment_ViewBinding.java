/*
 * Binds PdfViewFragment's mPdfView to the required PDF view in the given layout and clears it on
 * unbind, which throws if called a second time.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFPdfView;

public class PdfViewFragment_ViewBinding implements Unbinder {
  private PdfViewFragment target;

  @UiThread
  public PdfViewFragment_ViewBinding(PdfViewFragment target, View source) {
    this.target = target;

    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", YFPdfView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this mPdfView is null, which is why PdfViewFragment checks it before setting up the
    // view.
    target.mPdfView = null;
  }
}
