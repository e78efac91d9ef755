package com.melnolia.yfshuxue.data;

import app.loader.DataMessage;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads papers 15 per page for the fixed type. The level comes from the current user's grade and
 * is recomputed at every request, then each page is parsed from "list", merged through
 * handleNewData and posted to the listener on AppContext's handler.
 */
public class PaperDataAccessor extends AbstractDataAccessor<Paper> {
    private int type;

    public PaperDataAccessor(int type) {
        this.type = type;
    }
    @Override
    protected boolean getDataFromDb(OnDataGetListener listener) {
        return false;
    }

    @Override
    protected void getDataFromServer(final OnDataGetListener<Paper> listener, final boolean refresh) {
        // Level 2 only applies when a user exists with grade 10 or more; for example, grade 9 or
        // no user sends 1, and grade 10 sends 2.
        int level = 1;
        if (AppContext.getUser() != null && AppContext.getUser().grade >= 10) {
            level = 2;
        }
        ApiClient.getInstance().getPapers(getPage(refresh), 15, level, type, new JsonCallback() {
            @Override
            public void handleAPISuccessMessage(JSONObject responseObject) {
                final List<Paper> list = Paper.parseListFromJSON(responseObject.optJSONArray("list"));
                AppContext.getHandler().post(() -> listener.onGetData(DataMessage.ofList(list.size(),
                        handleNewData(refresh, list, 1),
                        getTotalNum(), mData)));
            }
        });
    }

    @Override
    protected void afterAppendNewData(List dataList, int mode) {

    }

    @Override
    protected void afterResetData(List dataList, int mode) {

    }
}
