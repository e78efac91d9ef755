/*
 * Loads DailyPractice entries 15 per page from ApiClient.getExerciseHistory with no filters,
 * parsing each response's "list" array. Delivery is posted through AppContext's handler. It is
 * reported as a DataMessage holding this page's size, the appended count from countAppended and
 * the loader's whole items list.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.DailyPractice;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class DailyPracticeLoader extends BaseListLoader<DailyPractice> {

    @Override
    protected void onPageLoaded(List arr, int page) {

    }

    @Override
    protected void onPageCleared(List arr, int page) {

    }

    @Override
    protected boolean isCacheOnly(DataCallback<DailyPractice> callback) {
        return false;
    }

    @Override
    protected void fetchPage(final DataCallback<DailyPractice> callback, final boolean isRefresh) {

        ApiClient.getInstance().getExerciseHistory(nextPage(isRefresh), 15, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                final List<DailyPractice> list = DailyPractice.parseListFromJSON(json.optJSONArray("list"));
                // Parsing happens in the network callback; only the call back to the caller goes
                // through the handler.
                AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
            }

            private void deliver(DataCallback target, List list, boolean refresh) {
                target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
            }
        });
    }
}
