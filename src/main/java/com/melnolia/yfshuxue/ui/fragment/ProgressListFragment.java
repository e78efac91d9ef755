/*
 * Shows invite records as a paged list through an InviteRecordLoader whose items the
 * InviteRecordAdapter displays. Refresh and load-more each pass their own result callback, and
 * both react the same way. Success sets view state 3; failure sets state 0 and makes the empty
 * view visible.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.InviteRecordAdapter;

import app.loader.InviteRecordLoader;

public class ProgressListFragment extends BaseFragment2 {

    private InviteRecordLoader model;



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
        // Created once and reused on later calls, keeping the adapter on the loader's items list.
        if(model == null) {
            model = new InviteRecordLoader();
        }

        if (adapter == null) {
            adapter = new InviteRecordAdapter(activity, model.items);
        }


        View footer = inflater.inflate(R.layout.list_item_footer_common, contentLayout, false);
        adapter.setHeaderFooter(null,footer);
    }





    @Override
    public void onPullRefresh() {
        // A method reference replaces the shared resultCallback, so this class decides the view
        // state after a refresh.
        model.refresh(createDataListenerWithCallback(model, false, this::onRefreshResult));
    }

    private void onRefreshResult(boolean success) {
        if (success) {
            setViewState(3);
        } else {
            setViewState(0);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLoadMore() {
        model.loadMore(createDataListenerWithCallback(model, false, this::onLoadMoreResult));
    }

    private void onLoadMoreResult(boolean success) {
        if (success) {
            setViewState(3);
        } else {
            setViewState(0);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
