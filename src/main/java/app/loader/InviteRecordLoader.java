/*
 * Loads InviteRecord pages of 20 through ApiClient.getRecentStudy, which takes no filter, so every
 * instance asks for the same data. The reply's "list" array is parsed in the network callback. The
 * DataMessage is built in a task posted to AppContext's handler, which is where countAppended,
 * totalCount() and items are read.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.InviteRecord;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class InviteRecordLoader extends BaseListLoader<InviteRecord> {

    @Override
    protected void fetchPage(DataCallback<InviteRecord> callback
            , boolean isRefresh) {
        ApiClient.getInstance().getRecentStudy(nextPage(isRefresh), 20, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                List<InviteRecord> data = InviteRecord.parseListFromJSON(response.optJSONArray("list"));
                AppContext.getHandler().post(() ->
                        deliver(callback, data, isRefresh)
                );
            }

            private void deliver(DataCallback<InviteRecord> callback, List<InviteRecord> data,
                                 boolean isRefresh){
                // data.size() counts this page alone, while items is the whole list the base class
                // holds.
                callback.onData(DataMessage.ofList(data.size(),
                        countAppended(isRefresh, data, 1),
                        totalCount(),
                        items));
            }
        });
    }

    @Override
    protected boolean isCacheOnly(DataCallback<InviteRecord> callback) {
        return false;
    }

    @Override
    protected void onPageCleared(List<InviteRecord> items, int size) {

    }

    @Override
    protected void onPageLoaded(List<InviteRecord> items, int size) {

    }
}
