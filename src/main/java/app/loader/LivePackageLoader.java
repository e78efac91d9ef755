/*
 * Loads LivePackage pages of 15 through ApiClient.getSubjectRanking and gives the base class a
 * comparator on startDate. The reply's "list" array is parsed in the network callback, and the
 * DataMessage is built in a task posted to AppContext's handler.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.LivePackage;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class LivePackageLoader extends BaseListLoader<LivePackage> {

    /**
     * Sorts by start time, earliest first, and puts any dated package ahead of any undated one: a
     * dated package against an undated one compares as -1, the reverse as 1.
     */
    @Override
    protected Comparator<LivePackage> getComparator() {
        // Long.compare gets the order right even when the two getTime values are far apart, where
        // subtracting them and casting to int could overflow.
        return new Comparator<LivePackage>() {
            @Override
            public int compare(LivePackage o1, LivePackage o2) {
                // For example, with dates 3 and 5, the package at 3 sorts first. Equal times and
                // two undated packages both return 0.
                if(o1.startDate != null && o2.startDate != null)
                    return Long.compare(o1.startDate.getTime(), o2.startDate.getTime());
                else if(o1.startDate != null)
                    return -1;
                else if(o2.startDate != null)
                    return 1;
                else
                    return 0;
            }
        };
    }

    @Override
    protected void fetchPage(DataCallback<LivePackage> callback, boolean isRefresh) {

        ApiClient.getInstance().getSubjectRanking(nextPage(isRefresh), 15, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                List<LivePackage> data = LivePackage.parseListFromJSON(response.optJSONArray("list"));
                AppContext.getHandler().post(() ->
                        deliver(callback, data, isRefresh)
                );
            }

            private void deliver(DataCallback<LivePackage> callback, List<LivePackage> data,
                                 boolean isRefresh){
                // Built inside the posted task, so the base-class state it reads is read on the
                // handler's thread.
                callback.onData(DataMessage.ofList(data.size(),
                        countAppended(isRefresh, data, 1),
                        totalCount(),
                        items));
            }
        });

    }

    @Override
    protected boolean isCacheOnly(DataCallback<LivePackage> callback) {
        return false;
    }

    @Override
    protected void onPageCleared(List<LivePackage> items, int size) {

    }

    @Override
    protected void onPageLoaded(List<LivePackage> items, int size) {

    }
}
