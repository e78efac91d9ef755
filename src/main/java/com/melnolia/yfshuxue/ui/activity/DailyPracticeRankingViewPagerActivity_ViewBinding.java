/*
 * Binds DailyPracticeRankingViewPagerActivity's title text view and routes clicks on the back
 * control, through a debouncing listener, to onViewClicked. The back view is kept only so unbind
 * can detach its listener. unbind nulls the activity field and throws IllegalStateException on a
 * second call.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyPracticeRankingViewPagerActivity_ViewBinding implements Unbinder {
  private DailyPracticeRankingViewPagerActivity target;

  private View viewGoBack;

  @UiThread
  public DailyPracticeRankingViewPagerActivity_ViewBinding(
      final DailyPracticeRankingViewPagerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, 2131231956, "field 'mTitle'", TextView.class);
    // The back control has no activity field; it is looked up only to attach the listener, and
    // binding fails if the id is absent.
    view = Utils.findRequiredView(source, 2131231179, "method 'onViewClicked'");
    viewGoBack = view;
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
    DailyPracticeRankingViewPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
