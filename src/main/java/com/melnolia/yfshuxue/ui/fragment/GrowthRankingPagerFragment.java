/*
 * Two-page ranking pager: position 0 shows GrowthRankingListFragment.newInstance(1) and any other
 * position newInstance(0). Page selection and scroll offsets go to GrowthRankingActivity's
 * tab-colour and indicator methods when that is the host, and are ignored for any other host.
 */
package com.melnolia.yfshuxue.ui.fragment;

import com.melnolia.yfshuxue.ui.activity.GrowthRankingActivity;

public class GrowthRankingPagerFragment extends BasePagerFragment {


    @Override
    protected int getPageCount() {
        // Sets the adapter's page count, so positions 0 and 1 are the only pages created.
        return 2;
    }

    @Override
    protected BaseFragment createFragment(int position) {
        // A cached instance is returned as is, and the adapter's identity check then skips storing
        // it a second time.
        BaseFragment fragment = getCachedFragment(position);
        // 优先使用已缓存的Fragment

        if (fragment == null) {
            if (position == 0) {
                fragment = GrowthRankingListFragment.newInstance(1);
            } else {
                fragment = GrowthRankingListFragment.newInstance(0);
            }
        }
        return fragment;
    }

    @Override
    protected void onPageSelected(int position) {
        // The instanceof check keeps the cast from failing when another activity hosts this pager.
        if (activity instanceof GrowthRankingActivity) {
            ((GrowthRankingActivity)activity).updateTabColors(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
        if (activity instanceof GrowthRankingActivity) {
            ((GrowthRankingActivity) activity).moveIndicator(position, positionOffset);
        }
    }

}
