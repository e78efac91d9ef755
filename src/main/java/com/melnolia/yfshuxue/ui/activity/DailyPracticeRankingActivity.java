/*
 * Hosts the daily challenge ranking screen. It places a DailyPracticeRankingFragment2 in a
 * container and lets two tab labels switch the fragment's page through setCurrentPage.
 * setTabSelected and moveIndicator are public and are not called in this class; they recolor the
 * labels, log the page shown and slide the underline view. onDestroy logs pageStayTime from the
 * base class.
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

import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.fragment.DailyPracticeRankingFragment2;

public class DailyPracticeRankingActivity extends BaseActivity {

    @BindView(2131231008) TextView mContinuousRanking;
    @BindView(2131231967) TextView mTotalRanking;
    @BindView(2131231324) View mLine;

    private DailyPracticeRankingFragment2 rankingFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427411);
        ButterKnife.bind(this);

        rankingFragment = new DailyPracticeRankingFragment2();
        // The fragment reference is kept so the tab click handlers can change its page.
        getSupportFragmentManager().beginTransaction().replace(2131231000, rankingFragment).commit();
        ApiClient.getInstance().logEvent("page_daily_practice_ranking");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, DailyPracticeRankingActivity.class);
        context.startActivity(starter);
    }

    @Override protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }

    @OnClick(2131230871) public void onBackClicked() {
        goBack();
    }

    /**
     * Position 0 highlights the continuous tab; any other position highlights the total tab and
     * logs the total page.
     */
    public void setTabSelected(int position) {
        if(position == 0) {
            mContinuousRanking.setTextColor(mResources.getColor(2131034302));
            mTotalRanking.setTextColor(mResources.getColor(2131034300));
            ApiClient.getInstance().logEvent("page_daily_practice_ranking_continuous");
        } else   {
            mContinuousRanking.setTextColor(mResources.getColor(2131034300));
            mTotalRanking.setTextColor(mResources.getColor(2131034302));
            ApiClient.getInstance().logEvent("page_daily_practice_ranking_total");
        }
    }

    // Slides the underline between the two tabs while the pager scrolls
    public void moveIndicator(int position, float offset) {
        // The gap between the tabs' left edges, times position plus offset, gives the slide, and
        // half of the total tab's width minus the line's width centers the line. With a 200px gap,
        // a 120px tab and a 40px line, position 0 at offset 0.5 gives 100 + 40 = 140, and the cast
        // then truncates.
        float translationX = ((mTotalRanking.getLeft() - mContinuousRanking.getLeft()) * (offset + position)) + ((mTotalRanking.getWidth() - mLine.getWidth()) / 2.f);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mLine.getLayoutParams();
        lp.leftMargin = (int)translationX;
        mLine.setLayoutParams(lp);
    }

    @OnClick(2131230902) public void onBtnWeekRankingClicked() {
        if(rankingFragment != null ){
            rankingFragment.setCurrentPage(0, true);
        }
    }

    @OnClick(2131230929) public void onBtnTotalRankingClicked() {
        if(rankingFragment != null ){
            rankingFragment.setCurrentPage(1, true);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().logEventWithLevel("time_page_daily_practice_ranking", pageStayTime);
    }
}
