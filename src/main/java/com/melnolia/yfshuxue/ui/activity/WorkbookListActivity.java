/*
 * Shows a ModeListFragment in the container view for a mode read from the launching intent, and
 * titles the page by that mode. onCreate sets the layout before initViews because initViews looks
 * up the title, go_back and container views.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.fragment.ModeListFragment;

public class WorkbookListActivity extends BaseActivity {
    private ModeListFragment fragment;
    private int mode;


    private void initViews() {
        mode = getIntent().getIntExtra("extra_mode", 0);
        TextView tv = findViewById(R.id.title);
        // Mode 0 is also the default when the extra is absent, and it titles the page as topic
        // practice. Any other value shows the my-workbooks title.
        if (mode == 0) {
            tv.setText("专题练习");
        } else tv.setText("我的练习册");

        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        // The fragment is built only once per activity instance, and replace swaps out whatever
        // the container already holds.
        if (fragment == null) {
            fragment = ModeListFragment.newInstance(mode);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workbook_list);
        initViews();
    }
}
