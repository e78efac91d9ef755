package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.InfoStream;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

/**
 * subjectId is boxed, so it may be null; it is passed to the request unchanged.
 */
public class InfoStreamLoader extends BaseListLoader<InfoStream> {

    private Integer subjectId;
    public InfoStreamLoader(Integer subjectId){
        this.subjectId = subjectId;
    }

    @Override
    protected void fetchPage(DataCallback<InfoStream> callback, boolean isRefresh) {

        // Grade defaults to 7 when there is no user, and any lower grade is raised to 7. For
        // example, grade 5 is sent as 7, while grade 9 stays 9.
        int grade = AppContext.getUser() == null ? 7 : AppContext.getUser().grade;
        grade = grade < 7 ? 7 : grade;
        // Requests 15 items per page, using the adjusted grade and the subject from the
        // constructor.
        ApiClient.getInstance().getQuizResults(getPage(isRefresh), 15,
                grade, subjectId, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        List<InfoStream> data = InfoStream.parseListFromJSON(response.optJSONArray("list"));
                        // Only the delivery is posted to the app handler; parsing has already run.
                        AppContext.getHandler().post(() ->
                                deliver(callback, data, isRefresh)
                        );
                    }

                    private void deliver(DataCallback<InfoStream> callback, List<InfoStream> data,
                                         boolean isRefresh){
                        callback.onResult(LoadResult.ofList(data.size(),
                                calcReturnNum(isRefresh, data, 1),
                                getTotalCount(),
                                items));
                    }
                });
    }

    @Override
    protected boolean isCached(DataCallback<InfoStream> callback) {
        return false;
    }

    @Override
    protected void onItemsReady(List<InfoStream> items, int size) {

    }

    @Override
    protected void onItemsLoaded(List<InfoStream> items, int size) {

    }
}
