/*
 * Looks up the eight row views of a DailyPracticeRankingAdapter.ItemHolder by R.id and assigns
 * them to the holder's fields. unbind nulls those fields again. Construction has to happen before
 * bindItem reads the fields, and unbind is valid only once per binding.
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
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class DailyPracticeRankingAdapter$ItemHolder_ViewBinding implements Unbinder {
  private DailyPracticeRankingAdapter.ItemHolder target;

  @UiThread
  public DailyPracticeRankingAdapter$ItemHolder_ViewBinding(
      DailyPracticeRankingAdapter.ItemHolder target, View source) {
    // The holder reference is what lets unbind reach the same fields later.
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is absent from source or the view has
    // the wrong class. Every one of the eight ids is therefore required in the row layout.
    target.mRanking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'mRanking'", TextView.class);
    target.mRankingImage = Utils.findRequiredViewAsType(source, R.id.ranking_image, "field 'mRankingImage'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", YFDraweeView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mMainNumber = Utils.findRequiredViewAsType(source, R.id.main_number, "field 'mMainNumber'", TextView.class);
    target.mMinorNumber = Utils.findRequiredViewAsType(source, R.id.minor_number, "field 'mMinorNumber'", TextView.class);
    // The two caption views are filled here like the others; the adapter sets their text on every
    // bind.
    target.mGuide1 = Utils.findRequiredViewAsType(source, R.id.guide1, "field 'mGuide1'", TextView.class);
    target.mGuide2 = Utils.findRequiredViewAsType(source, R.id.guide2, "field 'mGuide2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPracticeRankingAdapter.ItemHolder target = this.target;
    // A repeated unbind fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all eight fields drops the holder's references to the row's views.
    target.mRanking = null;
    target.mRankingImage = null;
    target.mAvatar = null;
    target.mNickname = null;
    target.mMainNumber = null;
    target.mMinorNumber = null;
    target.mGuide1 = null;
    target.mGuide2 = null;
  }
}
