/*
 * Binds GrowthAchievementActivity's view lists and back button to views in the given source view.
 * The constructor finds each required view by id and wires a debounced click that calls
 * onViewClicked. unbind is allowed once: it clears the lists, removes the click listener and drops
 * the target.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

/**
 * 
 * 描述 成就界面
 */
public class GrowthAchievementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private GrowthAchievementActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View viewBack;

  @UiThread
  public GrowthAchievementActivity_ViewBinding(final GrowthAchievementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the text names what needed it and
    // goes into that error.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    viewBack = view;
    // Debouncing drops repeated quick taps, so the back action runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The argument order fixes list indexes 0 to 8 that setData relies on; listFilteringNull skips
    // nulls, but required lookups never return null, so each list holds nine views.
    target.mAchievementList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_achievement1, "field 'mAchievementList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_achievement2, "field 'mAchievementList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_achievement3, "field 'mAchievementList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_achievement4, "field 'mAchievementList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_achievement5, "field 'mAchievementList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_achievement6, "field 'mAchievementList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_achievement7, "field 'mAchievementList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_achievement8, "field 'mAchievementList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_achievement9, "field 'mAchievementList'", ImageView.class));
    // Containers in the same 1 to 9 order, which setData gives click listeners.
    target.mAchievementLayList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.lay_achievement1, "field 'mAchievementLayList'"), Utils.findRequiredView(source, R.id.lay_achievement2, "field 'mAchievementLayList'"), Utils.findRequiredView(source, R.id.lay_achievement3, "field 'mAchievementLayList'"), Utils.findRequiredView(source, R.id.lay_achievement4, "field 'mAchievementLayList'"), Utils.findRequiredView(source, R.id.lay_achievement5, "field 'mAchievementLayList'"), Utils.findRequiredView(source, R.id.lay_achievement6, "field 'mAchievementLayList'"), Utils.findRequiredView(source, R.id.lay_achievement7, "field 'mAchievementLayList'"), Utils.findRequiredView(source, R.id.lay_achievement8, "field 'mAchievementLayList'"), Utils.findRequiredView(source, R.id.lay_achievement9, "field 'mAchievementLayList'"));
    // Lock overlays, again in the same order as the badge images.
    target.mLockList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_lock1, "field 'mLockList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_lock2, "field 'mLockList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_lock3, "field 'mLockList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_lock4, "field 'mLockList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_lock5, "field 'mLockList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_lock6, "field 'mLockList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_lock7, "field 'mLockList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_lock8, "field 'mLockList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_lock9, "field 'mLockList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthAchievementActivity target = this.target;
    // A second call fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's list fields; the view lists are not used by the target again after this
    // point.
    target.mAchievementList = null;
    target.mAchievementLayList = null;
    target.mLockList = null;

    // Removes the listener so the back view no longer holds a reference that reaches the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
