/*
 * Builds a fixed two-page pager whose pages are ranking lists made by
 * DailyPracticeRanking500Fragment.newInstance with 0 and 1. Scroll offsets and page selections go
 * to the hosting activity only when it is a DailyPracticeRankingActivity, so that it can move its
 * indicator and highlight the matching tab.
 */
package com.melnolia.yfshuxue.ui.fragment;

import com.melnolia.yfshuxue.ui.activity.DailyPracticeRankingActivity;

public class DailyPracticeRankingFragment2 extends BasePagerFragment {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(activity instanceof DailyPracticeRankingActivity){
            ((DailyPracticeRankingActivity) activity).moveIndicator(position, positionOffset);
        }
    }

    @Override
    protected int getPageCount() {
        return 2;
    }

    @Override
    protected BaseFragment createFragment(int position) {
        // A page already cached for this position is returned as is; a new one is built only on a
        // cache miss.
        BaseFragment fragment = getCachedFragment(position);
        if(fragment == null){
            switch (position){
                case 0:
                    fragment = DailyPracticeRanking500Fragment.newInstance(0);
                    break;
                // Position 1 lands here, as does any position above it, and gets the list built
                // with argument 1.
                default:
                    fragment = DailyPracticeRanking500Fragment.newInstance(1);
                    break;
            }
        }
        return fragment;
    }

    @Override
    protected void onPageSelected(int position) {
        if(activity instanceof DailyPracticeRankingActivity){
            ((DailyPracticeRankingActivity) activity).setTabSelected(position);
        }
    }
}
