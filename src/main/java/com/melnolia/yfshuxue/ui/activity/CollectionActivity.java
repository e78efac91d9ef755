/*
 * Shows the wrong-question notebook screen. It binds views, sets the title, logs a page event, and
 * puts a new WrongSubjectRedoFragment into fragment_container; a tap on back returns through
 * goBack.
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
import com.melnolia.yfshuxue.ui.fragment.WrongSubjectRedoFragment;

public class CollectionActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;

    public static void start(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);

        mTitle.setText("错题本");

        ApiClient.getInstance().logEvent("page_wrong_subject");

        // A new fragment is created on each onCreate, and replace removes whatever the container
        // already holds, so recreation does not stack two copies.
        WrongSubjectRedoFragment fragment = new WrongSubjectRedoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .commit();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        goBack();
    }
}
