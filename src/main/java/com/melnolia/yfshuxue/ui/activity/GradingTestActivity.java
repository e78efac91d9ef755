/*
 * Hosts GradingTestFragment under the test_report title, with the back arrow calling goBack.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.ui.fragment.GradingTestFragment;

public class GradingTestActivity extends BaseActivity {

    /**
     * Holds either the restored fragment or the new one; the activity makes no other calls into
     * it.
     */
    private GradingTestFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        initViews();
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText(R.string.test_report);

        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        // Reuses the fragment restored by the fragment manager, if any; otherwise adds a new one.
        fragment = (GradingTestFragment) getSupportFragmentManager().findFragmentById(R.id.body_fragment);
        if (fragment == null) {
            fragment = new GradingTestFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.body_fragment, fragment);
            ft.commit();
        }
    }
    /**
     * Starts the activity with no extras, so the fragment receives no arguments from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GradingTestActivity.class);
        context.startActivity(intent);
    }
}
