/*
 * Loads UValue records from the server, 20 per page. Each page is parsed from the response's
 * "list" array, merged through handleNewData with mode 1, and posted to the listener on
 * AppContext's handler. getDataFromDb returns false without calling the listener, and both
 * after-data hooks are empty.
 */
package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.UValueRecord;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.List;

import org.json.JSONObject;

public class UValueRecordDataAccessor extends AbstractDataAccessor<UValueRecord> {

    @Override
    protected boolean getDataFromDb(OnDataGetListener<UValueRecord> listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<UValueRecord> listener, final boolean refresh) {
        // getPage(refresh) picks the page; on refresh, handleNewData resets the held data instead
        // of appending to it.
        ApiClient.getInstance().getUValueRecords(getPage(refresh), 20, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject responseObject) {
                final List<UValueRecord> list = UValueRecord.parseListFromJSON(responseObject.optJSONArray("list"));
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(list.size(),
                        handleNewData(refresh, list, 1),
                        getTotalNum(), mData)));
            }
        });
    }

    @Override
    protected void afterAppendNewData(List<UValueRecord> dataList, int mode) {
    }

    @Override
    protected void afterResetData(List<UValueRecord> dataList, int mode) {
    }
}
