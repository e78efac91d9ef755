/*
 * Shows an invite card with a QR code for a share page tied to the current user id, and shares a
 * picture of the card to QQ, Qzone or WeChat. onCreate draws the QR code and keeps cardBitmap
 * current by capturing the card view after each layout pass; the share handlers use that bitmap.
 * QQ and Qzone first pass a storage permission check and share a saved image file, while the
 * WeChat and moments buttons pass the bitmap itself.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.QrCodeUtils;
import com.melnolia.yfshuxue.utils.ShareUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.util.HashMap;

import app.core.AppPaths;
import app.core.WebUrls;
import callback.ShareCallback;

public class InviteCardActivity extends BaseActivity {
    @BindView(R.id.app_title)
    TextView mTitle;
    @BindView(R.id.qr_code)
    ImageView mQRCode;
    @BindView(R.id.invite_card)
    View mInviteCard;

    private Bitmap qrBitmap;
    /**
     * Replaced on every global layout pass; null before the first pass has run.
     */
    private Bitmap cardBitmap;
    /**
     * Path of the saved card image, written by the first QQ or Qzone share and reused by later
     * ones, so card changes after that save do not reach those shares.
     */
    private String shareUrl;

    /**
     * Nothing in this class adds entries; the WeChat handlers pass it as it is.
     */
    private HashMap<String, String> shareParams = new HashMap<>();


    private void shareCard(boolean isQzone) {
        if (isQzone) {
            ApiClient.getInstance().logEvent("page_invite_card_share", "mode", "qzone");
        } else {
            ApiClient.getInstance().logEvent("page_invite_card_share", "mode", "qq");
        }
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = ImageUtils.saveBitmapToFile(cardBitmap, true, false);
        }
        // The trailing 0 and "" go unchanged to ShareUtils, and both callback outcomes are
        // ignored.
        ShareUtils.shareByPlatform(this, shareUrl, isQzone, new ShareCallback() {
            @Override
            public void shareFailed() {
            }

            @Override
            public void shareSuccess() {
            }
        }, 0, "");
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, InviteCardActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.goback_btn)
    public void onGoBackClicked() {
        goBack();
    }

    private void captureCard() {
        cardBitmap = ToastUtils.captureView(mInviteCard);
    }

    /**
     * Receives the storage permission result from checkPermissions; a denial shows the
     * missing-permission tip instead of sharing.
     */
    private void handleQQPermission(boolean permitted) {
        if (permitted) {
            shareCard(false);
        } else {
            showMissingPermissionTip();
        }
    }

    private void handleQzonePermission(boolean permitted) {
        if (permitted) {
            shareCard(true);
        } else {
            showMissingPermissionTip();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_card);
        ButterKnife.bind(this);
        mTitle.setText("邀请好友");
        ApiClient.getInstance().logEvent("page_invite");

        // The QR code encodes webRoot plus the share page path with the user id appended; a user
        // id of 42 ends the address in shareWeb.html?userId=42.
        String url = AppPaths.webRoot + "views/app/shareWeb.html?userId=" + AppContext
                .userId;
        qrBitmap = QrCodeUtils.createQrBitmap(url, 150, 150);
        mQRCode.setImageBitmap(qrBitmap);
        // The listener is never removed, so each layout pass captures the card again; the capture
        // therefore runs after the card has been measured and after the QR image is set.
        mInviteCard.getViewTreeObserver().addOnGlobalLayoutListener(() -> captureCard());
    }

    @OnClick(R.id.record_btn)
    public void onRecordClicked() {
        ApiClient.getInstance().logEvent("page_invite_record");
        InviteRecordsListActivity.start(this);
    }

    @OnClick(R.id.rule_btn)
    public void onRuleClicked() {
        YFWebActivity.launchWithTitle(this, WebUrls.rewardRuleUrl, "奖励规则");
    }

    @OnClick(R.id.qq_btn)
    public void onQQClicked() {
        // Storage permission is requested because shareCard saves the card to a file before
        // sharing it.
        checkPermissions(this::handleQQPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @OnClick(R.id.qzone_btn)
    public void onQzoneClicked() {
        checkPermissions(this::handleQzonePermission, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @OnClick(R.id.wechat_btn)
    public void onWeixinClicked() {
        ApiClient.getInstance().logEvent("page_invite_card_share", "mode", "wechat");
        // The WeChat button passes 0 in this position and the moments button passes 1; both send
        // the latest capture from the layout listener.
        ShareUtils.shareContent(this, shareParams, 0, cardBitmap, false, 0, "");
    }

    @OnClick(R.id.wechat_moment_btn)
    public void onFriendClicked() {
        ApiClient.getInstance().logEvent("page_invite_card_share", "mode",
                "wechat_timeline");
        ShareUtils.shareContent(this, shareParams, 1, cardBitmap, false, 0, "");
    }
}
