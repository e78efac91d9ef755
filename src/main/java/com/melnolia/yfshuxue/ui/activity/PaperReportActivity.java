/*
 * Shows the report for a finished practice paper: score, time used, and an answer card split into
 * up to five sections. onCreate runs getData first, which reads the Paper from the intent,
 * rewrites its JSON structure so each section heading carries a title, total score and question
 * count, and fills the per-section arrays and the per-question score list. loadReport then fetches
 * the questions, and setData uses that shared state to assign scores and user answers and to build
 * one grid per section. The retest and analysis buttons reuse the same Paper and the loaded
 * questions.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.AnswerCardAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import decoration.GridSpacingDecoration;
import app.core.ActivityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperReportActivity extends BaseActivity {


    @BindView(R.id.page_title)
    TextView mPageTitle;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.score)
    TextView mScore;
    @BindView(R.id.time)
    TextView mTime;
    @BindViews({R.id.divide1, R.id.divide2, R.id.divide3, R.id.divide4, R.id.divide5})
    List<TextView> mPartNames;
    @BindViews({R.id.part1, R.id.part2, R.id.part3, R.id.part4, R.id.part5})
    List<YFRecyclerView> mPartContents;

    private Paper paper;
    private ArrayList<Subject> subjects;
    /**
     * Matches the elective-section heading; the groups are the total score, the first and last
     * question numbers of the range, and how many questions to pick, written as a Chinese numeral
     * from one to three.
     */
    private Pattern electivePattern = Pattern.compile("选做题\\(共(\\d+)分\\):请考生在第(\\d+)-(\\d+)题中任选([一二三])题做答");
    /**
     * Score of every non-heading entry in structure order; setData assigns these to questions by
     * the same index, so the order must match the loaded question list.
     */
    private ArrayList<Integer> scores = new ArrayList<>();
    /**
     * The per-section arrays are indexed by section number, which is the order of recognised
     * headings; they hold 10 slots although only five section views are bound.
     */
    int[] partScores = new int[10];
    String[] partTitles = new String[10];
    int[] partCounts = new int[10];
    private String electiveDescription = null;
    /**
     * 1-based question numbers bounding the elective range; a start of zero means no elective
     * heading has been matched yet.
     */
    private int electiveStartIndex = 0, electiveEndIndex = 0;
    /**
     * Knowledge text of each elective question, keyed by its zero-based number; created only when
     * an elective heading is seen.
     */
    private SparseArray<String> knowledgeMap;

    @SuppressLint("SetTextI18n")
    private void getData() {

        paper = getIntent().getParcelableExtra("extra_parcel");
        ApiClient.getInstance().logEvent("page_paper_report", "paperId", paper.paperId);
        // Reset so that each recognised heading appends its position in the rewritten array.
        paper.dividePositions = new ArrayList<>();

        mTitle.setText(paper.name);
        mPageTitle.setText("练习报告");
        mScore.setText("得分：" + paper.score + "分");
        showConsumeTime(paper.consumeTime);

        try {
            JSONArray structureArray = new JSONArray(paper.structure);
            JSONArray newArray = new JSONArray();

            // Carries the last non-zero score forward, so an entry whose score is 0 or missing
            // counts with the previous entry's score; scores 5, 0, 0 give 5, 5, 5.
            int subjectScore = 0;
            // Counts description entries not recognised as a section; they are left out of
            // newArray, so i - titleCount is an entry's position there.
            int titleCount = 0;
            for (int i = 0; i < structureArray.length(); i++) {
                JSONObject subjectJSON = structureArray.getJSONObject(i);
                String title = subjectJSON.optString("description");
                if (!TextUtils.isEmpty(title)) {
                    if (title.contains("选择题")) {
                        paper.dividePositions.add(i - titleCount);
                        newArray.put(subjectJSON);
                        // The section index is the number of recognised headings minus one, so
                        // each heading fills its own slot in the per-section arrays.
                        partTitles[paper.dividePositions.size() - 1] = "选择题";
                    } else if (title.contains("填空题")) {
                        paper.dividePositions.add(i - titleCount);
                        newArray.put(subjectJSON);
                        partTitles[paper.dividePositions.size() - 1] = "填空题";
                    } else if (title.contains("解答题") || title.contains("简答题")) {
                        paper.dividePositions.add(i - titleCount);
                        newArray.put(subjectJSON);
                        partTitles[paper.dividePositions.size() - 1] = "解答题";
                    } else if (title.contains("选做题")) {
                        paper.dividePositions.add(i - titleCount);
                        newArray.put(subjectJSON);
                        partTitles[paper.dividePositions.size() - 1] = "选做题";
                        electiveDescription = title;
                        knowledgeMap = new SparseArray<>();
                        Matcher matcher = electivePattern.matcher(title);
                        // Without a match the range stays zero, and the questions of this section
                        // are summed like any other section's.
                        if (matcher.find()) {
                            electiveStartIndex = Integer.parseInt(matcher.group(2));
                            electiveEndIndex = Integer.parseInt(matcher.group(3));
                            paper.electiveCalNum = TextFormatUtils.chineseNumeralToInt(matcher.group(4));
                            // The elective total is the score stated in the heading; the range's
                            // own questions are not added to it.
                            partScores[paper.dividePositions.size() - 1] = Integer.parseInt(matcher.group(1));
                        }
                    } else if (title.contains("必做题")) {
                        paper.dividePositions.add(i - titleCount);
                        newArray.put(subjectJSON);
                        partTitles[paper.dividePositions.size() - 1] = "必做题";
                    } else {
                        titleCount++;
                    }
                } else {
                    newArray.put(subjectJSON);
                    int sScore = subjectJSON.optInt("score");
                    if (sScore != 0) subjectScore = sScore;
                    // Counts the question toward the section of the latest heading.
                    partCounts[paper.dividePositions.size() - 1]++;
                    int subjectIndex = subjectJSON.optInt("subject_sort");
                    // Questions inside the elective range only record their knowledge text, while
                    // all others add their score to the section total; a 10-point heading covering
                    // questions 22-23 worth 10 each keeps the total at 10, not 30.
                    if (electiveStartIndex != 0
                            && subjectIndex >= electiveStartIndex
                            && subjectIndex <= electiveEndIndex) {
                        knowledgeMap.append(subjectIndex - 1, subjectJSON.optString("knowledge"));
                    } else {
                        partScores[paper.dividePositions.size() - 1] += subjectScore;
                    }
                    scores.add(subjectScore);
                }
            }
            // Second pass writes the collected totals into each section's heading object, found in
            // newArray by its stored position.
            for (int i = 0; i < paper.dividePositions.size(); i++) {
                if (!TextUtils.isEmpty(partTitles[i])) {
                    JSONObject titleJSON = newArray.optJSONObject(paper.dividePositions.get(i));
                    int score = partScores[i];
                    titleJSON.put("totalScore", partScores[i]);
                    titleJSON.put("title", partTitles[i]);
                    titleJSON.put("num", partCounts[i]);
                    if ("选做题".equals(partTitles[i])) {
                        titleJSON.put("description", electiveDescription);
                    }
                }
            }
            // The rewritten structure replaces the original on the Paper, which is later handed to
            // AnswerCardAdapter and SubjectActivity.
            paper.structure = newArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back)
    public void back() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_report);
        ButterKnife.bind(this);

        // If the report was opened from SubjectActivity, that activity is finished so it no longer
        // sits below the report.
        Activity preActivity = ActivityStack.getInstance().getPreviousActivity();
        if (preActivity instanceof SubjectActivity)
            ActivityStack.getInstance().getPreviousActivity().finish();

        // getData must run first: setData, reached from loadReport's callback, reads the scores,
        // partTitles and dividePositions that getData fills.
        getData();
        loadReport();
    }

    @OnClick(R.id.retest)
    public void retest() {
        // On success opens the paper's cover page, asks other screens to refresh the paper list
        // through EventBus, and closes this report.
        ApiClient.getInstance().getExamRecords(paper.paperId, 0, null, 2, 0, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                PaperCoverActivity.goToPage(PaperReportActivity.this, paper.paperId);
                ApiClient.getInstance().logEvent("event_paper_redo", "paperId", paper.paperId);
                EventBus.getDefault().post(new MessageEvent("UPDATE_PAPER_LIST", null));
                finish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                handleError(error);
            }
        });
    }

    @OnClick(R.id.see_analysis)
    public void seeAnalysis() {
        // Does nothing until loadReport has delivered a non-empty question list.
        if (paper == null || subjects == null || subjects.size() == 0) return;
        ApiClient.getInstance().logEvent("event_paper_explain", "paperId", paper.paperId);
        SubjectActivity.goToPage(this, 4, subjects, "答案解析", paper, "模拟考试");
    }

    public static void goToPage(Context context, Paper paper) {

        Intent intent = new Intent(context, PaperReportActivity.class);
        intent.putExtra("extra_parcel", paper);
        context.startActivity(intent);
    }

    /**
     * Same as goToPage.
     */
    public static void start(Context context, Paper paper) {
        goToPage(context, paper);
    }

    private void loadReport() {
        showLoadingDialog();

        // Fetches the paper's questions; on success they are stored in subjects and setData is
        // posted to the UI thread because it updates views.
        ApiClient.getInstance().getNoteList(paper.paperId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                dismissLoadingDialog();
                JSONArray jsonArray = data.optJSONArray("list");
                subjects = Subject.parseListFromJSON(jsonArray);
                runOnUiThread(this::showResult);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                dismissLoadingDialog();
                handleError(error);
            }

            private void showResult() {
                setData();
            }
        });
    }

    /**
     * Leaves out zero parts; 3725 s gives minute 62 and hour 1, minute then becomes 2 and second
     * 3725 - 3600 - 120 = 5, so the text reads 1小时2分5秒.
     */
    private void showConsumeTime(int second) {
        if (second == 0) {
            mTime.setText("用时：0秒");
            return;
        }

        int minute = second / 60;
        int hour = minute / 60;
        StringBuilder builder = new StringBuilder("用时：");
        if (hour > 0) {
            builder.append(hour).append("小时");
            // Reduced only when there are hours; otherwise minute already holds the whole-minute
            // count.
            minute %= 60;
        }
        if (minute > 0) {
            builder.append(minute).append("分");
        }
        second -= hour * 3600 + minute * 60;
        if (second > 0) {
            builder.append(second).append("秒");
        }
        mTime.setText(builder);
    }

    private void setData() {
        // Limit -1 keeps trailing empty strings, so unanswered questions at the end still get an
        // entry.
        String[] userAnswer = paper.answer.split(":", -1);
        // Needs scores and userAnswer to have at least as many entries as subjects, in the same
        // order.
        for (int i = 0; i < subjects.size(); i++) {
            Subject subject = subjects.get(i);
            subject.score = scores.get(i);
            subject.userAnswer = userAnswer[i];
        }

        for (int i = 0; i < paper.dividePositions.size(); i++) {
            if (!TextUtils.isEmpty(partTitles[i])) {
                mPartNames.get(i).setVisibility(View.VISIBLE);
                mPartContents.get(i).setVisibility(View.VISIBLE);
                mPartNames.get(i).setText(partTitles[i]);
                ArrayList<Subject> subjectList;
                // A heading at position p with i headings before it has p - i questions before it,
                // so section i starts there, and the next heading at p' ends it at p' - (i + 1);
                // headings at 0 and 6 give questions 0-4 to the first section and 5 onward to the
                // second.
                if (i == paper.dividePositions.size() - 1) {
                    subjectList = new ArrayList<>(subjects.subList(paper.dividePositions.get(i) - i, subjects.size()));
                } else {
                    subjectList = new ArrayList<>(subjects.subList(paper.dividePositions.get(i) - i, paper.dividePositions.get(i + 1) - i - 1));
                }
                mPartContents.get(i).setGridLayout(5, 1, false);
                mPartContents.get(i).setNestedScrollingEnabled(false);
                mPartContents.get(i).setAdapter(new AnswerCardAdapter(this, subjectList, 4, paper.dividePositions.get(i), i, paper, subjects));
                // The spacing divides the screen width left after five 39 dp cells into six equal
                // gaps.
                int k = (AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(39.0F) * 5) / 6;
                mPartContents.get(i).addItemDecoration(new GridSpacingDecoration(5, k, 0, false));
            } else {
                // Sections without a recognised title keep their header and grid hidden.
                mPartNames.get(i).setVisibility(View.GONE);
                mPartContents.get(i).setVisibility(View.GONE);
            }
        }
    }

}
