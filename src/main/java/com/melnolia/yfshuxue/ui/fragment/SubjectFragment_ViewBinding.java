/*
 * Connects SubjectFragment's view fields and click handlers to the views of an inflated layout,
 * using ButterKnife's lookup helpers. The constructor looks up each id under source, checks it
 * against the field's type and stores it on the target. For clickable views it also installs a
 * debouncing listener that forwards to a target method, and it keeps its own reference to each
 * such view. unbind reverses this in one pass, nulling every target field and detaching each
 * listener, and it may be called only once per binding.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.LatexView;
import com.melnolia.yfshuxue.widget.YFPlayer;

/**
 * Holds the fragment and the clickable views from construction until unbind; once unbind has run,
 * this object is spent and cannot bind again.
 */
public class SubjectFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the bindings
   * are already cleared.
   */
  private SubjectFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still reach the view to remove its
   * click listener after the target fields are nulled.
   */
  private View viewSeeAnalysis;

  private View viewAnswerRightLay;

  private View viewAnswerWrongLay;

  private View viewChooseScore;

  /**
   * The four option layouts have no single field on the fragment, only entries in the mOptions
   * list, so these references exist to detach their listeners.
   */
  private View viewOptionLay1;

  private View viewOptionLay2;

  private View viewOptionLay3;

  private View viewOptionLay4;

  /**
   * The four score views are likewise reachable from the fragment only through mScoreViews.
   */
  private View viewScore1;

  private View viewScore2;

  private View viewScore3;

  private View viewScore4;

  /**
   * Must run on the main thread, as the UiThread annotation marks; source is the root whose
   * descendants are searched by id.
   */
  @UiThread
  public SubjectFragment_ViewBinding(final SubjectFragment target, View source) {
    this.target = target;

    // Each findRequired lookup throws an exception naming the quoted field when the id is absent
    // under source, so the fragment never receives null here; the AsType variants also check the
    // view's class.
    target.mSubjectLay = Utils.findRequiredView(source, R.id.subject_lay, "field 'mSubjectLay'");
    target.mStem = Utils.findRequiredViewAsType(source, R.id.stem, "field 'mStem'", LatexView.class);
    target.mOptionLay = Utils.findRequiredViewAsType(source, R.id.option_lay, "field 'mOptionLay'", ViewGroup.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both; castView then checks the view already found against TextView.
    View view = Utils.findRequiredView(source, R.id.see_analysis, "field 'mSeeAnalysis' and method 'onSeeAnalysisClicked'");
    target.mSeeAnalysis = Utils.castView(view, R.id.see_analysis, "field 'mSeeAnalysis'", TextView.class);
    viewSeeAnalysis = view;
    // DebouncingOnClickListener swallows repeat clicks that arrive before it re-enables itself, so
    // a quick double tap calls onSeeAnalysisClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeAnalysisClicked();
      }
    });
    target.mAnalysisDivider = Utils.findRequiredView(source, R.id.analysis_divider, "field 'mAnalysisDivider'");
    target.mAnalysis = Utils.findRequiredViewAsType(source, R.id.analysis, "field 'mAnalysis'", LatexView.class);
    target.mAnswerDivider = Utils.findRequiredView(source, R.id.answer_divider, "field 'mAnswerDivider'");
    // The right and wrong answer rows share onBlankAnswerClick and pass the clicked view, so the
    // handler tells them apart by v.
    view = Utils.findRequiredView(source, R.id.answer_right_lay, "field 'mAnswerRightLay' and method 'onBlankAnswerClick'");
    target.mAnswerRightLay = view;
    viewAnswerRightLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlankAnswerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_wrong_lay, "field 'mAnswerWrongLay' and method 'onBlankAnswerClick'");
    target.mAnswerWrongLay = view;
    viewAnswerWrongLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlankAnswerClick(v);
      }
    });
    target.mAnswerScoreLay = Utils.findRequiredView(source, R.id.answer_score_lay, "field 'mAnswerScoreLay'");
    // Bound both as the mChooseScore TextView and as the trigger for chooseScore, which takes no
    // argument.
    view = Utils.findRequiredView(source, R.id.choose_score, "field 'mChooseScore' and method 'chooseScore'");
    target.mChooseScore = Utils.castView(view, R.id.choose_score, "field 'mChooseScore'", TextView.class);
    viewChooseScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseScore();
      }
    });
    target.mTipVideo = Utils.findRequiredViewAsType(source, R.id.tip_video, "field 'mTipVideo'", TextView.class);
    target.mVideoLay = Utils.findRequiredView(source, R.id.video_lay, "field 'mVideoLay'");
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", YFPlayer.class);
    target.mExplain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'mExplain'", LatexView.class);
    target.mExplainLay = Utils.findRequiredView(source, R.id.explain_lay, "field 'mExplainLay'");
    target.mAnswerLay = Utils.findRequiredView(source, R.id.answer_lay, "field 'mAnswerLay'");
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'mFeedback'", TextView.class);
    target.mAnswerRightIcon = Utils.findRequiredViewAsType(source, R.id.answer_right_icon, "field 'mAnswerRightIcon'", ImageView.class);
    target.mAnswerRightText = Utils.findRequiredViewAsType(source, R.id.answer_right_text, "field 'mAnswerRightText'", TextView.class);
    target.mAnswerWrongIcon = Utils.findRequiredViewAsType(source, R.id.answer_wrong_icon, "field 'mAnswerWrongIcon'", ImageView.class);
    target.mAnswerWrongText = Utils.findRequiredViewAsType(source, R.id.answer_wrong_text, "field 'mAnswerWrongText'", TextView.class);
    target.mHuaweiTip = Utils.findRequiredViewAsType(source, R.id.huawei_tip, "field 'mHuaweiTip'", TextView.class);
    // The four option rows all forward to onOptionsClicked with the clicked view; they are looked
    // up again further down for the mOptions list, and both lookups find the same view.
    view = Utils.findRequiredView(source, R.id.option_lay1, "method 'onOptionsClicked'");
    viewOptionLay1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_lay2, "method 'onOptionsClicked'");
    viewOptionLay2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_lay3, "method 'onOptionsClicked'");
    viewOptionLay3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_lay4, "method 'onOptionsClicked'");
    viewOptionLay4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClicked(v);
      }
    });
    // Score views 1 to 4 share onViewClicked, which receives the tapped view; they are also
    // gathered into mScoreViews below.
    view = Utils.findRequiredView(source, R.id.score_1, "method 'onViewClicked'");
    viewScore1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_2, "method 'onViewClicked'");
    viewScore2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_3, "method 'onViewClicked'");
    viewScore3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_4, "method 'onViewClicked'");
    viewScore4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each list keeps the array order, so index 0 holds the view for id 1 and index 3 the view for
    // id 4; listFilteringNull drops null entries, though the required lookups never yield one.
    target.mItems = Utils.listFilteringNull(new LatexView[]{Utils.findRequiredViewAsType(source, R.id.item1, "field 'mItems'", LatexView.class), Utils.findRequiredViewAsType(source, R.id.item2, "field 'mItems'", LatexView.class), Utils.findRequiredViewAsType(source, R.id.item3, "field 'mItems'", LatexView.class), Utils.findRequiredViewAsType(source, R.id.item4, "field 'mItems'", LatexView.class)});
    target.mOptions = Utils.listFilteringNull(new LinearLayout[]{Utils.findRequiredViewAsType(source, R.id.option_lay1, "field 'mOptions'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.option_lay2, "field 'mOptions'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.option_lay3, "field 'mOptions'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.option_lay4, "field 'mOptions'", LinearLayout.class)});
    target.mOptionTexts = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.option1, "field 'mOptionTexts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.option2, "field 'mOptionTexts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.option3, "field 'mOptionTexts'", TextView.class), Utils.findRequiredViewAsType(source, R.id.option4, "field 'mOptionTexts'", TextView.class)});
    target.mOptionIcons = Utils.listFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.option_icon1, "field 'mOptionIcons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.option_icon2, "field 'mOptionIcons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.option_icon3, "field 'mOptionIcons'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.option_icon4, "field 'mOptionIcons'", ImageView.class)});
    target.mOptionDividers = Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.option_divider1, "field 'mOptionDividers'"), Utils.findRequiredView(source, R.id.option_divider2, "field 'mOptionDividers'"), Utils.findRequiredView(source, R.id.option_divider3, "field 'mOptionDividers'"), Utils.findRequiredView(source, R.id.option_divider4, "field 'mOptionDividers'")});
    // mScoreViews holds the same views that carry the score click bindings, so the view passed to
    // onViewClicked is one of its entries.
    target.mScoreViews = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.score_1, "field 'mScoreViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.score_2, "field 'mScoreViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.score_3, "field 'mScoreViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.score_4, "field 'mScoreViews'", TextView.class)});
  }

  /**
   * CallSuper obliges any overriding subclass to call this method, so the fields and listeners are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubjectFragment target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call fails the check above; the local copy carries the rest of
    // the method.
    this.target = null;

    // Nulling every bound field keeps the fragment from holding these views after this point; code
    // that touches these fields after unbind sees null.
    target.mSubjectLay = null;
    target.mStem = null;
    target.mOptionLay = null;
    target.mTip = null;
    target.mSeeAnalysis = null;
    target.mAnalysisDivider = null;
    target.mAnalysis = null;
    target.mAnswerDivider = null;
    target.mAnswerRightLay = null;
    target.mAnswerWrongLay = null;
    target.mAnswerScoreLay = null;
    target.mChooseScore = null;
    target.mTipVideo = null;
    target.mVideoLay = null;
    target.mVideoPlayer = null;
    target.mExplain = null;
    target.mExplainLay = null;
    target.mAnswerLay = null;
    target.mFeedback = null;
    target.mAnswerRightIcon = null;
    target.mAnswerRightText = null;
    target.mAnswerWrongIcon = null;
    target.mAnswerWrongText = null;
    target.mHuaweiTip = null;
    target.mItems = null;
    target.mOptions = null;
    target.mOptionTexts = null;
    target.mOptionIcons = null;
    target.mOptionDividers = null;
    target.mScoreViews = null;

    // Removing each listener drops the anonymous listener that captures target; the held reference
    // is then cleared.
    viewSeeAnalysis.setOnClickListener(null);
    viewSeeAnalysis = null;
    viewAnswerRightLay.setOnClickListener(null);
    viewAnswerRightLay = null;
    viewAnswerWrongLay.setOnClickListener(null);
    viewAnswerWrongLay = null;
    viewChooseScore.setOnClickListener(null);
    viewChooseScore = null;
    viewOptionLay1.setOnClickListener(null);
    viewOptionLay1 = null;
    viewOptionLay2.setOnClickListener(null);
    viewOptionLay2 = null;
    viewOptionLay3.setOnClickListener(null);
    viewOptionLay3 = null;
    viewOptionLay4.setOnClickListener(null);
    viewOptionLay4 = null;
    viewScore1.setOnClickListener(null);
    viewScore1 = null;
    viewScore2.setOnClickListener(null);
    viewScore2 = null;
    viewScore3.setOnClickListener(null);
    viewScore3 = null;
    viewScore4.setOnClickListener(null);
    viewScore4 = null;
  }
}
