package com.melnolia.yfshuxue.ui.fragment;

import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.adapter.PaperDocumentAdapter;
import com.melnolia.yfshuxue.bean.PaperDocument;
import com.melnolia.yfshuxue.data.PaperDocumentDataAccessor;

import java.util.ArrayList;
import java.util.List;

import app.loader.DataMessage;

/**
 * The paper documents of PaperDocumentActivity, paged through PaperDocumentDataAccessor and
 * filtered by region and type. PaperDocumentAdapter opens a document's PDF or its paper.
 */
public class PaperListFragment extends BaseFragment2 {

    // 0 and "" are the "all" type and region the activity starts with.
    private int type = 0;
    private String region = "";
    private PaperDocumentDataAccessor dataAccessor;
    private List<PaperDocument> papers = new ArrayList<>();
    // PaperDocumentAdapter is a BaseRecyclerAdapter, so it is kept here rather than in adapter.
    private PaperDocumentAdapter paperAdapter;

    /**
     * The activity's region or type selection changed: the list starts over with the new filter.
     */
    public void updateFilter(int type, String region) {
        this.type = type;
        this.region = region;
        dataAccessor = new PaperDocumentDataAccessor(region, type);
        if (rootView != null) {
            setViewState(2);
            reloadData();
        }
    }

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    protected void initAdapter() {
        if (dataAccessor == null) {
            dataAccessor = new PaperDocumentDataAccessor(region, type);
        }
        if (paperAdapter == null) {
            paperAdapter = new PaperDocumentAdapter(activity, papers);
        }
        recyclerView.setAdapter(paperAdapter);
    }

    @Override
    public boolean isAdapterEmpty() {
        return paperAdapter == null || paperAdapter.isDataEmpty();
    }

    @Override
    protected void notifyAdapterChanged() {
        if (paperAdapter != null) {
            paperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        dataAccessor.getData(this::onPapers, false);
    }

    @Override
    protected void reloadData() {
        dataAccessor.getData(this::onPapers, true);
    }

    @Override
    protected void onLoadMore() {
        dataAccessor.getData(this::onPapers, false);
    }

    private void onPapers(DataMessage<PaperDocument> msg) {
        if (!msg.isError()) {
            papers = msg.data;
            paperAdapter.reset(papers);
        }
        onDataReceived(msg, null, false, resultCallback);
    }
}
