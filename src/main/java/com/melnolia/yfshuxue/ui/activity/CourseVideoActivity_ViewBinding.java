/*
 * Binds CourseVideoActivity's title text, video list and empty-state container from a source view,
 * and forwards debounced back-button clicks to onViewClicked. unbind reverses this: it clears the
 * three fields, removes the listener and drops its saved view so the activity's views can be
 * released. Calling it a second time throws because the target is already null.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class CourseVideoActivity_ViewBinding implements Unbinder {
  private CourseVideoActivity target;

  private View backView;

  @UiThread
  public CourseVideoActivity_ViewBinding(final CourseVideoActivity target, View source) {
    this.target = target;

    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitleTxt'", TextView.class);
    target.mThemes = Utils.findRequiredViewAsType(source, R.id.themes, "field 'mThemes'", YFRecyclerView.class);
    target.mEmptyLay = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mEmptyLay'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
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
    CourseVideoActivity target = this.target;
    // Copying target to a local lets the field be cleared first while the views are still
    // reachable for nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mThemes = null;
    target.mEmptyLay = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
