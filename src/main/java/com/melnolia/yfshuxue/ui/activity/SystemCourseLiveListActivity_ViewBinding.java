/*
 * Binds SystemCourseLiveListActivity's three filter tabs and its divider through ButterKnife,
 * routing each tab click to the matching toggle handler. unbind clears the fields and listeners,
 * and may run only once, since a second call throws.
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

public class SystemCourseLiveListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as cleared.
   */
  private SystemCourseLiveListActivity target;

  /**
   * These views keep their click listeners so unbind can detach them after the activity's fields
   * are nulled.
   */
  private View topicButton;

  private View categoryButton;

  private View levelButton;

  @UiThread
  public SystemCourseLiveListActivity_ViewBinding(final SystemCourseLiveListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each tab is found once and then cast, so the field and the click listener share one view.
    view = Utils.findRequiredView(source, R.id.topic, "field 'mTopic' and method 'onTopicSelectClicked'");
    target.mTopic = Utils.castView(view, R.id.topic, "field 'mTopic'", TextView.class);
    topicButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopicSelectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.category, "field 'mCategory' and method 'onCategorySelectClicked'");
    target.mCategory = Utils.castView(view, R.id.category, "field 'mCategory'", TextView.class);
    categoryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategorySelectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.level, "field 'mLevel' and method 'onLevelSelectClicked'");
    target.mLevel = Utils.castView(view, R.id.level, "field 'mLevel'", TextView.class);
    levelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLevelSelectClicked();
      }
    });
    // The divider is a field only, with no listener to remove later.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemCourseLiveListActivity target = this.target;
    // Throws on a repeated unbind, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopic = null;
    target.mCategory = null;
    target.mLevel = null;
    target.mDivider = null;

    // Removing the listeners drops their reference to the activity.
    topicButton.setOnClickListener(null);
    topicButton = null;
    categoryButton.setOnClickListener(null);
    categoryButton = null;
    levelButton.setOnClickListener(null);
    levelButton = null;
  }
}
