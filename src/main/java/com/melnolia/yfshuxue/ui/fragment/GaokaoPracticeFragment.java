/*
 * Shows a practice screen where the student picks a point from a list and one of four difficulty
 * levels, then fetches questions and opens them in SubjectActivity. The user's grade sets the
 * mode: grade 10 or above (discipline 2) loads knowledge items for the user's province and
 * division, and anything else (discipline 1) loads exam points. Either list is shown through
 * PracticePointAdapter. startPractice reads the shared selection fields and level, sends one of
 * two requests, and both routes end in onSubjectsLoaded. Network callbacks parse on their own
 * thread and post dialog and list work to the UI thread.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.PracticePointAdapter;
import com.melnolia.yfshuxue.bean.ExamPoint;
import com.melnolia.yfshuxue.bean.Knowledge;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GaokaoPracticeFragment extends BaseFragment {

    // discipline 为 1 时选中的考点
    public ExamPoint selectedPoint;

    // discipline 为 2 时选中的知识点
    public String firstPoint = "", secondPoint = "";

    /**
     * The tag sent to getQuestionsByTag in discipline 2. Like firstPoint, secondPoint and
     * selectedPoint, it is public and never assigned in this class, so startPractice only reads
     * whatever value it holds.
     */
    public String pointId = "";

    /**
     * Index into mDifficulties in binding order (0 excellent, 1 easy, 2 normal, 3 hard), sent as
     * the level of both question requests. It stays 0 until a difficulty view is clicked.
     */
    private int level = 0;
    private PracticePointAdapter adapter;

    @BindView(R.id.exam_point_list)
    YFRecyclerView mYFRecyclerView;

    @BindViews({R.id.level_excellent, R.id.level_easy, R.id.level_normal, R.id.level_hard})
    List<TextView> mDifficulties;

    /**
     * Set once in onActivityCreated to 1 or 2. It selects which list is loaded, which selection is
     * checked and which request startPractice sends.
     */
    private int discipline;

    private Unbinder unbinder;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Binding here, before onActivityCreated, makes mDifficulties and mYFRecyclerView non-null
        // by the time bindDifficultyClicks and showItems use them. The Unbinder is kept so
        // onDestroyView can release them.
        View layout = this.inflater.inflate(R.layout.fragment_exam_point, container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindDifficultyClicks();
        // A null user falls to discipline 1, so loadKnowledges, which reads the user's province
        // and division, runs only when a user exists. Example: grade 10 gives 2, grade 9 gives 1.
        if(AppContext.getUser() != null && AppContext.getUser().grade >= 10) {
            // 高中的情况
            discipline = 2;
        } else {
            // 初中的情况
            discipline = 1;
        }
        ApiClient.getInstance().logEvent("page_gaokao_practice", "discipline", discipline);
        if(discipline == 1) {
            loadExamPoints();
        } else {
            loadKnowledges();
        }
    }

    /**
     * Moves the highlight on a click: the view at the old level gets the normal background and
     * light text, level becomes the clicked view's index, and that view gets the selected style.
     * Example: with level 0, tapping the third view restyles index 0, sets level to 2 and
     * highlights index 2.
     */
    private void bindDifficultyClicks() {
        for (TextView textView : mDifficulties) {
            textView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mDifficulties.get(level)
                            .setBackgroundResource(R.drawable.shape_difficulty_normal_bg);

                    mDifficulties.get(level).setTextColor(
                            resources.getColor(R.color.text_dark_light_light)
                    );
                    level = mDifficulties.indexOf(textView);
                    mDifficulties.get(level).setBackgroundResource(
                            R.drawable.shape_difficulty_selected_bg);

                    mDifficulties.get(level).setTextColor(
                            resources.getColor(R.color.text_dark)
                    );
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing the adapter makes the next showItems build a new one and attach it to the new
        // view's list. Otherwise it would only call setData on an adapter tied to the destroyed
        // RecyclerView.
        adapter = null;
    }

    /**
     * An empty firstPoint (discipline 2) or a null selectedPoint (discipline 1) shows a toast and
     * sends nothing. Otherwise it shows the dialog, logs level and discipline, and requests
     * questions. Success goes to onSubjectsLoaded, and failure reports the error and closes the
     * dialog.
     */
    @OnClick(R.id.tv_student_commit)
    void startPractice() {
        if(discipline == 2) {
            if (TextUtils.isEmpty(firstPoint)) {
                ToastUtils.show("请选择知识点");
                return;
            }
            activity.runOnUiThread(() -> {
                showStartLoading();
            });
            ApiClient.getInstance().logEvent("event_gaokao_practice", "level", level, "discipline", discipline);
            // The request key is pointId together with level, not the firstPoint checked above.
            ApiClient.getInstance().getQuestionsByTag(pointId, level, 1, 5, new JsonCallback() {

                @Override
                public void onSuccess(JSONObject jo) {
                    onSubjectsLoaded(jo);
                }

                @Override
                public void onFailure(Throwable e, String stopMessage) {
                    // showError runs on the callback's thread, before the dialog is dismissed.
                    showError(e);

                    activity.runOnUiThread(() -> {
                        onDone();
                    });
                }

                private void onDone() {
                    hideLoading();
                }
            });
        } else {
            if (selectedPoint == null) {
                ToastUtils.show("请选择知识点");
                return;
            }

            activity.runOnUiThread(() -> {
                showPointLoading();
            });
            ApiClient.getInstance().logEvent("event_gaokao_practice", "level", level, "discipline", discipline);
            ApiClient.getInstance().getAnswerAnalysis(selectedPoint.firstPoint, selectedPoint.secondPoint,
                    level, new JsonCallback() {

                        @Override
                        public void onSuccess(JSONObject jo) {
                            onSubjectsLoaded(jo);
                        }

                        @Override
                        public void onFailure(Throwable e, String stopMessage) {
                            showError(e);

                            activity.runOnUiThread(() -> {
                                onDone();
                            });
                        }

                        private void onDone() {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Runs on the callback's thread: it parses the subjects array, posts the dialog dismissal to
     * the UI thread, and stops with a toast when the list is empty. The page title is the second
     * point when set, else the first, taken from the fields in discipline 2 or from selectedPoint
     * in discipline 1. Example: firstPoint "A" with an empty secondPoint gives "A".
     */
    private void onSubjectsLoaded(JSONObject jo) {
        ArrayList<Subject> subjects = Subject.parseListFromJSON(jo.optJSONArray("subjects"));
        activity.runOnUiThread(() -> {
            hideLoading();
        });
        if(subjects.size() == 0) {
            ToastUtils.show("题目正在建设中");
            return;
        }
        String point = "";
        if(discipline == 2) {
            if(TextUtils.isEmpty(secondPoint)) {
                point = firstPoint;
            } else {
                point = secondPoint;
            }
        } else {
            if(TextUtils.isEmpty(selectedPoint.secondPoint)) {
                point = selectedPoint.firstPoint;
            } else {
                point = selectedPoint.secondPoint;
            }
        }
        SubjectActivity.goToPage(activity, 1, subjects, point, "同步练习");
    }

    private void hideLoading() {
        activity.dismissLoadingDialog();
    }

    private void showStartLoading() {
        activity.showLoadingDialog();
    }

    private void showPointLoading() {
        activity.showLoadingDialog();
    }

    /**
     * The first call creates the adapter, hands it this fragment and attaches it with a vertical
     * layout. If the list view is missing, it only sends an error report and the adapter stays
     * detached. Later calls swap the data on the existing adapter and redraw it.
     */
    private void showItems(List items) {
        if (adapter == null) {
            adapter = new PracticePointAdapter(activity, items);
            adapter.setFragment(this);
            if(mYFRecyclerView != null) {
                mYFRecyclerView.setLinearLayout(RecyclerView.VERTICAL,false);
                mYFRecyclerView.setAdapter(adapter);
            } else {
                AnalyticsHelper.reportError(activity, "考点训练加载YFRecyclerView出错：" + AppContext.userId);
            }

        } else {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    //请求考核点数据
    private void loadExamPoints() {
        activity.showLoadingDialog();
        // The success path parses on the callback's thread and posts only the dismissal and list
        // update to the UI thread. The failure path dismisses the dialog directly on the
        // callback's thread.
        ApiClient.getInstance().getNoticeDetail(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jo) {
                List items = ExamPoint.parseListFromJSON(jo.optJSONArray("list"));
                activity.runOnUiThread(() -> {
                    onLoaded(items);
                });
            }

            @Override
            public void onFailure(Throwable err, String stopMessage) {
                activity.dismissLoadingDialog();
                showError(err);
            }

            private void onLoaded(List items) {
                activity.dismissLoadingDialog();
                showItems(items);
            }
        });
    }

    /**
     * Same flow as loadExamPoints, but it parses Knowledge items fetched for the user's province
     * and division.
     */
    private void loadKnowledges() {
        activity.showLoadingDialog();
        ApiClient.getInstance().getKnowledgesByRegion(AppContext.getUser().province, AppContext.getUser().division, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jo) {
                List items = Knowledge.parseListFromJSON(jo.optJSONArray("list"));
                activity.runOnUiThread(() -> {
                    onLoaded(items);
                });
            }

            @Override
            public void onFailure(Throwable err, String stopMessage) {
                activity.dismissLoadingDialog();
                showError(err);
            }

            private void onLoaded(List items) {
                activity.dismissLoadingDialog();
                showItems(items);
            }
        });
    }
}
