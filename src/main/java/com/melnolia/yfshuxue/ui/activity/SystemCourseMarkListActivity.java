/*
 * Lists the marks for one live lesson, passed in as a Parcelable Live, and hands fetching and
 * paging to a CourseMarkLoader. initAdapter reads the Live, creates the loader for its liveId, and
 * builds LiveMarkAdapter2 on the loader's items list, so the loader and the adapter share one
 * list. getData, reloadData and loadMoreData each pass the loader a listener made by the base
 * class.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.LiveMarkAdapter2;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.controller.ApiClient;

import app.loader.CourseMarkLoader;

public class SystemCourseMarkListActivity extends BaseRecyclerListActivity {

    /**
     * Created in initAdapter; getData, reloadData and loadMoreData call it, so initAdapter has to
     * run before them.
     */
    private CourseMarkLoader presenter;

    public static void start(Context context, Live live) {
        Intent intent = new Intent(context, SystemCourseMarkListActivity.class);
        intent.putExtra("extra_parcel", live);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("标记");
    }

    @Override
    protected void setupHeaderLayout(RelativeLayout toolbarLayout) {
    }

    @Override
    protected void initAdapter() {
        // Reads the key that start writes; a Live must be present, because its liveId is read
        // right away.
        Live live = getIntent().getParcelableExtra("extra_parcel");
        presenter = new CourseMarkLoader(live.liveId);
        adapter = new LiveMarkAdapter2(this, presenter.items, live);
        View footerView = mInflater.inflate(R.layout.layout_loadmore, toolbarLayout, false);
        adapter.setHeaderAndFooter(null, footerView);
        container. setBackgroundColor(mResources.getColor(R.color.color_f6f6f6));
        // Logs a page view tagged with the lesson's liveId each time the adapter is set up.
        ApiClient.getInstance().logEvent("page_mark_list", "liveId", live.liveId);
    }

    @Override
    protected void loadMoreData() {
        // Paging uses the plain listener, while the first load and refresh also pass
        // resultCallback.
        presenter.loadMore(createDataListener(presenter));
    }

    @Override
    public void reloadData() {
        presenter.refresh(createDataListenerWithCallback(presenter, false, resultCallback));
    }

    @Override
    protected void getData() {
        presenter.load(createDataListenerWithCallback(presenter, false, resultCallback));
    }

}
