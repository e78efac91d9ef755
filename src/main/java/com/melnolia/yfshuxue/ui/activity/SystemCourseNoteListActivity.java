/*
 * Shows a list of note documents fetched for an optional id and number pair, built on the recycler
 * list base class. getData calls ApiClient.getPracticeRecords and, unlike the two lists above,
 * both clears and refills noteItems inside the runnable posted to the UI thread. The list backing
 * LivePdfAdapter therefore changes only on the UI thread. State 3 is shown for an empty result and
 * state 0 otherwise; loadMoreData does nothing.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.LivePdfAdapter;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemCourseNoteListActivity extends BaseRecyclerListActivity {

    /**
     * Backs LivePdfAdapter; it is changed only inside the UI-thread runnable in getData.
     */
    private List<JSONObject> noteItems = new ArrayList<>();
    private Integer extraId;
    private Integer extraNum;

    public static void start(Context context, Integer extraId, Integer extraNum) {
        Intent intent = new Intent(context, SystemCourseNoteListActivity.class);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("extra_num", extraNum);
        context.startActivity(intent);
    }

    @Override
    protected void setupHeaderLayout(RelativeLayout toolbarLayout) {
    }

    @Override
    protected void initAdapter() {
        adapter = new LivePdfAdapter(this, noteItems);
        View footerView = mInflater.inflate(R.layout.layout_loadmore, toolbarLayout, false);
        adapter.setHeaderAndFooter(null, footerView);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void getData() {
        ApiClient.getInstance().getPracticeRecords(extraId, extraNum, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject j) {
                // The array is read on the callback's thread; only copying it into noteItems is
                // posted.
                JSONArray noteInfoArray = j.optJSONArray("noteList");
                runOnUiThread(() -> {
                    noteItems.clear();
                    for (int i = 0; i < noteInfoArray.length(); i++) {
                        JSONObject classObj = noteInfoArray.optJSONObject(i);
                        noteItems.add(classObj);
                    }
                    // Runs after the copy, so the chosen state matches the new contents.
                    updateEmptyState();
                });
            }

            // An empty result shows state 3 here, where the live mark list uses state 1.
            private void updateEmptyState() {
                if (noteItems.size() == 0) {
                    setViewState(3);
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
        // Example: start(context, 5, null) gives extraId 5 and extraNum null, because the missing
        // number comes back as -1 and is mapped to null.
        if (extraId == -1) {
            extraId = null;
        }
        extraNum = getIntent().getIntExtra("extra_num", -1);
        if (extraNum == -1) {
            extraNum = null;
        }
        super.onCreate(savedInstanceState);
        titleView.setText("资料");
    }
}
