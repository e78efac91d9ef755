/*
 * Connects DocumentDetailActivity's annotated view fields and click methods to an inflated view
 * tree, and undoes this on unbind. The constructor finds each required view by id, casts it to the
 * field's type and gives the collect and back views debounced click listeners that call into the
 * activity. unbind clears the activity's fields, removes both listeners and works only once.
 */
package com.melnolia.yfshuxue.ui.activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class DocumentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards means the bindings are cleared.
   */
  private DocumentDetailActivity target;

  private View goBackView;

  private View collectView;

  public DocumentDetailActivity_ViewBinding(final DocumentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ConstraintLayout.class);
    target.mNumLay = Utils.findRequiredViewAsType(source, R.id.num_lay, "field 'mNumLay'", ConstraintLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitle'", TextView.class);
    target.mSerialNum = Utils.findRequiredViewAsType(source, R.id.serial_num, "field 'mSerialNum'", TextView.class);
    target.mSerialView = Utils.findRequiredViewAsType(source, R.id.serial_view, "field 'mSerialView'", YFRecyclerView.class);
    // The collect view is both a field and a click target, so it is found once and then cast. The
    // description string names both for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.collect, "field 'mCollectView' and method 'onMCollectViewClicked'");
    target.mCollectView = Utils.castView(view, R.id.collect, "field 'mCollectView'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMCollectViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onGoBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mNumLay = null;
    target.mTitle = null;
    target.mSerialNum = null;
    target.mSerialView = null;
    target.mCollectView = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    collectView.setOnClickListener(null);
    collectView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
