/*
 * Loads Order entries 20 per page from ApiClient.getPaperScores with no filters, parsing the
 * "list" array of each response. Delivery is posted through AppContext's handler as a DataMessage.
 * It holds this page's size, countAppended's result and the loader's whole items list, not only
 * the new page.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Order;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class OrderLoader extends BaseListLoader<Order> {

    @Override
    protected void onPageLoaded(List<Order> arr, int page) {
    }

    @Override
    protected void onPageCleared(List<Order> arr, int page) {
    }

    @Override
    protected boolean isCacheOnly(DataCallback<Order> callback) { return false; }

    @Override
    protected void fetchPage(final DataCallback<Order> callback, final boolean isRefresh) {

        ApiClient.getInstance().getPaperScores(nextPage(isRefresh), 20, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {

                // The list is built before posting, so parsing is not queued on the handler.
                final List<Order> list = Order.parseListFromJSON(json.optJSONArray("list"));

                AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
            }

            private void deliver(DataCallback target, List list, boolean refresh) {
                target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
            }
        });
    }
}
