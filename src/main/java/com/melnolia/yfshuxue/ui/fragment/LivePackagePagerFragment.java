/*
 * Pages the live sessions of a live package, split into today's lives and other lives, along with
 * a page count, a date and labels. newInstance sets these on the instance and in the arguments.
 * initData restores them from the arguments only when todayLives is still null, as in an instance
 * the system recreated. Scroll and selection are forwarded to the activity given through
 * setActivity, and only when it is a LivePackagePageActivity.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;

import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.LivePackagePageActivity;
import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class LivePackagePagerFragment extends BasePagerFragment {

    private int pageCount;
    private ArrayList<Live> todayLives;
    private ArrayList<Live> otherLives;
    private ArrayList<String> labels = new ArrayList<>();
    private Date date;
    /**
     * Values are set on the instance and also kept in arguments for recreation.
     */
    public static LivePackagePagerFragment newInstance(int pageCount, ArrayList<Live> todayLives,
                                                       ArrayList<Live> otherLives, Date date, ArrayList<String> labels)
    {
        LivePackagePagerFragment fragment = new LivePackagePagerFragment();
        fragment.pageCount = pageCount;
        fragment.otherLives = otherLives;
        fragment.todayLives = todayLives;
        fragment.date = date;
        fragment.labels = labels;
        Bundle args = new Bundle();
        args.putInt("page_count", pageCount);
        args.putParcelableArrayList("today_lives", todayLives);
        args.putParcelableArrayList("other_lives", otherLives);
        args.putSerializable("date", date);
        args.putStringArrayList("labels", labels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // A null todayLives marks fields that newInstance did not set, so all five are reread from
        // the arguments.
        if (todayLives == null && args != null) {
            pageCount = args.getInt("page_count");
            todayLives = args.getParcelableArrayList("today_lives");
            otherLives = args.getParcelableArrayList("other_lives");
            date = (Date) args.getSerializable("date");
            labels = args.getStringArrayList("labels");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // activity2 stays null until setActivity is called, and a recreated instance starts with
        // it null again.
        if(activity2 == null) return;
        if(activity2 instanceof LivePackagePageActivity) {
            ((LivePackagePageActivity)activity2).moveIndicator(position, positionOffset);
        }
    }

    @Override
    protected int getPageCount() {
        return pageCount;
    }

    @Override
    protected BaseFragment createFragment(int position) {
        BaseFragment fragment = getCachedFragment(position);

        // The date is formatted on every call, even when a cached page is returned; without a date
        // an empty string is passed.
        String strDate = "";
        if(date != null) {
            strDate = DateUtils.formatDateTime(date);
        }

        if(fragment == null) {

            // A single page shows today's lives when there are any and otherwise the other lives.
            // For example, 0 today and 3 others gives a page of the 3 others. todayLives must not
            // be null here.
            if(pageCount == 1) {
                if(todayLives.size() > 0) {
                    fragment = SystemCourseLiveListFragment.newInstance(todayLives, 0, strDate, labels);
                } else {
                    fragment = SystemCourseLiveListFragment.newInstance(otherLives, 0, strDate, labels);
                }

            } else {
                if (position == 0) {

                    // Page 0 gets otherLives.size() as its second argument, for example 4 for four
                    // other lives; every other page gets 0.
                    fragment = SystemCourseLiveListFragment.newInstance(todayLives, otherLives.size(), strDate, labels);
                } else {
                    fragment = SystemCourseLiveListFragment.newInstance(otherLives, 0, strDate, labels);
                }
            }
        }

        return fragment;
    }

    @Override
    protected void onPageSelected(int position) {
        if(activity2 == null) return;
        if(activity2 instanceof LivePackagePageActivity) {
            ((LivePackagePageActivity)activity2).highlightTab(position);
        }
    }

    private BaseActivity activity2;
    public void setActivity(BaseActivity baseActivity) {
        this.activity2 = baseActivity;
    }

    @Override
    protected void onPagerCreated() {
        if(savedPosition != -1) {
            viewPager.setCurrentItem(savedPosition);
            updatePageIndex(savedPosition);
        }
    }
}
