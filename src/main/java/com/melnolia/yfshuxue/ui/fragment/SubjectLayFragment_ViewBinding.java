/*
 * Wires a SubjectLayFragment to its inflated layout. The constructor looks up each required view
 * in source and writes it into the matching fragment field. It also groups four item views into
 * mItems and four option rows into mOptions, and attaches a debounced click listener that calls
 * onSeeAnalysisClicked. unbind reverses this by nulling every field and detaching the listener;
 * this object keeps the fragment and the clickable view only so that unbind can reach them.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.widget.LatexView;

public class SubjectLayFragment_ViewBinding implements Unbinder {
    private SubjectLayFragment fragment;
    /**
     * Kept only so unbind can detach the click listener; it is set once in the constructor.
     */
    private View seeAnalysisView;

    @UiThread
    public SubjectLayFragment_ViewBinding(final SubjectLayFragment fragment, View source) {
        this.fragment = fragment;
        // Each findRequiredViewAsType lookup throws if the id is absent from source or the view
        // has another type, so a layout edit that drops one of these ids fails at bind time rather
        // than on later use.
        fragment.mStem = Utils.findRequiredViewAsType(source, 2131231810, "field 'mStem'", LatexView.class);
        fragment.mStemText = Utils.findRequiredViewAsType(source, 2131231812, "field 'mStemText'", TextView.class);
        fragment.mTip = Utils.findRequiredViewAsType(source, 2131231928, "field 'mTip'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, 2131231715, "field 'mSeeAnalysis' and method 'onSeeAnalysisClicked'");
        fragment.mSeeAnalysis = Utils.castView(view, 2131231715, "field 'mSeeAnalysis'", TextView.class);
        this.seeAnalysisView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches onSeeAnalysisClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onSeeAnalysisClicked();
            }
        });
        fragment.mAnswerResult = Utils.findRequiredViewAsType(source, 2131230843, "field 'mAnswerResult'", TextView.class);
        fragment.mRightAnswerTip = Utils.findRequiredViewAsType(source, 2131231657, "field 'mRightAnswerTip'", TextView.class);
        fragment.mRightAnswer = Utils.findRequiredViewAsType(source, 2131231656, "field 'mRightAnswer'", LatexView.class);
        fragment.mAnalysisTip = Utils.findRequiredViewAsType(source, 2131230829, "field 'mAnalysisTip'", TextView.class);
        fragment.mAnalysis = Utils.findRequiredViewAsType(source, 2131230827, "field 'mAnalysis'", LatexView.class);
        fragment.mAnalysisWhenAnswering = Utils.findRequiredViewAsType(source, 2131230830, "field 'mAnalysisWhenAnswering'", LatexView.class);
        fragment.mElectiveAll = Utils.findRequiredViewAsType(source, 2131231107, "field 'mElectiveAll'", TextView.class);
        fragment.mElectiveSingle = Utils.findRequiredViewAsType(source, 2131231108, "field 'mElectiveSingle'", TextView.class);
        // Array order fixes list order, so these four ids become mItems index 0 to 3; every lookup
        // is required, so no entry is filtered out and the list always has four elements.
        fragment.mItems = Utils.listFilteringNull(new LatexView[]{Utils.findRequiredViewAsType(source, 2131231280, "field 'mItems'", LatexView.class), Utils.findRequiredViewAsType(source, 2131231281, "field 'mItems'", LatexView.class), Utils.findRequiredViewAsType(source, 2131231282, "field 'mItems'", LatexView.class), Utils.findRequiredViewAsType(source, 2131231283, "field 'mItems'", LatexView.class)});
        fragment.mOptions = Utils.listFilteringNull(new LinearLayout[]{Utils.findRequiredViewAsType(source, 2131231490, "field 'mOptions'", LinearLayout.class), Utils.findRequiredViewAsType(source, 2131231494, "field 'mOptions'", LinearLayout.class), Utils.findRequiredViewAsType(source, 2131231498, "field 'mOptions'", LinearLayout.class), Utils.findRequiredViewAsType(source, 2131231502, "field 'mOptions'", LinearLayout.class)});
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.fragment first makes a second unbind fall through to the exception below
        // instead of touching fields that are already cleared.
        SubjectLayFragment fragment = this.fragment;
        if (fragment != null) {
            this.fragment = null;
            fragment.mStem = null;
            fragment.mStemText = null;
            fragment.mTip = null;
            fragment.mSeeAnalysis = null;
            fragment.mAnswerResult = null;
            fragment.mRightAnswerTip = null;
            fragment.mRightAnswer = null;
            fragment.mAnalysisTip = null;
            fragment.mAnalysis = null;
            fragment.mAnalysisWhenAnswering = null;
            fragment.mElectiveAll = null;
            fragment.mElectiveSingle = null;
            fragment.mItems = null;
            fragment.mOptions = null;
            // The anonymous listener holds the fragment, so removing it drops that reference from
            // the view.
            this.seeAnalysisView.setOnClickListener(null);
            this.seeAnalysisView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
