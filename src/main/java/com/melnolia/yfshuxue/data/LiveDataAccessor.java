package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.List;

import org.json.JSONObject;

public class LiveDataAccessor extends AbstractDataAccessor<Live> {

    @Override
    protected boolean getDataFromDb(OnDataGetListener<Live> listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<Live> listener, final boolean refresh) {
        // No failure override, so errors get the default JsonCallback handling and the listener
        // is not called from here.
        ApiClient.getInstance().getLive(getPage(refresh), 15, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject response) {
                List<Live> lives = Live.parseListFromJSON(response.optJSONArray("list"));
                // The message pairs this page's size with handleNewData's result, the total count
                // and the accumulated mData.
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(lives.size(),
                        handleNewData(refresh, lives, 1), getTotalNum(), mData)));
            }
        });
    }

    @Override
    protected void afterResetData(List<Live> data, int originNum) {

    }

    @Override
    protected void afterAppendNewData(List<Live> data, int position) {

    }
}
