package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.fragment.LiveFreeListFragment;

/**
 * List of the free lives of every topic, opened from "more" next to the topic lesson. The list,
 * its filters and paging come from a LiveFreeListFragment without a topic.
 */
public class LiveListActivity extends BaseActivity {
    @BindView(R.id.app_title)
    TextView mTitleTxt;

    public static void start(Context context) {
        Intent starter = new Intent(context, LiveListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_simple_list);
        ButterKnife.bind(this);
        mTitleTxt.setText("直播课");
        ApiClient.getInstance().logEvent("page_live_list");
        getSupportFragmentManager().beginTransaction().replace(R.id.fg, LiveFreeListFragment.newInstance(null))
                .commit();
    }

    @OnClick(R.id.goback_btn)
    public void onViewClicked() {
        goBack();
    }
}
