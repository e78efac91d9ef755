/*
 * Shows a share card with the user's avatar, their practice count and the percentage they beat,
 * then lets them share a picture of it to a friend or to QQ Zone. setData fetches the numbers and
 * the background address and loads the background. It then fills in the texts and, once the image
 * is set, captures the card into a bitmap and blurs part of it as the page background. The share
 * button slides a panel in; cancel, a tap on the backdrop or the back key slides it out. Both
 * share paths reuse one cached screenshot, log an event and post a shared event, and a reported
 * success asks the server for the share reward through shareWxSucceed.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.controller.BaseControllerListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.ShareUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import blur.BlurUtils;
import callback.ShareCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DailyPracticeShareActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView mHeaderTitle;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.screenshot)
    View mScreenshot;
    @BindView(R.id.share_bg)
    YFDraweeView mShareBg;
    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.screenshot_avatar)
    YFDraweeView mScreenshotAvatar;
    @BindView(R.id.screenshot_beyondpercent)
    TextView mScreenshotBeyondPercent;
    @BindView(R.id.screenshot_practice_num)
    TextView mScreenshotPracticeNum;
    @BindView(R.id.image_bg)
    ImageView mImageBg;
    @BindView(R.id.share_base)
    View mShareBase;
    @BindView(R.id.share_lay)
    View mShareLay;
    @BindView(R.id.share_content)
    View mShareContent;

    /**
     * Background image address taken from the config response; empty until it arrives, and sent as
     * "shareBg" in every share event.
     */
    private String shareBgUrl = "";
    /**
     * File of the screenshot, written on the first QQ Zone share and reused by later ones.
     */
    private String sharePicPath;
    /**
     * Entry source passed to start; logged as "source" with each event.
     */
    private String mode;

    /**
     * Card picture drawn once by captureScreenshot and then used by the blurred background, the
     * friend share and the QQ Zone share.
     */
    private Bitmap screenshot;

    /**
     * Draws the card view into a bitmap only on the first call; later calls keep the cached one,
     * so text changed afterwards does not show in shares. The view must already be laid out,
     * because Bitmap.createBitmap throws for a zero width or height. RGB_565 uses two bytes per
     * pixel and has no alpha channel.
     */
    private void captureScreenshot() {
        if (screenshot == null) {
            // Draw the screenshot with square corners, then restore the rounded ones
            ToastUtils.setRoundCorner(mShareBg, 0);
            ToastUtils.loadImage(shareBgUrl, mShareBg, null);
            screenshot = Bitmap.createBitmap(mScreenshot.getWidth(), mScreenshot.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas can = new Canvas(screenshot);
            // Lays the view out at its current bounds right before it is drawn onto the canvas.
            mScreenshot.layout(mScreenshot.getLeft(), mScreenshot.getTop(), mScreenshot.getRight(),
                    mScreenshot.getBottom());
            mScreenshot.draw(can);

            // The rounded radius is 8 dp converted to pixels for the device density; it is set
            // after draw, so only the on-screen view gets it back.
            ToastUtils.setRoundCorner(mShareBg, DisplayUtils.dpToPxFromSystem(8.0f));
            ToastUtils.loadImage(shareBgUrl, mShareBg, null);
        }
    }

    /**
     * Opens the share panel: the backdrop fades from 0 to 1 while the content grows from 1 px to
     * 197 dp, both together.
     */
    @OnClick(R.id.btn_share)
    public void onBtnShareClicked() {
        ApiClient.getInstance().logEvent("event_practice_share_click",
                "grade", AppContext.getUser().grade,
                "source", mode,
                "shareBg", shareBgUrl
        );

        ObjectAnimator alphaAnimator = AnimatorWrapper.createFloatAnimator(mShareBase, "alpha",
                500, 0.0f, 1.0f);
        ObjectAnimator heightAnimator = AnimatorWrapper.createIntAnimator(mShareContent, "height",
                500, 1,
                DisplayUtils.dpToPxFromSystem(197.0f));
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration overrides the 500 ms already given to each child animator.
        animatorSet.setDuration(500);
        animatorSet.playTogether(alphaAnimator, heightAnimator);

        animatorSet.start();
        mShareLay.setVisibility(View.VISIBLE);
        mShareContent.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of onBtnShareClicked, bound to the backdrop and the cancel button and called on a
     * back press while the panel is open. The panel stays visible while it fades and is hidden
     * only when the animation ends.
     */
    @OnClick({R.id.share_base, R.id.share_cancel})
    void onShareCancel() {
        ObjectAnimator alphaAnimator = AnimatorWrapper.createFloatAnimator(mShareBase, "alpha",
                500, 1.0f, 0.0f);
        ObjectAnimator heightAnimator = AnimatorWrapper.createIntAnimator(mShareContent, "height",
                500, DisplayUtils.dpToPxFromSystem(197.0f),
                1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            // onAnimationEnd also runs after a cancel of the set, so the panel is hidden in either
            // case.
            @Override
            public void onAnimationEnd(Animator animation) {
                mShareLay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.playTogether(alphaAnimator, heightAnimator);
        animatorSet.start();
    }

    /**
     * Ignored until showResult has filled the percent text, so no share runs before the card has
     * its data. Storage write permission is requested because this path saves the screenshot to a
     * file.
     */
    @OnClick(R.id.share_qzone)
    public void onShareQzoneClicked() {
        if (TextUtils.isEmpty(mScreenshotBeyondPercent.getText())) {
            return;
        }

        checkPermissions(this::onQzonePermissionResult, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Result of checkPermissions: shares when granted, otherwise shows the missing-permission tip.
     */
    private void onQzonePermissionResult(boolean granted) {
        if (granted) {
            shareToQzone();
            return;
        }

        showMissingPermissionTip();
    }

    /**
     * The friend path asks for no permission, since it hands the bitmap itself to ShareUtils
     * instead of a saved file. Like the QQ Zone path, it waits for the percent text.
     */
    @OnClick(R.id.share_friend)
    public void onShareFriendClicked() {
        if (TextUtils.isEmpty(mScreenshotBeyondPercent.getText())) {
            return;
        }

        // Posted before the share call, so subscribers get it whether or not the user completes
        // the share.
        EventBus.getDefault().post(new MessageEvent("daily_practice_shared", ""));

        ApiClient.getInstance().logEvent("event_practice_share",
                "type", "friend",
                "grade", AppContext.getUser().grade,
                "source", mode,
                "shareBg", shareBgUrl
        );

        // Must run before the share call, which reads the screenshot field.
        captureScreenshot();

        ShareUtils.shareContent(this,
                new HashMap<>(), 1, screenshot, false, 0, "");
    }

    /**
     * Reached only after storage permission is granted; logs and posts the same events as the
     * friend path, with type "qzone".
     */
    private void shareToQzone() {
        EventBus.getDefault().post(new MessageEvent("daily_practice_shared", ""));

        ApiClient.getInstance().logEvent("event_practice_share",
                "type", "qzone",
                "grade", AppContext.getUser().grade,
                "source", mode,
                "shareBg", shareBgUrl
        );

        captureScreenshot();

        // Saves once; with the path cached, repeated shares reuse the same file.
        if (TextUtils.isEmpty(sharePicPath)) {
            sharePicPath = ImageUtils.saveBitmap(screenshot, true, false);
        }

        // shareSuccess here and onComplete in onActivityResult both lead to shareWxSucceed.
        ShareUtils.shareByPlatform(this, sharePicPath, true, new ShareCallback() {
            @Override
            public void shareSuccess() {
                shareWxSucceed();
            }

            @Override
            public void shareFailed() {
            }
        }, 0, "");
    }

    /**
     * Returns true only when the share panel is visible, after starting its close animation, so
     * that press closes the panel; otherwise returns false.
     */
    @Override
    public boolean onClickBackBtnEvent() {
        if (mShareLay != null && mShareLay.getVisibility() == View.VISIBLE) {
            onShareCancel();
            return true;
        }

        return false;
    }

    /**
     * Launches the page; mode travels as "extra_mode" and is read back in onCreate.
     */
    public static void start(Context context, String mode) {
        Intent intent = new Intent(context, DailyPracticeShareActivity.class);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    /**
     * Hands the result to the Tencent SDK, which calls the listener when the result belongs to a
     * QQ share; onComplete grants the reward through shareWxSucceed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object arg0) {
                shareWxSucceed();
            }

            @Override
            public void onError(UiError arg0) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Shows the loading dialog, loads the avatar with a placeholder and requests the config. The
     * dialog is dismissed only from the background-load callbacks in showResult. The header icon
     * and title color are set at once, without waiting for the response.
     */
    private void setData() {
        showLoadingDialog();

        ToastUtils.loadImageWithPlaceholder(AppContext.getUser().avatar, mScreenshotAvatar,
                R.drawable.default_avatar);

        ApiClient.getInstance().getAppConfig(new JsonCallback() {

            // Loads the share background and fills the card whether the load succeeds or fails, so
            // the percent text that gates sharing is set in both cases. Only a successful load
            // goes on to capture and blur.
            private void showResult(final String beyondPercent, final int practiceNum) {
                ToastUtils.loadImageWithListener(shareBgUrl, mShareBg, null,
                        new BaseControllerListener() {
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                dismissLoadingDialog();

                                mContainer.setVisibility(View.VISIBLE);
                                mScreenshotBeyondPercent.setText(beyondPercent);
                                mScreenshotPracticeNum.setText(String.valueOf(practiceNum));
                            }

                            @Override
                            public void onFinalImageSet(String id,
                                                        Object imageInfo, Animatable animatable) {
                                dismissLoadingDialog();

                                mContainer.setVisibility(View.VISIBLE);
                                mScreenshotBeyondPercent.setText(beyondPercent);
                                mScreenshotPracticeNum.setText(String.valueOf(practiceNum));

                                // Delayed 100 ms so the texts and visibility just changed can be
                                // laid out before the card is drawn.
                                AppContext.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        captureScreenshot();

                                        // Blur the middle part of the screenshot as the page background
                                        int h = screenshot.getHeight();
                                        // Crops a band scaled to the height. With h = 1344 it
                                        // starts at y = 110 and is 850 tall; with h = 2000,
                                        // integer division gives y = 163 and height 1264.
                                        Bitmap android = Bitmap.createBitmap(screenshot, 0, (h * 110 / 1344), screenshot.getWidth(), (h * 850 / 1344), null, true);
                                        // Blurs the band with radius 20; the result becomes the
                                        // page background behind the card.
                                        Bitmap blurScreenshot = BlurUtils.blur(android, 20, true);
                                        mImageBg.setImageBitmap(blurScreenshot);
                                    }
                                }, 100);
                            }
                        });
            }

            @Override
            public void onResult(JSONObject json) {
                // A missing "days" object gives 0 practices; an empty or missing beyondPercent
                // falls back to "80".
                JSONObject days = json.optJSONObject("days");
                int practiceNum = days == null ? 0 : days.optInt("totalNumber");
                String beyondPercent = json.optString("beyondPercent");
                if (TextUtils.isEmpty(beyondPercent)) {
                    beyondPercent = "80";
                }
                // Set here, before the hop to the UI thread, because showResult reads the field
                // rather than a parameter; optString gives "" when the key is missing.
                shareBgUrl = json.optString("share_bg");

                final String finalBeyondPercent = beyondPercent;
                final int finalPracticeNum = practiceNum;

                // Final copies are needed for the lambda; views are touched only on the UI thread.
                runOnUiThread(() -> showResult(finalBeyondPercent, finalPracticeNum));
            }
        });

        mBack.setImageResource(R.drawable.ic_back_white);
        mHeaderTitle.setTextColor(mResources.getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and mode is read before setData, which uses the views, and before the
        // page event, which logs mode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_practice_share);

        ButterKnife.bind(this);

        mode = getIntent().getStringExtra("extra_mode");

        setData();

        ApiClient.getInstance().logEvent("page_practice_share",
                "source", mode
        );
    }

    @OnClick(R.id.back)
    public void onGoBackClicked() {
        goBack();
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }

    /**
     * Asks the server for the share reward, using the amount stored under
     * "u_value_practice_share_8" or 50 if none is stored. The toast shows only when the returned
     * uValue differs from the local one. With local 120 and a response of 170, the user gets 170
     * and a toast for 50; a response of 120 changes nothing.
     */
    @Override
    public void shareWxSucceed() {
        super.shareWxSucceed();

        final int shareUValue = SharedPrefsUtils.getInt2("u_value_practice_share_8", 50);
        ApiClient.getInstance().updateSettings(shareUValue, "挑战分享", 8, null,
                new JsonCallback() {
                    @Override
                    public void onResult(JSONObject json) {
                        int uValue = json.optInt("uValue");
                        if (AppContext.getUser().uValue == uValue) {
                            return;
                        }

                        AppContext.getUser().uValue = json.optInt("uValue");
                        ToastUtils.showUValueToast("分享完成", shareUValue);
                    }
                });
    }
}
