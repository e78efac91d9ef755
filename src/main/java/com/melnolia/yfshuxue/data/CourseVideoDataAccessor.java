/*
 * Loads course videos 15 per page from one of five server lists, chosen by the mode fixed at
 * construction. The textbook version, grade, type and theme filters can be changed through setters
 * and are read at each request. Junior and topic requests raise a grade below 7 to 7 and store it
 * back into the field. Every branch parses its array, merges it through handleNewData with mode 1
 * and posts the result to the listener on AppContext's handler.
 */
package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.List;

import org.json.JSONObject;

public class CourseVideoDataAccessor extends AbstractDataAccessor<CourseVideo> {
    /**
     * Filters read only by some branches: type only by junior videos, themeSecond only by topic
     * videos; senior, collected and latest requests send none of them.
     */
    private String textbookVersion;
    private Integer grade;
    private Integer type;
    /**
     * Has no setter, so the branch taken by getDataFromServer never changes for an instance.
     */
    private int mode;
    private String themeSecond;

    /**
     * mode: 0、1-初中视频
     * 2-高中视频
     * 3-视频收藏
     * 4-专题视频
     * 5-最新上传
     */
    public CourseVideoDataAccessor(String textbookVersion, Integer grade, Integer type, int mode) {
        // The four-argument form leaves themeSecond null, so topic requests built this way send
        // null unless setThemeSecond is called.
        this.textbookVersion = textbookVersion;
        this.grade = grade;
        this.type = type;
        this.mode = mode;
    }

    public CourseVideoDataAccessor(String textbookVersion, Integer grade, Integer type, int mode, String themeSecond) {
        this.textbookVersion = textbookVersion;
        this.grade = grade;
        this.type = type;
        this.mode = mode;
        this.themeSecond = themeSecond;
    }

    @Override
    protected boolean getDataFromDb(OnDataGetListener listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(OnDataGetListener<CourseVideo> listener, boolean refresh) {
        // Checking mode == 2 before mode < 2 keeps 2 out of the junior branch. mode < 2 also takes
        // negative values. A mode above 5 matches no branch, so no request is sent and the
        // listener is never called.
        if (mode == 2) {
            getSeniorCourseVideos(listener, refresh);
        } else if (mode < 2) {
            getJuniorCourseVideos(listener, refresh);
        } else if (mode == 3) {
            getCollectedVideos(listener, refresh);
        } else if (mode == 4) {
            getTopicVideos(listener, refresh);
        } else if (mode == 5) {
            getLatestOnlineCourses(listener, refresh);
        }
    }

    private void getSeniorCourseVideos(final OnDataGetListener<CourseVideo> listener, final boolean refresh) {
        ApiClient.getInstance().getSeniorCourseVideos(getPage(refresh), 15, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject responseObject) {
                // The senior list is read from "videoList", whereas junior, topic and latest read
                // "videos" and collected reads "list".
                final List<CourseVideo> videoList = CourseVideo.parseListFromJSON(responseObject.optJSONArray("videoList"));
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(videoList.size(),
                        handleNewData(refresh, videoList, 1),
                        getTotalNum(), mData)));
            }
        });
    }

    private void getJuniorCourseVideos(final OnDataGetListener<CourseVideo> listener, final boolean refresh) {
        // For example, a grade of 5 becomes 7 and stays 7 for later requests until setGrade
        // changes it; a null grade passes through unchanged.
        if (grade != null && grade < 7) {
            grade = 7;
        }
        ApiClient.getInstance().getJuniorCourseVideos(textbookVersion, grade, type, getPage(refresh), 15, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject responseObject) {
                final List<CourseVideo> videoList = CourseVideo.parseListFromJSON(responseObject.optJSONArray("videos"));
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(videoList.size(),
                        handleNewData(refresh, videoList, 1),
                        getTotalNum(), mData)));
            }
        });
    }

    private void getTopicVideos(final OnDataGetListener<CourseVideo> listener, final boolean refresh) {
        if (grade != null && grade < 7) {
            grade = 7;
        }
        ApiClient.getInstance().getTopicVideos(textbookVersion, grade, themeSecond, getPage(refresh), 15, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject responseObject) {
                final List<CourseVideo> videoList = CourseVideo.parseListFromJSON(responseObject.optJSONArray("videos"));
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(videoList.size(),
                        handleNewData(refresh, videoList, 1),
                        getTotalNum(), mData)));
            }
        });
    }

    private void getCollectedVideos(final OnDataGetListener<CourseVideo> listener, final boolean refresh) {
        // Collected videos send only the page and page size, so none of the filter fields affect
        // them.
        ApiClient.getInstance().getCollectedVideos(getPage(refresh), 15, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject responseObject) {
                final List<CourseVideo> videoList = CourseVideo.parseListFromJSON(responseObject.optJSONArray("list"));
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(videoList.size(),
                        handleNewData(refresh, videoList, 1),
                        getTotalNum(), mData)));
            }
        });
    }

    private void getLatestOnlineCourses(final OnDataGetListener<CourseVideo> listener, final boolean refresh) {
        ApiClient.getInstance().getLatestOnlineCourses(getPage(refresh), 15, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject responseObject) {
                final List<CourseVideo> list = CourseVideo.parseListFromJSON(responseObject.optJSONArray("videos"));
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(list.size(),
                        handleNewData(refresh, list, 1),
                        getTotalNum(), mData)));
            }
        });
    }

    /**
     * Both hooks are empty, so merged data goes to the listener unchanged.
     */
    @Override
    protected void afterAppendNewData(List dataList, int mode) {

    }

    @Override
    protected void afterResetData(List dataList, int mode) {

    }

    /**
     * A value below 7 is stored as given and raised at the next junior or topic request.
     */
    public void setGrade(Integer g) {
        grade = g;
    }

    public void setTextbookVersion(String textbookV) {
        textbookVersion = textbookV;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setThemeSecond(String s) {
        themeSecond = s;
    }
}
