/*
 * Shows a tutor's nickname, ID, avatar and QR code, and lets the user copy the ID and open the app
 * named in onViewClicked. onCreate sets the title from extra_mode, shows a loading dialog and
 * sends the request. The success callback copies fields from the response's advisor object into
 * instance fields, and setData then writes them into the views on the UI thread and closes the
 * dialog. The copy handler reads back the ID text that setData wrote, and returns early while that
 * text is empty.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.SystemUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONObject;

/**
 * 辅导老师
 */
public class ConsultantActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitleTxt;

    @BindView(R.id.avatar)
    YFDraweeView mAvatar;

    @BindView(R.id.consultant_name_txt)
    TextView mConsultantName;

    @BindView(R.id.consultant_id_txt)
    TextView mConsultantId;

    @BindView(R.id.qrcode_img)
    YFDraweeView mQrCode;

    /**
     * Written in the request callback and read by setData once it has been posted to the UI
     * thread.
     */
    private String consultantNickname;
    private String wechatId;
    private String avatarUrl;
    private String qrCodeUrl;
    private String welfare;

    /**
     * Mode 1 gives the community Q&A title; any other value, including the default 2 when the
     * extra is missing, gives the tutor title.
     */
    public static void goToPage(Context context, int mode) {
        Intent intent = new Intent(context, ConsultantActivity.class);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    /**
     * Same as goToPage; both entry points store mode under extra_mode.
     */
    public static void start(Context context, int mode) {
        goToPage(context, mode);
    }

    @SuppressLint("SetTextI18n")
    private void updateTitle() {
        int mode = getIntent().getIntExtra("extra_mode", 2);
        if (mode == 1) {
            mTitleTxt.setText("社群答疑");
        } else {
            mTitleTxt.setText("辅导老师");
        }
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        dismissLoadingDialog();

        mConsultantName.setText(consultantNickname);
        // onViewClicked strips this same prefix before copying, so the two strings must stay
        // identical.
        mConsultantId.setText("微信号：" + wechatId);

        ToastUtils.loadImage(avatarUrl, mAvatar, R.mipmap.default_avatar);
        ToastUtils.loadImage(qrCodeUrl, mQrCode, R.mipmap.default_img_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant);
        ButterKnife.bind(this);

        updateTitle();

        showLoadingDialog();

        // The user's grade is sent with the request, and the success branch reads the tutor data
        // from the advisor object of the response.
        ApiClient.getInstance().getChapterList(AppContext.getUser().grade, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                JSONObject advisor = jsonObject.optJSONObject("advisor");
                consultantNickname = advisor.optString("nickName");
                wechatId = advisor.optString("wechatId");
                avatarUrl = advisor.optString("avatar");
                qrCodeUrl = advisor.optString("qrCode");
                welfare = jsonObject.optString("welfare");

                // The callback may run off the main thread, so setData is posted with
                // runOnUiThread.
                runOnUiThread(() -> refreshData());

                //statistics
                ApiClient.getInstance().logEvent("page_assistant", "wxId", wechatId);
            }

            // On failure the error goes to onError and the dialog is closed; the views keep their
            // layout defaults.
            @Override
            public void onFailure(Throwable t, String strMsg) {
                onError(t);
                dismissLoadingDialog();
            }

            private void refreshData() {
                setData();
            }
        });

        //statistics
        ApiClient.getInstance().logEvent("page_consultant");
    }

    @OnClick(R.id.wechat_layout)
    public void onViewClicked() {
        // Returns if the view field has been cleared, for example by unbind.
        if (mConsultantId == null) {
            return;
        }

        CharSequence wechatId = mConsultantId.getText();
        if (TextUtils.isEmpty(wechatId)) {
            return;
        }

        // Example: the label 微信号：abc123 is copied as abc123.
        SystemUtils.copyToClipboard(mConsultantId.getText().toString().replace("微信号：", ""));
        ToastUtils.showToast("复制微信号成功");

        //statistics
        int mode = getIntent().getIntExtra("extra_mode", 2);
        ApiClient.getInstance().logEvent("event_join_wechat_in_consult_activity", "mode", mode);

        // Opens the launcher activity of the app named by cmp through an explicit component;
        // NEW_TASK starts it in its own task. If that app is not installed, startActivity throws,
        // and the catch shows a toast instead.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        Intent intent = null;
        try {
            intent = new Intent();
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Throwable t) {
            ToastUtils.showToast("未找到微信");
            t.printStackTrace();
        }
    }

    @OnClick(R.id.back)
    public void onGoBackClicked() {
        goBack();
    }
}
