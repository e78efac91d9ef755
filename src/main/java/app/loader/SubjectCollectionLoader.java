/*
 * Loads SubjectCollection entries 15 per page from ApiClient.getTeacherReviews, parsing each
 * response's "list" array into an ArrayList. Delivery is posted through AppContext's handler as a
 * DataMessage. The message holds the page size, countAppended's result and the loader's shared
 * items list.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.SubjectCollection;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class SubjectCollectionLoader extends BaseListLoader<SubjectCollection> {

    @Override
    protected void onPageLoaded(List<SubjectCollection> arr, int page) {

    }

    @Override
    protected void onPageCleared(List<SubjectCollection> arr, int page) {

    }

    @Override
    protected boolean isCacheOnly(DataCallback<SubjectCollection> callback) {
        return false;
    }

    @Override
    protected void fetchPage(final DataCallback<SubjectCollection> callback, final boolean isRefresh) {

        ApiClient.getInstance().getTeacherReviews(nextPage(isRefresh), 15, new JsonCallback() {
            // Takes an ArrayList to match the parsed page, but the message still carries items
            // rather than this list; only its size and contents feed the counts.
            private void deliver(DataCallback target, ArrayList list, boolean refresh) {
                target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
            }

            @Override
            public void onSuccess(JSONObject json) {

                final ArrayList<SubjectCollection> list = SubjectCollection.parseListFromJSON(json.optJSONArray("list"));
                AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
            }

            @Override
            public void onFailure(Throwable e, String errorInfo) {
            }
        });

    }

}
