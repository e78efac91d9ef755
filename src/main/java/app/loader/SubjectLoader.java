/*
 * Loads Subject entries 15 per page from ApiClient.getOrderQuestions using the query given at
 * construction, parsing each response's "list" array. Delivery is posted through AppContext's
 * handler as a DataMessage. It holds the page size, countAppended's result and the loader's whole
 * items list.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class SubjectLoader extends BaseListLoader<Subject> {

    /**
     * Fixed at construction with no setter, so searching for different text needs a new loader.
     */
    private String query;
    public SubjectLoader(String query) { this.query = query; }

    @Override
    protected void onPageLoaded(List arr, int page) {

    }

    @Override
    protected void onPageCleared(List arr, int page) {

    }

    @Override
    protected boolean isCacheOnly(DataCallback<Subject> callback) { return false; }

    @Override
    protected void fetchPage(final DataCallback<Subject> callback, final boolean isRefresh) {

        ApiClient.getInstance().getOrderQuestions(query, nextPage(isRefresh), 15, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {

                final List<Subject> list = Subject.parseListFromJSON(json.optJSONArray("list"));

                AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
            }

            private void deliver(DataCallback target, List list, boolean refresh) {
                target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
            }
        });
    }
}
