/*
 * Hosts a CourseVideoListFragment whose list is chosen by an int mode from the intent, under a
 * fixed title and a back button. The back key first goes to AppUtils.handleBackPressed and falls
 * back to the base handling only when that returns false. Any Jzvd players still held are released
 * when the activity is destroyed.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.fragment.CourseVideoListFragment;
import com.melnolia.yfshuxue.utils.AppUtils;

public class VideoListActivity extends BaseActivity {

    /**
     * The mode picks the fragment's video list; the key must match the one onCreate reads.
     */
    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    @BindView(R.id.id_title_center)
    TextView mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        mTitle.setText("专题课");

        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        // Mode defaults to 2 when the intent has no "extra_mode".
        fragmentManager.replace(R.id.fragment_container, (CourseVideoListFragment.newInstance(getIntent().getIntExtra("extra_mode", 2))));
        // commitAllowingStateLoss does not throw after the state is saved; the transaction can
        // then be lost on restore.
        fragmentManager.commitAllowingStateLoss();
    }


    @Override
    public boolean onClickBackBtnEvent() {
        // Short-circuit: when handleBackPressed returns true, the base handler is not called.
        return AppUtils.handleBackPressed() || super.onClickBackBtnEvent();
    }

    @OnClick(R.id.id_btn_back)
    public void onGoBackClicked() {
        goBack();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player when this page goes away.
        Jzvd.releaseAllVideos();
    }
}
