/*
 * Shows the result screen after a practice or test: a time label, a correctness rate or a paper
 * score, and a five-column answer card of the subjects. Callers launch it through the static
 * starters, which pack mode, time, title, name and a subject list, a paper, or both into the
 * intent. readIntentData runs after view binding and sets the heading. It then either renders at
 * once or, when only a paper is given, loads the subjects from the server, fills in answers and
 * scores, and renders on the UI thread. The retest and analysis buttons reuse the same subjects,
 * paper and title.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.AnswerCardAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;
import decoration.GridSpacingDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeReportActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.grid_view)
    YFRecyclerView mGridView;
    @BindView(R.id.rate)
    TextView mRate;
    @BindView(R.id.page_title)
    TextView mPageTitle;
    @BindView(R.id.retest)
    TextView mRetest;
    @BindView(R.id.see_analysis)
    TextView mSeeAnalysis;

    /**
     * Mode 5 shows the paper score and hides retest, mode 6 shows the rate and hides retest, and
     * any other value shows the rate with retest; defaults to 2 when absent from the intent.
     */
    private int mode;
    private ArrayList<Subject> subjects;
    private int usedSeconds;
    private String pageTitle;
    private Paper paper;

    private String name;
    public PracticeReportActivity() {
        // Replaced in readIntentData by the intent's list, which is null when the intent carries
        // only a paper; in that case it stays null until the paper's subjects load, and if that
        // load fails.
        subjects = new ArrayList<>();
    }

    /**
     * Rule per subject type: type 1 needs userAnswer equal to answer, type 2 needs userAnswer to
     * be the literal "right", and type 3 needs userAnswer to equal the score as text (score 33
     * matches "33"); any other type counts as wrong.
     */
    private boolean isAnswerRight(Subject subject) {
        return (
            (subject.type == 1 && subject.answer.equals(subject.userAnswer))
                    || (subject.type == 2 && "right".equals(subject.userAnswer))
                    || (subject.type == 3 && String.valueOf(subject.score).equals(subject.userAnswer)));
    }

    /**
     * Passes only a paper, so readIntentData finds no subject list and fetches the subjects for
     * paper.paperId.
     */
    public static void start(Context context, int mode, int usedSeconds, String pageTitle, Paper paper,String name) {
        Intent intent = new Intent(context, PracticeReportActivity.class);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_time", usedSeconds);
        intent.putExtra("extra_page_title", pageTitle);
        intent.putExtra("extra_parcel", paper);
        intent.putExtra("extra_name",name);
        context.startActivity(intent);
    }

    /**
     * Passes both subjects and paper, so the list is shown directly and the paper drives the score
     * label and retest.
     */
    public static void startWithPaper(Context context, ArrayList<Subject> subjects, int mode, int usedSeconds, String pageTitle, Paper paper,String name) {
        Intent intent = new Intent(context, PracticeReportActivity.class);
        intent.putParcelableArrayListExtra("extra_parcel_list", subjects);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_time", usedSeconds);
        intent.putExtra("extra_page_title", pageTitle);
        intent.putExtra("extra_parcel", paper);
        intent.putExtra("extra_name",name);
        context.startActivity(intent);
    }

    /**
     * Without a paper the retest button only closes the screen, and its label reads the
     * practice-again text.
     */
    public static void startWithSubjects(Context context, ArrayList<Subject> subjects, int mode, int usedSeconds, String pageTitle,String name) {
        Intent intent = new Intent(context, PracticeReportActivity.class);
        intent.putParcelableArrayListExtra("extra_parcel_list", subjects);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_time", usedSeconds);
        intent.putExtra("extra_page_title", pageTitle);
        intent.putExtra("extra_name",name);
        context.startActivity(intent);
    }

    /**
     * Same as startWithSubjects with an empty description, as OldSubjectActivity sends it.
     */
    public static void start(Context context, ArrayList<Subject> subjects, int mode, int usedSeconds, String pageTitle) {
        startWithSubjects(context, subjects, mode, usedSeconds, pageTitle, "");
    }

    private void readIntentData() {
        Intent intent = getIntent();
        mode = intent.getIntExtra("extra_mode", 2);
        subjects = intent.getParcelableArrayListExtra("extra_parcel_list");
        usedSeconds = intent.getIntExtra("extra_time", 0);
        pageTitle = intent.getStringExtra("extra_page_title");
        paper = intent.getParcelableExtra("extra_parcel");
        name = intent.getStringExtra("extra_name");
        // Must run after ButterKnife.bind because mTitle is a bound view; mode 5 gets the
        // assessment heading, every other mode the practice heading.
        if (5 == mode)
            mTitle.setText("测评报告");
        else
            mTitle.setText("练习报告");
        ApiClient.getInstance().logEvent("page_practice_report", "desc", name);
        // The network path applies only when no list came in and a paper did; with neither,
        // setData runs with subjects null and no rate is shown.
        if (subjects == null && paper != null) {
            showLoadingDialog();
            ApiClient.getInstance().getNoteList(paper.paperId, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    JSONArray jsonArray = json.optJSONArray("list");
                    subjects = Subject.parseListFromJSON(jsonArray);
                    dismissLoadingDialog();
                    // user answers are stored colon-separated in question order
                    String[] split = paper.answer.split(":");
                    for (int i = 0; i < subjects.size() && i < split.length; i++) {
                        subjects.get(i).userAnswer = split[i];
                    }
                    for (Subject subject: subjects) {
                        // Integer share of 100 per subject, e.g. three subjects get 33 each;
                        // type-3 subjects are then judged right by matching this value.
                        subject.score = 100 / subjects.size();
                    }
                    // setData touches views, so it is run through runOnUiThread.
                    runOnUiThread(() -> refreshData());
                }

                @Override
                public void onFailure(Throwable t, String desc) {
                    onError(t);
                    dismissLoadingDialog();
                }

                private void refreshData() {
                    setData();
                }
            });
        } else {
            setData();
        }
    }

    private void showUsedTime(int second) {
        // Zero hides the label instead of showing an empty duration.
        if (second == 0) {
            mTime.setVisibility(View.GONE);
            return;
        }

        int minute = second / 60;
        int hour = minute / 60;

        StringBuilder snb = new StringBuilder();

        snb.append("用时：");
        if (hour > 0) {
            snb.append(hour);
            snb.append("小时");
            minute = minute % 60;
        }
        if (minute > 0) {
            snb.append(minute);
            snb.append("分");
        }
        // Worked example: 3725 seconds gives minute 62, hour 1, minute reduced to 2, remainder
        // 3725 - 3600 - 120 = 5, so the label reads 1 hour 2 minutes 5 seconds; zero parts are
        // left out, so 3600 shows only the hour.
        second = second - hour * 60 * 60 - minute * 60;
        if (second > 0) {
            snb.append(second);
            snb.append("秒");
        }
        mTime.setText(snb);
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        showUsedTime(usedSeconds);
        mPageTitle.setText(pageTitle);
        // Mode 5 shows the paper's score instead of a rate and reads it from paper.
        if (5 == mode) {
            mRate.setText("得分：" + paper.score + "分");
            mRetest.setVisibility(View.GONE);
            mSeeAnalysis.setBackgroundResource(2131165357);
        } else {
            if (subjects != null && subjects.size() > 0) {
                int count = 0;
                for (Subject subject : subjects) {
                    if (isAnswerRight(subject)) {
                        count++;
                    }
                }
                // Integer percentage rounding down: 2 right out of 3 gives 200 / 3 = 66.
                int rate = count * 100 / subjects.size();

                mRate.setText("正确率：" + rate + "%");
            }
            if (6 == mode) {
                mRetest.setVisibility(View.GONE);
                mSeeAnalysis.setBackgroundResource(2131165357);
            }
            if (paper != null) {
                mRetest.setText("再做一次");
            } else {
                mRetest.setText("重新练习");
            }
        }
        mGridView.setGridLayout(5, 1, false);
        mGridView.setAdapter(new AnswerCardAdapter(this, subjects, 2, pageTitle));
        // Gap between cells: screen width less five 39dp cells and two 30dp spans, shared by the
        // four gaps between five columns; a 1080px screen at 3x density gives (1080 - 585 - 180) /
        // 4 = 78px.
        int verticalSpace = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(39.0F) * 5 - DisplayUtils.dpToPxFromSystem(30.0F) * 2;
        verticalSpace = verticalSpace / 4;
        mGridView.addItemDecoration(new GridSpacingDecoration(5, verticalSpace, 0, false));
    }

    @OnClick(R.id.back)
    void back() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427642);

        ButterKnife.bind(this);
        readIntentData();
    }

    @OnClick(R.id.retest)
    void retest() {

        ApiClient.getInstance().logEvent("event_practice_report_retest","desc",name);
        // With no paper there is nothing to resubmit, so retest only closes the report.
        if (paper == null) {
            goBack();
            return;
        }
        // Sends the paper's id, score, answers and consumed time; only on success does it post
        // UPDATE_PAPER_LIST, reopen the cover screen with the same subjects and paper, and close
        // this report, so an error leaves the report open.
        ApiClient.getInstance().getExamRecords(paper.paperId, paper.score, paper.answer, 2,paper.consumeTime, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                EventBus.getDefault().post(new MessageEvent("UPDATE_PAPER_LIST",null));
                SubjectCoverActivity.goToPageWithSubjects(PracticeReportActivity.this, mode, subjects, "课后习题", pageTitle,paper);
                finish();
            }

            @Override
            protected void onError(Throwable t) {
                super.onError(t);
            }
        });

    }

    @OnClick(R.id.see_analysis)
    void seeAnalysis() {
        // Covers the time before a paper's subjects have loaded, or after that load failed.
        if(subjects ==null ||subjects.size()==0){
            return;
        }
        ApiClient.getInstance().logEvent("event_practice_report_see_analysis", "desc", name);
        SubjectActivity.goToPage(this, 2, subjects, pageTitle,name);
    }
}
