/*
 * Loads Workbook pages of 10 through ApiClient.getAnswerStatus for one workbook type. On success
 * it parses the "workbooks" array and posts delivery to AppContext's handler. On failure it sends
 * an error DataMessage carrying the exception's message or a fixed retry text.
 */
package app.loader;

import android.text.TextUtils;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Workbook;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class WorkbookLoader extends BaseListLoader<Workbook> {

    // The name the screen uses for items.
    public final List<Workbook> dataList = items;

    /**
     * Set once and sent with each page request.
     */
    private int type;
    public WorkbookLoader(int type){
        this.type = type;
    }

    @Override
    protected void fetchPage(DataCallback<Workbook> callback
            , boolean isRefresh) {

        ApiClient.getInstance().getAnswerStatus(type, nextPage(isRefresh), 10, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                // A null reply returns before posting, so no message reaches the callback for this
                // page.
                if(response == null){
                    return;
                }

                ArrayList<Workbook> data = Workbook.parseListFromJSON(response.optJSONArray("workbooks"));
                AppContext.getHandler().post(() ->
                        deliver(callback, data, isRefresh)
                );
            }

            private void deliver(DataCallback<Workbook> callback
                    , ArrayList<Workbook> data, boolean isRefresh){
                callback.onData(DataMessage.ofList(data.size(),
                        countAppended(isRefresh, data, 1),
                        totalCount(),
                        items));
            }

            @Override
            public void onFailure(Throwable error, String strMsg) {
                String errorMessage = error.getMessage();
                // isEmpty is true for both null and "", so either one falls back to the fixed
                // text.
                if(TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "请求失败了，请重试~";
                }
                // Sent directly from onFailure rather than posted to the handler, so it arrives on
                // the thread that reported the failure.
                callback.onData(DataMessage.ofError(errorMessage));
            }
        });

    }

    @Override
    protected boolean isCacheOnly(DataCallback<Workbook> callback) {
        return false;
    }

    @Override
    protected void onPageCleared(List<Workbook> items, int size) {

    }

    @Override
    protected void onPageLoaded(List<Workbook> items, int size) {

    }
}
