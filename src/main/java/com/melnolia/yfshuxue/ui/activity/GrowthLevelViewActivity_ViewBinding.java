/*
 * Binds GrowthLevelViewActivity's nine text and image fields and its two clickable icons to views
 * in the given source view. Back and rule clicks are debounced and forward to onBackClicked and
 * onRuleClicked. unbind clears the fields, which is what the activity's null check in setData
 * relies on, and detaches both listeners.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

/**
 * 
 * 描述 等级界面
 */
public class GrowthLevelViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second call sees the null and throws.
   */
  private GrowthLevelViewActivity target;

  private View viewBack;

  private View viewRule;

  @UiThread
  public GrowthLevelViewActivity_ViewBinding(final GrowthLevelViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // change shows up when the activity binds.
    target.mValue = Utils.findRequiredViewAsType(source, R.id.tv_growth_value, "field 'mValue'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevel'", TextView.class);
    target.mCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mCurrentLevel'", TextView.class);
    target.mNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'mNextLevel'", TextView.class);
    target.mProgressContent = Utils.findRequiredViewAsType(source, R.id.iv_progress_content, "field 'mProgressContent'", ImageView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mDistance'", TextView.class);
    target.mCurrentLevelNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_level_number, "field 'mCurrentLevelNumber'", TextView.class);
    target.mNextLevelNumber = Utils.findRequiredViewAsType(source, R.id.tv_next_level_number, "field 'mNextLevelNumber'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mLabel'", TextView.class);
    // The back icon's click is debounced and calls onBackClicked.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // The rule icon is bound the same way and calls onRuleClicked, which starts a network request.
    view = Utils.findRequiredView(source, R.id.ic_rule, "method 'onRuleClicked'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRuleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthLevelViewActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValue = null;
    target.mLevel = null;
    // After this, mCurrentLevel is null, so a server reply that arrives later returns early from
    // setData.
    target.mCurrentLevel = null;
    target.mNextLevel = null;
    target.mProgressContent = null;
    target.mDistance = null;
    target.mCurrentLevelNumber = null;
    target.mNextLevelNumber = null;
    target.mLabel = null;

    // Both listeners are removed so the views no longer reach the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
