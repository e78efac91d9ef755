/*
 * Loads CourseVideo lists 15 per page, with an int mode fixed at construction choosing which of
 * five ApiClient requests to make and which JSON array to read ("videos", "list" or "videoList").
 * Query, grade, class id and category live in mutable fields that setters change between fetches,
 * and each request sends only some of them. Every loader method parses its array in the network
 * callback and posts delivery through AppContext's handler. The handler then builds a DataMessage
 * from the page size, countAppended and the shared items list.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class CourseVideoLoader extends BaseListLoader<CourseVideo> {

    /**
     * Raised in place to 7 when below 7 by the requests for modes below 2 and mode 4, so the
     * raised value stays for later fetches.
     */
    private Integer grade;
    /**
     * Sent only by the mode 4 request; it stays null unless set through the five-argument
     * constructor or setCategory.
     */
    private String category;
    /**
     * Sent only by the request for modes below 2.
     */
    private Integer classId;

    /**
     * Sent by the requests for modes below 2 and mode 4; the other modes ignore it.
     */
    private String query; // keyword

    /**
     * Has no setter, so a loader keeps using the same request for its whole life.
     */
    private int mode;

    /**
     * Leaves category null; use the other constructor or setCategory when the mode 4 request needs
     * one.
     */
    public CourseVideoLoader(String query, Integer grade, Integer classId, int mode) {
        this.query = query;
        this.grade = grade;
        this.classId = classId;
        this.mode = mode;
    }

    public CourseVideoLoader(String query, Integer grade, Integer classId, int mode, String category) {
        this.query = query;
        this.grade = grade;
        this.classId = classId;
        this.mode = mode;
        this.category = category;
    }

    @Override
    protected void onPageLoaded(List<CourseVideo> arr, int page) {
    }

    @Override
    protected void onPageCleared(List<CourseVideo> arr, int page) {
    }

    @Override
    protected boolean isCacheOnly(DataCallback<CourseVideo> callback) {
        return false;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    /**
     * Takes effect at the next fetch; a grade set below 7 is raised again before modes below 2 or
     * mode 4 send it.
     */
    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    protected void fetchPage(final DataCallback<CourseVideo> callback, final boolean isRefresh) {

        // the mode picks the endpoint to load from
        if (mode == 2) {
            loadVideoList(callback, isRefresh);
        } else if (mode < 2) {
            // Covers 0, 1 and any negative mode; it does not overlap the mode == 2 test above, so
            // the order of these two checks does not matter.
            loadFilteredVideos(callback, isRefresh);
        } else if (mode == 3) {
            loadCourseVideos(callback, isRefresh);
        } else if (mode == 4) {
            loadVideosByGrade(callback, isRefresh);
        } else if (mode == 5) {
            // Modes above 5 match no branch and make no request.
            loadPopularVideos(callback, isRefresh);
        }
    }

    /**
     * Mode 5 sends only the page and the size to getClassSchedule and reads the "videos" array.
     */
    private void loadPopularVideos(final DataCallback<CourseVideo> callback, final boolean isRefresh) {
        ApiClient.getInstance().getClassSchedule(nextPage(isRefresh), 15,
                new JsonCallback() {
                    private void deliver(DataCallback target, List list, boolean refresh) {
                        target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        final List<CourseVideo> list = CourseVideo.parseListFromJSON(json.optJSONArray("videos"));

                        AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
                    }
                });
    }

    /**
     * Mode 4 sends query, the clamped grade and category to searchTeachers; classId is not sent.
     */
    private void loadVideosByGrade(final DataCallback<CourseVideo> callback, final boolean isRefresh) {

        // Example: grade 5 becomes 7 and is stored back in the field, while grade 9 or null passes
        // through unchanged.
        if (grade != null && grade < 7) grade = 7;
        ApiClient.getInstance().searchTeachers(query, grade, category, nextPage(isRefresh), 15,
                new JsonCallback() {
                    private void deliver(DataCallback target, List list, boolean refresh) {
                        target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        final List<CourseVideo> list = CourseVideo.parseListFromJSON(json.optJSONArray("videos"));

                        AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
                    }
                });
    }

    /**
     * Mode 3 sends only the page and the size to getWrongBookStats and reads the "list" array
     * instead of "videos".
     */
    private void loadCourseVideos(final DataCallback<CourseVideo> callback, final boolean isRefresh) {

        ApiClient.getInstance().getWrongBookStats(nextPage(isRefresh), 15, new JsonCallback() {

                private void deliver(DataCallback target, List list, boolean refresh){
                    target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
                }

                @Override
                public void onSuccess(JSONObject json) {
                    final List<CourseVideo> list = CourseVideo.parseListFromJSON(json.optJSONArray("list"));

                    AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
                }
            });
    }

    /**
     * Modes below 2 send query, the clamped grade and classId to getWrongQuestions; category is
     * not sent.
     */
    private void loadFilteredVideos(final DataCallback<CourseVideo> callback, final boolean isRefresh) {

        if (grade != null && grade < 7) grade = 7;
        ApiClient.getInstance().getWrongQuestions(query, grade, classId, nextPage(isRefresh), 15,
                new JsonCallback() {

                    private void deliver(DataCallback target, List list, boolean refresh) {
                        target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        final List<CourseVideo> list = CourseVideo.parseListFromJSON(json.optJSONArray("videos"));

                        AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
                    }
                });
    }

    /**
     * Mode 2 calls getQuestionBank with the page and the size, and the videos come from the
     * "videoList" array.
     */
    private void loadVideoList(final DataCallback<CourseVideo> callback, final boolean isRefresh) {

        ApiClient.getInstance().getQuestionBank(nextPage(isRefresh), 15, new JsonCallback() {

                    private void deliver(DataCallback target, List list, boolean refresh) {
                        // Every mode builds the message the same way: data is the whole items list
                        // and returnNum is this page's size.
                        target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        final List<CourseVideo> list = CourseVideo.parseListFromJSON(json.optJSONArray("videoList"));

                        AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
                    }
                });
    }
}
