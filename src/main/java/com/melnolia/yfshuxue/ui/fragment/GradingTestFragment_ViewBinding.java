/*
 * Wires a GradingTestFragment to the views of an inflated layout. The constructor looks up
 * thirteen views by id and stores each one in a field of the fragment. unbind clears those same
 * fields and drops the fragment reference, so it must run after the constructor and only once.
 */
package com.melnolia.yfshuxue.ui.fragment;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class GradingTestFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind call is detected.
   */
  private GradingTestFragment target;

  public GradingTestFragment_ViewBinding(GradingTestFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted text names the field in that error, so a layout change fails here instead of
    // leaving a null field.
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", FrameLayout.class);
    target.mViceContent = Utils.findRequiredViewAsType(source, R.id.vice_content, "field 'mViceContent'", LinearLayout.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", TextView.class);
    target.mAbilityAnalysis = Utils.findRequiredViewAsType(source, R.id.ability_analysis, "field 'mAbilityAnalysis'", ConstraintLayout.class);
    target.mPrediction = Utils.findRequiredViewAsType(source, R.id.prediction, "field 'mPrediction'", TextView.class);
    target.mAbilityDecription = Utils.findRequiredViewAsType(source, R.id.ability_description, "field 'mAbilityDecription'", TextView.class);
    target.mKnowledgeAnalysis = Utils.findRequiredViewAsType(source, R.id.knowledge_analysis, "field 'mKnowledgeAnalysis'", ConstraintLayout.class);
    target.mTriangle = Utils.findRequiredViewAsType(source, R.id.knowledge_triangle, "field 'mTriangle'", TextView.class);
    target.mSolidGeometry = Utils.findRequiredViewAsType(source, R.id.knowledge_solid_geometry, "field 'mSolidGeometry'", TextView.class);
    target.mProbability = Utils.findRequiredViewAsType(source, R.id.knowledge_probability, "field 'mProbability'", TextView.class);
    target.mInequality = Utils.findRequiredViewAsType(source, R.id.knowledge_inequality, "field 'mInequality'", TextView.class);
    target.mAnalyticGeometry = Utils.findRequiredViewAsType(source, R.id.knowledge_analytic_geometry, "field 'mAnalyticGeometry'", TextView.class);
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.knowledge_function, "field 'mFunction'", TextView.class);
  }

  @Override
  public void unbind() {
    GradingTestFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself keeps no reference to the fragment.
    this.target = null;

    target.mMainContent = null;
    target.mViceContent = null;
    target.mNavigation = null;
    target.mAbilityAnalysis = null;
    target.mPrediction = null;
    target.mAbilityDecription = null;
    target.mKnowledgeAnalysis = null;
    target.mTriangle = null;
    target.mSolidGeometry = null;
    target.mProbability = null;
    target.mInequality = null;
    target.mAnalyticGeometry = null;
    target.mFunction = null;
  }
}
