/*
 * Implements ButterKnife's Unbinder for RadarChartFragment: the constructor finds the chart and
 * kid image in the inflated view and stores them in the fragment's fields, and unbind sets those
 * fields back to null.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.RadarChartView;

public class RadarChartFragment_ViewBinding implements Unbinder {
  private RadarChartFragment target;

  public RadarChartFragment_ViewBinding(RadarChartFragment target, View source) {
    this.target = target;

    target.mRadarChartView = Utils.findRequiredViewAsType(source, R.id.radar_chart, "field 'mRadarChartView'", RadarChartView.class);
    target.mKid = Utils.findRequiredViewAsType(source, R.id.kid, "field 'mKid'", ImageView.class);
  }

  @Override
  public void unbind() {
    RadarChartFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadarChartView = null;
    target.mKid = null;
  }
}
