/*
 * Shows a gift page whose wording depends on a stored "first_bind_phone" flag, loads a QR image
 * into mQRCode, shows a fixed contact line, and logs a "page_gift" event. The flag is cleared
 * right after it is read, so reopening the page shows the returning-user wording unless something
 * sets the flag to true again.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class GiftActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.qrcode)
    YFDraweeView mQRCode;
    @BindView(R.id.wechat)
    TextView mWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ButterKnife.bind(this);
        mTitle.setText("领取见面礼");
        // True selects the first-time wording on all three lines; false fills only the first and
        // third lines and hides mText2 with GONE, so it takes no space.
        if (SharedPrefsUtils.getBoolean2("first_bind_phone")) {
            mText1.setText("你好，新同学！");
            mText2.setText("我们为你准备了一份见面礼。");
            mText3.setText("请添加辅导老师小安老师凭手机号领取。");
        } else {
            mText1.setText("欢迎回来老同学！");
            mText2.setVisibility(View.GONE);
            mText3.setText("更多学习资料请添加辅导老师小安老师领取。");
        }
        // Written after the branch, so the current visit still sees the old value and only later
        // visits see false.
        SharedPrefsUtils.putBoolean2("first_bind_phone", false);
        // The image loads from a remote URL into the drawee view, with R.mipmap.default_image
        // passed along as the local fallback resource.
        ToastUtils.loadImage("http://files.example/advisor_qr_code.png", mQRCode, R.mipmap.default_image);
        mWechat.setText("微信号：example_wechat");
        ApiClient.getInstance().logEvent("page_gift");
    }

    @OnClick(R.id.go_back)
    public void onGoBackClicked() {
        goBack();
    }
}
