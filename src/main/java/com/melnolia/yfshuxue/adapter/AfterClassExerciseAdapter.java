/*
 * Lists after-class exercises, each held as a JSONObject, as rows of a header/footer RecyclerView
 * list. Each exercise's questions are counted from its structure JSON to mark the row as empty,
 * unfinished or finished. Tapping an unfinished row fetches the question list through
 * ApiClient.getNoteList and opens SubjectCoverActivity. Tapping a finished row fetches the same
 * list, merges the stored answers from the Paper parsed out of the row's JSON, and opens
 * PracticeReportActivity. Both click paths cast the context to BaseActivity to show and dismiss
 * the loading dialog around the request.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.PracticeReportActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectCoverActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterClassExerciseAdapter extends HeaderFooterAdapter {


    public AfterClassExerciseAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(2131427545, parent, false);
        return new ExerciseHolder(row);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ExerciseHolder exerciseHolder = (ExerciseHolder) holder;

        // An item that is not a JSONObject is skipped without touching the holder.
        final Object object = data.get(position);
        if (!(object instanceof JSONObject)) {
            // 类型错误，数据问题
            return;
        }
        final JSONObject exercise = (JSONObject) object;
        final String title = exercise.optString("title");
        // Titles are numbered from 1, so position 0 with title "A" shows "1.A".
        exerciseHolder.titleView.setText((position + 1) + "." + title);

        // structure is a JSON array string, and only entries with a non-zero subjectId count as
        // questions, so [{subjectId:0},{subjectId:5},{subjectId:7}] gives 2. A missing or empty
        // string leaves the count at 0, and so does text the JSONArray constructor rejects,
        // because the exception is caught before the loop starts.
        String structure = exercise.optString("structure");
        int subjectNum = 0;
        if (!TextUtils.isEmpty(structure)) {
            try {
                JSONArray array = new JSONArray(structure);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject subject = array.optJSONObject(i);
                    if (subject.optInt("subjectId") == 0) {
                        continue;
                    }
                    subjectNum++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        exerciseHolder.countView.setText("共" + subjectNum + "道题");
        // Zero questions hides the status text and disables the action. Otherwise an empty answer
        // string means unfinished, and any other answer means finished.
        if (subjectNum == 0) {
            // 空的套卷
            exerciseHolder.statusView.setVisibility(View.INVISIBLE);
            exerciseHolder.actionView.setEnabled(false);
        } else if (TextUtils.isEmpty(exercise.optString("answer"))) {
            // 未完成
            exerciseHolder.statusView.setVisibility(View.VISIBLE);
            exerciseHolder.statusView.setText("未完成");
            exerciseHolder.statusView.setTextColor(resources.getColor(2131034300));
            exerciseHolder.actionView.setEnabled(true); //设置按钮可用
            exerciseHolder.actionView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ((BaseActivity) context).showLoadingDialog();
                    // The exerciseId and the Paper are read from the row's JSON when the row is
                    // tapped, not when it is bound.
                    final int exerciseId = exercise.optInt("exerciseId");
                    final Paper resultPaper = Paper.parseObjectFromJSON(exercise);
                    // On failure the error is shown and the dialog dismissed. On success the
                    // response's "list" array becomes Subjects, and SubjectCoverActivity opens
                    // with 6, the 课后习题 label, the row title and the parsed Paper.
                    ApiClient.getInstance().getNoteList(exerciseId, new JsonCallback() {
                        @Override
                        public void onFailure(Throwable error, String msg) {
                            showError(error);
                            ((BaseActivity) context).dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            ArrayList<Subject> subjects = Subject.parseListFromJSON(response.optJSONArray("list"));
                            ((BaseActivity) context).dismissLoadingDialog();
                            SubjectCoverActivity.goToPageWithSubjects(context, 6,
                                    subjects, "课后习题", title, resultPaper);
                        }
                    });
                }
            });
        } else {
            exerciseHolder.statusView.setVisibility(View.VISIBLE);
            exerciseHolder.statusView.setText("已完成");
            exerciseHolder.statusView.setTextColor(resources.getColor(2131034449));
            exerciseHolder.actionView.setEnabled(true); //设置按钮可用
            exerciseHolder.actionView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ((BaseActivity) context).showLoadingDialog();
                    final int exerciseId = exercise.optInt("exerciseId");
                    final Paper resultPaper = Paper.parseObjectFromJSON(exercise);
                    ApiClient.getInstance().getNoteList(exerciseId, new JsonCallback() {
                        @Override
                        public void onFailure(Throwable error, String msg) {
                            showError(error);
                            ((BaseActivity) context).dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            ArrayList<Subject> subjects = Subject.parseListFromJSON(response.optJSONArray("list"));
                            ((BaseActivity) context).dismissLoadingDialog();

                            // 填充解答结果
                            int consumeTime = 0;
                            if (resultPaper != null) {
                                // Stored answers are colon-separated in question order, and answer
                                // i goes to subject i. Subjects beyond the number of answers keep
                                // their userAnswer, so "A:B" with three subjects fills only the
                                // first two.
                                String[] answers = resultPaper.answer.split(":");
                                for (int i = 0; i < subjects.size(); i++) {
                                    if (i < answers.length) {
                                        subjects.get(i).userAnswer = answers[i];
                                    }
                                }
                                // consumeTime stays 0 when no Paper could be parsed from the row.
                                consumeTime = resultPaper.consumeTime;
                            }
                            // 填写分数
                            for (Subject subject: subjects) {
                                // Each question gets an equal integer share of 100, so 3 questions
                                // score 33 each and the total is 99.
                                subject.score = 100 / subjects.size();
                            }

                            // The report gets the merged subjects, 6, the elapsed time, the title
                            // and the Paper, labelled 系统课课后习题.
                            PracticeReportActivity.startWithPaper(context, subjects, 6, consumeTime, title, resultPaper, "系统课课后习题");
                        }
                    });
                }
            });
        }

        // Only the last data row hides its divider. VISIBLE is set again in the other case because
        // holders are reused for different positions.
        if (position == data.size()-1) {
            exerciseHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            exerciseHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    class ExerciseHolder extends HeaderFooterViewHolder {
        View actionView;
        TextView countView;
        TextView statusView;
        TextView titleView;
        View dividerView;

        ExerciseHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            actionView = itemView.findViewById(R.id.action_container);
            countView = (TextView) itemView.findViewById(2131231830);
            statusView = (TextView) itemView.findViewById(2131231808);
            titleView = (TextView) itemView.findViewById(R.id.title);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }
}
