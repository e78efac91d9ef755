/*
 * Connects SystemCourseDetailActivity to its layout. The constructor finds each required view by
 * id and assigns it to the activity's fields, and for two labels it also attaches debouncing click
 * listeners that forward to the activity's label handlers. The back control is found only for its
 * listener, which calls onViewClicked; it is never stored in a field. The three clicked views are
 * kept so unbind can detach their listeners. unbind nulls every field and listener and throws if
 * the bindings were already cleared.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SystemCourseDetailActivity_ViewBinding implements Unbinder {
  private SystemCourseDetailActivity target;

  private View labelCourseToStartView;

  private View labelCourseEndView;

  private View goBackView;

  @UiThread
  public SystemCourseDetailActivity_ViewBinding(final SystemCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, 2131231484, "field 'mTitleTxt'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, 2131231431, "field 'mTeacherName'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the found
    // view is a TextView before assigning it.
    view = Utils.findRequiredView(source, 2131231102, "field 'mLabelCourseToStart' and method 'onLabelCourseToStartClick'");
    target.mLabelCourseToStart = Utils.castView(view, 2131231102, "field 'mLabelCourseToStart'", TextView.class);
    labelCourseToStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLabelCourseToStartClick();
      }
    });
    // The end label follows the same pattern as the start label, with its own id and handler.
    view = Utils.findRequiredView(source, 2131231101, "field 'mLabelCourseEnd' and method 'onLabelCourseEndClick'");
    target.mLabelCourseEnd = Utils.castView(view, 2131231101, "field 'mLabelCourseEnd'", TextView.class);
    labelCourseEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLabelCourseEndClick();
      }
    });
    // mLine is kept as a plain View, so no cast is needed.
    target.mLine = Utils.findRequiredView(source, 2131231119, "field 'mLine'");
    target.mViewPagerLabel = Utils.findRequiredViewAsType(source, 2131231555, "field 'mViewPagerLabel'", ConstraintLayout.class);
    target.mTipTeacher = Utils.findRequiredViewAsType(source, 2131231474, "field 'mTipTeacher'", TextView.class);
    // The back control forwards to onViewClicked, not to a method named for going back.
    view = Utils.findRequiredView(source, 2131231017, "method 'onViewClicked'");
    goBackView = view;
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
    SystemCourseDetailActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mTitle = null;
    target.mTime = null;
    target.mTeacherName = null;
    target.mLabelCourseToStart = null;
    target.mLabelCourseEnd = null;
    target.mLine = null;
    target.mViewPagerLabel = null;
    target.mTipTeacher = null;

    // Only the three views that received listeners need them removed; the other fields are simply
    // set to null.
    labelCourseToStartView.setOnClickListener(null);
    labelCourseToStartView = null;
    labelCourseEndView.setOnClickListener(null);
    labelCourseEndView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
