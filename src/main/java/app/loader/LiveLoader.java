/*
 * Loads Live pages of 15 through ApiClient.getPracticeByGrade, filtered by keyword, grade and
 * subject. setArgs can swap those filters, and each fetchPage reads them again. The reply's "list"
 * array is parsed in the network callback and delivered from a task posted to AppContext's
 * handler.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class LiveLoader extends BaseListLoader<Live> {

    // The name the screen uses for items.
    public final List<Live> list = items;

    private String keyword;
    /**
     * Boxed, so either may be null; a null goes to the request as it is.
     */
    private Integer grade, subject;
    public LiveLoader(String keyword, Integer grade, Integer subject){
        this.keyword = keyword;
        this.grade = grade;
        this.subject = subject;
    }

    @Override
    protected void fetchPage(DataCallback<Live> callback, boolean isRefresh) {

        ApiClient.getInstance().getPracticeByGrade(nextPage(isRefresh), 15,
                keyword, grade, subject, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        List<Live> data = Live.parseListFromJSON(response.optJSONArray("list"));
                        AppContext.getHandler().post(() ->
                                deliver(callback, data, isRefresh)
                        );
                    }

                    private void deliver(DataCallback<Live> callback, List<Live> data,
                                         boolean isRefresh){
                        callback.onData(DataMessage.ofList(data.size(),
                                countAppended(isRefresh, data, 1),
                                totalCount(),
                                items));
                    }
                });

    }

    /**
     * Only replaces the three filters. It neither clears items nor starts a request, so the new
     * values apply from the next fetchPage and entries loaded under the old ones stay in items.
     */
    public void setArgs(String keyword, Integer grade, Integer subject){
        this.keyword = keyword;
        this.grade = grade;
        this.subject = subject;
    }

    @Override
    protected boolean isCacheOnly(DataCallback<Live> callback) {
        return false;
    }

    @Override
    protected void onPageCleared(List<Live> items, int size) {

    }

    @Override
    protected void onPageLoaded(List<Live> items, int size) {

    }
}
