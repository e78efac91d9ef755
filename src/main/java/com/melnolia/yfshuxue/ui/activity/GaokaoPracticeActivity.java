/*
 * Hosts a single GaokaoPracticeFragment. onCreate sets the layout, then initFragment sets the
 * title, makes the back control call goBack, and places the fragment into R.id.content with a
 * replace transaction. initFragment needs the layout in place first, because it finds the title,
 * the back control and the container by id.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.fragment.GaokaoPracticeFragment;

import callback.SingleClickListener;

public class GaokaoPracticeActivity extends BaseActivity {

    private GaokaoPracticeFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, GaokaoPracticeActivity.class);
        context.startActivity(intent);
    }

    private void initFragment() {
        ((TextView)findViewById(R.id.title)).setText("同步练习");
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                goBack();
            }
        });

        // The field keeps its fragment for the life of this instance, so a repeated initFragment
        // reuses the same fragment instead of creating another.
        if (fragment == null) {
            fragment = new GaokaoPracticeFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so a fragment the system restored into the container is swapped
        // out instead of being stacked under a second copy.
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaokao_practice);
        initFragment();
    }
}
