/*
 * Shows a list of live items fetched for an optional id and number pair, built on the shared
 * recycler list base class. onCreate reads both extras before calling the base onCreate. getData
 * asks ApiClient.getLevelInfo for the data, copies the "liveList" array into liveItems, the same
 * list LiveMarkAdapter was built on, and then, on the UI thread, picks the view state and redraws
 * the adapter. loadMoreData does nothing, so there is no paging.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.LiveMarkAdapter;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemCourseLiveMarkListActivity extends BaseRecyclerListActivity {

    /**
     * Backing list handed to LiveMarkAdapter in initAdapter; getData refills this same object, so
     * the adapter always reads the current items.
     */
    private List<JSONObject> liveItems = new ArrayList<>();
    private Integer extraId;
    private Integer extraNum;

    /**
     * Extras go under "extra_id" and "extra_num", the keys onCreate reads back.
     */
    public static void start(Context context, Integer extraId, Integer extraNum) {
        Intent intent = new Intent(context, SystemCourseLiveMarkListActivity.class);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("extra_num", extraNum);
        context.startActivity(intent);
    }

    @Override
    protected void setupHeaderLayout(RelativeLayout toolbarLayout) {
    }

    @Override
    protected void initAdapter() {
        adapter = new LiveMarkAdapter(this, liveItems);
        View footerView = mInflater.inflate(R.layout.layout_loadmore, toolbarLayout, false);
        adapter.setHeaderAndFooter(null, footerView);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void getData() {
        ApiClient.getInstance().getLevelInfo(extraId, extraNum, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject j) {
                JSONArray classInfoArray = j.optJSONArray("liveList");
                // Clearing first makes each successful load replace the earlier items instead of
                // appending to them.
                liveItems.clear();
                for (int i = 0; i < classInfoArray.length(); i++) {
                    JSONObject classObj = classInfoArray.optJSONObject(i);
                    liveItems.add(classObj);
                }
                // View state and adapter changes run through runOnUiThread, which runs them at
                // once when already on the UI thread and posts them otherwise.
                runOnUiThread(() -> updateEmptyState());
            }

            // Chooses state 1 for an empty list and state 0 otherwise, then stops the refresh
            // indicator and redraws all rows.
            private void updateEmptyState() {
                if (liveItems.size() == 0) {
                    setViewState(1);
                } else {
                    setViewState(0);
                }
                hideRefreshIndicator();
                adapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // -1 means the extra was not given
        extraId = getIntent().getIntExtra("extra_id", -1);
        // Example: start(context, null, 3) stores a null Integer, so getIntExtra finds no value,
        // returns -1, and the field becomes null; a caller passing -1 itself also ends up with
        // null.
        if (extraId == -1) {
            extraId = null;
        }
        extraNum = getIntent().getIntExtra("extra_num", -1);
        if (extraNum == -1) {
            extraNum = null;
        }
        super.onCreate(savedInstanceState);
        titleView.setText("标记");
    }
}
