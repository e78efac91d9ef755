/*
 * Shows the ranking list screen, with a RankListFragment inside the layout's body slot, a title
 * and a back button that calls goBack. initViews first asks the fragment manager for a fragment
 * already in the slot, as happens after recreation, and adds a new RankListFragment only when none
 * is found.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.ui.fragment.RankListFragment;

/**
 * 排行榜页面
 */

public class UserRankListActivity extends BaseActivity {
    private RankListFragment rankListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because the findViewById lookups there
        // need the inflated views.
        setContentView(R.layout.activity_fragment);

        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.ranking_list);
        // Back presses go through onSingleClick of SingleClickListener instead of a plain onClick.
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
        // A new fragment is created only while the fragment manager holds none in the slot, so the
        // instance already held is reused.
        if (rankListFragment == null)
            rankListFragment = (RankListFragment) getSupportFragmentManager().findFragmentById(R.id.body_fragment);
        if (rankListFragment == null) {
            rankListFragment = new RankListFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.body_fragment, rankListFragment);
            // commit schedules the add on the fragment manager, so the fragment is attached a
            // little after initViews returns.
            transaction.commit();
        }
    }
}
