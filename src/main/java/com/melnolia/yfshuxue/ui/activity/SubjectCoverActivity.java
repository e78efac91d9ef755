/*
 * Shows a cover screen that summarizes a set of practice questions before practice starts. The
 * question list comes from the launching intent or, when the intent has none, is fetched from
 * ApiClient by the paper's id and parsed from the response's "list" array. setData then clears
 * each question's answer, fills in a default score where it is zero, counts the questions by type,
 * and shows only the non-empty groups in the three label slots. Tapping start passes the list,
 * mode, title and a share text to SubjectActivity and closes this screen.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectCoverActivity extends BaseActivity {

    private ArrayList<Subject> subjects;
    private String pageTitle;
    private Paper paper;
    private int mode;
    private String shareContent;

    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tip)
    TextView mTip;
    @BindViews({R.id.choice, R.id.fill, R.id.answer})
    List<TextView> mParts;
    @BindViews({R.id.choice_count, R.id.fill_count, R.id.answer_count})
    List<TextView> mNumbers;

    /**
     * Launches with a paper but no question list, so initIntentData fetches the questions by
     * paperId. This is the only launcher that passes a share text.
     */
    public static void goToPageWithPaper(Context context, int mode, String type, String title, Paper paper, String shareContent) {
        Intent intent = new Intent(context, SubjectCoverActivity.class);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_name", type);
        intent.putExtra("extra_page_title", title);
        intent.putExtra("extra_parcel", paper);
        intent.putExtra("extra_share_content", shareContent);
        context.startActivity(intent);
    }

    /**
     * Launches with a ready question list. No share text extra is set, so shareContent stays null
     * and the start button uses the type label text instead.
     */
    public static void goToPageWithSubjects(Context context, int mode, ArrayList<Subject> subjects, String type, String title, Paper paper) {
        Intent intent = new Intent(context, SubjectCoverActivity.class);
        intent.putExtra("extra_parcel_list", subjects);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_name", type);
        intent.putExtra("extra_page_title", title);
        intent.putExtra("extra_parcel", paper);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    private void initIntentData() {
        Intent intent = getIntent();
        subjects = intent.getParcelableArrayListExtra("extra_parcel_list");
        pageTitle = intent.getStringExtra("extra_page_title");
        paper = (Paper) intent.getParcelableExtra("extra_parcel");
        // mode defaults to 1 when the extra is absent.
        mode = intent.getIntExtra("extra_mode", 1);
        shareContent = intent.getStringExtra("extra_share_content");
        String typeStr = intent.getStringExtra("extra_name");
        mType.setText(typeStr);
        mTitle.setText(pageTitle);
        // A missing list and an empty list both start the fetch. In that case paper must be
        // non-null, because its paperId is read.
        if (subjects == null || subjects.size() == 0) {
            // 发送网络请求
            ApiClient.getInstance().getNoteList(paper.paperId, new JsonCallback() {
                private void refreshData() {
                    setData();
                }

                @Override
                public void onSuccess(JSONObject response) {
                    JSONArray list = response.optJSONArray("list");
                    // setData touches views, so it is posted with runOnUiThread and not called
                    // directly from the callback.
                    subjects = Subject.parseListFromJSON(list);
                    runOnUiThread(this::refreshData);
                }
            });
        } else {
            setData();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        mTip.setText("共" + subjects.size() + "道题目");
        int choiceCount = 0, fillCount = 0, answerCount = 0;
        for (Subject subject : subjects) {
            // Clears any answer carried in from an earlier run, so practice starts blank.
            subject.userAnswer = "";
            int type = subject.type;
            // Type 1 counts as choice and type 2 as fill-in. Any other value counts as an answer
            // question.
            if (type == 1) {
                choiceCount++;
            } else if (type == 2) {
                fillCount++;
            } else {
                answerCount++;
            }

            if (subject.score == 0) {
                // A zero score becomes an even share of 100 by integer division. For example, 3
                // questions give 33 each, which totals 99.
                subject.score = 100 / subjects.size();
            }
        }

        // index is the next free slot, so non-empty groups are packed to the front. For example,
        // with no fill-ins the choice group goes in slot 0, the answer group in slot 1, and slot 2
        // is hidden.
        int index = 0;
        if (choiceCount > 0) {
            mParts.get(index).setText("选择题");
            mNumbers.get(index).setText(choiceCount + "题");
            index++;
        }

        if (fillCount > 0) {
            mParts.get(index).setText("填空题");
            mNumbers.get(index).setText(fillCount + "题");
            index++;
        }

        if (answerCount > 0) {
            mParts.get(index).setText("解答题");
            mNumbers.get(index).setText(answerCount + "题");
            index++;
        }

        // INVISIBLE keeps each unused slot's space in the layout.
        for (; index < mParts.size(); index++) {
            mParts.get(index).setVisibility(View.INVISIBLE);
            mNumbers.get(index).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427418);
        // Binding must happen before initIntentData, which writes into the bound TextViews.
        ButterKnife.bind(this);
        initIntentData();
    }

    @OnClick(R.id.goback)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(R.id.start_practice)
    public void onStartPracticeClicked() {
        // Ignores taps while the list is still empty, for example before the fetch returns.
        if (subjects == null || subjects.size() == 0) {
            return;
        }
        if (paper == null) {
            // Without a share text extra, the type label's text is passed on instead.
            SubjectActivity.goToPage(this, mode, subjects, pageTitle, shareContent != null ? shareContent : mType.getText().toString());
        } else {
            SubjectActivity.goToPage(this, mode, subjects, pageTitle, paper, shareContent != null ? shareContent : mType.getText().toString());
        }
        // Finishing this screen means going back from practice skips this cover.
        finish();
    }
}
