package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import android.text.TextUtils;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Homework;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeworkDataAccessor extends AbstractDataAccessor<Homework> {

    private String mId;
    private int mMode;

    /**
     * The single-argument form fixes the mode at 1, which reads the "homeworks" key.
     */
    public HomeworkDataAccessor(String id) {
        mId = id;
        mMode = 1;
    }

    public HomeworkDataAccessor(int mode, String id) {
        mId = id;
        mMode = mode;
    }

    @Override
    protected boolean getDataFromDb(OnDataGetListener<Homework> listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<Homework> listener, final boolean refresh) {
        ApiClient.getInstance().getHomework(mMode, mId, getPage(refresh), 10, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject response) {
                // A null response ends here with no listener call.
                if (response != null) {
                    // mode 1 responses use the "homeworks" key, other modes "homework"
                    ArrayList<Homework> list = Homework.parseListFromJson(mMode == 1 ?
                            response.optJSONArray("homeworks") : response.optJSONArray("homework"));
                    AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(list.size(),
                            handleNewData(refresh, list, 1), getTotalNum(), mData)));
                }
            }

            @Override
            public void handleAPIFailureMessage(Throwable error, String res) {
                String errorMsg = error.getMessage();
                // An empty or null exception message is replaced by a fixed fallback text. This
                // call is made directly, not posted through the handler.
                listener.onGetData(DataMessage.ofError(TextUtils.isEmpty(errorMsg) ? "请求失败了，请重试~" : errorMsg));
            }
        });
    }

    @Override
    protected void afterResetData(List<Homework> data, int originNum) {

    }

    @Override
    protected void afterAppendNewData(List<Homework> data, int position) {

    }
}
