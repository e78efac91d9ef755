package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;

import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.FirstExamActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The steps of the first (placement) exam in FirstExamActivity, one question per page. A page is a
 * SubjectFragment at step position 1..n; answering it makes the activity call selectStep for the
 * next step (or submit after the last). The answers go into FirstExamActivity's answer1..answer7
 * as the steps move on.
 */
public class ExamPagerFragment extends BasePagerFragment {

    private final ArrayList<Subject> subjects = new ArrayList<>();

    public static ExamPagerFragment newInstance() {
        return new ExamPagerFragment();
    }

    /**
     * Shows the page of the given step (counted from 1), after noting the answers given so far.
     */
    public void selectStep(int step, boolean smoothScroll) {
        recordAnswers();
        setCurrentPage(step - 1, smoothScroll);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadExam();
    }

    private void loadExam() {
        activity.showLoadingDialog();
        ApiClient.getInstance().getFirstExam(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                activity.dismissLoadingDialog();
                FirstExamActivity.examId = data.optString("examId");
                subjects.clear();
                subjects.addAll(Subject.parseListFromJSON(data.optJSONArray("subjects")));
                if (viewPager != null && viewPager.getAdapter() != null) {
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable e, String message) {
                activity.dismissLoadingDialog();
                showError(e);
            }
        });
    }

    /**
     * Copies the answers of the first seven questions into the activity's answer fields; an
     * unanswered question gives "".
     */
    private void recordAnswers() {
        // Each page answers on its own copy of the subject (SubjectFragment reads it back from its
        // arguments), so the answers are taken from the pages made so far.
        for (int i = 0; i < subjects.size(); i++) {
            if (getCachedFragment(i) instanceof SubjectFragment) {
                subjects.set(i, ((SubjectFragment) getCachedFragment(i)).subject);
            }
        }
        String[] answers = new String[7];
        for (int i = 0; i < answers.length; i++) {
            String answer = i < subjects.size() ? subjects.get(i).userAnswer : null;
            answers[i] = answer == null ? "" : answer;
        }
        FirstExamActivity.answer1 = answers[0];
        FirstExamActivity.answer2 = answers[1];
        FirstExamActivity.answer3 = answers[2];
        FirstExamActivity.answer4 = answers[3];
        FirstExamActivity.answer5 = answers[4];
        FirstExamActivity.answer6 = answers[5];
        FirstExamActivity.answer7 = answers[6];
    }

    @Override
    protected int getPageCount() {
        return subjects.size();
    }

    @Override
    protected BaseFragment createFragment(int position) {
        BaseFragment fragment = getCachedFragment(position);
        if (fragment == null) {
            // Mode 3 is the exam mode; the position is the step number the activity receives.
            fragment = SubjectFragment.newInstance(subjects.get(position), 3, position + 1, "入门测");
        }
        return fragment;
    }

    @Override
    protected void onPageSelected(int position) {
        recordAnswers();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The exam screen has no tab indicator to move.
    }
}
