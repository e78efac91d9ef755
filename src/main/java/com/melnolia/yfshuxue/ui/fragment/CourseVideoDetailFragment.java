/*
 * Pages the details of one course video, which arrives as a Parcelable argument: page 0 is its
 * intro and page 1 is the subject list for its id and title. onActivityCreated reads the video
 * before calling super, so it is already set for anything the base class does there. Selection
 * goes to the host's refreshPosition. Scroll progress moves the tab indicator only when the host
 * is a CourseVideoDetailActivity.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;

import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.ui.activity.CourseVideoDetailActivity;

public class CourseVideoDetailFragment extends BasePagerFragment {

    private CourseVideo courseVideo;

    public static CourseVideoDetailFragment newInstance(CourseVideo item)
    {
        Bundle args = new Bundle();
        args.putParcelable("extra_parcel", item);

        CourseVideoDetailFragment fragment = new CourseVideoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getPageCount() {
        return 2;
    }




    @Override
    protected void onPageSelected(int position) {
        activity.refreshPosition(position);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(activity instanceof CourseVideoDetailActivity) {
            ((CourseVideoDetailActivity)activity).updateTabIndicator(position, positionOffset);
        }
    }


    @Override
    protected BaseFragment createFragment(int position) {
        BaseFragment fragment = getCachedFragment(position);

        if(fragment == null) {
            if (position == 0) {

                fragment = CourseVideoIntroFragment.newInstance(courseVideo);
            } else {
                fragment = SubjectListFragment.newInstance(courseVideo.courseVideoId, courseVideo.title);
            }
        }
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if(getArguments() != null) {
            courseVideo = getArguments().getParcelable("extra_parcel");
        }
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    protected void onPagerCreated() {
        // -1 means no saved page; otherwise the pager and the page index move to it.
        if(savedPosition != -1) {
            viewPager.setCurrentItem(savedPosition);
            updatePageIndex(savedPosition);
        }
    }
}
