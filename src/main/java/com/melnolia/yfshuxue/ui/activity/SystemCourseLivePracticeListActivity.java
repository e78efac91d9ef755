/*
 * Shows a list of exercise entries fetched for an optional id and number pair, and reloads it when
 * an "UPDATE_PAPER_LIST" event arrives on the default EventBus. getData calls
 * ApiClient.getAchievementList, copies the "list" array into liveItems, which backs
 * AfterClassExerciseAdapter, and then, on the UI thread, chooses one of three view states. One
 * state is for no entries, one for entries where none has a task, and one for the normal case. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so events reach it
 * only while it is alive.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.AfterClassExerciseAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemCourseLivePracticeListActivity extends BaseRecyclerListActivity{

    /**
     * Backing list for AfterClassExerciseAdapter; getData clears and refills this same object.
     */
    private List<JSONObject> liveItems = new ArrayList<>();
    private Integer extraId;
    private Integer extraNum;

    public static void start(Context context, Integer extraId, Integer extraNum) {
        Intent intent = new Intent(context, SystemCourseLivePracticeListActivity.class);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("extra_num", extraNum);
        context.startActivity(intent);
    }

    @Override
    protected void setupHeaderLayout(RelativeLayout toolbarLayout) {
    }


    @Override
    protected void initAdapter() {
        adapter = new AfterClassExerciseAdapter(this, liveItems);
        View footerView = mInflater.inflate(R.layout.layout_loadmore, toolbarLayout, false);
        adapter.setHeaderAndFooter(null, footerView);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void getData() {
        ApiClient.getInstance().getAchievementList(extraId, extraNum, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject j) {
                // The response's "list" array replaces the previous items in full.
                JSONArray classInfoArray = j.optJSONArray("list");
                liveItems.clear();
                for (int i = 0; i < classInfoArray.length(); i++) {
                    JSONObject classObj = classInfoArray.optJSONObject(i);
                    liveItems.add(classObj);
                }
                runOnUiThread(() -> updateEmptyState());
            }

            // State 1 when nothing was returned; otherwise state 0 if at least one entry has a
            // task and state 3 if none has one.
            private void updateEmptyState() {
                if (liveItems.size() == 0) {
                    setViewState(1);
                } else {
                    // count the lives whose structure holds at least one entry with a subject
                    int taskNum = 0;
                    for (JSONObject live : liveItems) {
                        // structure is a JSON array held as a string; optString gives an empty
                        // string when the key is absent, and such entries are skipped.
                        String structureString = live.optString("structure");
                        if (!TextUtils.isEmpty(structureString)) {
                            try {
                                JSONArray structure = new JSONArray(structureString);
                                for (int j = 0; j < structure.length(); j++) {
                                    JSONObject qg = structure.optJSONObject(j);
                                    int subjectId = qg.optInt("subjectId");
                                    // optInt gives 0 when subjectId is missing or not a number, so
                                    // 0 means no subject. Example: the structure [{},
                                    // {"subjectId":5}, {"subjectId":7}] adds one to taskNum,
                                    // because the break stops at the first subject.
                                    if (subjectId != 0) {
                                        taskNum++;
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                // A structure string that does not parse counts as having no task,
                                // and the loop goes on to the next entry.
                                e.printStackTrace();
                            }
                        }
                    }
                    // Only whether taskNum is above zero matters here, not its exact value.
                    if (taskNum > 0) {
                        setViewState(0);
                    } else {
                        setViewState(3);
                    }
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
        if (extraId == -1) {
            extraId = null;
        }
        extraNum = getIntent().getIntExtra("extra_num", -1);
        if (extraNum == -1) {
            extraNum = null;
        }
        super.onCreate(savedInstanceState);
        titleView.setText("作业");
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStatusChanged(MessageEvent message) {
        if ("UPDATE_PAPER_LIST".equals(message.getType())) {
            // Events of any other type are ignored.
            runOnUiThread(() -> showHeaderRefresh());
        }
    }
}
