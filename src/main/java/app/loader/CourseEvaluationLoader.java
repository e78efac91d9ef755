/*
 * Fetches one page of SystemCourseEvaluation entries for a single course through
 * ApiClient.getPracticeStatistics and hands the result to the caller's DataCallback. It parses the
 * reply's "list" array in the network callback. The DataMessage is built in a task posted to
 * AppContext's handler, so the base-class state it reads is touched only when that task runs.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.SystemCourseEvaluation;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class CourseEvaluationLoader extends BaseListLoader<SystemCourseEvaluation> {

    /**
     * Set once in the constructor, so every page request from this loader names the same course.
     */
    private int courseId;
    public CourseEvaluationLoader(int courseId){
        this.courseId = courseId;
    }

    @Override
    protected void fetchPage(DataCallback<SystemCourseEvaluation> callback, boolean isRefresh) {

        // Requests pages of 10; the page index comes from nextPage, which receives isRefresh so a
        // refresh and a next-page load can ask for different pages.
        ApiClient.getInstance().getPracticeStatistics(courseId, nextPage(isRefresh), 10, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                List<SystemCourseEvaluation> data = SystemCourseEvaluation.parseListFromJSON(response.optJSONArray("list"));
                AppContext.getHandler().post(() ->
                        deliver(callback, data, isRefresh)
                );
            }

            private void deliver(DataCallback<SystemCourseEvaluation> callback, List<SystemCourseEvaluation> data
                    , boolean isRefresh){
                // Java evaluates these arguments left to right, so data.size() is taken first and
                // totalCount() is read only after countAppended has seen this page.
                callback.onData(DataMessage.ofList(data.size(),
                        countAppended(isRefresh, data, 1),
                        totalCount(),
                        items));
            }
        });

    }

    @Override
    protected boolean isCacheOnly(DataCallback<SystemCourseEvaluation> callback) {
        return false;
    }

    @Override
    protected void onPageCleared(List<SystemCourseEvaluation> items, int size) {

    }

    @Override
    protected void onPageLoaded(List<SystemCourseEvaluation> items, int size) {

    }
}
