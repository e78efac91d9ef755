/*
 * Connects DocumentListActivity's title and right-text fields and its two click methods to a view
 * tree, and disconnects them on unbind. The right-text view is both a field and a click target, so
 * it is found once, cast and given a debounced listener that calls goToCollection. The back view
 * gets only a listener that calls back. unbind may run once.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class DocumentListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second call then throws.
   */
  private DocumentListActivity target;

  private View rightTextView;

  private View goBackView;

  public DocumentListActivity_ViewBinding(final DocumentListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'goToCollection'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_back, "method 'back'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightText = null;

    // Clearing the listeners keeps the views from calling into the activity after unbind.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
