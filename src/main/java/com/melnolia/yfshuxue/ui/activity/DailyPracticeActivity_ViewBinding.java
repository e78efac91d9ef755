/*
 * Connects DailyPracticeActivity's annotated fields and click methods to views found under a root
 * view, and undoes that on unbind. Each required view is looked up by id and, where the activity
 * has a field for it, cast to that field's type. A missing id or a wrong type makes the lookup
 * throw, and the error names the quoted field or method. Views that have click handlers are also
 * kept in fields so unbind can detach their listeners.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.draft.DraftView;

public class DailyPracticeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind be detected.
   */
  private DailyPracticeActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener.
   */
  private View answerView;

  private View draftBackView;

  private View draftAdvanceView;

  private View draftCleanView;

  private View backLayView;

  private View collectLayView;

  private View draftBtnView;

  private View draftCloseView;

  @UiThread
  public DailyPracticeActivity_ViewBinding(final DailyPracticeActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click listener.
    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mAnswerLay = Utils.findRequiredViewAsType(source, R.id.answer_lay, "field 'mAnswerLay'", ConstraintLayout.class);
    target.mCollectIcon = Utils.findRequiredViewAsType(source, R.id.collect_icon, "field 'mCollectIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.answer, "field 'mAnswer' and method 'onAnswerClicked'");
    target.mAnswer = Utils.castView(view, R.id.answer, "field 'mAnswer'", TextView.class);
    answerView = view;
    // The debouncing listener drops rapid repeated clicks before it calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAnswerClicked();
      }
    });
    // Bound as a plain View, since only its visibility and animated properties are used.
    target.mDraftLay = Utils.findRequiredView(source, R.id.draft_lay, "field 'mDraftLay'");
    view = Utils.findRequiredView(source, R.id.draft_back, "field 'mDraftBack' and method 'onDraftBackClicked'");
    target.mDraftBack = Utils.castView(view, R.id.draft_back, "field 'mDraftBack'", ImageView.class);
    draftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDraftBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_advance, "field 'mDraftAdvance' and method 'onDraftAdvanceClicked'");
    target.mDraftAdvance = Utils.castView(view, R.id.draft_advance, "field 'mDraftAdvance'", ImageView.class);
    draftAdvanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDraftAdvanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_clean, "field 'mDraftClean' and method 'onDraftCleanClicked'");
    target.mDraftClean = Utils.castView(view, R.id.draft_clean, "field 'mDraftClean'", ImageView.class);
    draftCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDraftCleanClicked();
      }
    });
    target.mDraftView = Utils.findRequiredViewAsType(source, R.id.draft_view, "field 'mDraftView'", DraftView.class);
    // back_lay, collect_lay, draft_btn and draft_close only route clicks and have no activity
    // field.
    view = Utils.findRequiredView(source, R.id.back_lay, "method 'onViewClicked'");
    backLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_lay, "method 'onCollectLayClicked'");
    collectLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCollectLayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_btn, "method 'onDraftBtnClicked'");
    draftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDraftBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_close, "method 'onDraftCloseClicked'");
    draftCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDraftCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPracticeActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the views after unbind.
    target.mTitleTxt = null;
    target.mAnswerLay = null;
    target.mCollectIcon = null;
    target.mAnswer = null;
    target.mDraftLay = null;
    target.mDraftBack = null;
    target.mDraftAdvance = null;
    target.mDraftClean = null;
    target.mDraftView = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    answerView.setOnClickListener(null);
    answerView = null;
    draftBackView.setOnClickListener(null);
    draftBackView = null;
    draftAdvanceView.setOnClickListener(null);
    draftAdvanceView = null;
    draftCleanView.setOnClickListener(null);
    draftCleanView = null;
    backLayView.setOnClickListener(null);
    backLayView = null;
    collectLayView.setOnClickListener(null);
    collectLayView = null;
    draftBtnView.setOnClickListener(null);
    draftBtnView = null;
    draftCloseView.setOnClickListener(null);
    draftCloseView = null;
  }
}
