/*
 * Lists Paper items, each with a numbered name, a time range, and a status that decides what
 * tapping does. bindItem compares the paper's start and end times with the current clock. Before
 * the start, the action is disabled. While in progress with no saved answer, a tap fetches the
 * paper's questions and opens the answering screen. Otherwise a tap fetches them, fills in the
 * saved answers and scores, and opens the report. Both fetches show a loading dialog that is
 * dismissed on success and on failure, and the casts require the adapter's context to be a
 * BaseActivity.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.PracticeReportActivity;
import com.melnolia.yfshuxue.ui.activity.SubjectCoverActivity;
import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import callback.SingleClickListener;

import org.json.JSONObject;

public class PaperAdapter extends HeaderFooterAdapter {

    public PaperAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        PaperHolder paperHolder = (PaperHolder) holder ;
        Object object = this.data.get(position);
        if (!(object instanceof Paper)) {
            return;
        }
        final Paper paper = (Paper) object ;
        // A single paper shows its name alone; with several, position 0 shows "1." before the
        // name.
        if (data.size() == 1) {
            paperHolder.titleView.setText(paper.name);
        }
        else{
            paperHolder.titleView.setText((position + 1) + "." + paper.name);
        }
        // Builds start date, start weekday and start HH:mm, then " - ". A same-day end adds only
        // its HH:mm, e.g. "... 09:00 - 10:30"; otherwise the end weekday and HH:mm are added.
        String timeText = ""+DateUtils.formatDate(paper.startTime, "M月d日 ") + DateUtils.getChineseWeekday(paper.startTime) + " "
                + DateUtils.formatDate(paper.startTime, "HH:mm") + " - ";
        if (DateUtils.isSameDay(paper.startTime, paper.endTime)) {
            timeText += DateUtils.formatDate(paper.endTime, "HH:mm") ;
        }
        else{
            timeText += DateUtils.getChineseWeekday(paper.endTime) + " " + DateUtils.formatDate(paper.endTime, "HH:mm");
        }

        paperHolder.timeView.setText(timeText);
        // Reset to enabled before the status branches, because a recycled holder may have been
        // disabled for a paper that had not started.
        paperHolder.actionView.setEnabled(true);

        // Not started: the action stays disabled and no new listener is set.
        if (paper.startTime.getTime() > System.currentTimeMillis()) {
            paperHolder.statusView.setText("未开始");
            paperHolder.statusView.setTextColor(resources.getColor(2131034300));
            paperHolder.actionView.setEnabled(false);
        }
        else if (paper.endTime.getTime() > System.currentTimeMillis()
                && TextUtils.isEmpty(paper.answer)) {
            // Reached when the start has passed, the end is still ahead, and answer is null or
            // empty.
            paperHolder.statusView.setText("测试中");
            paperHolder.statusView.setTextColor(resources.getColor(2131034449));
            paperHolder.actionView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    ((BaseActivity)context).showLoadingDialog();
                    // On success, the "list" array is parsed into subjects and passed with mode 5
                    // and the paper to the cover screen.
                    ApiClient.getInstance().getNoteList(paper.paperId, new JsonCallback() {
                        @Override
                        public void onFailure(Throwable e, String msg) {
                            showError(e);
                            ((BaseActivity)context).dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            ArrayList<Subject> subjects = Subject.parseListFromJSON(jsonObject.optJSONArray("list"));
                            ((BaseActivity)context).dismissLoadingDialog();
                            SubjectCoverActivity.goToPageWithSubjects(context, 5, subjects, "测评", paper.name, paper);
                        }
                    });
                }
            });
        }
        else{
            // Ended, or answered before the end time: both cases show the ended status and open
            // the report.
            paperHolder.statusView.setText("已结束");
            paperHolder.statusView.setTextColor(resources.getColor(2131034300));
            paperHolder.actionView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    ((BaseActivity)context).showLoadingDialog();
                    ApiClient.getInstance().getNoteList(paper.paperId, new JsonCallback() {
                        @Override
                        public void onFailure(Throwable e, String msg) {
                            showError(e);
                            ((BaseActivity)context).dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            ArrayList<Subject> subjects = Subject.parseListFromJSON(jsonObject.optJSONArray("list"));
                            ((BaseActivity)context).dismissLoadingDialog();
                            String answer = paper.answer ;
                            // Saved answers are joined by ':' in question order. The loop stops at
                            // the shorter of the two lengths, so extra answers or extra questions
                            // are ignored.
                            String[] answers = answer.split(":");
                            for (int i = 0 ; i < subjects.size() && i < answers.length ; i++) {
                                subjects.get(i).userAnswer = answers[i] ;
                            }
                            for (Subject subject : subjects) {
                                // Integer division spreads 100 points and drops the remainder: 3
                                // questions get 33 each, 99 in total. With no subjects the loop
                                // body never runs, so no division by zero occurs.
                                subject.score = 100 / subjects.size();
                            }
                            PracticeReportActivity.startWithPaper(context, subjects, 5, paper.consumeTime, paper.name, paper, "系统课测评");
                        }
                    });
                }
            });
        }

        // INVISIBLE keeps the last divider's space, unlike GONE. The else branch restores it for
        // recycled holders.
        if (position == data.size() - 1) {
            paperHolder.dividerView.setVisibility(View.INVISIBLE);
        }
        else {
            paperHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131427542, parent, false);
        return new PaperHolder(view);
    }

    /**
     * Looks up its five views in the initView override.
     */
    class PaperHolder extends HeaderFooterViewHolder {
        TextView titleView ;
        TextView timeView ;
        TextView statusView ;
        View actionView ;
        View dividerView ;

        PaperHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            this.actionView = itemView.findViewById(R.id.button);
            this.timeView = itemView.findViewById(R.id.time);
            this.statusView = itemView.findViewById(R.id.status);
            this.titleView = itemView.findViewById(R.id.title);
            this.dividerView = itemView.findViewById(R.id.divider);
        }
    }
}
