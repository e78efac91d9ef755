/*
 * Loads UValueRecord pages of 20 through ApiClient.getVideoLessons with no other filter. The
 * "list" array is parsed in the network callback, and a task posted to AppContext's handler then
 * builds the DataMessage. The public dataList field exposes the loaded list under that name.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.UValueRecord;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class UValueRecordLoader extends BaseListLoader<UValueRecord> {

    // The name the screen uses for items.
    public final List<UValueRecord> dataList = items;

    @Override
    protected void fetchPage(DataCallback<UValueRecord> callback, boolean isRefresh) {
        ApiClient.getInstance().getVideoLessons(nextPage(isRefresh), 20, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                // Parsed before the post, so the handler task only wraps a list that is already
                // built.
                List<UValueRecord> data = UValueRecord.parseListFromJSON(response.optJSONArray("list"));
                AppContext.getHandler().post(() ->
                        deliver(callback, data, isRefresh)
                );
            }

            private void deliver(DataCallback<UValueRecord> callback, List<UValueRecord> data,
                                 boolean isRefresh){
                // Java evaluates these arguments left to right, so data.size() is the parsed
                // page's size and totalCount() is read after countAppended returns.
                callback.onData(DataMessage.ofList(data.size(),
                        countAppended(isRefresh, data, 1),
                        totalCount(),
                        items));
            }
        });
    }

    @Override
    protected boolean isCacheOnly(DataCallback<UValueRecord> callback) {
        return false;
    }

    @Override
    protected void onPageCleared(List<UValueRecord> items, int size) {

    }

    @Override
    protected void onPageLoaded(List<UValueRecord> items, int size) {

    }
}
