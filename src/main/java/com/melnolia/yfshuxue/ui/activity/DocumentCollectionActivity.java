/*
 * Shows the user's collection list in a fragment under a "我的收藏" title. The title view and the back
 * click are wired through ButterKnife annotations.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.fragment.CollectionFragment;

public class DocumentCollectionActivity extends BaseActivity {

    @BindView(R.id.title_txt)
    TextView mTitle;
    private CollectionFragment collectionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_collection_activity);
        // bind must come before initViews, because mTitle stays null until binding fills it.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTitle.setText("我的收藏");

        // Reuses a fragment the manager restored into main_content; a new one is added only when
        // none is found there.
        if (null == collectionFragment) {
            collectionFragment = (CollectionFragment) getSupportFragmentManager().findFragmentById(R.id.main_content);
        }
        if (null == collectionFragment) {
            collectionFragment = new CollectionFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.main_content, collectionFragment);
            transaction.commit();
        }
    }
    public static void start(final Context context) {
        Intent intent = new Intent(context, DocumentCollectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Bound by view id, so back() runs when the go_back view is clicked.
     */
    @OnClick(R.id.go_back)
    public void back(){
        goBack();
    }

}
