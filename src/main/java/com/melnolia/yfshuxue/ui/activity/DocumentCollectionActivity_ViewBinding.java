/*
 * Does the ButterKnife wiring for DocumentCollectionActivity. The constructor finds the title and
 * go_back views in source, assigns the title field and routes go_back clicks to back(). unbind
 * clears these again.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class DocumentCollectionActivity_ViewBinding implements Unbinder {
  private DocumentCollectionActivity target;

  private View goBackView;

  public DocumentCollectionActivity_ViewBinding(final DocumentCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from source, and the quoted field or
    // method name is put in the error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'back'");
    goBackView = view;
    // ButterKnife's debouncing listener, so rapid repeated taps do not each call back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentCollectionActivity target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
