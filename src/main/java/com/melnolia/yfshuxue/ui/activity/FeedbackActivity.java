/*
 * Lets the user write feedback, attach one picture from the album and give a WeChat id, then sends
 * it to the server. The confirm button is enabled only while the text has at least four
 * characters, and submitFeedback checks the same rule. With a picture, the picture is uploaded
 * first and sendFeedback runs from the upload callback with the remote address, or with an empty
 * one if the upload fails. Without a picture, the feedback is sent at once. The page closes when
 * the server replies.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.AppPaths;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Feedback;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.ImagePathUtils;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.io.File;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.text)
    EditText mText;
    @BindView(R.id.upload)
    YFDraweeView mUpload;
    @BindView(R.id.wechat)
    TextView mWechat;
    @BindView(R.id.confirm)
    TextView mConfirm;

    /**
     * Set only when the page is opened through startWithId; null after start, and sent with the
     * feedback either way.
     */
    private String feedbackId;
    /**
     * Local path of the chosen picture; empty means nothing is attached.
     */
    private String imagePath = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the page tied to an existing feedback id, which onCreate reads back.
     */
    public static void startWithId(Context context, String id) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }

    /**
     * Album access needs storage permission; the album opens only once it is granted.
     */
    @OnClick(R.id.upload)
    public void onUploadClicked() {
        checkPermissions(this::onStoragePermissionResult, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onStoragePermissionResult(boolean granted) {
        if (granted) {
            ImageUtils.openAlbum(this);
            return;
        }

        showMissingPermissionTip();
    }

    @OnClick(R.id.confirm)
    public void onConfirmClicked() {
        submitFeedback();
    }

    /**
     * Activity.onTouchEvent receives only touches that no view consumed, so tapping empty space
     * hides the keyboard of the focused view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View v = this.getCurrentFocus();
        if (v != null) {
            ToastUtils.hideSoftInput(this, v);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 is treated as a picked picture: its path is
        // resolved from the Uri, passed through processImage and shown as the preview.
        if (resultCode == RESULT_OK && requestCode == 2) {
            Uri uri = data.getData();
            imagePath = ImageUtils.getPathFromUri(this, uri);
            imagePath = ImageUtils.processImage(imagePath);
            ToastUtils.loadLocalImage(imagePath, mUpload, null);
        }
    }

    private void submitFeedback() {
        String string = String.valueOf(mText.getText());
        // Same four-character rule as the watcher: "abc" shows the toast and "abcd" passes.
        if (TextUtils.isEmpty(string) || (string.length() < 4)) {
            ToastUtils.showToast("请输入4字以上的反馈内容");
            return;
        }

        showLoadingDialog();

        // An empty path sends at once, with no image.
        if (TextUtils.isEmpty(imagePath)) {
            sendFeedback(imagePath);
        } else {
            imagePath = ImageUtils.processImage(imagePath);
            File file = new File(imagePath);
            // The key both names the upload and, on success, forms the image address as sharePath
            // plus key.
            final String _Key = ImagePathUtils.getUploadKey(imagePath);
            ApiClient.getInstance().uploadFile(_Key, file, new JsonCallback() {
                @Override
                public void handleAPIFailureMessage(Throwable e,
                                                    String responseString) {
                    // An upload failure still sends the text, only without an image.
                    sendFeedback("");
                }

                @Override
                public void handleAPISuccessMessage(JSONObject json) {
                    String image = AppPaths.sharePath + _Key;
                    sendFeedback(image);
                }
            });
        }
    }

    /**
     * The parameter shadows the imagePath field, so the remote address or an empty string is sent,
     * never the local path. The loading dialog is dismissed and the page closed only in onResult.
     */
    private void sendFeedback(String imagePath) {
        Feedback feedback = new Feedback();
        feedback.content = String.valueOf(mText.getEditableText());
        feedback.image = imagePath;
        feedback.wxId = String.valueOf(mWechat.getEditableText());
        feedback.userId = AppContext.userId;
        feedback.clientInfo = AppContext.versionName;
        feedback.deviceInfo = AppContext.deviceInfo;
        feedback.source = "Android App";
        feedback.feedbackId = feedbackId;

        ApiClient.getInstance().submitFeedback(feedback, new JsonCallback() {
            @Override
            public void onResult(JSONObject json) {
                dismissLoadingDialog();
                ToastUtils.showToast("提交成功，工作人员会尽快处理");
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        // Null when the page was started without an id.
        feedbackId = getIntent().getStringExtra("extra_id");

        mTitle.setText("问题反馈");

        ApiClient.getInstance().logEvent("page_feedback");

        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: under four characters the button is disabled and grey;
                // otherwise it is enabled and green.
                if (s.length() < 4) {
                    mConfirm.setEnabled(false);
                    mConfirm.setBackground(mResources.getDrawable(R.drawable.shape_round_gray_6dp));
                } else {
                    mConfirm.setEnabled(true);
                    mConfirm.setBackground(mResources.getDrawable(R.drawable.shape_round_green_6dp));
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onGoBackClicked() {
        goBack();
    }
}
