package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import android.text.TextUtils;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Workbook;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkbookDataAccessor extends AbstractDataAccessor<Workbook> {

    /**
     * Passed unchanged as the first argument of every getWorkbooks call.
     */
    private int mMode;

    public WorkbookDataAccessor(int mode) {
        mMode = mode;
    }

    @Override
    protected boolean getDataFromDb(OnDataGetListener<Workbook> listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<Workbook> listener, final boolean refresh) {
        ApiClient.getInstance().getWorkbooks(mMode, getPage(refresh), 10, new JsonCallback() {
            @Override
            public void handleAPIFailureMessage(Throwable error, String res) {
                String errorMsg = error.getMessage();
                // A null or empty exception message falls back to a fixed text. This listener call
                // is not posted through the handler.
                listener.onGetData(DataMessage.ofError(TextUtils.isEmpty(errorMsg) ? "请求失败了，请重试~" : errorMsg));
            }

            @Override
            public void handleAPISuccessMessage(JSONObject response) {
                // On a null response, nothing is sent to the listener.
                if (response != null) {
                    ArrayList<Workbook> list = Workbook.parseListFromJSON(response.optJSONArray("workbooks"));
                    AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(list.size(),
                            handleNewData(refresh, list, 1), getTotalNum(), mData)));
                }
            }
        });
    }

    @Override
    protected void afterResetData(List<Workbook> data, int originNum) {

    }

    @Override
    protected void afterAppendNewData(List<Workbook> data, int position) {

    }
}
