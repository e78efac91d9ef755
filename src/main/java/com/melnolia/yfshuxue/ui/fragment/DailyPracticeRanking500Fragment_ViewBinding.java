/*
 * Connects the eight header views of DailyPracticeRanking500Fragment to its fields by id, and can
 * release them again. The constructor looks up each view inside the given root and requires it to
 * exist with the expected type. unbind nulls every field and works only once per binding object.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class DailyPracticeRanking500Fragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while bound; unbind sets it to null to mark this binding as released.
     */
    private DailyPracticeRanking500Fragment target;

    @UiThread
    public DailyPracticeRanking500Fragment_ViewBinding(DailyPracticeRanking500Fragment target, View source) {
        this.target = target;

        // Each lookup passes the field name in its message, so a missing or wrongly typed view is
        // reported by field.
        target.mSelfRanking = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfRanking, "field 'mSelfRanking'", TextView.class);
        target.mSelfRankingImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfRankingImage, "field 'mSelfRankingImage'", ImageView.class);
        target.mSelfAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfAvatar, "field 'mSelfAvatar'", YFDraweeView.class);
        target.mSelfNickname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfNickname, "field 'mSelfNickname'", TextView.class);
        target.mSelfLevel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfLevel, "field 'mSelfLevel'", TextView.class);
        target.mSelfNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfNumber, "field 'mSelfNumber'", TextView.class);
        target.mRankingTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rankingTitle, "field 'mRankingTitle'", TextView.class);
        target.mSelfGuide = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.selfGuide, "field 'mSelfGuide'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyPracticeRanking500Fragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views of the released layout.
        target.mSelfRanking = null;
        target.mSelfRankingImage = null;
        target.mSelfAvatar = null;
        target.mSelfNickname = null;
        target.mSelfLevel = null;
        target.mSelfNumber = null;
        target.mRankingTitle = null;
        target.mSelfGuide = null;
    }
}
