/*
 * Loads Course entries page by page from ApiClient.getStudyCalendar, filtered by the current
 * category and stage ids, and hands each page to a DataCallback. The response's "list" array is
 * parsed inside the network callback. Delivery is then posted through AppContext's handler, where
 * a DataMessage is built from this page's size, the appended count and the loader's shared items
 * list.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Course;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class CourseLoader extends BaseListLoader<Course> {

    // The name the screen uses for items.
    public final List<Course> itemList = items;

    private Integer categoryId, stageId;
    public CourseLoader(Integer categoryId, Integer stageId) {
        this.categoryId = categoryId;
        this.stageId = stageId;
    }

    @Override
    protected void onPageLoaded(List<Course> arr, int page) {
    }

    @Override
    protected void onPageCleared(List<Course> arr, int page) {
    }

    /**
     * Takes effect on the next fetchPage, because each request reads both fields when it is sent;
     * null ids are passed to the request as they are.
     */
    public void setIds(Integer categoryId, Integer stageId) {
        this.categoryId = categoryId;
        this.stageId = stageId;
    }

    @Override
    protected boolean isCacheOnly(DataCallback<Course> callback) { return false; }

    @Override
    protected void fetchPage(final DataCallback<Course> callback, final boolean isRefresh) {

        ApiClient.getInstance().getStudyCalendar(nextPage(isRefresh), 15, categoryId, stageId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {

                final List<Course> list = Course.parseListFromJSON(json.optJSONArray("list"));

                AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
            }

            private void deliver(DataCallback target, List list, boolean refresh) {
                // The message carries the whole items list rather than just this page; returnNum
                // is this page's size, so an empty page gives a message whose isEmptyResult is
                // true.
                target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
            }
        });
    }
}
