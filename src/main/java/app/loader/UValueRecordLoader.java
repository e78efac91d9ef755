package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.UValueRecord;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

/**
 * Pages records 20 per request, with no filter arguments, and is never served from a cache.
 */
public class UValueRecordLoader extends BaseListLoader<UValueRecord> {

    @Override
    protected void fetchPage(DataCallback<UValueRecord> callback, boolean isRefresh) {
        ApiClient.getInstance().getVideoLessons(getPage(isRefresh), 20, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                // Parsing runs on the thread that invokes onSuccess, reading the "list" array.
                List<UValueRecord> data = UValueRecord.parseListFromJSON(response.optJSONArray("list"));
                // Only the delivery is posted to the app handler, so the callback runs there.
                AppContext.getHandler().post(() ->
                        deliver(callback, data, isRefresh)
                );
            }

            private void deliver(DataCallback<UValueRecord> callback, List<UValueRecord> data,
                                 boolean isRefresh){
                callback.onResult(LoadResult.ofList(data.size(),
                        calcReturnNum(isRefresh, data, 1),
                        getTotalCount(),
                        items));
            }
        });
    }

    @Override
    protected boolean isCached(DataCallback<UValueRecord> callback) {
        return false;
    }

    @Override
    protected void onItemsReady(List<UValueRecord> items, int size) {

    }

    @Override
    protected void onItemsLoaded(List<UValueRecord> items, int size) {

    }
}
