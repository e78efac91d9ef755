/*
 * Shows the cover of a practice paper: its parts, each part's score and the full mark. It then
 * hands the paper's questions to SubjectActivity. onCreate gets the Paper either from the intent
 * parcel or, given only an id, from getStudyGoal, and in both cases runs getData and then setData.
 * getData walks the paper's JSON structure once, filling the per-part arrays mNames, mScores and
 * mNums, the per-question list mSubjectSores and the elective fields, and rewrites
 * paper.structure. setData and onStartPracticeClicked read what getData leaves behind, so both
 * must run after it.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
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
import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetTextI18n")
public class PaperCoverActivity extends BaseActivity {

    @BindView(2131231928)
    TextView mTip;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131231968)
    TextView mTotalScore;
    /**
     * The five score views and the five name views are listed in matching order, so index i of
     * each list shows part i in setData.
     */
    @BindViews({2131231150, 2131231712, 2131231922, 2131231165, 2131231140})
    List<TextView> mScoreViews;
    @BindViews({2131231147, 2131231709, 2131231919, 2131231162, 2131231137})
    List<TextView> mNameViews;

    /**
     * Set in onCreate from the intent or from the server reply; getData appends to its
     * dividePositions and replaces its structure.
     */
    private Paper paper;

    public static final String TYPE_CHOOSE = "选择题";
    public static final String TYPE_BLANK = "填空题";
    public static final String TYPE_ANSWER = "解答题";
    public static final String TYPE_MUST = "必做题";
    public static final String TYPE_ELECTIVE = "选做题";

    // 例如 "选做题(共6分):请考生在第12-13题中任选一题做答"
    private Pattern electivePattern = Pattern.compile("选做题\\(共(\\d+)分\\):请考生在第(\\d+)-(\\d+)题中任选([一二三])题做答");
    /**
     * Knowledge text of elective questions, keyed by subject_sort minus one; it stays null unless
     * an elective header is met, and onStartPracticeClicked reads it by question position.
     */
    private SparseArray<String> knowledges;
    /**
     * Score of every question in source order, including questions before the first recognized
     * header; index i is paired with the i-th Subject in onStartPracticeClicked.
     */
    private ArrayList<Integer> mSubjectSores = new ArrayList<>();

    //每个部分的统计
    private int[] mScores = new int[10]; //每个类型分值(相加)
    private String[] mNames = new String[10]; //每个类型名字(标题)
    private int[] mNums = new int[10]; //每个类型的个数
    /**
     * A start index of zero means no elective range was parsed, which makes the range test in
     * getData false for every question.
     */
    private int electiveStartIndex = 0; //选做题开始
    private int electiveEndIndex = 0; //选做题结束
    private String electiveDescription = null;

    /**
     * Entries with a non-empty description are headers and the rest are questions. A recognized
     * header opens a new part and is kept; any other header is dropped and counted in subjects, so
     * i - subjects is the header's index in structure2Array. For example [choice header, q1, q2,
     * unknown header, blank header, q3] records positions 0 and 3, the blank header's index once
     * the unknown one is removed.
     */
    private void getData() {
        mTitle.setText(paper.name);
        try {
            JSONArray structure = new JSONArray(paper.structure);
            int score = 0;
            JSONArray structure2Array = new JSONArray();
            int subjects = 0;
            for (int i = 0; i < structure.length(); i++) {
                JSONObject object = structure.getJSONObject(i);
                String description = object.optString("description");

                if (!TextUtils.isEmpty(description)) {
                    // The checks run in this order, so a description containing several type words
                    // takes the first one that matches.
                    if (description.contains(TYPE_CHOOSE)) {
                        paper.dividePositions.add(i - subjects);
                        mNames[paper.dividePositions.size() - 1] = TYPE_CHOOSE;
                        structure2Array.put(object);
                    } else if (description.contains(TYPE_BLANK)) {
                        paper.dividePositions.add(i - subjects);
                        mNames[paper.dividePositions.size() - 1] = TYPE_BLANK;
                        structure2Array.put(object);
                    } else if (description.contains(TYPE_ANSWER) || description.contains("简答题")) {    //简答题，实际也是解答题
                        paper.dividePositions.add(i - subjects);
                        mNames[paper.dividePositions.size() - 1] = TYPE_ANSWER;
                        structure2Array.put(object);
                    } else if (description.contains(TYPE_ELECTIVE)) {
                        paper.dividePositions.add(i - subjects);
                        mNames[paper.dividePositions.size() - 1] = TYPE_ELECTIVE;
                        structure2Array.put(object);
                        // Each elective header overwrites the description, the range and
                        // knowledges, so only the last one survives.
                        electiveDescription = description;
                        knowledges = new SparseArray<>();
                        Matcher m = electivePattern.matcher(description);
                        // Without a match the range keeps its previous value, and the part score
                        // is only what its questions add up to.
                        if (m.find()) {
                            electiveStartIndex = Integer.parseInt(m.group(2));
                            electiveEndIndex = Integer.parseInt(m.group(3));
                            paper.electiveCalNum = TextFormatUtils.chineseNumeralToInt(m.group(4));
                            // Here the part score is the total stated in the header, not a sum:
                            // questions inside the range add nothing to it below.
                            mScores[paper.dividePositions.size() - 1] = Integer.parseInt(m.group(1));
                        }
                    } else if (description.contains(TYPE_MUST)) {
                        paper.dividePositions.add(i - subjects);
                        mNames[paper.dividePositions.size() - 1] = TYPE_MUST;
                        structure2Array.put(object);
                    } else {
                        subjects++;

                    }
                } else {
                    structure2Array.put(object);
                    // A question whose score is zero or missing reuses the previous question's
                    // score, because score only changes on a non-zero value; if no earlier
                    // question had one, it gets 0.
                    if (object.optInt("score") != 0) {
                        score = object.optInt("score");
                    }
                    // A question before any recognized header keeps its score but counts toward
                    // no part.
                    if (paper.dividePositions.isEmpty()) {
                        mSubjectSores.add(score);
                        continue;
                    }
                    // Every question after a header counts toward the latest part, including
                    // elective ones whose score is not added.
                    mNums[paper.dividePositions.size() - 1] += 1;
                    int index = object.optInt("subject_sort");
                    // subject_sort is 1-based: with range 12-13, questions 12 and 13 store their
                    // knowledge under keys 11 and 12 and leave mScores unchanged.
                    if (electiveStartIndex != 0 && index >= electiveStartIndex && index <= electiveEndIndex) {
                        knowledges.append(index - 1, object.optString("knowledge"));
                    } else {
                        mScores[paper.dividePositions.size() - 1] += score;
                    }
                    mSubjectSores.add(score);
                }
            }
            // The part count is shown as a Chinese numeral produced by TextFormatUtils.
            mTip.setText("共分为" + TextFormatUtils.intToChineseNumeral(paper.dividePositions.size()) + "个部分");

            // The second pass writes each part's totalScore, title and num into its header object,
            // found at the position recorded in the first pass.
            for (int i = 0; i < paper.dividePositions.size(); i++) {
                if (!TextUtils.isEmpty(mNames[i])) {
                    JSONObject struc2Obj = structure2Array.optJSONObject(paper.dividePositions.get(i));
                    struc2Obj.put("totalScore", mScores[i]);
                    struc2Obj.put("title", mNames[i]);
                    struc2Obj.put("num", mNums[i]);

                    if (TYPE_ELECTIVE.equals(mNames[i])) {
                        struc2Obj.put("description", electiveDescription);
                    }
                }


            }
            // From here paper.structure holds only recognized headers and questions, so
            // onStartPracticeClicked reads the filtered array.
            paper.structure = structure2Array.toString();
            new StringBuilder().append("====> paper structure  ").append(paper.structure);
        } catch (JSONException e) {
            // Malformed JSON stops the walk where it fails; whatever was filled so far stays, and
            // setData still runs after this.
            e.printStackTrace();
        }
    }

    /**
     * Launches the cover with a full Paper, so onCreate skips the network request.
     */
    public static void goToPage(Context context, Paper paper) {
        Intent intent = new Intent(context, PaperCoverActivity.class);
        intent.putExtra("extra_parcel", paper);
        context.startActivity(intent);
    }

    public static void start(Context context, Paper paper) {
        goToPage(context, paper);
    }

    /**
     * Shows at most the first five parts, one per bound view pair, and hides the name view of any
     * empty slot. The full mark sums the shown parts: parts of 40, 30 and 80 give 150.
     */
    private void setData() {
        int totalScore = 0;
        for (int i = 0; i < 5; i++) {
            if (!TextUtils.isEmpty(mNames[i])) {
                mNameViews.get(i).setText(mNames[i]);
                mScoreViews.get(i).setText(mScores[i] + "分");
                totalScore += mScores[i];
            } else {
                mNameViews.get(i).setVisibility(View.GONE);
            }
        }
        mTotalScore.setText("满分" + totalScore + "分");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427399);
        // Views must be bound before getData, which writes the title and the tip.
        ButterKnife.bind(this);

        // The parcel extra takes priority; without it the paper is fetched by extra_id, which
        // defaults to 0.
        paper = getIntent().getParcelableExtra("extra_parcel");
        if (paper == null) {
            showLoadingDialog();
            int paperId = getIntent().getIntExtra("extra_id", 0);
            ApiClient.getInstance().logEvent("page_paper_cover", "paperId", paperId);
            // The callback rebuilds paper from the reply's paper object and switches to the UI
            // thread before it touches any views.
            ApiClient.getInstance().getStudyGoal(paperId, new JsonCallback() {
                private void onPaperLoaded() {
                    dismissLoadingDialog();
                    getData();
                    setData();
                }

                @Override
                public void onFailure(Throwable throwable, String msg) {
                    // On failure only handleError runs; getData and setData are not called, so the
                    // cover stays unfilled.
                    handleError(throwable);
                }

                @Override
                public void onSuccess(final JSONObject content) {
                    JSONObject jsonObject = content.optJSONObject("paper");
                    paper = Paper.parseObjectFromJSON(jsonObject);
                    runOnUiThread(() -> onPaperLoaded());
                }
            });
        } else {
            ApiClient.getInstance().logEvent("page_paper_cover", "paperId", paper.paperId);
            getData();
            setData();
        }
    }

    @OnClick(2131231179)
    public void onGoBackClicked() {
        goBack();
    }

    /**
     * Builds one Subject per structure entry with a non-zero subjectId. Each Subject is then
     * filled by its position: score from mSubjectSores, elective text from knowledges, and the
     * user's answer from paper.answer.
     */
    @OnClick(2131231805)
    public void onStartPracticeClicked() {
        try {
            JSONArray jsonArray = new JSONArray(paper.structure);
            ArrayList<Subject> subjectIdList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Integer integer = jsonObject.optInt("subjectId");
                if (integer != 0) {
                    Subject subjectItem = new Subject();
                    subjectItem.subjectId = integer.toString();
                    subjectIdList.add(subjectItem);
                }
            }
            //为每道题填入分值、选做说明和用户答案
            for (int i = 0; i < subjectIdList.size(); i++) {
                Subject subject = subjectIdList.get(i);
                subject.score = mSubjectSores.get(i);
                // Position i matches the key subject_sort - 1 stored in getData, so this lines up
                // when subject_sort numbers questions from 1 in list order; the description and
                // the knowledge text are joined with +++.
                if (knowledges != null && knowledges.get(i) != null) {
                    subject.electiveDes = electiveDescription + "+++" + knowledges.get(i);
                }

                // Answers are separated by ':' per question, and the -1 limit keeps trailing empty
                // fields, so "A::B:" yields four answers, the second and fourth empty.
                if (paper.status <= 1 && paper.answer != null) {
                    subject.userAnswer = paper.answer.split(":", -1)[i];
                } else {
                    subject.userAnswer = "";
                }
            }

            ApiClient.getInstance().logEvent("event_paper_cover_click");
            // finish closes the cover, so it is not kept under the question screen.
            SubjectActivity.goToPage(PaperCoverActivity.this, 3, subjectIdList, paper.name, paper, "模拟考试");
            finish();
        } catch (Throwable t) {
            // Any failure, such as an answer string with fewer fields than questions, is only
            // printed and the cover stays open.
            t.printStackTrace();
        }
    }

    /**
     * Launches with only an id, which makes onCreate load the paper from the server.
     */
    public static void goToPage(Context context, int paperId) {
        Intent intent = new Intent(context, PaperCoverActivity.class);
        intent.putExtra("extra_id", paperId);
        context.startActivity(intent);
    }
}
