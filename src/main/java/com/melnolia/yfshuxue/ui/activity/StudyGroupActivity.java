/*
 * Shows a study group's name and QR code for the user's grade and lets the user save the QR image
 * to the album. onCreate binds views, shows the loading dialog and sends the request. On success,
 * the callback parses the groupInfo string as its own JSON object into groupName and qrCodeUrl,
 * then setData fills the views on the UI thread. Saving captures what the QR view currently draws
 * rather than downloading the URL.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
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
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 学习群
 */
public class StudyGroupActivity extends BaseActivity {

    @BindView(R.id.title_txt)
    TextView mTitleTxt;

    /**
     * This id comes from com.melnolia.yfshuxue.R, not the app's R, and the binding looks it up the same way.
     */
    @BindView(com.melnolia.yfshuxue.R.id.title)
    TextView mGroupTitle;

    @BindView(R.id.img_qr)
    YFDraweeView mQrCode;

    /**
     * Written in the request callback and read in setData and onSaveClicked; both stay null until
     * a parse succeeds, and optString turns a missing key into an empty string.
     */
    private String groupName;
    private String qrCodeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427415);
        ButterKnife.bind(this);

        mTitleTxt.setText("学习群");
        showLoadingDialog();
        // The group name and QR code come from the getMistakeBook response for the user's grade.
        // The loading dialog stays up until setData, onFailure or a parse failure dismisses it.
        ApiClient.getInstance().getMistakeBook(AppContext.getUser().grade, new JsonCallback() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                handleError(t);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject resp) {
                // optString gives "" when groupInfo is missing, and new JSONObject("") throws
                // JSONException, so in that case the callback only dismisses the dialog.
                String groupInfo = resp.optString("groupInfo");
                try {
                    JSONObject jsonObject = new JSONObject(groupInfo);
                    groupName = jsonObject.optString("name");
                    qrCodeUrl = jsonObject.optString("qrCode");

                    // 切回UI线程
                    runOnUiThread(this::updateViews);
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(StudyGroupActivity.this::dismissLoadingDialog);
                }
                // Logged after the try block, whether or not parsing succeeded.
                ApiClient.getInstance().logEvent("page_study_group", "grade", AppContext.getUser().grade);
            }

            private void updateViews() {
                setData();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData(){
        dismissLoadingDialog();
        mGroupTitle.setText(groupName);
        ToastUtils.loadImage(qrCodeUrl, mQrCode, 2131492934);
    }

    @OnClick(R.id.btnBack)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick({R.id.txtTip})
    public void onSaveClicked() {
        // The guard checks the URL, not whether the image has loaded, so a tap before loading
        // finishes saves whatever the view shows; the toast appears without checking the result of
        // saveToAlbum.
        if(!TextUtils.isEmpty(qrCodeUrl)) {
            Bitmap bmp = ToastUtils.captureView(mQrCode);
            ImageUtils.saveToAlbum(AppContext.instance, bmp, null);
            ToastUtils.showToast("截图已保存至相册");
        }
    }
}
