/*
 * Supplies the three pages of the course pager: a recommend page at 0, and goods lists created
 * with 1 and 6 at pages 1 and 2. Page selection and scroll progress are forwarded to the
 * CourseFragment given through setCourseFragment, which moves its tabs and indicator. Until it is
 * set, both callbacks do nothing. Pages come from the base class's cache when present, and
 * onPagerCreated jumps to savedPosition unless it is -1.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;

import com.melnolia.yfshuxue.controller.ApiClient;

public class CoursePagerFragment extends BasePagerFragment {
    private CourseFragment courseFragment;

    public static CoursePagerFragment newInstance(int position)
    {
        Bundle args = new Bundle();
        args.putInt("extra_parcel", position);

        CoursePagerFragment fragment = new CoursePagerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getPageCount() {
        return 3;
    }

    @Override
    protected void onPageSelected(int position) {
        if(courseFragment != null) {
            // The base class's currentPosition is passed together with the newly selected
            // position, and the event is logged only when courseFragment is set.
            courseFragment.scrollToTab(super.currentPosition, position);
            ApiClient.getInstance().logEvent("course_viewPager_selected", "position", position);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(courseFragment != null) {
            courseFragment.updateIndicator(position,positionOffset);
        }
    }


    @Override
    protected BaseFragment createFragment(int position) {

        BaseFragment fragment = getCachedFragment(position);
        if(fragment == null) {
            if (position == 0) {
                fragment = new CourseRecommendFragment();
            } else if (position == 1) {
                fragment = GoodsListFragment.newInstance(1);
            } else if (position == 2) {
                fragment = GoodsListFragment.newInstance(6);
            }
            else {
                fragment = GoodsListFragment.newInstance(6);
            }

        }
        return fragment;
    }

    public void setCourseFragment(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if(getArguments() != null) {
            try{
                int position = getArguments().getInt("extra_parcel");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onPagerCreated() {
        // -1 means no saved page; otherwise both the pager and the page index move to it.
        if(savedPosition != -1) {
            viewPager.setCurrentItem(savedPosition);
            updatePageIndex(savedPosition);
        }
    }
}
