/*
 * Shows one group's detail by hosting GroupDetailFragment, which gets the launching intent's
 * extras as its arguments. When paySuccessd reports a successful payment, the group is recorded as
 * joined through AppStateHelper, notifyChanged is called and the page closes. Jzvd video playback
 * gets the first claim on the back press, and all videos are released on pause.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.jzvd.Jzvd;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Group;
import com.melnolia.yfshuxue.ui.fragment.GroupDetailFragment;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.AppStateHelper;
import com.melnolia.yfshuxue.utils.ToastUtils;

/**
 * 专题
 */

public class GroupDetailActivity extends BaseActivity {

    private Group group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_fragment);

        initViews();
    }

    private void initViews() {
        // paySuccessd reads group.groupId, so callers must supply a Group under extra_parcel.
        group = getIntent().getParcelableExtra("extra_parcel");

        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        // The group's poster, price and detail: GroupDetailFragment in the layout's body.
        if (getSupportFragmentManager().findFragmentById(R.id.body_fragment) == null) {
            GroupDetailFragment detailFragment = new GroupDetailFragment();
            // Passing the whole extras bundle gives the fragment the same extra_parcel Group that
            // this activity reads.
            detailFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.body_fragment, detailFragment).commit();
        }
    }

    @Override
    public void paySuccessd(boolean success, String msg, int arg2) {
        // A failed payment leaves the page open, and the message is not used.
        if (success) {
            ToastUtils.show("支付成功");
            AppStateHelper.joinGroup(group.groupId);
            AppStateHelper.notifyChanged();

            finish();
        }
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // When Jzvd.backPress() returns true, the back press is consumed here.
        if (Jzvd.backPress()) {
            return true;
        }
        return super.onClickBackBtnEvent();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on every pause stops playback whenever the page is covered or left.
        Jzvd.releaseAllVideos();
    }
}
