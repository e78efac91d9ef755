/*
 * Shows a paged list of subjects under one big subject, whose name and id arrive as intent extras.
 * The base list activity drives loading: initAdapter builds a SubjectLoader and a SubjectAdapter
 * that share the loader's items list. getData, reloadData and loadMoreData each call the loader.
 * The toolbar height is measured once and handed to the adapter as its maximum height, whether
 * layout or adapter creation happens first. An EventBus subscription keeps each subject's
 * collected flag in step with events posted elsewhere.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.adapter.SubjectAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;

import app.loader.SubjectLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class PracticeBigSubjectListActivity extends BaseRecyclerListActivity {

    private SubjectLoader subjectData;
    private String subjectName;
    private String bigSubjectId;
    /**
     * A value of -1 means the toolbar has not been measured yet.
     */
    int listHeight = -1;

    public static void start(Context context, String subjectName, String subjectId) {
        Intent intent = new Intent(context, PracticeBigSubjectListActivity.class);
        intent.putExtra("extra_name", subjectName);
        intent.putExtra("extra_id", subjectId);
        context.startActivity(intent);
    }

    /**
     * When no data comes back, the view state switches to 0 and the footer is shown. The refresh
     * handler below follows the same rule.
     */
    private void onDataLoaded(boolean hasData) {
        if (hasData) {
            setViewState(3);
        } else {
            setViewState(0);
            footerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onRefreshLoaded(boolean hasData) {
        if (hasData) {
            setViewState(3);
        } else {
            setViewState(0);
            footerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reloadData() {
        subjectData.refresh(createDataListenerWithCallback(subjectData, false, hasData -> {
            onRefreshLoaded(hasData);
        }));
    }

    @Override
    protected void getData() {
        subjectData.loadFirstPage(createDataListenerWithCallback(subjectData, false, hasData -> {
            onDataLoaded(hasData);
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        subjectName = getIntent().getStringExtra("extra_name");
        bigSubjectId = getIntent().getStringExtra("extra_id");
        titleView.setText(subjectName);

        // A one-shot listener that removes itself after the first layout. The adapter may still be
        // null then, which is why it checks before passing the height.
        toolbarLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                listHeight = v.getHeight();
                if (adapter != null) {
                    ((SubjectAdapter) adapter).setMaxHeight(listHeight);
                }
                toolbarLayout.removeOnLayoutChangeListener(this);
            }
        });

        ApiClient.getInstance().logEvent("page_practice_big_subject_list");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSubjectCollect(MessageEvent event) {
        // The event message is read as a JSONObject. Its int subjectId is compared as text, so 42
        // matches "42", and every matching item gets the new flag.
        if ("subject_collect".equals(event.getType())) {
            JSONObject msgObj = (JSONObject) event.getMsg();
            int subjectId = msgObj.optInt("subjectId");
            boolean isCollected = msgObj.optBoolean("isCollected");
            for (Subject s : subjectData.items) {
                if (s.subjectId.equals(String.valueOf(subjectId))) {
                    s.isCollected = isCollected;
                }
            }
        }
    }

    @Override
    protected void loadMoreData() {
        subjectData.loadMore(createDataListener(subjectData));
    }

    @Override
    protected void initAdapter() {
        // If the fields are not yet set when this runs, the extras are read here so that the
        // loader gets the id.
        if (bigSubjectId == null || subjectName == null) {
            bigSubjectId = getIntent().getStringExtra("extra_id");
            subjectName = getIntent().getStringExtra("extra_name");
        }
        subjectData = new SubjectLoader(bigSubjectId);
        adapter = new SubjectAdapter(this, subjectData.items, subjectName);
        // The footer is inflated with toolbarLayout only as its layout parent and is not attached
        // to it.
        View footer = mInflater.inflate(2131427570, toolbarLayout, false);
        adapter.setHeaderFooter(null, footer);
        // Applies the height when the layout listener has already measured the toolbar before the
        // adapter existed.
        if (listHeight != -1) {
            ((SubjectAdapter) adapter).setMaxHeight(listHeight);
        }
    }

    /**
     * Left empty, so no header is added to the toolbar.
     */
    @Override
    protected void setupHeaderLayout(RelativeLayout toolbarLayout) {
    }
}
