/*
 * Hosts a list screen titled 邀请记录. onCreate inflates the simple list layout, binds the title and
 * back button, and puts a new ProgressListFragment into the container with id fg; the back button
 * calls goBack.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.fragment.ProgressListFragment;

public class InviteRecordsListActivity extends BaseActivity {
    @BindView(R.id.app_title)
    TextView mTitleTxt;

    public static void start(Context context) {
        Intent starter = new Intent(context, InviteRecordsListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_simple_list);
        ButterKnife.bind(this);
        mTitleTxt.setText("邀请记录");
        // replace removes any fragment already in the container, so when the activity is recreated
        // a fresh fragment takes the slot instead of sitting on top of the restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fg, new ProgressListFragment())
                .commit();
    }

    @OnClick(R.id.goback_btn)
    public void onViewClicked() {
        goBack();
    }
}
