/*
 * Binds the fragment's filter bar. It finds three required views by id, casts them to TextView as
 * mVersion, mGrade and mTheme, and gives each a debouncing click listener that calls the matching
 * select handler. mDivider is bound without a listener. unbind clears the fields and listeners and
 * may run only once.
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

public class TopicVideoListFragment_ViewBinding implements Unbinder {
  private TopicVideoListFragment target;

  /**
   * These views are kept so that unbind can remove their click listeners.
   */
  private View view2131232024;

  private View view2131231195;

  private View view2131231913;

  @UiThread
  public TopicVideoListFragment_ViewBinding(final TopicVideoListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131232024, "field 'mVersion' and method 'onVersionSelectClicked'");
    target.mVersion = Utils.castView(view, 2131232024, "field 'mVersion'", TextView.class);
    view2131232024 = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops repeated clicks arriving in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersionSelectClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131231195, "field 'mGrade' and method 'onGradeSelectClicked'");
    target.mGrade = Utils.castView(view, 2131231195, "field 'mGrade'", TextView.class);
    view2131231195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGradeSelectClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131231913, "field 'mTheme' and method 'onThemeSelectClicked'");
    target.mTheme = Utils.castView(view, 2131231913, "field 'mTheme'", TextView.class);
    view2131231913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeSelectClicked();
      }
    });
    // The divider only serves as an anchor, so it gets no click handler.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicVideoListFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersion = null;
    target.mGrade = null;
    target.mTheme = null;
    target.mDivider = null;

    view2131232024.setOnClickListener(null);
    view2131232024 = null;
    view2131231195.setOnClickListener(null);
    view2131231195 = null;
    view2131231913.setOnClickListener(null);
    view2131231913 = null;
  }
}
