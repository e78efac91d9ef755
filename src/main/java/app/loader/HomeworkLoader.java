/*
 * Loads Homework pages of 10 through ApiClient.submitOrderByType, filtered by the order type and
 * by mode. A successful reply is parsed in the network callback and posted to AppContext's handler
 * for delivery. A failure becomes an error DataMessage at once, and the public homeworks field
 * exposes the loaded list under that name.
 */
package app.loader;

import android.text.TextUtils;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Homework;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class HomeworkLoader extends BaseListLoader<Homework> {

    // The name the screen uses for items.
    public final List<Homework> homeworks = items;

    /**
     * Selects both the mode sent with the request and the JSON key read on success; the
     * constructor sets it to 1.
     */
    private int mode;
    private String orderType;
    public HomeworkLoader(String orderType){
        this.orderType = orderType;
        mode = 1;
    }

    @Override
    protected void fetchPage(DataCallback<Homework> callback, boolean isRefresh) {

        ApiClient.getInstance().submitOrderByType(mode, orderType, nextPage(isRefresh), 10, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                // A null reply ends here without posting anything, so the callback gets no message
                // for this request.
                if(response == null){
                    return;
                }

                ArrayList<Homework> data;
                // Mode 1 reads the "homeworks" array, and any other value reads "homework".
                if(mode==1) {
                    data = Homework.parseListFromJson(response.optJSONArray("homeworks"));
                }
                else {
                    data = Homework.parseListFromJson(response.optJSONArray("homework"));
                }
                AppContext.getHandler().post(() ->
                        deliver(callback, data, isRefresh)
                );
            }

            private void deliver(DataCallback<Homework> callback
                    , ArrayList<Homework> data, boolean isRefresh){
                callback.onData(DataMessage.ofList(data.size(),
                        countAppended(isRefresh, data, 1),
                        totalCount(),
                        items));
            }

            @Override
            public void onFailure(Throwable error, String strMsg) {
                String errorMessage = error.getMessage();
                // TextUtils.isEmpty is true for both null and "", so an exception with no message
                // still yields the fixed retry text.
                if(TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "请求失败了，请重试~";
                }
                // Called directly, not through the handler, so it runs on whichever thread
                // reported the failure.
                callback.onData(DataMessage.ofError(errorMessage));
            }
        });

    }

    @Override
    protected boolean isCacheOnly(DataCallback<Homework> callback) {
        return false;
    }

    @Override
    protected void onPageCleared(List<Homework> items, int size) {

    }

    @Override
    protected void onPageLoaded(List<Homework> items, int size) {

    }
}
