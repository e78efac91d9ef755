package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.widget.YFDraweeView;

/**
 * Connects StudyPlanDetailActivity to its layout. The constructor finds each required view by id
 * and stores it in the activity's fields. It attaches debouncing click listeners that forward to
 * onGoBackClicked, onConsultClicked and onBuyClicked, and it keeps those clicked views so unbind
 * can detach them. unbind clears the fields and listeners and refuses to run twice. Each lookup
 * passes a field or method description, which goes with the view id into the ButterKnife lookup
 * call.
 */
public class StudyPlanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as cleared.
   */
  private StudyPlanDetailActivity target;

  private View goBackView;

  private View consultView;

  private View buyView;

  @UiThread
  public StudyPlanDetailActivity_ViewBinding(final StudyPlanDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, 2131231484, "field 'mTitleTxt'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, 2131231431, "field 'mTeacherName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, 2131231249, "field 'mPrice'", TextView.class);
    target.mPoster = Utils.findRequiredViewAsType(source, 2131231246, "field 'mPoster'", YFDraweeView.class);
    target.mBottomLay = Utils.findRequiredView(source, 2131230848, "field 'mBottomLay'");
    // The clickable views are kept only so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, 2131231017, "method 'onGoBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230902, "method 'onConsultClicked'");
    consultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConsultClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230862, "method 'onBuyClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanDetailActivity target = this.target;
    // A second unbind call fails instead of silently clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mTitle = null;
    target.mTime = null;
    target.mTeacherName = null;
    target.mPrice = null;
    target.mPoster = null;
    target.mBottomLay = null;

    // Removing the listeners drops their references to the activity held through the final target
    // parameter.
    goBackView.setOnClickListener(null);
    goBackView = null;
    consultView.setOnClickListener(null);
    consultView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
