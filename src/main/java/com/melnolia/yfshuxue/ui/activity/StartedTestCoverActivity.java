/*
 * Shows the opening-test cover page, whose begin button opens the warm-up screen.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;

/**
 * 开课测评封面页
 */
public class StartedTestCoverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.started_test_cover);
        initViews();
    }

    private void initViews() {
        TextView beginTest = (TextView)findViewById(R.id.begin_test);
        // A tap only starts StartedTestWarmUpActivity without finishing this page, so going back
        // from the warm-up screen returns here.
        beginTest.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StartedTestWarmUpActivity.start(StartedTestCoverActivity.this);
            }
        });
    }

}
