/*
 * Binds the eleven views of DailyPracticeRankingFragment's layout to its fields, and can clear
 * them again. The constructor resolves each id inside the given root and requires the declared
 * type. unbind nulls every field and may run only once. The fragment keeps the Unbinder from
 * ButterKnife.bind and calls unbind in onDestroyView, after which the null check in updateViews
 * stops late updates.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class DailyPracticeRankingFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while bound; unbind clears it first to mark this binding as used.
     */
    private DailyPracticeRankingFragment target;

    @UiThread
    public DailyPracticeRankingFragment_ViewBinding(DailyPracticeRankingFragment target, View source) {
        this.target = target;

        target.mMainColumn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mainColumn, "field 'mMainColumn'", TextView.class);
        target.mMinorColumn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.minorColumn, "field 'mMinorColumn'", TextView.class);
        // Must be a YFRecyclerView, because updateViews calls setLinearLayout on it.
        target.mRankingList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rankingList, "field 'mRankingList'", YFRecyclerView.class);
        // selfRanking, mainNumber and minorNumber are looked up as AppCompatTextView to match the
        // field types declared in the fragment.
        target.mSelfRanking = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfRanking, "field 'mSelfRanking'", AppCompatTextView.class);
        target.mSelfRankingImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfRankingImage, "field 'mSelfRankingImage'", ImageView.class);
        target.mSelfAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfAvatar, "field 'mSelfAvatar'", YFDraweeView.class);
        target.mSelfNickname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfNickname, "field 'mSelfNickname'", TextView.class);
        target.mGuide1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.guide1, "field 'mGuide1'", TextView.class);
        target.mGuide2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.guide2, "field 'mGuide2'", TextView.class);
        target.mMainNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mainNumber, "field 'mMainNumber'", AppCompatTextView.class);
        target.mMinorNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.minorNumber, "field 'mMinorNumber'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyPracticeRankingFragment target = this.target;
        // A second unbind throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the two lists must change
        // together when views are added or removed.
        target.mMainColumn = null;
        target.mMinorColumn = null;
        target.mRankingList = null;
        target.mSelfRanking = null;
        target.mSelfRankingImage = null;
        target.mSelfAvatar = null;
        target.mSelfNickname = null;
        target.mGuide1 = null;
        target.mGuide2 = null;
        target.mMainNumber = null;
        target.mMinorNumber = null;
    }
}
