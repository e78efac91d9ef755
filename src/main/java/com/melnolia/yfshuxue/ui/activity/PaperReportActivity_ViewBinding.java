/*
 * Wires PaperReportActivity's annotated fields and click handlers to views. The constructor looks
 * up each view, storing the five section headers and five grids as lists, and attaches debounced
 * listeners that call back, seeAnalysis and retest; unbind undoes this once.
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
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class PaperReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private PaperReportActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewSeeAnalysis;

  private View viewRetest;

  @UiThread
  public PaperReportActivity_ViewBinding(final PaperReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a renamed id fails at bind time.
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'mPageTitle'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    // The lists keep the order divide1 to divide5 and part1 to part5, which is the section index
    // setData uses.
    target.mPartNames = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.divide1, "field 'mPartNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.divide2, "field 'mPartNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.divide3, "field 'mPartNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.divide4, "field 'mPartNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.divide5, "field 'mPartNames'", TextView.class)});
    target.mPartContents = Utils.listFilteringNull(new YFRecyclerView[]{
        Utils.findRequiredViewAsType(source, R.id.part1, "field 'mPartContents'", YFRecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.part2, "field 'mPartContents'", YFRecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.part3, "field 'mPartContents'", YFRecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.part4, "field 'mPartContents'", YFRecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.part5, "field 'mPartContents'", YFRecyclerView.class)});
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    // DebouncingOnClickListener ignores a click arriving right after another, so one tap triggers
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_analysis, "method 'seeAnalysis'");
    viewSeeAnalysis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAnalysis();
      }
    });
    view = Utils.findRequiredView(source, R.id.retest, "method 'retest'");
    viewRetest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above catches any repeated call.
    this.target = null;

    target.mPageTitle = null;
    target.mTitle = null;
    target.mScore = null;
    target.mTime = null;
    target.mPartNames = null;
    target.mPartContents = null;

    // Listeners are removed so the views no longer reference the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSeeAnalysis.setOnClickListener(null);
    viewSeeAnalysis = null;
    viewRetest.setOnClickListener(null);
    viewRetest = null;
  }
}
