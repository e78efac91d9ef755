/*
 * Connects a LiveListActivity to its layout. The constructor fills mTitleTxt from app_title and
 * forwards debounced goback_btn clicks to onViewClicked. It keeps that view so unbind can remove
 * the listener.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

/**
 * Binds the title view and sends goback_btn clicks to onViewClicked. Unbind detaches that listener
 * and throws if called twice.
 */
public class LiveListActivity_ViewBinding implements Unbinder {
  private LiveListActivity target;

  /**
   * Held only to detach the goback_btn listener in unbind; the activity has no field for this
   * view.
   */
  private View goBackView;

  @UiThread
  public LiveListActivity_ViewBinding(final LiveListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'mTitleTxt'", TextView.class);
    // findRequiredView throws with this description if the layout lacks goback_btn.
    view = Utils.findRequiredView(source, R.id.goback_btn, "method 'onViewClicked'");
    goBackView = view;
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
    LiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails the null check instead of touching released views.
    this.target = null;

    target.mTitleTxt = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
