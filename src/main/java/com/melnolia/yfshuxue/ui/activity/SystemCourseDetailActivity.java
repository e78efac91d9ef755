/*
 * Shows the course home page. It titles the toolbar, wires the back control, and places a
 * SystemCourseLiveViewPagerFragment for the intent's course id into a container. The fragment
 * receives this activity as its host. The label handlers switch the fragment's pages, and
 * refreshPosition collapses its app bar. A back press is swallowed when AppUtils reports a fast
 * click.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnolia.yfshuxue.ui.fragment.SystemCourseLiveViewPagerFragment;
import com.melnolia.yfshuxue.utils.AppUtils;

import callback.SingleClickListener;

/**
 * 课程主页面
 */
public class SystemCourseDetailActivity extends BaseActivity {
    TextView mTitleTxt;
    TextView mTitle;
    TextView mTime;
    TextView mTeacherName;
    TextView mLabelCourseToStart;
    TextView mLabelCourseEnd;
    View mLine;
    ConstraintLayout mViewPagerLabel;
    TextView mTipTeacher;

    private SystemCourseLiveViewPagerFragment courseFragment;

    private void getData() {
        // extra_id defaults to -1 when absent and is passed to the fragment unchanged.
        courseFragment = SystemCourseLiveViewPagerFragment.newInstance(getIntent().getIntExtra("extra_id", -1));
        courseFragment.setHostActivity(this);
        // replace clears any fragment already in the container before this one is added.
        getSupportFragmentManager().beginTransaction()
                .replace(2131230886, courseFragment)
                .commit();
    }

    public static void goToPage(Context context, int id) {
        Intent intent = new Intent(context, SystemCourseDetailActivity.class);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }

    private void initViews() {
        TextView title = findViewById(2131231956);
        title.setText("课程主页");
        findViewById(2131231179).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // A fast repeat returns true without calling the base handler, so it skips the default
        // back handling.
        if (AppUtils.isFastClick()) {
            return true;
        }
        return super.onClickBackBtnEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427372);
        initViews();
        // getData creates courseFragment. The label handlers and refreshPosition dereference it,
        // so they depend on this call having run in onCreate.
        getData();
    }

    /**
     * The upcoming label shows the fragment's page 0 and the ended label its page 1.
     */
    void onLabelCourseToStartClick() {
        courseFragment.setCurrentPage(0, true);
    }

    void onLabelCourseEndClick() {
        courseFragment.setCurrentPage(1, true);
    }

    void onViewClicked() {
        goBack();
    }

    // 刷新位置
    @Override
    public void refreshPosition(int position) {
        // position is ignored, so every call collapses the app bar.
        courseFragment.collapseAppBar();
    }
}
