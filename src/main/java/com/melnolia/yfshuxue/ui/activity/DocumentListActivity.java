/*
 * Hosts the document list in a fragment under a title bar whose right-hand text opens the
 * collection screen. onCreate inflates the layout, binds views and fills the bar, and the back and
 * right-text clicks go to goBack and DocumentCollectionActivity.start.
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
import com.melnolia.yfshuxue.ui.fragment.DocumentListFragment;

public class DocumentListActivity extends BaseActivity {

    @BindView(R.id.title_txt) TextView mTitle;
    @BindView(R.id.right_text) TextView mRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_list);

        // ButterKnife.bind must follow setContentView because it looks up views in the inflated
        // layout; initViews needs mTitle and mRightText to be set.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        mTitle.setText("资料");
        mRightText.setText("我的收藏");
        // The list fragment is added to main_lay unless one is already restored there.
        if (getSupportFragmentManager().findFragmentById(R.id.main_lay) == null) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(R.id.main_lay, new DocumentListFragment());
            fm.commit();
        }
    }

    @OnClick(R.id.go_back)
    public void back() {
        goBack();
    }

    @OnClick(R.id.right_text)
    public void goToCollection() {
        DocumentCollectionActivity.start(this);
    }

    /**
     * This screen takes no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DocumentListActivity.class));
    }
}
