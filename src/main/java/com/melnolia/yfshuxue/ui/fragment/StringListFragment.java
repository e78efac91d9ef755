/*
 * Shows a fixed list of strings through GradeSettingAdapter, with the adapter's behaviour chosen
 * by mode. Pull-to-refresh, reload, lazy loading and load-more are all turned off or left empty,
 * so the list holds exactly what newInstance received or what was restored from arguments.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.adapter.GradeSettingAdapter;

import java.util.ArrayList;
import java.util.List;

public class StringListFragment extends BaseFragment2 {
    private int mode;
    private List<String> items;

    /**
     * Mode and items are set on the instance and also kept in arguments for recreation.
     */
    public static StringListFragment newInstance(int mode, List<String> items){
        StringListFragment fragment = new StringListFragment();
        fragment.mode = mode;
        fragment.items = items;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        // A Bundle stores only ArrayList, so the items are copied into one; a null list stays
        // null.
        args.putStringArrayList("items", items == null ? null : new ArrayList<>(items));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    protected void onPullRefresh() {

    }

    @Override
    protected void initAdapter() {
        Bundle args = getArguments();
        // The fields are restored from arguments only when items is null, as after the fragment is
        // recreated.
        if (items == null && args != null) {
            mode = args.getInt("mode");
            items = args.getStringArrayList("items");
        }
        // A new adapter is built on every call; a null item list is passed through unchanged.
        adapter = new GradeSettingAdapter(activity, items, mode);
    }

    @Override
    protected void setupHeader(RelativeLayout rootView) {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }
}
