/*
 * Binds the divider and three selectors of a CourseVideoListFragment, along with each selector's
 * value label and arrow icon. Each selector gets a click listener that passes the clicked view to
 * showSelectWindow, which finds the view's index in mSelects. unbind clears the fields and the
 * listeners.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class CourseVideoListFragment_ViewBinding implements Unbinder {
  private CourseVideoListFragment target;

  /**
   * The three selector fields are kept only so that unbind can detach their listeners.
   */
  private View selectItemView1;

  private View selectItemView2;

  private View selectItemView3;

  @UiThread
  public CourseVideoListFragment_ViewBinding(final CourseVideoListFragment target, View source) {
    this.target = target;

    View view;
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // This is the same id as the first entry of mSelects, so the clicked view it passes is found
    // at index 0.
    view = Utils.findRequiredView(source, 2131231195, "method 'showSelectWindow'");
    selectItemView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The view passed in is the clicked selector, which is what indexOf in showSelectWindow
        // needs.
        target.showSelectWindow(view);
      }
    });
    view = Utils.findRequiredView(source, 2131232024, "method 'showSelectWindow'");
    selectItemView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showSelectWindow(view);
      }
    });
    view = Utils.findRequiredView(source, 2131231994, "method 'showSelectWindow'");
    selectItemView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showSelectWindow(view);
      }
    });
    // The order of ids here sets the indexes that the fragment relies on for popups and filters.
    // Required lookups throw instead of returning null, so after filtering each list still holds
    // all three views.
    target.mSelects = Utils.listFilteringNull(Utils.findRequiredView(source, 2131231195, "field 'mSelects'"), Utils.findRequiredView(source, 2131232024, "field 'mSelects'"), Utils.findRequiredView(source, 2131231994, "field 'mSelects'"));
    target.mSelectValues = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, 2131231196, "field 'mSelectValues'", TextView.class), Utils.findRequiredViewAsType(source, 2131232026, "field 'mSelectValues'", TextView.class), Utils.findRequiredViewAsType(source, 2131231998, "field 'mSelectValues'", TextView.class));
    target.mSelectArrows = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, 2131231193, "field 'mSelectArrows'", ImageView.class), Utils.findRequiredViewAsType(source, 2131232021, "field 'mSelectArrows'", ImageView.class), Utils.findRequiredViewAsType(source, 2131231992, "field 'mSelectArrows'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseVideoListFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider = null;
    target.mSelects = null;
    target.mSelectValues = null;
    target.mSelectArrows = null;

    // Detaching each listener drops its reference to the fragment before the stored view is
    // released.
    selectItemView1.setOnClickListener(null);
    selectItemView1 = null;
    selectItemView2.setOnClickListener(null);
    selectItemView2 = null;
    selectItemView3.setOnClickListener(null);
    selectItemView3 = null;
  }
}
