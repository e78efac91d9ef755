/*
 * Loads daily practice items page by page from the server for the AbstractDataAccessor paging
 * flow, with no local database step. getDataFromServer asks ApiClient for pages of 20, parses the
 * "list" array, merges it through handleNewData and reports to the listener on the handler's
 * thread.
 */
package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.DailyPractice;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.List;

import org.json.JSONObject;

public class DailyPracticeDataAccessor extends AbstractDataAccessor<DailyPractice> {

    @Override
    protected boolean getDataFromDb(OnDataGetListener<DailyPractice> listener) {
        // No local source is read here, and the result is always false.
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<DailyPractice> listener, final boolean refresh) {
        // Only the success path is overridden, so failures get the default JsonCallback
        // handling.
        ApiClient.getInstance().getDailyPractice(getPage(refresh), 20, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject data) {
                final List<DailyPractice> practices = DailyPractice.parseListFromJSON(data.optJSONArray("list"));
                // Posting to AppContext's handler moves the listener call off the network
                // callback. The message carries this page's size, handleNewData's result, the
                // total count and the shared mData list.
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(practices
                        .size(), handleNewData(refresh, practices, 1), getTotalNum(), mData)));
            }
        });
    }

    @Override
    protected void afterResetData(List<DailyPractice> data, int originNum) {

    }

    @Override
    protected void afterAppendNewData(List<DailyPractice> data, int position) {

    }
}
