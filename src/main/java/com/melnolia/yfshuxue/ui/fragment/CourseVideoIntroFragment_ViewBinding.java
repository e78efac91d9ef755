/*
 * Looks up the title, PDF view and scroll view in source and assigns them to a
 * CourseVideoIntroFragment's fields, and unbind sets them back to null. Each lookup is required
 * and checked against the expected class, so a missing id or a wrong view type fails while
 * binding.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.widget.PdfWrapperScrollerView;
import com.melnolia.yfshuxue.widget.YFPdfView;

public class CourseVideoIntroFragment_ViewBinding implements Unbinder {
  private CourseVideoIntroFragment target;

  @UiThread
  public CourseVideoIntroFragment_ViewBinding(CourseVideoIntroFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPdfView = Utils.findRequiredViewAsType(source, 2131231555, "field 'mPdfView'", YFPdfView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, 2131231696, "field 'mScrollView'", PdfWrapperScrollerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseVideoIntroFragment target = this.target;
    // Clearing target first makes the binding single-use, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    // Once this is null, renderPdf's null check stops any download that finishes later from
    // drawing into a destroyed view.
    target.mPdfView = null;
    target.mScrollView = null;
  }
}
