/*
 * Loads subject collections 15 per page from the server, parsing "list", merging it through
 * handleNewData and posting the result to the listener on AppContext's handler. Unlike the other
 * accessors here, it also reports failures, so a screen using it can leave a loading state on
 * error.
 */
package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import android.text.TextUtils;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.SubjectCollection;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubjectCollectionDataAccessor extends AbstractDataAccessor<SubjectCollection> {

    @Override
    protected boolean getDataFromDb(OnDataGetListener<SubjectCollection> listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<SubjectCollection> listener, final boolean refresh) {
        ApiClient.getInstance().getSubjectCollections(getPage(refresh), 15, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject responseObject) {
                final ArrayList<SubjectCollection> list = SubjectCollection.parseListFromJSON(responseObject.optJSONArray("list"));
                // Success is posted through the handler, while the failure path below calls the
                // listener directly on the thread that runs the callback.
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(list.size(),
                        handleNewData(refresh, list, 1),
                        getTotalNum(), mData)));
            }

            // A failed request reaches the listener as an error message.
            @Override
            public void handleAPIFailureMessage(Throwable error, String content) {
                // TextUtils.isEmpty treats null and "" alike, so a message-less error falls back
                // to a fixed retry prompt.
                String errorMsg = error.getMessage();
                listener.onGetData(DataMessage.ofError(TextUtils.isEmpty(errorMsg) ? "请求失败了，请重试~" : errorMsg));
            }
        });
    }

    @Override
    protected void afterAppendNewData(List<SubjectCollection> dataList, int mode) {

    }

    @Override
    protected void afterResetData(List<SubjectCollection> dataList, int mode) {

    }
}
