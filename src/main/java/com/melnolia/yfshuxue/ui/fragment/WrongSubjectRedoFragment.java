/*
 * Lists collected wrong subjects through a SubjectCollectionLoader and adds a redo button in the
 * footer area. The button fetches a collection list, takes the subject of each entry and opens
 * SubjectActivity with them under a dated, numbered title whose count is kept in shared
 * preferences. The content layout's height, captured after its first layout, reaches the adapter
 * either at once or when initAdapter runs later. Refresh and load-more both end in view state 3 on
 * success, or state 0 with the empty view on failure.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.SingleClickListener;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.WrongSubjectAdapter;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.bean.SubjectCollection;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Date;

import app.loader.SubjectCollectionLoader;

import org.json.JSONObject;

public class WrongSubjectRedoFragment extends BaseFragment2 {

    private SubjectCollectionLoader model;
    /**
     * -1 means the height has not been measured yet.
     */
    private int listHeight = -1;


    @Override
    protected void loadData() {
        model.load(createDataListener(model));
    }



    @Override
    protected void initAdapter() {
        if (model == null) {
            model = new SubjectCollectionLoader();
        }
        if (adapter == null) {
            adapter = new WrongSubjectAdapter(activity, model.items);
        }

        View footer = inflater.inflate(R.layout.list_item_footer_common, contentLayout, false);
        adapter.setHeaderFooter(null,footer);
        // Covers the order where layout finished before the adapter existed; the layout listener
        // covers the other order.
        if(listHeight != -1) {
            ((WrongSubjectAdapter) adapter).setListHeight(listHeight);
        }
    }

    @Override
    protected void setupFooter(final RelativeLayout contentLayout) {
        View layout = inflater.inflate(R.layout.widget_subject_collection_redo, contentLayout, false);
        TextView redoButton = layout.findViewById(R.id.btn_redo);
        redoButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                activity.showLoadingDialog();
                // The loading dialog shown above is dismissed in onSuccess and onFailure.
                ApiClient.getInstance().getSchoolList(new JsonCallback() {
                    @Override
                    public void onFailure(Throwable e, String message) {
                        super.onFailure(e, message);
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        activity.dismissLoadingDialog();
                        final ArrayList<SubjectCollection> collections = SubjectCollection.parseListFromJSON(json.optJSONArray("list"));
                        final ArrayList<Subject> subjects = new ArrayList<>();

                        // One subject per collection, in list order; for example, 5 collections
                        // give 5 subjects and a logged level of 5.
                        for (SubjectCollection collection : collections) {
                            subjects.add(collection.subject);
                        }
                        ApiClient.getInstance().logEventWithLevel("event_wrong_subject_redo", subjects.size());
                        // buildRedoTitle also saves the new date and count, so each successful
                        // fetch counts as one redo.
                        SubjectActivity.goToPage(activity, 1, subjects, buildRedoTitle(), "错题重做");
                    }
                });
            }
        });


        contentLayout.addView(layout);
        // The container is hidden right after the button layout is added, so the button shows only
        // once the container is made visible.
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the title and updates the stored redo date and count. With no stored date, the
     * current time is used and the count is kept as read (0 if never saved). A stored date from
     * today adds 1 and keeps the stored date; any other date resets the count to 1 and uses the
     * current time.
     * Example: stored today with count 2 gives a title ending "（3）", and 3 is saved.
     */
    private String buildRedoTitle() {
        String redoDateStr = SharedPrefsUtils.getString2("redo_DATE");
        int currentRedoCount = SharedPrefsUtils.getInt2("redo_times", 0);
        Date redoDate;
        if(redoDateStr == null) {
            redoDate = new Date();
        } else {
            redoDate = DateUtils.parseDateTime(redoDateStr);
            // The check uses the stored string, while redoDate holds its parsed value.
            if(DateUtils.isToday(redoDateStr)) {
                currentRedoCount++;
            } else {
                redoDate = new Date();
                currentRedoCount = 1;
            }
        }

        SharedPrefsUtils.putInt2("redo_times", currentRedoCount);
        // Stored in full date-time form, which is the string the next call reads and parses.
        SharedPrefsUtils.putString2("redo_DATE", DateUtils.formatDate(redoDate, "yyyy-MM-dd HH:mm:ss"));
        // For example, a redo date of 5 March with count 3 gives "3月5日错题重做（3）".
        return DateUtils.formatDate(redoDate, "M月d日") + "错题重做"
                + "（" + currentRedoCount + "）";
    }




    @Override
    public void onPullRefresh() {
        // This class's own result method is passed instead of the shared resultCallback.
        model.refresh(createDataListenerWithCallback(model, false, this::onRefreshResult));
    }

    private void onRefreshResult(boolean success) {
        if (success) {
            setViewState(3);
        } else {
            setViewState(0);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ApiClient.getInstance().logEvent("page_subject_collection_list");

        // Removes itself after the first layout, so only that height, for example 1500 px, reaches
        // the adapter.
        contentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                listHeight = v.getHeight();
                if(adapter != null) {
                    ((WrongSubjectAdapter)adapter).setListHeight(listHeight);
                }
                contentLayout.removeOnLayoutChangeListener(this);
            }
        });

    }


    @Override
    protected void onLoadMore() {
        // Uses the same success and failure handling as refresh, through onLoadMoreResult.
        model.loadMore(createDataListenerWithCallback(model, false, this::onLoadMoreResult));

    }

    private void onLoadMoreResult(boolean success) {
        if (success) {
            setViewState(3);
        } else {
            setViewState(0);
            emptyView.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected void setupHeader(RelativeLayout contentLayout) {

    }
}
