/*
 * Loads InfoStream pages of 15 through ApiClient.getQuizResults, filtered by a subject id and by
 * the current user's grade. The grade is worked out again on each fetch. The "list" array is
 * parsed in the network callback, and the DataMessage is built in a task posted to AppContext's
 * handler.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.InfoStream;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class InfoStreamLoader extends BaseListLoader<InfoStream> {

    // The name the screen uses for items.
    public final List<InfoStream> data = items;

    /**
     * Boxed, so it may be null; it is passed to the request unchanged.
     */
    private Integer subjectId;
    public InfoStreamLoader(Integer subjectId){
        this.subjectId = subjectId;
    }

    @Override
    protected void fetchPage(DataCallback<InfoStream> callback, boolean isRefresh) {

        // Grade is read on every fetch, so a change to the user between pages shows up on the next
        // request. With no user it is 7, and the next line raises anything below 7 to 7, so grade
        // 5 becomes 7 while grade 9 stays 9.
        int grade = AppContext.getUser() == null ? 7 : AppContext.getUser().grade;
        grade = grade < 7 ? 7 : grade;
        ApiClient.getInstance().getQuizResults(nextPage(isRefresh), 15,
                grade, subjectId, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        List<InfoStream> data = InfoStream.parseListFromJSON(response.optJSONArray("list"));
                        AppContext.getHandler().post(() ->
                                deliver(callback, data, isRefresh)
                        );
                    }

                    private void deliver(DataCallback<InfoStream> callback, List<InfoStream> data,
                                         boolean isRefresh){
                        callback.onData(DataMessage.ofList(data.size(),
                                countAppended(isRefresh, data, 1),
                                totalCount(),
                                items));
                    }
                });
    }

    @Override
    protected boolean isCacheOnly(DataCallback<InfoStream> callback) {
        return false;
    }

    @Override
    protected void onPageCleared(List<InfoStream> items, int size) {

    }

    @Override
    protected void onPageLoaded(List<InfoStream> items, int size) {

    }
}
