/*
 * Warm-up countdown page. It runs a 3.6-second CountDownTimer while fetching a single warm-up
 * question. When the timer ends, it opens OldSubjectActivity with that question, argument 8 and
 * the title "热身题". The request callback only adds to a list that the timer checks, so the question
 * appears only if it arrived before the countdown finished.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.widget.TimeTextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 开课测试暖身提示页面
 */
public class StartedTestWarmUpActivity extends BaseActivity {

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.started_test_warm_up);
        initViews();
    }

    private void initViews() {
        final TimeTextView timeText = (TimeTextView)findViewById(R.id.down_time);
        // Shared between the request callback and the timer; onFinish needs exactly one entry in
        // it.
        final ArrayList<Subject> subjects = new ArrayList<>(1);
        timeText.setTime(DateUtils.getTime(4L), 4);
        countDownTimer = new CountDownTimer(3600L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.tick(4);
            }
            @Override
            public void onFinish() {
                timeText.tick(4);
                // A late, failed or missing response leaves the list empty, and then the end of
                // the timer does nothing.
                if (subjects.size() == 1)
                    OldSubjectActivity.start(StartedTestWarmUpActivity.this, subjects, 8, "热身题");
            }
        }.start();

        ApiClient.getInstance().getWarmUpSubject(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                Subject subject = Subject.parseObjectFromJSON(json.optJSONObject("subject"));
                subjects.add(subject);
            }
            @Override
            public void onFailure(Throwable e, String message) {
                showError(e);
                // Cancelling prevents onFinish, so after a failure the user stays on this page
                // with the error shown.
                countDownTimer.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Stops the timer before handing back handling to the superclass, so the question screen
        // does not open later.
        countDownTimer.cancel();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Takes no extras; the page fetches its question itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StartedTestWarmUpActivity.class);
        context.startActivity(intent);
    }

}
