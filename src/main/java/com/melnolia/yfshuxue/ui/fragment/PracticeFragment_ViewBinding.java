/*
 * Binds a PracticeFragment's banner, paper and material layouts and its entrance buttons from an
 * inflated view, and routes clicks on those buttons to the fragment's handler methods. The
 * constructor looks up each view by id and writes the results into the fragment's fields. It also
 * keeps every clickable view in a field of its own, so that unbind can detach the listeners. Two
 * different views lead to onEntrancePaperClicked, and two others lead to
 * onEntranceStudyMaterialClicked. Call unbind once; a second call throws IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stx.xhb.androidx.XBanner;

public class PracticeFragment_ViewBinding implements Unbinder {
  private PracticeFragment target;

  /**
   * The clickable views are kept here only so that unbind can clear their listeners; the fragment
   * never receives them.
   */
  private View viewDailyPractice;

  private View viewKnowledgePractice;

  private View viewPaperEntrance;

  private View viewPaperTab;

  private View viewMaterialEntrance;

  private View viewMaterialTab;

  private View viewSignIn;

  @UiThread
  public PracticeFragment_ViewBinding(final PracticeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception when the view is absent or has the wrong type, and the
    // quoted text names the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, 2131230874, "field 'mBanner'", XBanner.class);
    view = Utils.findRequiredView(source, 2131231026, "method 'onEntranceDailyPracticeClicked'");
    viewDailyPractice = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // double tap opens the entrance only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEntranceDailyPracticeClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131231119, "method 'onEntranceKnowledgePracticeClicked'");
    viewKnowledgePractice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEntranceKnowledgePracticeClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131231120, "method 'onEntrancePaperClicked'");
    viewPaperEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEntrancePaperClicked();
      }
    });
    // This second view reaches the same paper handler as the entrance above, so both behave the
    // same way when clicked.
    view = Utils.findRequiredView(source, 2131231534, "method 'onEntrancePaperClicked'");
    viewPaperTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEntrancePaperClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131231121, "method 'onEntranceStudyMaterialClicked'");
    viewMaterialEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEntranceStudyMaterialClicked();
      }
    });
    // This view shares onEntranceStudyMaterialClicked with the material entrance above.
    view = Utils.findRequiredView(source, 2131231821, "method 'onEntranceStudyMaterialClicked'");
    viewMaterialTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEntranceStudyMaterialClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230924, "method 'onBtnSignInClicked'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSignInClicked();
      }
    });
    // Every lookup here is required and throws instead of returning null, so the list ends up with
    // all five layouts, in the order their ids are listed.
    target.mPapers = Utils.listFilteringNull(new ConstraintLayout[]{
        Utils.findRequiredViewAsType(source, 2131231528, "field 'mPapers'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, 2131231529, "field 'mPapers'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, 2131231530, "field 'mPapers'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, 2131231531, "field 'mPapers'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, 2131231532, "field 'mPapers'", ConstraintLayout.class)});
    target.mMaterials = Utils.listFilteringNull(new ConstraintLayout[]{
        Utils.findRequiredViewAsType(source, 2131231378, "field 'mMaterials'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, 2131231379, "field 'mMaterials'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, 2131231380, "field 'mMaterials'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, 2131231381, "field 'mMaterials'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, 2131231382, "field 'mMaterials'", ConstraintLayout.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeFragment target = this.target;
    // The target is read and then nulled before anything else, so a repeated unbind fails at this
    // check instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mPapers = null;
    target.mMaterials = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // view reference itself is cleared.
    viewDailyPractice.setOnClickListener(null);
    viewDailyPractice = null;
    viewKnowledgePractice.setOnClickListener(null);
    viewKnowledgePractice = null;
    viewPaperEntrance.setOnClickListener(null);
    viewPaperEntrance = null;
    viewPaperTab.setOnClickListener(null);
    viewPaperTab = null;
    viewMaterialEntrance.setOnClickListener(null);
    viewMaterialEntrance = null;
    viewMaterialTab.setOnClickListener(null);
    viewMaterialTab = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
