package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.PaperDocument;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PaperDocumentDataAccessor extends AbstractDataAccessor<PaperDocument> {

    /**
     * Both filters are fixed for the life of the accessor and sent with every page request.
     */
    private String location;
    private int type;

    public PaperDocumentDataAccessor(String location, int type) {
        this.location = location;
        this.type = type;
    }

    @Override
    protected boolean getDataFromDb(OnDataGetListener<PaperDocument> listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<PaperDocument> listener, final boolean refresh) {
        ApiClient.getInstance().getPapers(getPage(refresh), 10, location, type, new JsonCallback() {
            @Override
            public void handleAPIFailureMessage(Throwable e, String s) {
                // The listener gets no message on failure, and reporting is left to showError.
                showError(e);
            }

            @Override
            public void handleAPISuccessMessage(JSONObject response) {
                // A null response produces no callback at all.
                if (response != null) {
                    ArrayList<PaperDocument> list = PaperDocument.parseListFromJson(response.optJSONArray("papers"));
                    AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(list.size(),
                            handleNewData(refresh, list, 1), getTotalNum(), mData)));
                }
            }
        });
    }

    @Override
    protected void afterResetData(List<PaperDocument> data, int originNum) {

    }

    @Override
    protected void afterAppendNewData(List<PaperDocument> data, int position) {

    }
}
