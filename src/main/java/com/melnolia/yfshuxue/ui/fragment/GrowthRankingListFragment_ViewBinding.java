/*
 * Looks up GrowthRankingListFragment's six header views in a given view and assigns them to its
 * fields, and unbind clears the same fields. Each lookup is a required one, so the constructor
 * fails if the layout lacks any of these ids.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class GrowthRankingListFragment_ViewBinding implements Unbinder {
  private GrowthRankingListFragment target;

  @UiThread
  public GrowthRankingListFragment_ViewBinding(GrowthRankingListFragment target, View source) {
    this.target = target;

    target.mSelfRanking = Utils.findRequiredViewAsType(source, R.id.self_ranking_value, "field 'mSelfRanking'", TextView.class);
    target.mSelfRankingImage = Utils.findRequiredViewAsType(source, R.id.self_ranking_image, "field 'mSelfRankingImage'", ImageView.class);
    target.mSelfAvatar = Utils.findRequiredViewAsType(source, R.id.self_avatar, "field 'mSelfAvatar'", YFDraweeView.class);
    target.mSelfNickname = Utils.findRequiredViewAsType(source, R.id.self_nickname, "field 'mSelfNickname'", TextView.class);
    target.mSelfLevel = Utils.findRequiredViewAsType(source, R.id.self_level, "field 'mSelfLevel'", TextView.class);
    target.mSelfGrowthValue = Utils.findRequiredViewAsType(source, R.id.self_ranking_growth_value, "field 'mSelfGrowthValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthRankingListFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached in the constructor, so clearing the fields is all unbind has to
    // undo.
    target.mSelfRanking = null;
    target.mSelfRankingImage = null;
    target.mSelfAvatar = null;
    target.mSelfNickname = null;
    target.mSelfLevel = null;
    target.mSelfGrowthValue = null;

  }
}
