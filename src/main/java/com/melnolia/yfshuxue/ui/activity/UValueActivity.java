/*
 * Opens a detail list screen in the simple list layout, with a title, a back button wired through
 * SingleClickListener, and a SimpleListFragment as its content. initViews replaces whatever
 * fragment is in R.id.id_container with this activity's fragment.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.fragment.SimpleListFragment;

public class UValueActivity extends BaseActivity {

    private SimpleListFragment contentFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, UValueActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        initViews();
    }


    private void initViews() {
        TextView title = findViewById(R.id.id_title_center);
        title.setText("成长值明细");
        findViewById(R.id.id_btn_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                goBack();
            }
        });
        // The null check reuses the fragment if initViews runs again on the same instance; each
        // new activity object starts with the field null.
        if(contentFragment == null){
            contentFragment = SimpleListFragment.newInstance();
        }
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.id_container, contentFragment);
        // commit, unlike commitAllowingStateLoss, throws when called after the state is saved;
        // here it runs from onCreate.
        fragmentManager.commit();
    }
}
