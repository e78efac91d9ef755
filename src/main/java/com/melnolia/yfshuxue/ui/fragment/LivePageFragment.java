/*
 * Pages through live session lists, either one page or a primary page and a secondary page, each a
 * LiveListFragment built from a list and a formatted date. newInstance sets the page count, both
 * lists and the date on the instance and also stores them in arguments. initData restores them
 * from arguments when the lists are gone, as after recreation. Scroll offsets and page selections
 * reach a LivePageActivity only after setActivity has been called. onPagerCreated jumps to
 * savedPosition unless it is -1.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;

import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class LivePageFragment extends BasePagerFragment {
    private int pageCount;
    private ArrayList<Live> secondaryLives, primaryLives;
    private LivePageActivity livePageActivity;
    private Date date;

    public static LivePageFragment newInstance(int pageCount,
                                               final ArrayList<Live> primaryLives,
                                               final ArrayList<Live> secondaryLives,
                                               final Date date){
        LivePageFragment fragment = new LivePageFragment();
        fragment.pageCount = pageCount;
        fragment.secondaryLives = secondaryLives;
        fragment.primaryLives = primaryLives;
        fragment.date = date;
        Bundle args = new Bundle();
        args.putInt("page_count", pageCount);
        args.putParcelableArrayList("primary_lives", primaryLives);
        args.putParcelableArrayList("secondary_lives", secondaryLives);
        args.putSerializable("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // A null primary list marks an instance whose fields were not set by newInstance, so the
        // values come back from arguments.
        if (primaryLives == null && args != null) {
            pageCount = args.getInt("page_count");
            primaryLives = args.getParcelableArrayList("primary_lives");
            secondaryLives = args.getParcelableArrayList("secondary_lives");
            date = (Date) args.getSerializable("date");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stays null until setActivity is called; it is not kept in arguments, so it must be set
        // again after recreation.
        if(livePageActivity != null){
            livePageActivity.moveIndicator(position, positionOffset);
        }
    }

    @Override
    protected int getPageCount() {
        return pageCount;
    }

    @Override
    protected BaseFragment createFragment(int position) {
        BaseFragment fragment = getCachedFragment(position);
        // Without a date the list pages receive an empty string.
        String dateTime = date != null ? DateUtils.formatDateTime(date) : "";
        if(fragment == null) {
            // A single page shows the primary list when it has items and otherwise the secondary
            // one: with 0 primary and 3 secondary lives, the page gets the 3 secondary lives.
            if(pageCount == 1){
                if(primaryLives.size() > 0){
                    fragment = LiveListFragment.newInstance(primaryLives, 0, dateTime);
                }else{
                    fragment = LiveListFragment.newInstance(secondaryLives, 0, dateTime);
                }
            }else {
                if (position == 0) {
                    // The first page also receives the secondary list's size, for example 5, while
                    // every other page passes 0.
                    fragment = LiveListFragment.newInstance(primaryLives, secondaryLives.size(), dateTime);
                } else {
                    fragment = LiveListFragment.newInstance(secondaryLives, 0, dateTime);
                }
            }
        }
        return fragment;
    }

    @Override
    protected void onPageSelected(int position) {
        if(livePageActivity != null){
            livePageActivity.selectLabel(position);
        }

    }

    public void setActivity(LivePageActivity activity){
        this.livePageActivity = activity;
    }

    @Override
    protected void onPagerCreated() {
        if(savedPosition != -1){
            viewPager.setCurrentItem(savedPosition);
            // Keeps the base class's page index in step with the restored page, because
            // setCurrentItem alone may not report the change.
            updatePageIndex(savedPosition);
        }
    }
}
