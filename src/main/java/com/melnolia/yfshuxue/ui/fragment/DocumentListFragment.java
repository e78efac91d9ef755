/*
 * Pages documents from the server into the documents list and shows them through DocumentAdapter.
 * Both loading and load-more run requestPage, which picks the page number and sends the request
 * through requestDocuments, so a subclass can point the list at another server call without
 * touching the paging. On success the page is merged into documents and reported to the base class
 * as a DataMessage; on failure only an error message is reported. isCollectedList is the second
 * hook, read each time a row is tapped.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.HeaderFooterAdapter;
import com.melnolia.yfshuxue.bean.Document;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.DocumentDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.loader.DataMessage;
import callback.SingleClickListener;

/**
 * "资料" (DocumentListActivity): the study documents, paged from the server. A row opens the
 * document's pages in DocumentDetailActivity, which asks the server whether it is collected.
 */
public class DocumentListFragment extends BaseFragment2 {

    /**
     * Last page that returned documents; stays 0 until one does.
     */
    private int page;
    /**
     * Protected so subclasses can read it; the adapter holds the same instance, so it is only
     * cleared and appended to.
     */
    protected final ArrayList<Document> documents = new ArrayList<>();

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new DocumentAdapter(activity, documents);
        }
    }

    @Override
    protected void loadData() {
        requestPage(true);
    }

    @Override
    protected void onLoadMore() {
        requestPage(false);
    }

    /**
     * Whether the listed documents are known to be collected.
     */
    protected boolean isCollectedList() {
        // The general list makes no claim about collection; the value is forwarded to
        // DocumentDetailActivity.start when a row opens.
        return false;
    }

    /**
     * Subclasses override this to change the source; the page is 1-based and 20 documents are
     * asked for per page.
     */
    protected void requestDocuments(int page, JsonCallback callback) {
        ApiClient.getInstance().getDocuments(page, 20, callback);
    }

    private void requestPage(final boolean refresh) {
        // A refresh restarts at 1; load-more asks for page + 1, e.g. 3 once page 2 has loaded.
        final int nextPage = refresh ? 1 : page + 1;
        requestDocuments(nextPage, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                List<Document> list = Document.parseListFromJson(data.optJSONArray("list"));
                // A missing list is treated as an empty page, so the steps below always have a
                // list to work with.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Clearing waits for a successful response, so a failed refresh keeps the current
                // rows.
                if (refresh) {
                    documents.clear();
                }
                documents.addAll(list);
                // An empty page leaves the counter alone, so the same page is requested again on
                // the next load-more.
                if (!list.isEmpty()) {
                    page = nextPage;
                }
                // The size of the page just received goes in twice, followed by the total now held
                // and the whole list.
                onDataReceived(DataMessage.ofList(list.size(), list.size(), documents.size(), documents), null, false, resultCallback);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                onDataReceived(DataMessage.ofError(message), null, false, resultCallback);
            }
        });
    }

    private class DocumentAdapter extends HeaderFooterAdapter {

        DocumentAdapter(android.content.Context context, List<?> data) {
            super(context, data);
        }

        @Override
        protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new DocumentHolder(inflater.inflate(R.layout.item_document, parent, false));
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
            DocumentHolder holder = (DocumentHolder) viewHolder;
            final Document document = (Document) data.get(position);
            holder.name.setText(document.name);
            // Year and area joined by a spaced middle dot.
            holder.info.setText(document.year + " · " + document.area);
            holder.downloadNum.setText(document.showDownloadNum + "人已下载");
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Read at tap time, so a subclass's override decides how the detail screen
                    // treats the document.
                    DocumentDetailActivity.start(activity, document, isCollectedList());
                }
            });
        }
    }

    private static class DocumentHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;
        final TextView downloadNum;

        DocumentHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            info = itemView.findViewById(R.id.info);
            downloadNum = itemView.findViewById(R.id.download_num);
        }
    }
}
