/*
 * Binds SubjectActivity's views. The constructor fills 18 fields from required lookups and
 * attaches DebouncingOnClickListeners to nine clickable views, five of which are both a field and
 * a click target. unbind reverses this once, nulling every field and listener; a second call
 * throws IllegalStateException because target is null.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.TimeTextView;
import com.melnolia.yfshuxue.widget.draft.DraftView;

public class SubjectActivity_ViewBinding implements Unbinder {
  private SubjectActivity target;

  /**
   * These nine references exist so that unbind can remove listeners, including from the close,
   * collect, draft icon and draft close views, which the activity holds no field for.
   */
  private View viewAnswerCardLay;

  private View viewAnswerBtn;

  private View viewClose;

  private View viewCollectLay;

  private View viewDraftBtn;

  private View viewDraftClose;

  private View viewDraftBack;

  private View viewDraftAdvance;

  private View viewDraftClean;

  @UiThread
  public SubjectActivity_ViewBinding(final SubjectActivity target, View source) {
    this.target = target;

    // The time and title ids come from com.melnolia.yfshuxue.R rather than the app's R, and the layout's
    // views must carry those same ids.
    target.mTime = Utils.findRequiredViewAsType(source, com.melnolia.yfshuxue.R.id.time, "field 'mTime'", Chronometer.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, com.melnolia.yfshuxue.R.id.title, "field 'mTitleTxt'", TextView.class);
    // Each lookup throws when an id is missing or the view has the wrong class, so the layout must
    // contain every id bound here.
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'mIndex'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mCount'", TextView.class);
    View view;
    // One lookup serves both the field and the listener; the description names both uses, so an
    // error for a missing view points at each of them.
    view = Utils.findRequiredView(source, R.id.layAnswerCards, "field 'mAnswerCardLay' and method 'onAnswerCardLayClicked'");
    target.mAnswerCardLay = view;
    viewAnswerCardLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnswerCardLayClicked();
      }
    });
    target.mAnswerCardIcon = Utils.findRequiredViewAsType(source, R.id.answerCardIcon, "field 'mAnswerCardIcon'", ImageView.class);
    target.mCollectIcon = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mCollectIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnAnswer, "field 'mAnswerBtn' and method 'onMAnswerBtnClicked'");
    // castView checks the view already found against TextView instead of looking it up again, and
    // throws if the view is another class.
    target.mAnswerBtn = Utils.castView(view, R.id.btnAnswer, "field 'mAnswerBtn'", TextView.class);
    viewAnswerBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAnswerBtnClicked();
      }
    });
    target.mClock = Utils.findRequiredViewAsType(source, R.id.clockIcon, "field 'mClock'", ImageView.class);
    // Plain View fields need no cast, so a view of any type with these ids is accepted.
    target.mBottomLay = Utils.findRequiredView(source, R.id.bottomLay, "field 'mBottomLay'");
    target.mDownTimeLay = Utils.findRequiredView(source, R.id.downTimeLay, "field 'mDownTimeLay'");
    target.mTimeLay = Utils.findRequiredView(source, R.id.timeLay, "field 'mTimeLay'");
    target.mDownTime = Utils.findRequiredViewAsType(source, R.id.downTime, "field 'mDownTime'", TimeTextView.class);
    target.mDraftLay = Utils.findRequiredView(source, R.id.draftLay, "field 'mDraftLay'");
    view = Utils.findRequiredView(source, R.id.draftBack, "field 'mDraftBack' and method 'onDraftBackClicked'");
    target.mDraftBack = Utils.castView(view, R.id.draftBack, "field 'mDraftBack'", ImageView.class);
    viewDraftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.draftAdvance, "field 'mDraftAdvance' and method 'onDraftAdvanceClicked'");
    target.mDraftAdvance = Utils.castView(view, R.id.draftAdvance, "field 'mDraftAdvance'", ImageView.class);
    viewDraftAdvance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftAdvanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.draftClean, "field 'mDraftClean' and method 'onDraftCleanClicked'");
    target.mDraftClean = Utils.castView(view, R.id.draftClean, "field 'mDraftClean'", ImageView.class);
    viewDraftClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftCleanClicked();
      }
    });
    target.mDraftView = Utils.findRequiredViewAsType(source, R.id.draftView, "field 'mDraftView'", DraftView.class);
    // From here on the views are click-only: no target field receives them, so only this binder
    // keeps a reference.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layCollect, "method 'onCollectLayClicked'");
    viewCollectLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectLayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDraftIcon, "method 'onDraftBtnClicked'");
    viewDraftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.draftClose, "method 'onDraftCloseClicked'");
    viewDraftClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDraftCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here, 18 in all, so a field added to the
    // constructor must also be cleared in this list.
    target.mTime = null;
    target.mTitleTxt = null;
    target.mIndex = null;
    target.mCount = null;
    target.mAnswerCardLay = null;
    target.mAnswerCardIcon = null;
    target.mCollectIcon = null;
    target.mAnswerBtn = null;
    target.mClock = null;
    target.mBottomLay = null;
    target.mDownTimeLay = null;
    target.mTimeLay = null;
    target.mDownTime = null;
    target.mDraftLay = null;
    target.mDraftBack = null;
    target.mDraftAdvance = null;
    target.mDraftClean = null;
    target.mDraftView = null;

    // Each listener is removed so that a later click on a view that is still attached no longer
    // calls into the unbound activity.
    viewAnswerCardLay.setOnClickListener(null);
    viewAnswerCardLay = null;
    viewAnswerBtn.setOnClickListener(null);
    viewAnswerBtn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCollectLay.setOnClickListener(null);
    viewCollectLay = null;
    viewDraftBtn.setOnClickListener(null);
    viewDraftBtn = null;
    viewDraftClose.setOnClickListener(null);
    viewDraftClose = null;
    viewDraftBack.setOnClickListener(null);
    viewDraftBack = null;
    viewDraftAdvance.setOnClickListener(null);
    viewDraftAdvance = null;
    viewDraftClean.setOnClickListener(null);
    viewDraftClean = null;
  }
}
