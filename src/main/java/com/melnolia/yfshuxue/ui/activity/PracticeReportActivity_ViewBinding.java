/*
 * Binds PracticeReportActivity's views and clicks: the constructor looks up each required view in
 * source by id, stores it in the target's fields, and wraps the retest, analysis and back taps in
 * debouncing listeners that call the matching target methods. unbind undoes this once, nulling the
 * fields and detaching the listeners.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class PracticeReportActivity_ViewBinding implements Unbinder {
  private PracticeReportActivity target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View retestView;

  private View seeAnalysisView;

  private View backView;

  @UiThread
  public PracticeReportActivity_ViewBinding(final PracticeReportActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", YFRecyclerView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", TextView.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'mPageTitle'", TextView.class);
    // One lookup serves both the field and the click handler; the description text names both for
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.retest, "field 'mRetest' and method 'retest'");
    target.mRetest = Utils.castView(view, R.id.retest, "field 'mRetest'", TextView.class);
    retestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retest();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_analysis, "field 'mSeeAnalysis' and method 'seeAnalysis'");
    target.mSeeAnalysis = Utils.castView(view, R.id.see_analysis, "field 'mSeeAnalysis'", TextView.class);
    seeAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAnalysis();
      }
    });
    // Back has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeReportActivity target = this.target;
    // A second unbind fails because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTime = null;
    target.mGridView = null;
    target.mRate = null;
    target.mPageTitle = null;
    target.mRetest = null;
    target.mSeeAnalysis = null;

    retestView.setOnClickListener(null);
    retestView = null;
    seeAnalysisView.setOnClickListener(null);
    seeAnalysisView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
