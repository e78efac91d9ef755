/*
 * Shows one workbook by placing a WorkbookDetailFragment, built from the Workbook in the intent,
 * into the container, with a back button over it. On API 23 and later, onCreate pushes that button
 * down by the system status bar height, read from the platform dimen resource. This happens after
 * initViews has bound and wired the button. The fragment field lets initViews reuse an existing
 * fragment.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Workbook;
import com.melnolia.yfshuxue.ui.fragment.WorkbookDetailFragment;
import com.melnolia.yfshuxue.utils.SystemUtils;

public class WorkbookDetailActivity extends BaseActivity {

    private WorkbookDetailFragment detailFragment;
    private Workbook workbook;

    @BindView(R.id.id_btn_back)
    ImageView mGoBack;

    public static void start(Context context, Workbook workbook) {
        Intent intent = new Intent(context, WorkbookDetailActivity.class);
        intent.putExtra("extra_parcel", workbook);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workbook_detail);
        ButterKnife.bind(this);
        initViews();
        if(SystemUtils.isSdkAtLeast(23)){
            // push the back button below the status bar
            int result = 0;
            // getIdentifier returns 0 when the platform has no such dimen; result then stays 0 and
            // the button gets no top margin.
            int resourceId = AppContext.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = AppContext.instance.getResources().getDimensionPixelSize(resourceId);
            }
            // The cast needs the button's parent to be a ConstraintLayout; topMargin replaces any
            // top margin set in the XML.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mGoBack.getLayoutParams();
            layoutParams.topMargin = result;
            mGoBack.setLayoutParams(layoutParams);
        }
    }

    private void initViews() {
        mGoBack.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                goBack();
            }
        });
        // Read before the fragment is built, because newInstance takes the workbook.
        workbook = getIntent().getParcelableExtra("extra_parcel");
        if (detailFragment == null) {
            detailFragment = WorkbookDetailFragment.newInstance(workbook);
        }
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.id_container, detailFragment);
        fragmentManager.commit();
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(1);
    }
}
