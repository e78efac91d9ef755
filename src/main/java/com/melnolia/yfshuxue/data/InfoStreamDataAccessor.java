/*
 * Loads info-stream entries 15 per page for the fixed stream type and the current user's grade.
 * Grades below 7, and the case with no user, are sent as 7. Each page is parsed from "list",
 * merged through handleNewData and posted to the listener on AppContext's handler.
 */
package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.InfoStream;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.List;

import org.json.JSONObject;

public class InfoStreamDataAccessor extends AbstractDataAccessor<InfoStream> {
    private Integer streamType;

    public InfoStreamDataAccessor(Integer streamType) {
        this.streamType = streamType;
    }

    @Override
    protected boolean getDataFromDb(OnDataGetListener<InfoStream> listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<InfoStream> listener, final boolean refresh) {
        // The grade is read at every request, so a change to the user's grade applies to the next
        // page. For example, no user or grade 5 sends 7, and grade 9 sends 9.
        int grade = 7;
        if (AppContext.getUser()== null) {
            grade = 7;
        } else {
            grade = AppContext.getUser().grade;
        }
        if (grade < 7) {
            grade = 7;
        }
        // streamType is an Integer and is passed through even when null.
        ApiClient.getInstance().getInfoStreams(getPage(refresh), 15, grade, streamType, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject responseObject) {
                final List<InfoStream> list = InfoStream.parseListFromJSON(responseObject.optJSONArray("list"));
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(list.size(),
                        handleNewData(refresh, list, 1),
                        getTotalNum(), mData)));
            }
        });
    }

    @Override
    protected void afterAppendNewData(List<InfoStream> dataList, int mode) {
    }

    @Override
    protected void afterResetData(List<InfoStream> dataList, int mode) {
    }
}
