/*
 * Loads StudyMaterial entries 20 per page from ApiClient.getWeeklyReport with no filters, parsing
 * each response's "list" array. Delivery is posted through AppContext's handler. It is reported as
 * a DataMessage holding the page size, countAppended's result and the loader's whole items list.
 */
package app.loader;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.StudyMaterial;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.List;

import org.json.JSONObject;

import callback.DataCallback;

public class StudyMaterialLoader extends BaseListLoader<StudyMaterial> {

    @Override
    protected void onPageLoaded(List<StudyMaterial> arr, int page) {

    }

    @Override
    protected void onPageCleared(List<StudyMaterial> arr, int page) {

    }

    @Override
    protected void fetchPage(final DataCallback<StudyMaterial> callback, final boolean isRefresh) {

        ApiClient.getInstance().getWeeklyReport(nextPage(isRefresh), 20, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {

                final List<StudyMaterial> list = StudyMaterial.parseListFromJSON(json.optJSONArray("list"));

                AppContext.getHandler().post(() -> deliver(callback, list, isRefresh));
            }

            private void deliver(DataCallback target, List list, boolean refresh) {
                // returnNum is this page's size, so a short or empty last page shows there even
                // though data holds every loaded row.
                target.onData(DataMessage.ofList(list.size(), countAppended(refresh, list, 1), totalCount(), items));
            }
        });
    }

    @Override
    protected boolean isCacheOnly(DataCallback<StudyMaterial> callback) {
        return false;
    }

}
