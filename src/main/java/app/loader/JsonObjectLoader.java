/*
 * Loads raw JSONObject rows for one course id, 50 per page, from ApiClient.getMockExams, and keeps
 * each entry of the response's "list" array unparsed. Rows are gathered in the network callback
 * and delivery is posted through AppContext's handler. The resulting DataMessage carries the page
 * size, countAppended's result and the shared items list.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.DataCallback;

public class JsonObjectLoader extends BaseListLoader<JSONObject> {
    /**
     * Set once in the constructor with no setter, so a loader serves a single course.
     */
    private int courseId;
    public JsonObjectLoader(int courseId) {
        this.courseId = courseId;
    }

    @Override
    protected void onPageLoaded(List<JSONObject> arr, int page) {
    }

    @Override
    protected void onPageCleared(List<JSONObject> arr, int page) {
    }

    @Override
    protected boolean isCacheOnly(DataCallback<JSONObject> callback) {
        return false;
    }

    @Override
    protected void fetchPage(final DataCallback<JSONObject> callback, final boolean isRefresh) {

        ApiClient.getInstance().getMockExams(courseId, nextPage(isRefresh), 50, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {

                List<JSONObject> list = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object, and that null
                    // is still added, so returnNum counts it.
                    list.add(jsonArray.optJSONObject(i));
                }

                AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
            }

            private void deliver(DataCallback target, List list, boolean refresh) {
                target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
            }
        });
    }
}
