/*
 * Lists gift items in a recycler list whose paging is driven by a StudyMaterialLoader. initAdapter
 * creates the loader and an adapter over the loader's items list. getData, reloadData and
 * loadMoreData then call load, refresh and loadNext on that same loader.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.adapter.LiveGiftAdapter;
import com.melnolia.yfshuxue.controller.ApiClient;

import app.loader.StudyMaterialLoader;

public class LiveGiftListActivity extends BaseRecyclerListActivity {
    private StudyMaterialLoader giftModel;

    @Override
    public void reloadData(){
        // refresh and load use the same listener, with the same false flag and shared
        // resultCallback.
        giftModel.refresh(createDataListenerWithCallback(giftModel, false, resultCallback));
    }

    @Override
    protected void getData(){
        giftModel.load(createDataListenerWithCallback(giftModel, false, resultCallback));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("公开课福利");

        ApiClient.getInstance().logEvent("page_gift_list");
    }

    @Override
    protected void loadMoreData() {
        // Paging uses the plain createDataListener, without resultCallback.
        giftModel.loadNext(createDataListener(giftModel));
    }

    @Override
    protected void initAdapter() {
        // The loader is created here, so getData, reloadData and loadMoreData depend on
        // initAdapter having run first.
        giftModel = new StudyMaterialLoader();
        // The adapter is given the loader's own items list, so items the loader adds are the ones
        // the adapter shows.
        adapter = new LiveGiftAdapter(this, giftModel.items);
        View headerView = mInflater.inflate(2131427570, toolbarLayout, false);
        // The inflated layout is passed as the second argument, with null as the first.
        adapter.setHeaderFooter(null, headerView);
    }

    /**
     * Left empty, so nothing is added to the layout passed in.
     */
    @Override
    protected void setupHeaderLayout(RelativeLayout layout) {

    }
}
