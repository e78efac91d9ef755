/*
 * Connects GaokaoPracticeFragment's annotated fields and its startPractice method to views found
 * in a layout. The constructor fills the list view, the four difficulty views and a debounced
 * click handler on the commit button, and unbind, allowed once, clears them.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class GaokaoPracticeFragment_ViewBinding implements Unbinder {
  private GaokaoPracticeFragment target;

  /**
   * Kept only so unbind can detach the click listener from the commit button.
   */
  private View viewStartPractice;

  @UiThread
  public GaokaoPracticeFragment_ViewBinding(final GaokaoPracticeFragment target, View source) {
    this.target = target;

    View view;
    target.mYFRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_point_list, "field 'mYFRecyclerView'", YFRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_student_commit, "method 'startPractice'");
    viewStartPractice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPractice();
      }
    });
    // This order fixes the indices the fragment uses as level: 0 excellent, 1 easy, 2 normal, 3
    // hard.
    target.mDifficulties = Utils.listFilteringNull(new TextView[]{
        Utils.<TextView>findRequiredViewAsType(source, R.id.level_excellent, "field 'mDifficulties'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.level_easy, "field 'mDifficulties'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.level_normal, "field 'mDifficulties'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.level_hard, "field 'mDifficulties'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    GaokaoPracticeFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYFRecyclerView = null;
    target.mDifficulties = null;

    viewStartPractice.setOnClickListener(null);
    viewStartPractice = null;
  }
}
