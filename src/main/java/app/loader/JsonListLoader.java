/*
 * Loads a learning plan's entries as raw JSONObjects through ApiClient.getLearningPlan, 50 per
 * page, without mapping them to a bean. The "list" array is copied element by element in the
 * network callback, and delivery is then posted to AppContext's handler.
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

public class JsonListLoader extends BaseListLoader<JSONObject> {

    /**
     * Identifies the plan; it is set once and sent with every page request.
     */
    private int planId;
    public JsonListLoader(int planId){
        this.planId = planId;
    }

    @Override
    protected void fetchPage(DataCallback<JSONObject> callback, boolean isRefresh) {

        ApiClient.getInstance().getLearningPlan(planId, nextPage(isRefresh), 50, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                JSONArray courseList = response.optJSONArray("list");
                List<JSONObject> data = new ArrayList<>();
                // optJSONObject returns null for an element that is not an object, so such
                // positions become null entries and the list length still matches the array: 3
                // elements in, 3 entries out.
                for (int i = 0; i < courseList.length(); i++) {
                    data.add(courseList.optJSONObject(i));
                }
                AppContext.getHandler().post(() ->
                        deliver(callback, data, isRefresh)
                );
            }

            private void deliver(DataCallback<JSONObject> callback, List<JSONObject> data
                    , boolean isRefresh) {
                callback.onData(DataMessage.ofList(data.size(),
                        countAppended(isRefresh, data, 1),
                        totalCount(),
                        items));
            }
        });

    }

    @Override
    protected boolean isCacheOnly(DataCallback<JSONObject> callback) {
        return false;
    }

    @Override
    protected void onPageCleared(List<JSONObject> items, int size) {

    }

    @Override
    protected void onPageLoaded(List<JSONObject> items, int size) {

    }
}
