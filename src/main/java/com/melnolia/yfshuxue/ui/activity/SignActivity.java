/*
 * Shows the user's current value and a ranking list. setupViews reads the value from AppContext's
 * user and places a RankListFragment in the container, and update_u_value events from EventBus
 * later replace the shown value. ButterKnife binds the two views and three click handlers, which
 * open the rule page, open the detail screen or go back. The subscriber is registered in onCreate
 * and unregistered in onDestroy, so events update the text only while the activity exists.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.fragment.RankListFragment;

import app.core.WebUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 学力值签到界面
 */
public class SignActivity extends BaseActivity {

    @BindView(R.id.layHeaderArea)
    View mHeader;

    @BindView(R.id.txtULevelMain)
    TextView mUValue;
    private RankListFragment rankFragment;
    /**
     * Last value shown, kept in step with mUValue's text.
     */
    private int uValue;

    public static void start(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.btnULevelRule})
    public void onUValueRuleClicked() {
        YFWebActivity.launchWithTitle(this, WebUrls.uValueRuleUrl, "成长值规则");
    }

    @OnClick({R.id.detail})
    public void onDetailClicked() {
        UValueActivity.start(this);
    }

    @OnClick({R.id.btnBack})
    public void onGoBackClicked() {
        goBack();
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427414);
        // Binding must happen before setupViews, which writes to mUValue and reads mHeader.
        ButterKnife.bind(this);

        setupViews();

        EventBus.getDefault().register(this);
        ApiClient.getInstance().logEvent("page_u_value_ranking");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupViews() {
        uValue = AppContext.getUser().uValue;
        mUValue.setText(String.valueOf(uValue));

        if (!ImmersionBar.isSupportStatusBarDarkFont()) {
            // The cast assumes mHeader sits in a ConstraintLayout; with any other parent it throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) mHeader.getLayoutParams();
            layoutParams.topMargin = 0;
            mHeader.setLayoutParams(layoutParams);
        }

        // 排行
        if(rankFragment == null){
            rankFragment = RankListFragment.newInstance();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, rankFragment);
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUValue(MessageEvent event) {
        // Other event types are ignored; for this type, getMsg must hold a value that can be cast
        // to int.
        if ("update_u_value".equals(event.getType())) {
            uValue = (int) event.getMsg();
            mUValue.setText(String.valueOf(uValue));
        }
    }
}
