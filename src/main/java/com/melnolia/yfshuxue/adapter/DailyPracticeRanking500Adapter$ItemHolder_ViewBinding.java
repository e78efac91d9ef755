/*
 * Looks up the seven row views of a DailyPracticeRanking500Adapter.ItemHolder by their R.id values
 * and stores each one in the holder's matching field. unbind sets those same fields back to null.
 * The constructor has to run before the adapter's bindItem reads any of the fields, and unbind may
 * be called only once.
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

public class DailyPracticeRanking500Adapter$ItemHolder_ViewBinding implements Unbinder {
  private DailyPracticeRanking500Adapter.ItemHolder target;

  @UiThread
  public DailyPracticeRanking500Adapter$ItemHolder_ViewBinding(
      DailyPracticeRanking500Adapter.ItemHolder target, View source) {
    // The holder is kept so that unbind can later clear the same fields it fills here.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name goes into that error, so a layout without any one of
    // these ids cannot be bound.
    target.mRanking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'mRanking'", TextView.class);
    target.mRankingImage = Utils.findRequiredViewAsType(source, R.id.ranking_image, "field 'mRankingImage'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", YFDraweeView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mGrowthValue = Utils.findRequiredViewAsType(source, R.id.growth_value, "field 'mGrowthValue'", TextView.class);
    target.mGuide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'mGuide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPracticeRanking500Adapter.ItemHolder target = this.target;
    // A second call fails here because the first call set target to null. The holder is copied
    // into a local first, so the field is already cleared while the views are being released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views.
    target.mRanking = null;
    target.mRankingImage = null;
    target.mAvatar = null;
    target.mNickname = null;
    target.mLevel = null;
    target.mGrowthValue = null;
    target.mGuide = null;
  }
}
