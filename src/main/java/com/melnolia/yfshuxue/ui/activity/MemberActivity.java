/*
 * Shows the membership page by placing a MemberJuniorFragment, built from the "extra_id" intent
 * extra (0 when absent), into the layout's container. It sets a fixed title, and the back button
 * returns through goBack.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.ui.fragment.MemberJuniorFragment;

public class MemberActivity extends BaseActivity {

    @BindView(2131231956)
    TextView mTitleTxt;
    private MemberJuniorFragment juniorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427371);
        ButterKnife.bind(this);

        mTitleTxt.setText("超级会员");

        int courseId = getIntent().getIntExtra("extra_id", 0);
        juniorFragment = MemberJuniorFragment.newInstance(courseId);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace discards any fragment already in the container before the new one is added.
        ft.replace(2131230885, juniorFragment);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, not only the first, so the fragment's hideLine is reapplied each
        // time the page comes back.
        if(juniorFragment != null) juniorFragment.hideLine();

    }

    @OnClick(2131231179)
    public void onViewClicked() {
        goBack();
    }
}
