/*
 * Workbook list on BaseFragment2. The mode comes from the "extra_mode" argument and builds a
 * WorkbookLoader, whose dataList backs a WorkbookAdapter. The first load, pull-to-refresh (flag
 * true) and next-page loads all go through that loader with listeners from the base class, and
 * isLoadMoreEnabled returns false.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.adapter.WorkbookAdapter;

import app.loader.WorkbookLoader;

public class ModeListFragment extends BaseFragment2{
    private int mode;

    /**
     * Keeping the mode in the arguments bundle rather than a field lets it be read back after the
     * framework recreates the fragment.
     */
    public static ModeListFragment newInstance(int mode){
        ModeListFragment fragment = new ModeListFragment();
        Bundle args = new Bundle();
        args.putInt("extra_mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    private WorkbookLoader dataSource;

    @Override
    protected void initAdapter() {
        if (dataSource == null) {
            // The loader is built once with the mode as it stands now, so mode must already be set
            // when initAdapter first runs.
            dataSource = new WorkbookLoader(mode);
        }

        if (adapter == null) {
            // The adapter is given the loader's dataList at creation and is not replaced on later
            // calls.
            adapter = new WorkbookAdapter(activity, dataSource.dataList);
        }
    }

    @Override
    protected void setupHeader(RelativeLayout parent) {
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void loadData() {
        // Uses dataSource without a null check, so initAdapter must have run first.
        dataSource.loadFirstPage(createDataListener(dataSource));
    }

    @Override
    protected void onPullRefresh() {
        // Passes true as the flag, whereas first and next-page loads use the listener without it.
        dataSource.refresh(createDataListenerWithFlag(dataSource, true));
    }

    @Override
    public void onLoadMore() {
        dataSource.loadNextPage(createDataListener(dataSource));
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key makes getInt return 0.
            mode = bundle.getInt("extra_mode");
        }

        // Mode is assigned before this call; moving it after would leave mode at 0 for anything
        // super.onActivityCreated runs.
        super.onActivityCreated(savedInstanceState);

    }

}
