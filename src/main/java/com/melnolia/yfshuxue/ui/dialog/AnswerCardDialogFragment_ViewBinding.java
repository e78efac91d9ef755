/*
 * Binder for AnswerCardDialogFragment. It looks up the grid, submit and close views, stores the
 * grid and submit views in the fragment, and sends clicks on submit and close to the fragment's
 * submit and close methods through debouncing listeners. It keeps the clicked views so that unbind
 * can remove their listeners as well as clear the fragment's fields.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class AnswerCardDialogFragment_ViewBinding implements Unbinder {
  private AnswerCardDialogFragment target;

  private View submitView;

  private View closeView;

  @UiThread
  public AnswerCardDialogFragment_ViewBinding(AnswerCardDialogFragment target,
      View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", YFRecyclerView.class);
    // Submit is found as a plain View and then cast, because the same view serves as both the
    // mSubmit field and a click target.
    View view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap triggers submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The close view is only a click target and is stored just in this binder, not in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCardDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mSubmit = null;

    // Clearing the listeners drops their references to the fragment, and nulling the stored views
    // leaves nothing for a second unbind, which the target check rejects first anyway.
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
