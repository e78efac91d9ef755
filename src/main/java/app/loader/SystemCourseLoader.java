/*
 * Loads SystemCourse entries 15 per page and picks the request by course type. Type 6 uses
 * ApiClient.getRankingByGrade without the type, and any other type goes to getKnowledgePoints with
 * the type. Both branches parse the "list" array with parseArrayFromJSON and post delivery through
 * AppContext's handler. Each reports a DataMessage with the page size, countAppended's result and
 * the shared items list.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.SystemCourse;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class SystemCourseLoader extends BaseListLoader<SystemCourse> {

    // The name the screen uses for items.
    public final List<SystemCourse> list = items;

    private int courseType;

    public SystemCourseLoader(int courseType) {
        this.courseType = courseType;
    }

    @Override
    protected void onPageLoaded(List arr, int page) {

    }

    @Override
    protected void onPageCleared(List arr, int page) {

    }

    @Override
    protected boolean isCacheOnly(DataCallback<SystemCourse> callback) {
        return false;
    }

    @Override
    protected void fetchPage(final DataCallback<SystemCourse> callback, final boolean isRefresh) {

        // Example: courseType 6 sends no type to its request, while courseType 3 sends 3 to
        // getKnowledgePoints.
        if (6 == courseType) {
            ApiClient.getInstance().getRankingByGrade(nextPage(isRefresh), 15, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    // This local list shadows the loader's public list field, so deliver receives
                    // this page and not the alias of items.
                    final List<SystemCourse> list = SystemCourse.parseArrayFromJSON(json.optJSONArray("list"));
                    AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
                }

                private void deliver(DataCallback target, List list, boolean refresh) {
                    target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
                }
            });
        } else {
            ApiClient.getInstance().getKnowledgePoints(courseType, nextPage(isRefresh), 15, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    // Shadows the public list field in the same way as the type 6 branch.
                    final List<SystemCourse> list = SystemCourse.parseArrayFromJSON(json.optJSONArray("list"));
                    AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
                }

                private void deliver(DataCallback target, List list, boolean refresh) {
                    target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
                }
            });
        }
    }
}
