/*
 * Shows a static page bound through ButterKnife and logs a "page_oa" event through ApiClient each
 * time the activity is created; the back control calls goBack.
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
import com.melnolia.yfshuxue.controller.ApiClient;

public class FollowActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;

    public static void start(Context context) {
        Intent intent = new Intent(context, FollowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        // Must follow setContentView, because the generated binding looks up required views in the
        // inflated layout and fails when they are not there yet.
        ButterKnife.bind(this);
        ApiClient.getInstance().logEvent("page_oa");
    }

    @OnClick(R.id.go_back)
    public void onGoBackClicked() {
        goBack();
    }
}
