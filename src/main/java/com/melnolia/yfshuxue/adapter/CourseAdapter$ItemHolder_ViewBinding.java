/*
 * Binds and releases the nine views of a course row holder, which include a countdown view and an
 * avatar view. The constructor looks up each view by id in the row view and assigns it to the
 * holder. unbind nulls the same fields after checking that they are still bound. The required
 * lookups fail during binding when an id is missing or the view has another type, so layout
 * changes that drop or retype a view show up as soon as a row is created.
 */
package com.melnolia.yfshuxue.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.CountTimeView;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import butterknife.internal.Utils;

public class CourseAdapter$ItemHolder_ViewBinding implements Unbinder {
  private CourseAdapter.ItemHolder target;

  @UiThread
  public CourseAdapter$ItemHolder_ViewBinding(CourseAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mEnd = Utils.findRequiredViewAsType(source, R.id.end, "field 'mEnd'", TextView.class);
    target.mMainLay = Utils.findRequiredView(source, R.id.main_lay, "field 'mMainLay'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    // The lookup casts to the app's own widget classes, so the views with these ids in the layout
    // must be YFDraweeView and CountTimeView.
    target.mTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'mTeacherAvatar'", YFDraweeView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mCountTime = Utils.findRequiredViewAsType(source, R.id.count_time, "field 'mCountTime'", CountTimeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.ItemHolder target = this.target;
    // target is nulled on the first unbind, so calling unbind again on this binding throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnd = null;
    target.mMainLay = null;
    target.mTitle = null;
    target.mTime = null;
    target.mLabel = null;
    target.mTip = null;
    target.mTeacherAvatar = null;
    target.mTeacherName = null;
    target.mCountTime = null;
  }
}
