/*
 * Record list on BaseFragment2 backed by a UValueRecordLoader whose dataList feeds a
 * UValueRecordAdapter, with no arguments needed. The first load uses a plain listener, while
 * pull-to-refresh and next-page loads use a listener built with flag false and resultCallback, and
 * isLoadMoreEnabled returns false.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.adapter.UValueRecordAdapter;

import app.loader.UValueRecordLoader;

public class SimpleListFragment extends BaseFragment2 {
    private UValueRecordLoader dataModel;
    public static SimpleListFragment newInstance(){
        return new SimpleListFragment();
    }

    @Override
    protected void initAdapter() {
        if (dataModel == null) {
            // Created lazily and reused on later calls, so repeated initAdapter calls keep the
            // same loader and the adapter's list.
            dataModel = new UValueRecordLoader();
        }
        if (adapter == null) {
            adapter = new UValueRecordAdapter(activity, dataModel.dataList);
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
        // dataModel is null until initAdapter runs, so loading before that fails.
        dataModel.loadFirstPage(createDataListener(dataModel));
    }

    @Override
    protected void onPullRefresh() {
        dataModel.refresh(createDataListenerWithCallback(dataModel,
                false,
                resultCallback));
    }

    @Override
    public void onLoadMore() {
        // Same listener setup as pull-to-refresh; only the loader method differs.
        dataModel.loadNextPage(createDataListenerWithCallback(dataModel,
                false,
                resultCallback));
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Adds nothing to the base class; all setup happens in super.onActivityCreated.
        super.onActivityCreated(savedInstanceState);

    }
}
