/*
 * Shows a short countdown while the warm-up summary questions load. A CountDownTimer drives the
 * TimeTextView. When it finishes, it opens OldSubjectActivity with the fetched questions. The
 * server callback only fills a shared list, so navigation happens at the end of the timer and only
 * if exactly three questions have arrived by then.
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
 * 开课测试暖身小结页面
 */
public class StartedTestWarmEndActivity extends BaseActivity {

    private CountDownTimer countDownTimer;
    private TimeTextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.started_test_warm_end);
        initViews();
    }

    private void initViews() {
        timeText = (TimeTextView)findViewById(R.id.down_time);
        // Filled by the network callback and read by the timer. Its capacity of three matches the
        // count that onFinish requires.
        final ArrayList<Subject> subjects = new ArrayList<>(3);
        timeText.setTime(DateUtils.getTime(4L), 4);
        // Runs 3.6 seconds with one-second ticks, and starts before the request is sent.
        countDownTimer = new CountDownTimer(3600L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.tick(4);
            }
            @Override
            public void onFinish() {
                timeText.tick(4);
                // If the request has not returned, has failed, or returned a different count,
                // nothing opens and the page stays here.
                if (subjects.size() == 3)
                    OldSubjectActivity.start(StartedTestWarmEndActivity.this, subjects, 9, 1);
            }
        }.start();

        ApiClient.getInstance().getWarmEndSubjects(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                ArrayList<Subject> array = Subject.parseListFromJSON(json.optJSONArray("subjects"));
                subjects.addAll(array);
            }

            @Override
            public void onFailure(Throwable e, String message) {
                showError(e);
                // Cancelling stops onFinish from running, so a failed load never navigates.
                countDownTimer.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancelled first so the pending onFinish cannot open the questions after leaving for
        // MainActivity.
        countDownTimer.cancel();
        MainActivity.start(this,2);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    public static void start (Context context) {
        Intent intent = new Intent(context, StartedTestWarmEndActivity.class);
        context.startActivity(intent);
    }
}
