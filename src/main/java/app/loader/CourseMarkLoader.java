/*
 * Fetches SystemCourseMark pages of 15 for one course through ApiClient.getCourseTimetable. It
 * parses the "marks" array in the network callback, then builds the DataMessage in a task posted
 * to AppContext's handler.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.SystemCourseMark;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class CourseMarkLoader extends BaseListLoader<SystemCourseMark> {
    /**
     * Set once in the constructor and sent with every page request.
     */
    private int courseId;
    public CourseMarkLoader(int courseId){
        this.courseId = courseId;
    }

    @Override
    protected void fetchPage(DataCallback<SystemCourseMark> callback, boolean isRefresh) {
        ApiClient.getInstance().getCourseTimetable(courseId,nextPage(isRefresh), 15, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                // Reads the "marks" key, not the "list" key that most loaders here use.
                List<SystemCourseMark> data = SystemCourseMark.parseListFromJson(response.optJSONArray("marks"));
                AppContext.getHandler().post(() ->
                        deliver(callback, data, isRefresh)
                );
            }

            private void deliver(DataCallback<SystemCourseMark> callback
                    , List<SystemCourseMark> data, boolean isRefresh) {
                // This is built inside the posted task, so countAppended, totalCount() and items
                // are read on the handler's thread, after the response has been parsed.
                callback.onData(DataMessage.ofList(data.size(),
                        countAppended(isRefresh, data, 1),
                        totalCount(),
                        items));
            }
        });
    }

    @Override
    protected boolean isCacheOnly(DataCallback<SystemCourseMark> callback) {
        return false;
    }

    @Override
    protected void onPageCleared(List<SystemCourseMark> items, int size) {
        
    }

    @Override
    protected void onPageLoaded(List<SystemCourseMark> items, int size) {

    }
}
