package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Group;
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
        // onPayResult reads group.groupId, so callers must supply a Group under extra_parcel.
        group = getIntent().getParcelableExtra("extra_parcel");

        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public void onPayResult(boolean success, String msg, int arg2) {
        if (success) {
            ToastUtils.show("支付成功");
            // The group is joined locally before listeners are notified. A failed payment leaves
            // the screen open and ignores msg.
            AppStateHelper.joinGroup(group.groupId);
            AppStateHelper.notifyChanged();

            finish();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // When JZVideoPlayer.b() returns true, the back press is consumed here.
        if (JZVideoPlayer.b()) {
            return true;
        }
        return super.handleBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called after super.onPause on every pause.
        JZVideoPlayer.a();
    }
}
