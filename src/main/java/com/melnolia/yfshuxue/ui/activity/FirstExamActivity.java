/*
 * Runs the first exam, which the user must complete before leaving. ExamPagerFragment shows the
 * steps, and refreshPosition either moves to the next step or, from step 7 on, joins the seven
 * answers and submits them. A successful submit raises a per-user report count in
 * SharedPrefsUtils, opens the result in ExamReportActivity with mode 3, and finishes this
 * activity. The back press is refused while that count is zero or below.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.ExamReport;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.ui.fragment.ExamPagerFragment;

import org.json.JSONObject;

/**
 * 用户必须完成的首次测试activity
 */

public class FirstExamActivity extends BaseActivity{

    /**
     * Public static state holding the exam id and seven answers. They are read only at submit
     * time, so they must be set before the final step, and being static they outlive this
     * activity.
     */
    public static String examId = "",  answer1 = "", answer2 = "", answer3 = "", answer4 = "", answer5 = "", answer6 = "", answer7 = "";
    private ExamPagerFragment pagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_exam);

        initFragment();
    }

    private void initFragment() {
        // After recreation the restored fragment is reused instead of adding another.
        pagerFragment = (ExamPagerFragment) getSupportFragmentManager().findFragmentById(R.id.body_fragment);
        if (pagerFragment != null) {
            return;
        }
        if (pagerFragment == null) {
            pagerFragment = ExamPagerFragment.newInstance();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.body_fragment, pagerFragment);
        ft.commit();
    }

    @Override
    public void refreshPosition(int step) {
        // Steps below 7 advance by one, e.g. step 6 selects 7; step 7 or higher submits instead.
        if (step < 7) {
            pagerFragment.selectStep(step + 1, true);
        }else {
            //提交答案
            // The pager notes the answers only when it moves on, so it is asked to note the last one.
            pagerFragment.selectStep(step, false);
            // The answers are joined in order with colons, so an empty answer leaves an empty
            // slot; for example, answers A, empty and C begin as A::C.
            String answer = answer1 + ":" + answer2 + ":" + answer3 + ":" + answer4 + ":" + answer5 + ":" +answer6 + ":" +
                    answer7;
            ApiClient.getInstance().submitExam(examId, answer, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // The count is kept per user id and raised only after a successful submit.
                    // That is what lets onClickBackBtnEvent allow leaving.
                    int reportNum = SharedPrefsUtils.getInt("report_count_" + AppContext.userId);
                    reportNum++;
                    //保存报告数量（即考试次数），大于0时才允许返回
                    SharedPrefsUtils.putInt("report_count_" + AppContext.userId, reportNum);
                    //跳转到报告页面
                    ExamReport report = ExamReport.parseObjectFromJSON(data.optJSONObject("report"));
                    // Mode 3 makes the report page render this report, and its back press leads to
                    // MainActivity.
                    ExamReportActivity.start(FirstExamActivity.this, report, 3);
                    FirstExamActivity.this.finish();
                }

                @Override
                public void onError(Throwable error, String msg) {
                    onError(error);
                }
            });
        }
    }

    @Override
    public boolean onClickBackBtnEvent() {
        int reportNum = SharedPrefsUtils.getInt("report_count_" + AppContext.userId);
        // A count of zero or less shows a toast and returns true, which consumes the press so the
        // user stays on the exam.
        if (reportNum <= 0) {
            ToastUtils.show("请完成测试");
            return true;
        }
        // Returning false means the press is not consumed here.
        return false;
    }
}
