/*
 * Hosts the growth ranking pages in a GrowthRankingPagerFragment, with week and total tab labels
 * and an underline indicator. The tab buttons ask the fragment to switch page. moveIndicator and
 * updateTabColors are public, for code outside this class to call as pages change: one slides the
 * underline, the other recolours the labels and logs which page is shown.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.fragment.GrowthRankingPagerFragment;

/**
 *
 * 描述 排行榜界面
 */
public class GrowthRankingActivity extends BaseActivity {

    @BindView(R.id.tv_week_ranking)
    TextView mWeekRanking;
    @BindView(R.id.tv_total_ranking)
    TextView mTotalRanking;
    @BindView(R.id.view_line)
    View mLine;

    /**
     * Created in onCreate and placed in content_view; the tab handlers check for null before using
     * it.
     */
    private GrowthRankingPagerFragment rankingFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, GrowthRankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_ranking);
        ButterKnife.bind(this);

        rankingFragment = new GrowthRankingPagerFragment();
        // replace puts a new fragment into content_view and removes whatever was there before.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, rankingFragment).commit();
        ApiClient.getInstance().logEvent("page_growth_ranking");
    }

    /**
     * Moves the underline to match a page index plus a fractional offset toward the next page.
     * Example: tab lefts 0 and 200, total tab width 100, line width 40, position 0 and offset 0.5
     * give 100 + 30 = 130 px of left margin.
     */
    public void moveIndicator(int position, float positionOffset) {
        float textOffset = mTotalRanking.getLeft() - mWeekRanking.getLeft();
        // The second term centres the line within a tab, using the total tab's width for both
        // tabs.
        float val = (textOffset * (position + positionOffset)) + (mTotalRanking.getWidth() - mLine.getWidth()) / 2f;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLine.getLayoutParams();
        layoutParams.leftMargin = (int) val;
        mLine.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.ic_back)
    public void onBackClicked() {
        goBack();
    }

    @OnClick(R.id.btn_week_ranking)
    public void onBtnWeekRankingClicked() {
        // Page 0 is the weekly ranking, and true asks for an animated switch.
        if (rankingFragment != null) {
            rankingFragment.setCurrentPage(0, true);
        }
    }

    @OnClick(R.id.btn_total_ranking)
    public void onBtnTotalRankingClicked() {
        // Page 1 is the total ranking.
        if (rankingFragment != null) {
            rankingFragment.setCurrentPage(1, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends pageStayTime, a value this class does not set itself, with the time event for this
        // page.
        ApiClient.getInstance().logEventWithLevel("time_growth_ranking", pageStayTime);
    }

    /**
     * Position 0 highlights the week label; any other value highlights total. Each call also logs
     * a page-view event for the page it selects.
     */
    public void updateTabColors(int targetPosition) {
        if (targetPosition == 0) {
            ApiClient.getInstance().logEvent("page_growth_ranking_week");
            mWeekRanking.setTextColor(mResources.getColor(R.color.colorF2));
            mTotalRanking.setTextColor(mResources.getColor(R.color.color80));
        } else {
            ApiClient.getInstance().logEvent("page_growth_ranking_total");
            mWeekRanking.setTextColor(mResources.getColor(R.color.color80));
            mTotalRanking.setTextColor(mResources.getColor(R.color.colorF2));
        }
    }
}
