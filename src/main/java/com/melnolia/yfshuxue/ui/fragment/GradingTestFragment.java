/*
 * Shows a student's placement-test report. On each onStart it sets up a navigation link and
 * requests the evaluation report. The success callback parses the "report" array and posts the
 * view work to AppContext's handler. An empty list shows the alternate content. Otherwise initData
 * builds the score maps, updateKidImage stores a kid image id, the reward dialog opens on the
 * first load, updateSummary and updateKnowledgeViews fill the texts, and a RadarChartFragment
 * fills the main content. The update methods read the maps that initData rebuilds, so initData
 * must run first.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.EvaluationReport;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.ui.activity.StartedTestActivity;
import com.melnolia.yfshuxue.ui.dialog.StartedTestReportDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradingTestFragment extends BaseFragment {

	private Unbinder unbinder;
	/**
	 * Stays null until the first non-empty report is shown; the runnable opens the reward dialog
	 * only while it is null, so the dialog appears once per fragment instance even though onStart
	 * reloads.
	 */
	private RadarChartFragment radarChartFragment;

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning to this screen requests the report again and rebuilds
		// every map.
		loadReport();
	}
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.grading_test_lay, container, false);
		
		unbinder = ButterKnife.bind(this, view);

        return view;
	}

    @BindView(R.id.main_content) FrameLayout mMainContent;
    @BindView(R.id.vice_content) LinearLayout mViceContent;
    @BindView(R.id.navigation) TextView mNavigation;

    @BindView(R.id.ability_analysis) ConstraintLayout mAbilityAnalysis;
    @BindView(R.id.knowledge_analysis) ConstraintLayout mKnowledgeAnalysis;
    @BindView(R.id.prediction) TextView mPrediction;
    @BindView(R.id.ability_descriptinon) TextView mAbilityDecription;

    @BindView(R.id.analytic_geometry) TextView mAnalyticGeometry;
    @BindView(R.id.function) TextView mFunction;
    @BindView(R.id.inequality) TextView mInequality;
    @BindView(R.id.probability) TextView mProbability;
    @BindView(R.id.solid_geometry) TextView mSolidGeometry;
    @BindView(R.id.triangle) TextView mTriangle;

    @SuppressWarnings("ConstantConditions")
    private void loadReport() {

        // Underlines the navigation text so it looks like a link.
        mNavigation.getPaint().setUnderlineText(true);
        mNavigation.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the test activity only when no subjects are stored; when a non-empty value
                // is stored, the click does nothing.
                String sub = SharedPrefsUtils.getString("sp_started_test_subjects");
                if (sub == null || "".equals(sub)) {
                    StartedTestActivity.launch(activity);
                }
            }
        });

        ApiClient.getInstance().getEvaluationReport(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // optJSONArray returns null when "report" is missing or is not an array; that
                // value goes to parceListFromJson unchanged.
                JSONArray evaluations = response.optJSONArray("report");

                GradingTestFragment.this.reports = EvaluationReport.parceListFromJson(evaluations);

                // reports is assigned before either runnable is posted, so initData reads the list
                // parsed here.
                if (GradingTestFragment.this.reports.size() == 0) {
                    AppContext.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // onDestroyView clears the bindings, so this check skips the view work
                            // when the result arrives after the view is gone.
                            if (mMainContent == null) {
                                return;
                            }
                            mMainContent.setVisibility(View.GONE);
                            mViceContent.setVisibility(View.VISIBLE);
                            mAbilityAnalysis.setVisibility(View.GONE);
                            mKnowledgeAnalysis.setVisibility(View.GONE);
                        }
                    });
                } else {
                    AppContext.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMainContent == null) {
                                return;
                            }
                            // 初始化数据
                            initData();
                            // 更新孩子图片和奖牌
                            updateKidImage();
                            // Checked before the chart is created further down this runnable,
                            // which is why only the first non-empty load shows the dialog.
                            if (radarChartFragment == null) {
                                showRewardDialog();
                            }
                            // 能力分析
                            updateSummary();
                            // 知识评估更新
                            updateKnowledgeViews();

                            int margin = DisplayUtils.dp2px(10);
                            ViewGroup.LayoutParams layoutParams = mMainContent.getLayoutParams();
                            // The chart container's height is set to the screen width minus 10dp.
                            layoutParams.height = AppContext.getScreenWidth() - margin;
                            mMainContent.setLayoutParams(layoutParams);
                            mMainContent.setVisibility(View.VISIBLE);
                            // A new chart is built from the current abilityScores on every load;
                            // replace swaps out the earlier one, so repeated loads do not stack
                            // charts.
                            radarChartFragment = RadarChartFragment.newInstance(abilityScores);
                            GradingTestFragment.this.getChildFragmentManager().beginTransaction()
                                    .replace(R.id.main_content, radarChartFragment)
                                    .commit();
                            mAbilityAnalysis.setVisibility(View.VISIBLE);
                            mKnowledgeAnalysis.setVisibility(View.VISIBLE);
                            mViceContent.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
                showError(e);
            }
        });
    }

	// 所有数据结构只在本fragment中使用
    // 知识点得分
    private HashMap<String, Integer> pointScores;
    // 能力统计
    private HashMap<String, Integer> abilityScores;
    // 知识点评估
    private HashMap<String, String[]> knowledgeDescriptions;
    // 组件引用
    private HashMap<String, TextView> knowledgeViews;
    // 能力名称
    private HashMap<String, String> abilityNames;

    /**
     * Filled by the success callback; initData iterates it to build pointScores.
     */
    private ArrayList<EvaluationReport> reports;

    @SuppressWarnings("ResourceType")
    private void initData() {
        // Every map is recreated on each call, so values from an earlier load do not carry over.
        abilityNames = new HashMap<>(6);
        knowledgeDescriptions =  new HashMap<>(6);
        abilityScores = new HashMap<>(6);
        pointScores = new HashMap<>(9);
        knowledgeViews = new HashMap<>(6);

        // These keys must match the point ids in the report exactly, because updateKnowledgeViews
        // looks up this map and knowledgeDescriptions with the ids taken from pointScores.
        knowledgeViews.put("解析几何", mAnalyticGeometry);
        knowledgeViews.put("函数与导数", mFunction);
        knowledgeViews.put("数列与不等式", mInequality);
        knowledgeViews.put("概率与统计", mProbability);
        knowledgeViews.put("立体几何", mSolidGeometry);
        knowledgeViews.put("三角函数与解三角形", mTriangle);

        // Each array runs from low to high: updateKnowledgeViews picks index 0, 1 or 2 for scores
        // under 105, from 105 to 127, and 128 or more.
        knowledgeDescriptions.put("数列与不等式", new String[] {
                getString(R.string.knowledge_inequality_description_90),
                getString(R.string.knowledge_inequality_description_110),
                getString(R.string.knowledge_inequality_description_130)});
        knowledgeDescriptions.put("概率与统计", new String[] {
                getString(R.string.knowledge_probability_description_90),
                getString(R.string.knowledge_probability_description_110),
                getString(R.string.knowledge_probability_description_130)});
        knowledgeDescriptions.put("立体几何", new String[] {
                getString(R.string.knowledge_solid_geometry_description_90),
                getString(R.string.knowledge_solid_geometry_description_110),
                getString(R.string.knowledge_solid_geometry_description_130)});
        knowledgeDescriptions.put("三角函数与解三角形", new String[] {
                getString(R.string.knowledge_triangle_description_90),
                getString(R.string.knowledge_triangle_description_110),
                getString(R.string.knowledge_triangle_description_130)});
        knowledgeDescriptions.put("函数与导数", new String[] {
                getString(R.string.knowledge_function_description_90),
                getString(R.string.knowledge_function_description_110),
                getString(R.string.knowledge_function_description_130)});
        knowledgeDescriptions.put("解析几何", new String[] {
                getString(R.string.knowledge_analytic_geometry_description_90),
                getString(R.string.knowledge_analytic_geometry_description_110),
                getString(R.string.knowledge_analytic_geometry_description_130)});

        for (int i = 0; i < reports.size(); i++) {
            EvaluationReport report = reports.get(i);
            // If a point id repeats, the last report's score is kept, since put overwrites.
            pointScores.put(report.getPointId(), report.getScore());
        }

        // Every key read here must be in the report, because the Integer values are unboxed. The
        // weighted sums are cut toward zero by the int cast; 120 and 130 give 120*0.4 + 130*0.6 =
        // 48 + 78 = 126.
        abilityScores.put("ability_abstract", (int)(pointScores.get("三角函数与解三角形") * 0.4 + pointScores.get("函数与导数") * 0.6));
        abilityScores.put("ability_calculation",  (int) (pointScores.get("立体几何") * 0.5 + pointScores.get("解析几何") * 0.5));
        abilityScores.put("ability_data", pointScores.get("概率与统计"));
        abilityScores.put("ability_deduction", pointScores.get("数列与不等式"));
        // Integer division of the three combined entries: 120 + 125 + 131 = 376, and 376 / 3 =
        // 125, which just meets the innovation threshold of 125 used by the kid image and the
        // dialog.
        abilityScores.put("ability_innovation", (pointScores.get("函数与导数+三角函数与解三角形") + pointScores.get("数列与不等式+概率与统计") + pointScores.get("解析几何+立体几何")) / 3);
        abilityScores.put("ability_space", (int) (pointScores.get("立体几何") * 0.5 + pointScores.get("解析几何") * 0.5));

        // updateSummary uses these display names to label the strongest ability.
        abilityNames.put("ability_space", getResources().getString(R.string.ability_space));
        abilityNames.put("ability_innovation", getResources().getString(R.string.ability_innovation));
        abilityNames.put("ability_deduction", getResources().getString(R.string.ability_deduction));
        abilityNames.put("ability_data", getResources().getString(R.string.ability_data));
        abilityNames.put("ability_calculation", getResources().getString(R.string.ability_calculation));
        abilityNames.put("ability_abstract", getResources().getString(R.string.ability_abstract));

    }

    /**
     * Uses the same thresholds as StartedTestReportDialogFragment.updateViews, and the dialog
     * reads the stored id back from the same key, so the runnable calls this before
     * showRewardDialog.
     */
    private void updateKidImage() {
        int refid;
        boolean boy = AppContext.currentUser.gender != 2;

        // finalScore is read from the report entries, like the point ids.
        int foo = pointScores.get("finalScore");
        int innovationScore = abilityScores.get("ability_innovation");

        if (foo >= 128) {
            refid = boy?R.mipmap.kid_great_boy:R.mipmap.kid_great_girl;
        } else if (foo >= 120 && innovationScore >= 125) {
            refid = boy?R.mipmap.kid_well_boy:R.mipmap.kid_well_girl;
        } else if (foo >= 120) {
            refid = boy?R.mipmap.kid_good_boy:R.mipmap.kid_good_girl;
        } else if (foo >= 110) {
            refid = boy?R.mipmap.kid_normal_boy:R.mipmap.kid_normal_girl;
        } else {
            refid = boy?R.mipmap.kid_bad_boy:R.mipmap.kid_bad_girl;
        }

        SharedPrefsUtils.putInt("current_started_test_kid_image", refid);
    }

    public void showRewardDialog() {
        // Passes the same finalScore and innovation values that chose the kid image, so the
        // dialog's blackboard band matches the stored image.
        StartedTestReportDialogFragment dialogFragment = StartedTestReportDialogFragment.newInstance(pointScores.get("finalScore"), abilityScores.get("ability_innovation"));
        activity.showDialogFragment(dialogFragment, "入门测奖牌对话框");
    }

    @SuppressWarnings("ConstantConditions")
    private void updateSummary() {

        SpannableString predictionSpannableString;
        int predictionScore = pointScores.get("finalScore");
        int originScore;
        // The displayed score adds an offset that depends on the band: 110 to 130 adds 15, 100 to
        // 109 adds 20, 90 to 99 adds 5, and any other score is unchanged; 115 shows 130, 105 shows
        // 125, 95 shows 100 and 131 stays 131.
        if (predictionScore >= 110 && predictionScore <= 130) {
            originScore = predictionScore + 15;
        } else if (predictionScore < 110 && predictionScore >= 100) {
            originScore = predictionScore + 20;
        } else if (predictionScore >= 90 && predictionScore < 100) {
            originScore = predictionScore + 5;
        } else {
            originScore = predictionScore;
        }
        String scoreK = " " + originScore + " ";
        String percentK;
        // The percentage is fixed at 90 from 128 up. From 120 to 127 it is 2s − 180 (120 gives 60,
        // 127 gives 74), and below 120 it is s − 60 (110 gives 50).
        if (predictionScore >= 128) {
            percentK = " 90% ";
        } else if (predictionScore >= 120) {
            percentK = " " + (predictionScore * 2 - 180) + "%";
        } else {
            percentK = " " + (predictionScore - 60) + "%";
        }
        predictionSpannableString = new SpannableString("你的高考预测分数为" + scoreK + "分。\n" +
                "击败了全国" + percentK + "的学生。");
        // This span starts after the fixed prefix and ends after the padded score, because the end
        // index is the prefix length plus the scoreK length.
        predictionSpannableString.setSpan(new StyleSpan(Typeface.BOLD), "你的高考预测分数为".length(), (scoreK + "你的高考预测分数为").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The start index counts every piece up to the second fixed phrase, and the end index adds
        // percentK's length to it, so only the percentage is bolded.
        predictionSpannableString.setSpan(new StyleSpan(Typeface.BOLD), ("你的高考预测分数为" + scoreK + "分。\n击败了全国").length(), (scoreK + "你的高考预测分数为分。\n击败了全国" + percentK).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrediction.setText(predictionSpannableString);

        String maxK = "";
        int max = 0;
        // The comparison is strict, so on a tie the key iterated first wins, and a HashMap's key
        // order does not follow insertion.
        for (Iterator<String> iterator = abilityScores.keySet().iterator(); iterator.hasNext(); ) {
            String abilityK = iterator.next();
            int foo = abilityScores.get(abilityK);
            if (foo > max) {
                max = foo;
                maxK = abilityK;
            }
        }

        String ability;
        // If every ability score is under 110, the ability_bad text replaces any ability name.
        if (max < 110) {
            ability = getResources().getString(R.string.ability_bad);
        } else {
            ability = abilityNames.get(maxK);
        }
        mAbilityDecription.setText(ability);
    }

    @SuppressWarnings("ConstantConditions")
    private void updateKnowledgeViews() {
        for (Iterator<String> iterator = pointScores.keySet().iterator(); iterator.hasNext(); ) {
            String pointK = iterator.next();
            // Skips the combined entries (keys containing "+") and finalScore, which leaves only
            // the single point ids that have both a description array and a TextView.
            if (pointK.contains("+") || "finalScore".equals(pointK)) {
                continue;
            }
            String[] descriptions = knowledgeDescriptions.get(pointK);
            TextView textView = knowledgeViews.get(pointK);
            int foo = pointScores.get(pointK);
            // A score of 128 or more takes index 2, 105 to 127 takes index 1, and anything lower
            // takes index 0; a score of 110 shows the middle text.
            if (foo >= 128) {
                textView.setText(descriptions[2]);
            } else if (foo >= 105) {
                textView.setText(descriptions[1]);
            } else {
                textView.setText(descriptions[0]);
            }
        }
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Releases the views bound in createContentView; the posted runnables check mMainContent
		// for null because of this.
		unbinder.unbind();
	}
}
