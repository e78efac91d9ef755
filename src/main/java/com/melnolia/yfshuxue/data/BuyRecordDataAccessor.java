/*
 * Loads purchase order records from the server, 20 per page. getDataFromDb returns false without
 * touching the listener. Each page is parsed from the response's "list" array, merged through
 * handleNewData, and posted to the listener on AppContext's handler. The two after-data hooks do
 * nothing.
 */
package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Order;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.List;

import org.json.JSONObject;

public class BuyRecordDataAccessor extends AbstractDataAccessor<Order> {
    @Override
    protected boolean getDataFromDb(OnDataGetListener<Order> listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<Order> listener, final boolean refresh) {
        // getPage(refresh) picks the page to request, and refresh also tells handleNewData whether
        // to reset or append.
        ApiClient.getInstance().getBuyRecords(getPage(refresh), 20, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject responseObject) {
                final List<Order> list = Order.parseListFromJSON(responseObject.optJSONArray("list"));
                // The first argument is this page's own count; mData and getTotalNum come from the
                // base accessor after the merge.
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(list.size(),
                        handleNewData(refresh, list, 1),
                        getTotalNum(), mData)));
            }
        });
    }

    @Override
    protected void afterAppendNewData(List<Order> dataList, int mode) {
    }

    @Override
    protected void afterResetData(List<Order> dataList, int mode) {
    }
}
