/*
 * Binds LiveReserveActivity's five text views and its back and reserve buttons, and releases them
 * on unbind. The constructor assigns each TextView field from source, then adds debounced
 * listeners that call onGoBackClicked and onBtnReserveClicked. It keeps those two views so unbind
 * can remove the listeners after nulling the activity's fields and target.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class LiveReserveActivity_ViewBinding implements Unbinder {
  private LiveReserveActivity target;

  private View backView;

  private View reserveBtnView;

  /**
   * Every lookup is required, so the source view tree must contain all seven ids, with the five
   * text ids as TextViews, or construction throws IllegalStateException.
   */
  @UiThread
  public LiveReserveActivity_ViewBinding(LiveReserveActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mLiveTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mLiveTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'mTeacherName'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onGoBackClicked'");
    backView = view;
    // Debouncing ignores a second click that arrives before the listener re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reserve, "method 'onBtnReserveClicked'");
    reserveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReserveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReserveActivity target = this.target;
    // A repeated unbind finds target already null and throws, so this method must run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mLiveTitle = null;
    target.mTime = null;
    target.mTeacherName = null;
    target.mAccount = null;

    // Clearing the listeners removes the captured activity reference from both button views.
    backView.setOnClickListener(null);
    backView = null;
    reserveBtnView.setOnClickListener(null);
    reserveBtnView = null;
  }
}
