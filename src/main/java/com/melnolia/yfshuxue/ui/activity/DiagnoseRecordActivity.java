/*
 * Hosts the diagnosis-record fragment under a title bar with a back button; start opens the page
 * from any Context.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.ui.fragment.DiagnoseRecordFragment;

public class DiagnoseRecordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagnose_record);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_txt)).setText("诊断记录");
        // The check stops a fragment restored after recreation from being joined by a second copy
        // in the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.body_fragment) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.body_fragment, new DiagnoseRecordFragment()).commit();
        }
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Opens the page without extras, so nothing is passed on to the fragment from here.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, DiagnoseRecordActivity.class);
        context.startActivity(intent);
    }
}
