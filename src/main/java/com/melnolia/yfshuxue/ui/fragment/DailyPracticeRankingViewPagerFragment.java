/*
 * Hosts the three DailyPracticeRankingFragment pages in a pager, under a header with three tabs
 * and a sliding underline. Page i is created with mode i, so tab order, page order and fragment
 * mode line up. The starting page comes from the "extra_num" argument through savedPosition and is
 * applied in onPagerCreated. Tapping a tab switches pages, selecting a page recolours the tab
 * texts, and scrolling moves the underline by changing its left margin.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.DisplayUtils;

public class DailyPracticeRankingViewPagerFragment extends BasePagerFragment {

    private Unbinder binding;

    public static DailyPracticeRankingViewPagerFragment newInstance(int num) {
        Bundle args = new Bundle();
        args.putInt("extra_num", num);
        DailyPracticeRankingViewPagerFragment fragment = new DailyPracticeRankingViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.overall)
    TextView mOverall;

    @BindView(R.id.week)
    TextView mWeek;

    @BindView(R.id.rate)
    TextView mRate;

    @BindView(R.id.line)
    View mLine;

    @Override
    protected void onPagerReady() {
        super.onPagerReady();
        // With three pages and a limit of 2, the pager keeps every page alive, so switching tabs
        // does not rebuild a ranking.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * The underline's left margin is the current tab's offset from mOverall, plus the scrolled
     * fraction of the distance between the two tab centres, plus 2dp. For example, at position 0
     * with offset 0.5 and tab centres at 100 and 300 px, the margin is 0 + 0.5 × 200 + 2dp.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View firstView, secondView;
        int leftOffset;
        if (position == 0) {
            firstView = mOverall;
            secondView = mWeek;
            leftOffset = 0;
        } else if (position == 1) {
            // At position 1 the line moves from week toward rate, starting at mWeek's left edge
            // measured from mOverall.
            firstView = mWeek;
            secondView = mRate;
            leftOffset = firstView.getLeft() - mOverall.getLeft();
        } else {
            firstView = mWeek;
            secondView = mRate;
            // Position 2 reuses the week and rate pair, adding the centre distance from week to
            // rate to the position-1 offset, so the line sits one step further right.
            leftOffset = (int) (firstView.getLeft() - mOverall.getLeft() + (secondView.getLeft() + secondView.getRight()) / 2f - (firstView.getLeft() + firstView.getRight()) / 2f);
        }
        float firstCenter = (firstView.getLeft() + firstView.getRight()) / 2f;
        float centerDistance = (secondView.getLeft() + secondView.getRight()) / 2f - firstCenter;
        float scrolledDistance = positionOffset * centerDistance;
        float distance = leftOffset + scrolledDistance + DisplayUtils.dpToPxFromSystem(2f);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLine.getLayoutParams();
        // leftMargin is an int, so the fractional part is dropped on every frame.
        params.leftMargin = (int) distance;
        mLine.setLayoutParams(params);
    }

    @Override
    protected BaseFragment createFragment(int position) {
        // A cached page fragment is reused; only a missing one is created, with its position as
        // its mode.
        BaseFragment fragment = getCachedFragment(position);
        if (fragment == null) {
            fragment = DailyPracticeRankingFragment.newInstance(position);
        }
        return fragment;
    }

    @Override
    protected void onPagerCreated() {
        // A savedPosition of -1 skips the jump. Otherwise the pager moves to that page and
        // updatePageIndex receives the same index.
        if (savedPosition != -1) {
            viewPager.setCurrentItem(savedPosition);
            updatePageIndex(savedPosition);
        }
    }

    @Override
    protected void onPageSelected(int position) {
        // The selected tab is drawn in base_red and the other two in color_333. Any position above
        // 1 counts as the rate tab.
        if (position == 0) {
            mOverall.setTextColor(resources.getColor(R.color.base_red));
            mWeek.setTextColor(resources.getColor(R.color.color_333));
            mRate.setTextColor(resources.getColor(R.color.color_333));
        } else if (position == 1) {
            mOverall.setTextColor(resources.getColor(R.color.color_333));
            mWeek.setTextColor(resources.getColor(R.color.base_red));
            mRate.setTextColor(resources.getColor(R.color.color_333));
        } else {
            mOverall.setTextColor(resources.getColor(R.color.color_333));
            mWeek.setTextColor(resources.getColor(R.color.color_333));
            mRate.setTextColor(resources.getColor(R.color.base_red));
        }
    }

    @Override
    protected View createHeaderView() {
        View rootView = inflater.inflate(R.layout.fragment_daily_practice_ranking_view_pager, loadingLayout, false);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int getPageCount() {
        // Must stay equal to the three tabs and to the three branches in onPageSelected and
        // onPageScrolled.
        return 3;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // With arguments present, the start page defaults to 0; without them, savedPosition
            // keeps whatever value the base class gave it.
            savedPosition = getArguments().getInt("extra_num", 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @OnClick(R.id.overallLay)
    void onOverallLayClicked() {
        // The three tab areas open pages 0, 1 and 2, the same indices that createFragment turns
        // into modes.
        setCurrentPage(0, true);
    }

    @OnClick(R.id.weekLay)
    void onWeekLayClicked() {
        setCurrentPage(1, true);
    }

    @OnClick(R.id.rateLay)
    void onRateLayClicked() {
        setCurrentPage(2, true);
    }
}
