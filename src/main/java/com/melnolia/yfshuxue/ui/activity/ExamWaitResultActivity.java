/*
 * Shows a waiting page titled 考试结果 after an exam. Its back arrow opens MainActivity with 0 instead
 * of calling goBack, and this activity is not finished there.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;

/**
 * 考试后，等待结果activity
 */

public class ExamWaitResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_wait_result);

        initViews();
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText("考试结果");

        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MainActivity.start(ExamWaitResultActivity.this, 0);
            }
        });
    }
}
