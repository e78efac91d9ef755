package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.List;

import org.json.JSONObject;

public class VideoDataAccessor extends AbstractDataAccessor<CourseVideo> {

    /**
     * This field is not final, because getDataFromServer can overwrite it. Once it is switched to
     * 1, every later page and refresh on this accessor also uses mode 1.
     */
    private int mode;

    public VideoDataAccessor(int mode) {
        this.mode = mode;
    }

    @Override
    protected boolean getDataFromDb(OnDataGetListener listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener listener, final boolean refresh) {
        // users above grade 9 fall back from mode 2 to mode 1
        if (mode == 2 && AppContext.getUser().grade > 9) mode = 1;
        // The grade check reads AppContext.getUser(), but the request sends
        // AppContext.currentUser.grade.
        ApiClient.getInstance().getVideos(AppContext.currentUser.grade, mode, getPage(refresh), 10, new JsonCallback() {
            @Override
            public void handleAPIFailureMessage(Throwable e, String s) {
                showError(e);
            }

            @Override
            public void handleAPISuccessMessage(JSONObject response) {
                // Each page's videos are merged by handleNewData. The resulting message also
                // carries the total count and mData.
                List<CourseVideo> videos = CourseVideo.parseListFromJSON(response.optJSONArray("videoList"));
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(videos.size(),
                        handleNewData(refresh, videos, 1), getTotalNum(), mData)));
            }
        });
    }

    @Override
    protected void afterResetData(List data, int originNum) {

    }

    @Override
    protected void afterAppendNewData(List data, int position) {

    }
}
