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
        // Loader and adapter are created once. The adapter is bound to this loader's dataList, so
        // assigning a new dataModel later would leave the adapter on the old list.
        if (dataModel == null) {
            dataModel = new UValueRecordLoader();
        }
        if (adapter == null) {
            adapter = new UValueRecordAdapter(activity, dataModel.dataList);
        }
    }

    @Override
    protected void initLayout(RelativeLayout parent) {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void requestFirstPage() {
        dataModel.loadFirstPage(newCallback(dataModel));
    }

    @Override
    protected void requestRefresh() {
        // Refresh and next page both use the option callback with false and callbackOption. The
        // first page uses the plain callback.
        dataModel.refresh(newCallbackWithOption(dataModel,
                false,
                callbackOption));
    }

    @Override
    public void requestNextPage() {
        dataModel.loadNextPage(newCallbackWithOption(dataModel,
                false,
                callbackOption));
    }

    @Override
    protected RecyclerView.r_2 createScrollListener() {
        return scrollListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
