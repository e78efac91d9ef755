/*
 * Lists a course's test papers. getData calls ApiClient.getStudyTimeStats with the course id and
 * exam number, parses the "list" array, and refills the papers list that PaperAdapter shares. It
 * then shows either the empty state or the content state. An UPDATE_PAPER_LIST event received over
 * EventBus starts a header refresh. Registration runs from onCreate to onDestroy. loadMoreData is
 * empty, so the list has no paging.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.adapter.PaperAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 测评列表
 */
public class SystemCourseExamListActivity extends BaseRecyclerListActivity {
    private Integer courseId;
    private Integer examNum;
    /**
     * The same list instance is handed to PaperAdapter. It is cleared and refilled in place, not
     * reassigned, so the adapter keeps seeing the current data.
     */
    private List<Paper> papers = new ArrayList<>();

    public static void goToPage(Context context, Integer courseId, Integer examNum) {
        Intent intent = new Intent(context, SystemCourseExamListActivity.class);
        intent.putExtra("extra_id", courseId);
        intent.putExtra("extra_num", examNum);
        context.startActivity(intent);
    }

    @Override
    protected void getData() {
        ApiClient.getInstance().getStudyTimeStats(courseId, examNum, new JsonCallback() {
            // updateList touches views and the adapter, so it is only called from the UI-thread
            // block below.
            private void updateList() {
                if (papers.size() == 0) {
                    setViewState(3);
                } else {
                    setViewState(0);
                }
                hideRefreshIndicator();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(JSONObject response) {
                // This local papers hides the field, which is why the field is reached through
                // SystemCourseExamListActivity.this below.
                ArrayList<Paper> papers = Paper.parseListFromJSON(response.optJSONArray("list"));
                // The list refill, view state and adapter updates go to the UI thread. An empty
                // result selects state 3, otherwise state 0.
                runOnUiThread(() -> {
                    SystemCourseExamListActivity.this.papers.clear();
                    SystemCourseExamListActivity.this.papers.addAll(papers);
                    updateList();
                });
            }
        });
    }

    @Override
    protected void setupHeaderLayout(RelativeLayout headerContainer) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        courseId = getIntent().getIntExtra("extra_id", -1);
        // -1 marks a missing extra and is turned into null, so the request gets null for it. A
        // real id of -1 would also become null.
        courseId = courseId == -1 ? null : courseId;
        examNum = getIntent().getIntExtra("extra_num", -1);
        // The exam number follows the same rule: for example, an absent extra_num gives -1 and
        // then null.
        examNum = examNum == -1 ? null : examNum;
        super.onCreate(savedInstanceState);
        titleView.setText("测评");
        // Registration here is paired with unregister in onDestroy, so the destroyed activity no
        // longer receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 收到试卷列表更新事件时刷新
    @Subscribe
    public void onStatusChanged(MessageEvent event) {
        // Other event types are ignored. Calling equals on the literal also tolerates a null type.
        if ("UPDATE_PAPER_LIST".equals(event.getType())) {
            // Moves to the UI thread because the handler may run on the thread that posted the
            // event.
            runOnUiThread(this::showHeaderRefresh);
        }
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void initAdapter() {
        adapter = new PaperAdapter(this, papers);
        View view = mInflater.inflate(2131427570, toolbarLayout, false);
        adapter.setHeaderAndFooter(null, view);
    }
}
