/*
 * Loads Paper entries 15 per page from ApiClient.getRankingDetail for a fixed subject id and a
 * stage level taken from the signed-in user's grade. Each response's "list" array is parsed.
 * Delivery is then posted through AppContext's handler as a DataMessage with the page size,
 * countAppended's result and the shared items list.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class PaperLoader extends BaseListLoader<Paper> {

    // The name the screen uses for items.
    public final List<Paper> papers = items;

    private int subjectId;
    public PaperLoader(int topoid) { this.subjectId = topoid; }

    @Override
    protected void onPageLoaded(List arr, int page) {
    }

    @Override
    protected void onPageCleared(List arr, int page) {
    }

    @Override
    protected boolean isCacheOnly(DataCallback<Paper> callback) { return false; }

    @Override
    protected void fetchPage(final DataCallback<Paper> callback, final boolean isRefresh) {

        // Example: no user or grade 9 gives 1, and grade 10 or above gives 2; it is read on every
        // fetch, so a grade change applies to the next page.
        int stageLevel = AppContext.getUser() == null || AppContext.getUser().grade < 10 ? 1 : 2;
        ApiClient.getInstance().getRankingDetail(nextPage(isRefresh), 15,  stageLevel, subjectId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {

                final List<Paper> list = Paper.parseListFromJSON(json.optJSONArray("list"));

                AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
            }

            private void deliver(DataCallback target, List list, boolean refresh) {
                target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
            }
        });
    }
}
