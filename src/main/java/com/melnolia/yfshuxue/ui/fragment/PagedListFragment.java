/*
 * Shows a paged list from an OrderLoader, with an OrderListAdapter over the loader's items,
 * through the base class's load, refresh and load-more flow. Refresh and load-more both pass false
 * and the shared resultCallback, and preloading is switched off.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.OrderListAdapter;

import app.loader.OrderLoader;

public class PagedListFragment extends BaseFragment2 {

    private OrderLoader model;

    public static PagedListFragment newInstance()
    {
        PagedListFragment fragment = new PagedListFragment();
        return fragment;
    }


    @Override
    protected void setupHeader(RelativeLayout contentLayout) {

    }



    @Override
    protected void loadData() {
        model.load(createDataListener(model));
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }


    @Override
    protected void initAdapter() {
        // The loader and adapter are created once and kept on later calls, so they stay bound to
        // the same items list.
        if(model == null) {
            model = new OrderLoader();
        }

        if (adapter == null) {
            adapter = new OrderListAdapter(activity, model.items);
        }


        // Only a footer is set; it is inflated against contentLayout without being attached.
        View footer = inflater.inflate(R.layout.list_item_footer_common, contentLayout, false);
        adapter.setHeaderFooter(null,footer);
    }





    @Override
    public void onPullRefresh() {
        model.refresh(createDataListenerWithCallback(model, false, resultCallback));
    }

    /**
     * MyOrderActivity calls this after a successful payment, so the new order shows: the list is
     * requested again from the first page.
     */
    public void refresh() {
        onPullRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }



    @Override
    protected void onLoadMore() {
        model.loadMore(createDataListenerWithCallback(model, false, resultCallback));
    }

    @Override
    protected boolean isPreloadEnabled() {
        return false;
    }
}
