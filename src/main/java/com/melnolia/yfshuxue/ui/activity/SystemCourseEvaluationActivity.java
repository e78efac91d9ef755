/*
 * Lists one course's evaluations on top of BaseRecyclerListActivity. initAdapter builds a
 * CourseEvaluationLoader for the course and an EvaluationAdapter over the loader's items, with an
 * inflated footer. getData refreshes the loader and loadMoreData pages it, and both report through
 * createDataListener.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnolia.yfshuxue.adapter.EvaluationAdapter;

import app.loader.CourseEvaluationLoader;

/**
 * 课程评价
 */
public class SystemCourseEvaluationActivity extends BaseRecyclerListActivity {
    private int courseId;
    private CourseEvaluationLoader evaluationModel;

    public static void goToPage(Context context, int courseId) {
        Intent intent = new Intent(context, SystemCourseEvaluationActivity.class);
        intent.putExtra("extra_id", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void getData() {
        evaluationModel.refresh(createDataListener(evaluationModel));
    }

    @Override
    protected void setupHeaderLayout(RelativeLayout headerContainer) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initAdapter builds the loader from courseId, so courseId must be set before the adapter
        // is created. A missing extra gives -1.
        courseId = getIntent().getIntExtra("extra_id", -1);
        super.onCreate(savedInstanceState);
        titleView.setText("课程评价");
    }

    @Override
    protected void loadMoreData() {
        evaluationModel.loadMore(createDataListener(evaluationModel));
    }

    @Override
    protected void initAdapter() {
        evaluationModel = new CourseEvaluationLoader(courseId);
        EvaluationAdapter evaluationAdapter = new EvaluationAdapter(this, evaluationModel.items, true);
        adapter = evaluationAdapter;
        View view = mInflater.inflate(2131427570, toolbarLayout, false);
        // Only a footer is set; the header slot is null.
        adapter.setHeaderAndFooter(null, view);
    }
}
