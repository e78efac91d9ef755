/*
 * Shows a titled ranking screen with a back control. It places a
 * DailyPracticeRankingViewPagerFragment in a container, created with the starting page from the
 * intent extra "extra_num", which is also logged.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.fragment.DailyPracticeRankingViewPagerFragment;

public class DailyPracticeRankingViewPagerActivity extends BaseActivity {

    @BindView(2131231956) TextView mTitle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427371);
        ButterKnife.bind(this);

        mTitle.setText("排行榜");
        // Defaults to page 0 when the launching intent carries no "extra_num".
        int initPage = getIntent().getIntExtra("extra_num", 0);
        ApiClient.getInstance().logEvent("page_daily_practice_ranking_view_pager", "initPage", initPage);
        getSupportFragmentManager().beginTransaction().replace(2131230885, DailyPracticeRankingViewPagerFragment.newInstance(initPage)).commit();
    }

    @OnClick(2131231179) public void onViewClicked() {
        goBack();
    }
}
