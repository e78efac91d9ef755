package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import android.text.TextUtils;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.WrongSubject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WrongSetListDataAccessor extends AbstractDataAccessor<WrongSubject> {

    @Override
    protected boolean getDataFromDb(OnDataGetListener<WrongSubject> listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<WrongSubject> listener, final boolean refresh) {
        ApiClient.getInstance().getWrongSubjects(getPage(refresh), 10, new JsonCallback() {
            // A failed request reaches the listener as an error message.
            @Override
            public void handleAPIFailureMessage(Throwable e, String res) {
                String errorMsg = e.getMessage();
                // An empty or missing exception message is swapped for a fixed fallback text
                // before it reaches the listener.
                listener.onGetData(DataMessage.ofError(TextUtils.isEmpty(errorMsg) ? "请求失败了，请重试~" : errorMsg));
            }

            @Override
            public void handleAPISuccessMessage(JSONObject response) {
                // Only a non-null response reaches the listener, and a null one ends the request
                // silently.
                if (response != null) {
                    ArrayList<WrongSubject> wrongSubjects = WrongSubject.parseListFromJSON(response.optJSONArray("report"));
                    // The message holds the page size, the handleNewData result, getTotalNum() and
                    // mData, all read when the posted runnable runs.
                    AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(wrongSubjects.size(),
                            handleNewData(refresh, wrongSubjects, 1), getTotalNum(), mData)));
                }
            }
        });
    }

    @Override
    protected void afterResetData(List<WrongSubject> data, int originNum) {

    }

    @Override
    protected void afterAppendNewData(List<WrongSubject> data, int position) {

    }
}
