/*
 * Shows the details of one wrongly answered subject. start packs the Subject and a mode into the
 * intent and launches for a result, and onCreate logs a page event, reads those extras back and
 * hosts them in a SubjectFragment. initFromIntent must run before setData, because setData uses
 * the title view and the subject that initFromIntent loads.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.fragment.SubjectFragment;

public class WrongSubjectActivity extends BaseActivity {

    private SubjectFragment fragment;
    private Subject subject;
    private int mode;
    private TextView title;

    public static void start(BaseActivity context, Subject subject, int mode) {
        Intent intent = new Intent(context, WrongSubjectActivity.class);
        intent.putExtra("extra_parcel", subject);
        intent.putExtra("extra_mode", mode);
        // The caller receives this screen's result in its onActivityResult under request code 7.
        context.startActivityForResult(intent, 7);
    }

    private void initFromIntent() {
        title = findViewById(R.id.title);

        Intent intent = getIntent();
        subject = intent.getParcelableExtra("extra_parcel");
        // A missing mode extra falls back to 2, whereas the list screen falls back to 0.
        mode = intent.getIntExtra("extra_mode", 2);
    }

    private void setData() {
        title.setText("错题详情");
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        // The fragment is built once, with -1 and the wrong-answer label as its third and fourth
        // arguments, and is then placed into the container.
        if (fragment == null) fragment = SubjectFragment.newInstance(subject, mode, -1, "错题");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_subject);
        ApiClient.getInstance().logEvent("page_wrong_subject_detail");
        initFromIntent();
        setData();
    }
}
