/*
 * Shows an information stream in the base recycler list screen. initAdapter creates the
 * InfoStreamLoader and builds an InfoStreamAdapter over the loader's own data list, so loaded
 * items reach the list without copying. getData, reloadData and loadMoreData then map to the
 * loader's load, refresh and loadMore calls, each through a listener built by the base class.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.loader.InfoStreamLoader;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.InfoStreamAdapter;

public class FmListActivity extends BaseRecyclerListActivity {

    /**
     * Assigned only in initAdapter, and every data method dereferences it, so initAdapter must run
     * before any load, refresh or paging call.
     */
    private InfoStreamLoader model;

    public static void start(Context context) {
        Intent intent = new Intent(context, FmListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void reloadData() {
        model.refresh(createDataListenerWithCallback(model, false, resultCallback));
    }

    @Override
    protected void getData() {
        model.load(createDataListenerWithCallback(model, false, resultCallback));
    }

    @Override
    protected void setupHeaderLayout(RelativeLayout toolbarLayout) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("学习咨询");
    }

    @Override
    protected void loadMoreData() {
        // Paging uses the plain listener, without the resultCallback that first load and refresh
        // pass.
        model.loadMore(createDataListener(model));
    }

    @Override
    protected void initAdapter() {
        model = new InfoStreamLoader(null);
        adapter = new InfoStreamAdapter(this, model.data);
        // Inflated against toolbarLayout with attachToRoot false, so the toolbar's layout params
        // apply but the view is not added there; it goes to the adapter as the second argument of
        // setHeaderFooter, with null as the first.
        View header = mInflater.inflate(R.layout.raw_list_category, toolbarLayout, false);
        adapter.setHeaderFooter(null, header);
    }
}
