/*
 * Shows the user's current grade and a tip about changing it. Mode 0 shows a submit button that
 * opens GradeSettingActivity in grade mode, and any other mode hides the button and explains that
 * the change was already used. The activity subscribes to EventBus for its lifetime and closes
 * itself when an "update_user_info" event arrives, which GradeSettingActivity posts after a grade
 * change succeeds, so both pages close together. onCreate must bind views before bindData, and
 * bindData must set mode before it is logged.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.GradeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GradeSettingTipActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.grade)
    TextView mGrade;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.submit)
    TextView mSubmit;

    private int mode;

    public static void goToPage(Context context, int mode) {
        Intent intent = new Intent(context, GradeSettingTipActivity.class);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    private void bindData() {
        // Defaults to 0 when the extra is absent, which selects the variant with the submit
        // button.
        mode = getIntent().getIntExtra("extra_mode", 0);
        mTitle.setText("更改年级");
        // Clamped for display to 7 through 12: a stored grade of 3 shows as 7, 15 as 12, and 10 as
        // 10.
        int grade = Math.min(12, Math.max(7, AppContext.getUser().grade));
        mGrade.setText(GradeUtils.getGradeName(grade));
        if (0 == mode) {
            mTip.setText("一个账号只能更改一次年级哦～");
            mSubmit.setVisibility(View.VISIBLE);
        } else {
            mTip.setText("你已经修改过一次年级了\n一个账号只能更改一次年级哦～\n如需再次修改，请微信联系你的辅导老师");
            mSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_setting_tip);
        ButterKnife.bind(this);
        bindData();
        // Placed after bindData, because mode keeps its default 0 until bindData reads the extra.
        ApiClient.getInstance().logEvent("page_grade_setting_tip", "mode", mode);
        // Registered in onCreate and unregistered in onDestroy, so events reach the page only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread; events of other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(MessageEvent messageEvent) {
        if ("update_user_info".equals(messageEvent.getType())) {
            finish();
        }
    }

    @OnClick(R.id.go_back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // Mode 1 opens GradeSettingActivity as the grade picker with a submit button, instead of
        // the identity picker.
        GradeSettingActivity.goToPage(this, 1);
    }
}
