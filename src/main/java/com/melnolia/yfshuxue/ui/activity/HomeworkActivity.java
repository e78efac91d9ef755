/*
 * Shows the user's homework list: a fixed 我的作业 title, a back arrow that calls goBack, and a
 * HomeworkFragment added to body_fragment only when none is already there.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.ui.fragment.HomeworkFragment;

/**
 * 作业列表
 *
 */
public class HomeworkActivity extends BaseActivity {

    /**
     * Holds either the restored fragment or the newly added one; nothing else in this class reads
     * it.
     */
    private HomeworkFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework);

        initViews();
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText("我的作业");

        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        // Reuse the fragment restored by the fragment manager after recreation, if any.
        fragment = (HomeworkFragment) getSupportFragmentManager().findFragmentById(R.id.body_fragment);
        if (fragment == null) {
            fragment = new HomeworkFragment();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.body_fragment, fragment);
            ft.commit();
        }
    }

}
