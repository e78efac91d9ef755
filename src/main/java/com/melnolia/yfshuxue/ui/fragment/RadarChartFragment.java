/*
 * Shows six ability scores on a radar chart, with a kid image that opens a reward dialog in the
 * parent fragment when tapped. The score map comes in through newInstance, and setupChart reads it
 * back from the arguments Bundle whenever the field is null. createContentView binds the views
 * first, and setupChart then runs on every onResume, which redraws the chart and sets the click
 * listener again.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.widget.RadarChartView;

import java.util.HashMap;

public class RadarChartFragment extends BaseFragment {


    @BindView(R.id.radar_chart)
    RadarChartView mRadarChartView;
    @BindView(R.id.kid)
    ImageView mKid;

    /**
     * This field is null after the system recreates the fragment, because only the arguments
     * Bundle survives; setupChart then reloads it under "ability_scores".
     */
    private HashMap<String, Integer> abilityScores;

    /**
     * The map is kept in a field and in arguments, and only this factory sets it; setupChart
     * needs it non-null.
     */
    public static RadarChartFragment newInstance(HashMap<String, Integer> abilityScores) {
        RadarChartFragment fragment = new RadarChartFragment();
        fragment.abilityScores = abilityScores;
        Bundle args = new Bundle();
        args.putSerializable("ability_scores", abilityScores);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupChart();
    }

    private Unbinder unbinder;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.radar_chart_lay, group, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    private void setupChart() {
        if (abilityScores == null && getArguments() != null) {
            abilityScores = (HashMap<String, Integer>) getArguments().getSerializable("ability_scores");
        }

        // The chart axes follow this fixed key order, and all six keys must be present, since a
        // missing key unboxes null into int and throws.
        int[] abiliyScoreArray = new int[]{abilityScores.get("ability_calculation"), abilityScores.get("ability_space"),
                abilityScores.get("ability_data"),abilityScores.get("ability_innovation"),
                abilityScores.get("ability_abstract"),abilityScores.get("ability_deduction")};

        mRadarChartView.setData(abiliyScoreArray);
        // The image is a resource id read from shared preferences.
        mKid.setImageResource(SharedPrefsUtils.getInt("current_started_test_kid_image"));
        mKid.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The cast assumes the parent is a GradingTestFragment; if this fragment is not
                // nested, the parent is null and the tap does nothing.
                GradingTestFragment gradingTestFragment = (GradingTestFragment) getParentFragment();
                if (gradingTestFragment != null) {
                    gradingTestFragment.showRewardDialog();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
