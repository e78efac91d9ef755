/*
 * Wires a LiveInterviewActivity to its inflated layout. The constructor looks up each required
 * view under source, stores the typed ones in the activity's fields, and attaches debouncing click
 * listeners that forward to the activity's handlers. The submit and interact views are also kept
 * here, so unbind can detach their listeners after nulling the activity's fields.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

/**
 * Binds LiveInterviewActivity's title, question container and submit button, and sends submit and
 * back clicks to it. unbind clears them and throws if called twice.
 */
public class LiveInterviewActivity_ViewBinding implements Unbinder {
  private LiveInterviewActivity target;

  /**
   * Kept only so unbind can remove the submit listener; the activity's own mSubmit field is nulled
   * separately.
   */
  private View submitView;

  private View interactView;

  @UiThread
  public LiveInterviewActivity_ViewBinding(final LiveInterviewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    // The view is looked up once as a plain View, so the same instance is both cast into mSubmit
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // interact has no field on the activity; it is bound only so its clicks reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.interact, "method 'onViewClicked'");
    interactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveInterviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before clearing anything is what makes any later call fail the check
    // above.
    this.target = null;

    target.mTitle = null;
    target.mContainer = null;
    target.mSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
    interactView.setOnClickListener(null);
    interactView = null;
  }
}
