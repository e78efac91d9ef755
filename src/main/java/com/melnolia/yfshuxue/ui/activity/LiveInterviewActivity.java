/*
 * Loads a questionnaire with ApiClient.getInterview, turns it into views in mContainer, records
 * each choice in the answers array and sends that array with handleInterview. Headings and
 * questions arrive in one list, and only questions are counted. A question's position in
 * subjectViews equals its slot in answers, and every lookup relies on that. Some questions depend
 * on another: they are shown or hidden according to the answer given to the question whose sort
 * they name, and submit checks only the shown ones.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Questionnaire of a live, a live package or a course system the user already has. The id and the
 * page it was opened from are sent back with the answers; a submit posts interview_down, which the
 * opening page uses to stop offering the questionnaire again.
 */
public class LiveInterviewActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.submit)
    TextView mSubmit;

    /**
     * Set from the intent; -1 when the extra is missing.
     */
    private int id;
    private String pageFrom;

    /**
     * One slot per question position; each holds serialNum, sort and answer, as in
     * LiveReserveInterviewActivity.
     */
    private JSONArray answers = new JSONArray();
    /**
     * Question containers in the order they were added. Index i here matches slot i of answers,
     * and updateDependentViews and onSubmitClicked walk both together.
     */
    private final List<View> subjectViews = new ArrayList<>();

    /**
     * id is a live id for "livePage", a package id for "livePackagePage" and a course id for
     * "courseSystem" and "enterCode".
     */
    public static void start(Context context, int id, String pageFrom) {
        Intent intent = new Intent(context, LiveInterviewActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", pageFrom);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_live_reserve_interview);
        ButterKnife.bind(this);

        id = getIntent().getIntExtra("extra_id", -1);
        pageFrom = getIntent().getStringExtra("extra_name");
        getData();
        ApiClient.getInstance().logEvent("page_live_questionnaire", "id", id, "pageFrom", pageFrom);
    }

    private void getData() {
        showLoadingDialog();
        ApiClient.getInstance().getInterview(null, id, null, new JsonCallback() {
            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                try {
                    // interview is itself JSON text and is parsed a second time here. If it is not
                    // a valid array, the exception is only printed and setData is skipped, so no
                    // questions are built and submit is not made visible.
                    JSONArray interview = new JSONArray(json.optString("interview"));
                    mTitle.setText(json.optString("title"));
                    setData(interview);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An entry with a non-empty "title" is a heading; any other entry is a question, numbered in
     * order from 0.
     */
    private void setData(JSONArray interview) {
        for (int i = 0; i < interview.length(); i++) {
            JSONObject json = interview.optJSONObject(i);
            if (json == null) {
                continue;
            }
            if (!TextUtils.isEmpty(json.optString("title"))) {
                addTitleView(json.optString("title"));
            } else {
                // Headings take no number: for heading, question, heading, question, the two
                // questions get 0 and 1.
                addSubjectView(json, subjectViews.size());
            }
        }
        // A question with a displaySort shows only once that question has a matching answer.
        for (View view : subjectViews) {
            // Runs once all views exist. With no answers yet, each dependent question starts
            // hidden, and a question without displaySort passes 0, which updateDependentViews
            // ignores.
            updateDependentViews((Integer) view.getTag(R.id.tag_display_sort));
        }
        mSubmit.setVisibility(View.VISIBLE);
    }

    private void addTitleView(String title) {
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtils.dpToPxFromSystem(18);
        params.topMargin = DisplayUtils.dpToPxFromSystem(34);
        tv.setLayoutParams(params);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(mResources.getColor(2131034302));
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setText(title);
        mContainer.addView(tv);
    }

    /**
     * Type 1 is a choice among the options A to J; its answer is the letter, or the text typed
     * under a last option "其他". Any other type is answered in the text box.
     */
    private void addSubjectView(JSONObject json, int num) {
        int sort = json.optInt("sort");
        // Inflated against mContainer but not attached; it is added below with its own margins.
        View container = mInflater.inflate(R.layout.layout_live_reserve_interview_container, mContainer, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dpToPxFromSystem(30);
        params.leftMargin = DisplayUtils.dpToPxFromSystem(18);
        params.rightMargin = DisplayUtils.dpToPxFromSystem(18);
        container.setLayoutParams(params);
        container.setBackgroundResource(2131165335);
        // tag_correspond holds the question's own sort. tag_display_sort is 0 and
        // tag_display_answer is empty when the entry has no condition.
        container.setTag(R.id.tag_correspond, sort);
        container.setTag(R.id.tag_display_sort, json.optInt("displaySort"));
        container.setTag(R.id.tag_display_answer, json.optString("displayAnswer"));
        mContainer.addView(container);
        subjectViews.add(container);

        // The holder shares this activity's answers array and gets the same num and sort that
        // putAnswer uses.
        LiveReserveInterviewActivity.SubjectHolder holder =
                new LiveReserveInterviewActivity.SubjectHolder(container, num, sort, answers);
        holder.mStem.setText(sort + "、" + json.optString("stem"));
        // Number of lines in the text box; 2 when the entry gives none.
        holder.mOther.setLines(json.optInt("line", 2));

        String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
        List<RadioButton> buttons = new ArrayList<>();
        if (json.optInt("type") == 1) {
            // Options are read in letter order and stop at the first missing one: with A, B and D
            // present, only A and B become buttons.
            for (String letter : letters) {
                String option = json.optString(letter);
                if (TextUtils.isEmpty(option)) {
                    break;
                }
                RadioButton btn = new RadioButton(this);
                btn.setPadding(DisplayUtils.dpToPxFromSystem(18), DisplayUtils.dpToPxFromSystem(12),
                        DisplayUtils.dpToPxFromSystem(18), DisplayUtils.dpToPxFromSystem(12));
                btn.setText(option);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                btn.setTextColor(mResources.getColor(2131034302));
                holder.mRadioGroup.addView(btn);
                buttons.add(btn);
            }
        }
        // A type 1 entry with no A option falls back to the text box, like any other type.
        if (buttons.isEmpty()) {
            holder.mRadioGroup.setVisibility(View.GONE);
            holder.mOther.setVisibility(View.VISIBLE);
            return;
        }
        holder.mRadioGroup.setVisibility(View.VISIBLE);
        holder.mOther.setVisibility(View.GONE);
        holder.mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Finds the checked button by its view id and maps its position to a letter, so the
            // third button gives C.
            for (int j = 0; j < buttons.size(); j++) {
                RadioButton btn = buttons.get(j);
                if (btn.getId() != checkedId) {
                    continue;
                }
                String answer = letters[j];
                // Only a last option whose text contains 其他 opens the text box. Text already in
                // the box at that moment is sent in place of the letter.
                if (j == buttons.size() - 1 && btn.getText().toString().contains("其他")) {
                    holder.mOther.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(holder.mOther.getText().toString())) {
                        answer = holder.mOther.getText().toString();
                    }
                } else {
                    holder.mOther.setVisibility(View.GONE);
                }
                putAnswer(num, sort, answer);
            }
            // Runs on every change, so the questions tied to this one follow its current answer.
            updateDependentViews(sort);
        });
    }

    private void putAnswer(int num, int sort, String answer) {
        try {
            JSONObject json = new JSONObject();
            // serialNum counts from 1, so num 0 is stored as serialNum 1. Putting at num replaces
            // any earlier answer to the same question.
            json.put("serialNum", num + 1);
            json.put("sort", sort);
            json.put("answer", answer);
            answers.put(num, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the questions whose displaySort is sort when their displayAnswer contains the answer
     * given to question sort, and hides them otherwise.
     */
    private void updateDependentViews(int sort) {
        // 0 is what a question without a displaySort carries, so no question is tied to it.
        if (sort == 0) {
            return;
        }
        String answer = null;
        // The answer comes from the question whose own sort matches. It stays null while that
        // question is unanswered, and a null answer hides every question tied to it.
        for (int i = 0; i < subjectViews.size(); i++) {
            JSONObject json = answers.optJSONObject(i);
            if ((Integer) subjectViews.get(i).getTag(R.id.tag_correspond) == sort && json != null) {
                answer = json.optString("answer");
            }
        }
        for (View view : subjectViews) {
            if ((Integer) view.getTag(R.id.tag_display_sort) == sort) {
                String displayAnswer = (String) view.getTag(R.id.tag_display_answer);
                // This is a substring test: displayAnswer AB shows the question for answer A or B
                // and hides it for C.
                view.setVisibility(!TextUtils.isEmpty(answer) && displayAnswer.contains(answer)
                        ? View.VISIBLE : View.GONE);
            }
        }
    }

    @OnClick(R.id.interact)
    public void onViewClicked() {
        goBack();
    }

    /**
     * Every shown question needs an answer; hidden ones may stay blank.
     */
    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // Nothing was loaded, so there is nothing to send.
        if (subjectViews.isEmpty()) {
            return;
        }
        for (int i = 0; i < subjectViews.size(); i++) {
            JSONObject json = answers.optJSONObject(i);
            if ((json == null || TextUtils.isEmpty(json.optString("answer")))
                    && subjectViews.get(i).getVisibility() == View.VISIBLE) {
                ToastUtils.showToast("请填完问卷后再提交");
                return;
            }
        }
        showLoadingDialog();
        // answers goes as JSON text with one slot per question in order. Slots never filled are
        // null or absent, and an answer given before its question was hidden is still included.
        ApiClient.getInstance().handleInterview(id, pageFrom, answers.toString(), null, new JsonCallback() {
            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject json) {
                dismissLoadingDialog();
                ApiClient.getInstance().logEvent("event_live_questionnaire_submit", "id", id, "pageFrom", pageFrom);
                // Posted before finish; the event carries no data.
                EventBus.getDefault().post(new MessageEvent("interview_down", null));
                ToastUtils.showToast("提交成功");
                finish();
            }
        });
    }
}
