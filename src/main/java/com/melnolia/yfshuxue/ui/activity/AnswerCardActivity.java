/*
 * Shows a grid of the answers passed in by intent and submits them when the user presses submit.
 * start packs the mode, id, question list, elapsed time and title into extras; onCreate builds the
 * views and then initData reads the extras back. The mode picks the path: 1 opens a practice
 * report without any request. Modes 3, 6 and 7 join the answers into one string and post it to
 * different endpoints, each opening a report on success.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.AnswerCardAdapter;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.bean.Subject;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.AppStateHelper;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

public class AnswerCardActivity extends BaseActivity {
    private TextView titleView;
    private YFRecyclerView answerGrid;

    /**
     * Selects the submit path; it is 1 when the intent carries no mode.
     */
    private int mode;
    private String examId = "";
    /**
     * Only set in mode 6; modes 3 and 7 use examId instead.
     */
    private int paperId;
    private int durationSeconds;
    private String pageTitle = "";
    private ArrayList<Subject> subjects = new ArrayList<Subject>();
    /**
     * Number of answers that equal their Subject.answer; it is sent along with mode 6 and mode 7
     * submissions.
     */
    private int correctCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_card_lay);
        // initViews must run first, because initData writes into titleView.
        initViews();
        initData();
    }

    /**
     * Puts the extras initData reads; id is a String, as modes 3 and 7 read it.
     */
    public static void start(Context context, int mode, String id, ArrayList<Subject> subjects, int time, String pageTitle) {
        Intent intent = new Intent(context, AnswerCardActivity.class);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_id", id);
        intent.putParcelableArrayListExtra("extra_parcel", subjects);
        intent.putExtra("extra_time", time);
        intent.putExtra("extra_page_title", pageTitle);
        context.startActivity(intent);
    }

    private void initViews() {
        titleView = findViewById(R.id.title);
        answerGrid = findViewById(R.id.answer_grid);
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.answer_card);
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
    }

    private void initData() {
        Intent data = getIntent();
        mode = data.getIntExtra("extra_mode", 1);
        if (3 == mode || 7 == mode) {
            examId = data.getStringExtra("extra_id");
        } else if (6 == mode) {
            paperId = data.getIntExtra("extra_id", 1);
        }
        subjects = data.getParcelableArrayListExtra("extra_parcel");
        pageTitle = data.getStringExtra("extra_page_title");
        durationSeconds = data.getIntExtra("extra_time", 0);

        titleView.setText(pageTitle);
        answerGrid.setGridLayout(5, 1, false);
        AnswerCardAdapter adapter = new AnswerCardAdapter(this, subjects, mode);
        answerGrid.setAdapter(adapter);
        findViewById(R.id.submit).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppStateHelper.prepareSubmit();
                // Mode 1 makes no request: the answered subjects and the elapsed seconds go
                // straight to the practice report.
                if (1 == mode) {
                    PracticeReportActivity.start(AnswerCardActivity.this, subjects, 2, durationSeconds, "");
                } else {
                    submitAnswers();
                }
            }
        });
    }

    private void submitAnswers() {
        // counted afresh on every submit, so a retry after a failed request does not add up twice
        correctCount = 0;
        // Builds one colon-terminated token per subject, in list order, with 空 for a blank answer;
        // answers A, blank, C give "A:空:C:".
        StringBuilder sb = new StringBuilder();
        for (Subject s : subjects) {
            if (TextUtils.isEmpty(s.userAnswer)) {
                sb.append("空");
                sb.append(":");
                // Blank answers skip the comparison, so they never count as correct, even when the
                // expected answer is also empty.
                continue;
            } else {
                sb.append(s.userAnswer);
                sb.append(":");
            }
            // An exact, case-sensitive match; userAnswer is non-empty here, so equals is called on
            // a real string.
            if (s.userAnswer.equals(s.answer)) {
                correctCount++;
            }
        }
        // Any mode other than 3, 6 and 7 builds the string but sends nothing.
        if (3 == mode) {
            submitExam(sb);
        } else if (6 == mode) {
            submitMockExam(sb);
        } else if (7 == mode) {
            ApiClient.getInstance().submitPracticeAnswers(examId, sb.toString(), correctCount, durationSeconds, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The card is finished before the report starts, so going back from the report
                    // does not return here.
                    finish();
                    ExamReportActivity.startHomework(AnswerCardActivity.this, pageTitle, examId);
                }

                @Override
                public void onFailure(Throwable e, String desc) {
                    onError(e);
                }
            });
        }
    }

    private void submitExam(StringBuilder sb) {
        // The loading indicator is shown only on this path and hidden only in onSuccess; a failure
        // goes to onError.
        AppStateHelper.showLoading();
        ApiClient.getInstance().submitExamAnswers(examId, sb.toString(), durationSeconds, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                AppStateHelper.hideLoading();
                // Unlike modes 6 and 7, the card is not finished here, so it stays on the back
                // stack beneath the report.
                ExamReportActivity.startByExamId(AnswerCardActivity.this, examId, mode, pageTitle);
            }

            @Override
            public void onFailure(Throwable e, String desc) {
                onError(e);
            }
        });
    }

    private void submitMockExam(StringBuilder sb) {
        // Mode 6 sends the numeric paperId and the correct count along with the answer string and
        // the time.
        ApiClient.getInstance().submitMockExamAnswers(paperId, sb.toString(), durationSeconds, correctCount, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                finish();
                ExamReportActivity.startByDiagnoseId(AnswerCardActivity.this, paperId, mode, pageTitle);
            }

            @Override
            public void onFailure(Throwable e, String desc) {
                onError(e);
            }
        });
    }
}
