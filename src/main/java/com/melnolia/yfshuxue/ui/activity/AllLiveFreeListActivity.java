package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.fragment.LiveFreeListFragment;

/**
 * All free lives of one topic, opened from a topic row of the free-live groups. The list, its
 * filters and paging come from a LiveFreeListFragment started with that topic.
 */
public class AllLiveFreeListActivity extends BaseActivity {
    @BindView(R.id.app_title)
    TextView mTitleTxt;

    public static void launch(Context context, String topic) {
        Intent starter = new Intent(context, AllLiveFreeListActivity.class);
        starter.putExtra("extra_name", topic);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_simple_list);
        ButterKnife.bind(this);
        String topic = getIntent().getStringExtra("extra_name");
        // Same fallback as the fragment's topic filter.
        mTitleTxt.setText(TextUtils.isEmpty(topic) ? "专题" : topic);
        ApiClient.getInstance().logEvent("page_all_live_free_list", "topic", topic);
        getSupportFragmentManager().beginTransaction().replace(R.id.fg, LiveFreeListFragment.newInstance(topic))
                .commit();
    }

    @OnClick(R.id.goback_btn)
    public void onViewClicked() {
        goBack();
    }
}
