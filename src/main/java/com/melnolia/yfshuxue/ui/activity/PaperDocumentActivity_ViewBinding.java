/*
 * Connects PaperDocumentActivity's title, its four paired view lists and its click handlers to a
 * layout root with ButterKnife, and undoes that in unbind. The location label and its triangle
 * both call onLocationTriangleClicked, and the type label and its triangle both call
 * onMTypeTriangleClicked. Each grouped field becomes a two-element list whose order gives the
 * index the activity uses. unbind clears the fields, removes every listener it added and refuses
 * to run twice.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class PaperDocumentActivity_ViewBinding implements Unbinder {
  private PaperDocumentActivity target;

  /**
   * One field per clickable view, kept only so unbind can detach the listeners; none of them is an
   * activity field.
   */
  private View goBackView;

  private View locationTriangleView;

  private View locationView;

  private View mTypeTriangleView;

  private View mTypeView;

  @UiThread
  public PaperDocumentActivity_ViewBinding(final PaperDocumentActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    // go_back is required for its click method, and the message names onViewClicked if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onViewClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Both the location triangle and the location label are wired to the same handler, so a tap on
    // either toggles the region list.
    view = Utils.findRequiredView(source, R.id.location_triangle, "method 'onLocationTriangleClicked'");
    locationTriangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationTriangleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "method 'onLocationTriangleClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationTriangleClicked();
      }
    });
    // Likewise, the type triangle and the type label both toggle the type list.
    view = Utils.findRequiredView(source, R.id.m_type_triangle, "method 'onMTypeTriangleClicked'");
    mTypeTriangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTypeTriangleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.m_type, "method 'onMTypeTriangleClicked'");
    mTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTypeTriangleClicked();
      }
    });
    // The first argument becomes index 0 and the second index 1, which defines the region/type
    // positions the activity relies on; listFilteringNull drops null entries, but required lookups
    // throw rather than return null.
    target.mSelecteds = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.location, "field 'mSelecteds'", TextView.class), Utils.findRequiredViewAsType(source, R.id.m_type, "field 'mSelecteds'", TextView.class));
    target.mDividers = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.line, "field 'mDividers'"), Utils.findRequiredView(source, R.id.m_line, "field 'mDividers'"));
    target.mSelections = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.local_selection, "field 'mSelections'", YFRecyclerView.class), Utils.findRequiredViewAsType(source, R.id.m_type_selection, "field 'mSelections'", YFRecyclerView.class));
    target.mTriangles = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.location_triangle, "field 'mTriangles'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.m_type_triangle, "field 'mTriangles'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperDocumentActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mSelecteds = null;
    target.mDividers = null;
    target.mSelections = null;
    target.mTriangles = null;

    // The five listeners are removed one by one before their views are dropped, so the layout
    // stops calling into the activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    locationTriangleView.setOnClickListener(null);
    locationTriangleView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    mTypeTriangleView.setOnClickListener(null);
    mTypeTriangleView = null;
    mTypeView.setOnClickListener(null);
    mTypeView = null;
  }
}
