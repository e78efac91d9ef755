/*
 * Looks up the six row views of a DailyPracticeRecyclerAdapter.ItemHolder by R.id, assigns them to
 * the holder, and nulls them again in unbind. Construction has to run before bindItem reads the
 * fields, and unbind may be called only once.
 */
package com.melnolia.yfshuxue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class DailyPracticeRecyclerAdapter$ItemHolder_ViewBinding implements Unbinder {
  private DailyPracticeRecyclerAdapter.ItemHolder target;

  @UiThread
  public DailyPracticeRecyclerAdapter$ItemHolder_ViewBinding(
      DailyPracticeRecyclerAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no class check, because mMainLay is used only as
    // a click target.
    target.mMainLay = Utils.findRequiredView(source, R.id.main_lay, "field 'mMainLay'");
    // The fully qualified R is the same class imported above; the lookup throws, naming mTitle, if
    // the id is missing.
    target.mTitle = Utils.findRequiredViewAsType(source, com.melnolia.yfshuxue.R.id.title, "field 'mTitle'", TextView.class);
    target.mSection = Utils.findRequiredViewAsType(source, R.id.section, "field 'mSection'", TextView.class);
    target.mDifficulty = Utils.findRequiredViewAsType(source, R.id.difficulty, "field 'mDifficulty'", TextView.class);
    target.mEstimateTime = Utils.findRequiredViewAsType(source, R.id.estimate_time, "field 'mEstimateTime'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, com.melnolia.yfshuxue.R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPracticeRecyclerAdapter.ItemHolder target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all six fields drops the holder's references to the row's views.
    target.mMainLay = null;
    target.mTitle = null;
    target.mSection = null;
    target.mDifficulty = null;
    target.mEstimateTime = null;
    target.mImage = null;
  }
}
