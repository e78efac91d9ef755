/*
 * Finds the header's three filter labels and divider in a source view, stores them in the
 * fragment's fields and routes the label clicks to the fragment's select handlers. unbind reverses
 * all of this and may run only once.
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

public class LiveFreeListFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; null once unbound.
   */
  private LiveFreeListFragment target;

  /**
   * The clicked views are kept so their listeners can be removed on unbind.
   */
  private View topicView;

  private View categoryView;

  private View levelView;

  @UiThread
  public LiveFreeListFragment_ViewBinding(final LiveFreeListFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent, with the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.topic, "field 'mTopic' and method 'onTopicSelectClicked'");
    target.mTopic = Utils.castView(view, R.id.topic, "field 'mTopic'", TextView.class);
    topicView = view;
    // Debounced, so a click arriving right after another is dropped before reaching the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicSelectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.category, "field 'mCategory' and method 'onCategorySelectClicked'");
    target.mCategory = Utils.castView(view, R.id.category, "field 'mCategory'", TextView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategorySelectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.level, "field 'mLevel' and method 'onLevelSelectClicked'");
    target.mLevel = Utils.castView(view, R.id.level, "field 'mLevel'", TextView.class);
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelSelectClicked();
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFreeListFragment target = this.target;
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopic = null;
    target.mCategory = null;
    target.mLevel = null;
    target.mDivider = null;

    // Removing the listeners drops their references back to the fragment.
    topicView.setOnClickListener(null);
    topicView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    levelView.setOnClickListener(null);
    levelView = null;
  }
}
