/*
 * Connects OldSubjectActivity's fields and click handlers to views under a source root. Thirteen
 * fields are assigned, among them a Chronometer, a TimeTextView and a list of five score
 * TextViews, and ten views get debouncing click listeners. The right and wrong buttons share
 * btnState, and the five score views share onViewClicked. Each handler receives the clicked view,
 * so the activity tells them apart by that view. score_1 to score_5 are looked up twice: once for
 * their listeners and once for mScoreViews. unbind, allowed once, clears every field and listener.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.TimeTextView;

public class OldSubjectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to detect a second call.
   */
  private OldSubjectActivity target;

  /**
   * Each clickable view is held only so unbind can remove its listener.
   */
  private View chooseScoreView;

  private View confirmView;

  private View rightBtnView;

  private View wrongBtnView;

  /**
   * There are five separate fields, one per score view, because each listener must be cleared on
   * its own.
   */
  private View scoreView1;

  private View scoreView2;

  private View scoreView3;

  private View scoreView4;

  private View scoreView5;

  private View backView;

  @UiThread
  public OldSubjectActivity_ViewBinding(OldSubjectActivity target, View source) {
    this.target = target;

    target.mScoreChooseLay = Utils.findRequiredViewAsType(source, R.id.mScoreChooseLay, "field 'mScoreChooseLay'", LinearLayout.class);
    View chooseScoreView;
    // A missing id throws, and the error names both the field and the handler from this
    // description.
    chooseScoreView = Utils.findRequiredView(source, R.id.mChoseScore, "field 'mChoseScore' and method 'choseScore'");
    target.mChoseScore = Utils.castView(chooseScoreView, R.id.mChoseScore, "field 'mChoseScore'", TextView.class);
    this.chooseScoreView = chooseScoreView;
    // The debouncing listener filters rapid repeat taps before choseScore is called.
    chooseScoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseScore();
      }
    });
    View confirmView;
    confirmView = Utils.findRequiredView(source, R.id.mAnswerConfirm, "field 'mAnswerConfirm' and method 'confirm'");
    target.mAnswerConfirm = Utils.castView(confirmView, R.id.mAnswerConfirm, "field 'mAnswerConfirm'", TextView.class);
    this.confirmView = confirmView;
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // This id comes from com.melnolia.yfshuxue.R, unlike every other view here, which uses the app's R.
    target.mTime = Utils.findRequiredViewAsType(source, com.melnolia.yfshuxue.R.id.time, "field 'mTime'", Chronometer.class);
    // Typed lookups throw if the view is missing or is of another type.
    target.mDownTime = Utils.findRequiredViewAsType(source, R.id.mDownTime, "field 'mDownTime'", TimeTextView.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.mPageTitle, "field 'mPageTitle'", TextView.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.mIndex, "field 'mIndex'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.mTotal, "field 'mTotal'", TextView.class);
    View rightBtnView;
    // right_btn and wrong_btn both call btnState with the tapped view, so btnState must tell them
    // apart by that view.
    rightBtnView = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'btnState'");
    target.mRightBtn = Utils.castView(rightBtnView, R.id.right_btn, "field 'mRightBtn'", LinearLayout.class);
    this.rightBtnView = rightBtnView;
    rightBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnState(p0);
      }
    });
    View wrongBtnView;
    wrongBtnView = Utils.findRequiredView(source, R.id.wrong_btn, "field 'mWrongBtn' and method 'btnState'");
    target.mWrongBtn = Utils.castView(wrongBtnView, R.id.wrong_btn, "field 'mWrongBtn'", LinearLayout.class);
    this.wrongBtnView = wrongBtnView;
    wrongBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnState(p0);
      }
    });
    target.mRightFace = Utils.findRequiredViewAsType(source, R.id.mRightFace, "field 'mRightFace'", ImageView.class);
    target.mWrongFace = Utils.findRequiredViewAsType(source, R.id.mWrongFace, "field 'mWrongFace'", ImageView.class);
    View scoreView1;
    // Each score view passes itself to onViewClicked, the handler all five share.
    scoreView1 = Utils.findRequiredView(source, R.id.score_1, "method 'onViewClicked'");
    this.scoreView1 = scoreView1;
    scoreView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View scoreView2;
    scoreView2 = Utils.findRequiredView(source, R.id.score_2, "method 'onViewClicked'");
    this.scoreView2 = scoreView2;
    scoreView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View scoreView3;
    scoreView3 = Utils.findRequiredView(source, R.id.score_3, "method 'onViewClicked'");
    this.scoreView3 = scoreView3;
    scoreView3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View scoreView4;
    scoreView4 = Utils.findRequiredView(source, R.id.score_4, "method 'onViewClicked'");
    this.scoreView4 = scoreView4;
    scoreView4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View scoreView5;
    scoreView5 = Utils.findRequiredView(source, R.id.score_5, "method 'onViewClicked'");
    this.scoreView5 = scoreView5;
    scoreView5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View backView;
    // mGoBack backs only the back() handler, not a field.
    backView = Utils.findRequiredView(source, R.id.mGoBack, "method 'back'");
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // These are the same ids as the listeners above, so the list holds those same views in order:
    // index 0 is score_1 and index 4 is score_5. Each lookup throws on a missing view rather than
    // returning null.
    target.mScoreViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.score_1, "field 'mScoreViews'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.score_2, "field 'mScoreViews'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.score_3, "field 'mScoreViews'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.score_4, "field 'mScoreViews'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.score_5, "field 'mScoreViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    OldSubjectActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScoreChooseLay = null;
    target.mChoseScore = null;
    target.mAnswerConfirm = null;
    target.mTime = null;
    target.mDownTime = null;
    target.mPageTitle = null;
    target.mIndex = null;
    target.mTotal = null;
    target.mRightBtn = null;
    target.mWrongBtn = null;
    target.mRightFace = null;
    target.mWrongFace = null;
    // Only the list reference is dropped here. The score views' listeners are removed below
    // through scoreView1 to scoreView5.
    target.mScoreViews = null;

    // Removing the listeners drops their captured reference to the activity.
    this.chooseScoreView.setOnClickListener(null);
    this.chooseScoreView = null;
    this.confirmView.setOnClickListener(null);
    this.confirmView = null;
    this.rightBtnView.setOnClickListener(null);
    this.rightBtnView = null;
    this.wrongBtnView.setOnClickListener(null);
    this.wrongBtnView = null;
    this.scoreView1.setOnClickListener(null);
    this.scoreView1 = null;
    this.scoreView2.setOnClickListener(null);
    this.scoreView2 = null;
    this.scoreView3.setOnClickListener(null);
    this.scoreView3 = null;
    this.scoreView4.setOnClickListener(null);
    this.scoreView4 = null;
    this.scoreView5.setOnClickListener(null);
    this.scoreView5 = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
