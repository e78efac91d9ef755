/*
 * Shows a sheet of share targets. start packs the caller's share data into intent extras, and
 * initData reads them back into a string map. initViews hides buttons according to the platform
 * bits and routes all six to doShareClick. doShareClick logs the tap and then hands shareParams to
 * a ShareUtils call, or in extra mode an image, or it copies the link to the clipboard. The
 * decoded image lives in the static shareBitmap, which every instance shares, and finish recycles
 * and clears it, so the image is usable only while the sheet is open.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.RequestCodes;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.ShareUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.ShareCallback;
import callback.SingleClickListener;

/**
 *
 * 分享
 *
 */
public class ShareActivity extends BaseActivity{

    /**
     * Platform bits from the Share_Platform extra; when the extra is missing this reads 0, which
     * leaves every button visible.
     */
    private int sharePlatform;
    private View qqButton;
    private View weiboButton;
    private View copyLinkButton;
    /**
     * Static, so it is shared by all instances and can be reached from other classes; initData
     * sets it only when an image extra is present, and finish recycles it and sets it to null.
     */
    public static Bitmap shareBitmap;
    private View timelineButton;
    private View qzoneButton;
    private View friendButton;
    /**
     * Read from the type extra with default 0 and mirrored into shareParams as a string, for
     * example 3 becomes "3".
     */
    private int shareType;

    /**
     * String map handed to ShareUtils; it always holds type, and holds shareLink, title, content
     * and image only when initData found those extras.
     */
    private HashMap<String,String> shareParams = new HashMap<>();
    /**
     * Read from the extra_mode extra, which start never puts, so sheets opened through start stay
     * in link mode; when true, the share calls send shareBitmap or a saved copy of it instead of
     * the link parameters.
     */
    private boolean extraMode = false;
    /**
     * Empty until a platform branch first needs a file, then holds the path returned by
     * ImageUtils.saveTempImage, so the bitmap is written at most once per instance.
     */
    private String shareImagePath = "";

    /**
     * Passed unchanged to every logEvent and ShareUtils call; the type falls back to
     * RequestCodes.codeTwoThousandOne when the extra is absent, and the subtype may be null.
     */
    private int statisticsType;
    private String statisticsSubtype;

    /**
     * Title, content and image are put only when non-empty, so initData's hasExtra checks keep
     * empty strings out of shareParams; the link is always put, even as null, so for these
     * launches hasExtra("shareLink") is true and the map may store a null link.
     */
    public static void start(
            Context context, String shareContent, String shareDetail, String longUrl,
            String shareImage, int shareType, int sharePlatform,
            int statisticsType, String statisticsSubType) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("type", shareType);
        intent.putExtra("Share_Platform", sharePlatform);
        intent.putExtra("shareLink", longUrl);
        if (!TextUtils.isEmpty(shareContent)) {
            intent.putExtra("title", shareContent);
        }
        if (!TextUtils.isEmpty(shareDetail)) {
            intent.putExtra("content", shareDetail);
        }
        if (!TextUtils.isEmpty(shareImage)) {
            intent.putExtra("image", shareImage);
        }
        intent.putExtra("share_statistics_type", statisticsType);
        intent.putExtra("share_statistics_subtype", statisticsSubType);

        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so a non-Activity context opens the
        // sheet with the default animation.
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(
                    2130772000, android.R.anim.fade_out);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ShareUtils, whatever its request code or result code.
        ShareUtils.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * initData must run before initViews, because button visibility depends on sharePlatform.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427658);
        initData();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setStatusMode() {
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so tapping the area
     * outside the buttons closes the sheet; returning true consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Missing int extras read as 0, except the statistics type; the image extra is a file path,
     * and BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves
     * shareBitmap null.
     */
    private void initData() {
        Intent intent = getIntent();
        shareType = intent.getIntExtra("type",0);
        shareParams.put("type", shareType+"");
        sharePlatform = intent.getIntExtra("Share_Platform",0);
        statisticsType = intent.getIntExtra("share_statistics_type", RequestCodes.codeTwoThousandOne);
        statisticsSubtype = intent.getStringExtra("share_statistics_subtype");
        extraMode = intent.getBooleanExtra("extra_mode",false);
        if(intent.hasExtra("shareLink")){
            shareParams.put("shareLink", intent.getStringExtra("shareLink"));
        }
        if(intent.hasExtra("title")){
            shareParams.put("title", intent.getStringExtra("title"));
        }
        if(intent.hasExtra("content")){
            shareParams.put("content", intent.getStringExtra("content"));
        }
        if(intent.hasExtra("image")){
            String shareImage = intent.getStringExtra("image");
            shareParams.put("image", shareImage);
            File file = new File(shareImage);
            BitmapFactory.Options options = new BitmapFactory.Options();
            shareBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),options);
        }
    }

    private void initViews() {
        timelineButton = findViewById(R.id.btn_share_timeline);
        friendButton = findViewById(R.id.btn_share_friend);
        qzoneButton = findViewById(R.id.btn_share_qzone);
        qqButton = findViewById(R.id.btn_share_qq);
        weiboButton = findViewById(R.id.btn_share_sina);
        copyLinkButton = findViewById(R.id.btn_share_copy_link);

        // sharePlatform is a bit set of the platforms to show; 0 shows all of them
        if(sharePlatform != 0){
            // With a nonzero mask, each button is hidden unless isBitSet reports its position,
            // from 1 for timeline through 6 for copy link; hidden buttons still get listeners
            // below but cannot be tapped while GONE.
            if(!TextFormatUtils.isBitSet(sharePlatform, 1)){
                timelineButton.setVisibility(View.GONE);
            }
            if(!TextFormatUtils.isBitSet(sharePlatform, 2)){
                friendButton.setVisibility(View.GONE);
            }
            if(!TextFormatUtils.isBitSet(sharePlatform, 3)){
                qzoneButton.setVisibility(View.GONE);
            }
            if(!TextFormatUtils.isBitSet(sharePlatform, 4)){
                qqButton.setVisibility(View.GONE);
            }
            if(!TextFormatUtils.isBitSet(sharePlatform, 5)){
                weiboButton.setVisibility(View.GONE);
            }
            if(!TextFormatUtils.isBitSet(sharePlatform, 6)){
                copyLinkButton.setVisibility(View.GONE);
            }
        }

        // This order only decides the order in which listeners are attached; it does not change
        // where the buttons appear.
        List<View> buttons = new ArrayList<>();
        buttons.add(weiboButton);
        buttons.add(friendButton);
        buttons.add(timelineButton);
        buttons.add(qqButton);
        buttons.add(qzoneButton);
        buttons.add(copyLinkButton);

        for (View btn : buttons) {
            // All six buttons call doShareClick, which tells them apart by view id.
            btn.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    doShareClick(v);
                }
            });
        }

        View cancelButton = findViewById(R.id.btn_share_cancel);
        cancelButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    /**
     * Success path for the ShareUtils callbacks; it does the same as finish.
     */
    private void exitAfterShare(){
        finish();
    }

    /**
     * Branches on the view id; the numeric argument to shareContent and shareLink is 0 for the
     * friend button and 1 for the timeline button. Whichever branch runs, the method ends in
     * finish, so the sheet closes as soon as the share is handed off, and callbacks that fire
     * later call finish again.
     */
    public void doShareClick(View v) {
        if(v.getId()== R.id.btn_share_friend) {
            ApiClient.getInstance().logEvent("share_click", "type", "friend", "shareType", statisticsType, "subType", statisticsSubtype);
            // Extra mode sends the static bitmap; otherwise ShareUtils builds the share from
            // shareParams.
            if (extraMode) {
                ShareUtils.shareContent(this, shareParams, 0, shareBitmap, false, statisticsType, statisticsSubtype);
            } else {
                ShareUtils.shareLink(this, shareParams, 0, false, statisticsType, statisticsSubtype);
            }
        }else if(v.getId()== R.id.btn_share_timeline) {
            ApiClient.getInstance().logEvent("share_click", "type", "timeline", "shareType", statisticsType, "subType", statisticsSubtype);
            if (extraMode) {
                ShareUtils.shareContent(this, shareParams, 1, shareBitmap, false, statisticsType, statisticsSubtype);
            } else {
                ShareUtils.shareLink(this, shareParams, 1, false, statisticsType, statisticsSubtype);
            }
        }else if(v.getId()== R.id.btn_share_sina) {
            ApiClient.getInstance().logEvent("share_click", "type", "timeline", "weibo", statisticsType, "subType", statisticsSubtype);
            if (extraMode) {
                // The temp file is written only when no path is cached, and its path replaces any
                // image path from the intent in shareParams.
                if(TextUtils.isEmpty(shareImagePath)){
                    shareImagePath = ImageUtils.saveTempImage(shareBitmap, true, false);
                }
                shareParams.put("image", shareImagePath);
            }
        }else if(v.getId()== R.id.btn_share_qzone) {
            ApiClient.getInstance().logEvent("share_click", "type", "timeline", "qzone", statisticsType, "subType", statisticsSubtype);
            if(extraMode)  {
                if(TextUtils.isEmpty(shareImagePath)){
                    shareImagePath = ImageUtils.saveTempImage(shareBitmap, true, false);
                }
                // Qzone passes true as the third argument and the QQ branch passes false to this
                // same method; that flag is the only argument that differs between the two calls,
                // and either callback result closes the sheet.
                ShareUtils.shareByPlatform(this, shareImagePath, true,
                        new ShareCallback() {
                            @Override
                            public void shareFailed() {
                                ShareActivity.this.finish();
                            }

                            @Override
                            public void shareSuccess() {
                                exitAfterShare();
                            }
                        }, statisticsType, statisticsSubtype);
            }else{
                // Link mode sends shareParams through shareToPlatform here, while the QQ button
                // uses shareToQQ.
                ShareUtils.shareToPlatform(this, shareParams,
                        new ShareCallback() {
                            @Override
                            public void shareFailed() {
                                ShareActivity.this.finish();
                            }

                            @Override
                            public void shareSuccess() {
                                exitAfterShare();
                            }
                        }, statisticsType, statisticsSubtype);
            }
        }else if(v.getId()== R.id.btn_share_qq) {
            ApiClient.getInstance().logEvent("share_click", "type", "qq", "qzone", statisticsType, "subType", statisticsSubtype);
            if (extraMode) {
                if(TextUtils.isEmpty(shareImagePath)){
                    shareImagePath = ImageUtils.saveTempImage(shareBitmap, true, false);
                }
                ShareUtils.shareByPlatform(this, shareImagePath, false,
                        new ShareCallback() {
                            @Override
                            public void shareFailed() {
                                ShareActivity.this.finish();
                            }

                            @Override
                            public void shareSuccess() {
                                exitAfterShare();
                            }
                        }, statisticsType, statisticsSubtype);
            }else{
                ShareUtils.shareToQQ(this, shareParams,
                        new ShareCallback() {
                            @Override
                            public void shareFailed() {
                                ShareActivity.this.finish();
                            }

                            @Override
                            public void shareSuccess() {
                                exitAfterShare();
                            }
                        }, statisticsType, statisticsSubtype);
            }
        }else if(v.getId() == R.id.btn_share_copy_link){
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService can return null, in which case nothing is copied, counted or
            // toasted; the clip has a null label and the link text, which is null when no
            // shareLink extra was given.
            if (cm != null){
                ClipData mClipData = ClipData.newPlainText(null, shareParams.get("shareLink"));
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                AnalyticsHelper.countEvent(this,"copyNewsLink");
                ToastUtils.showToast(2131689705);
            }
        }
        // Runs for every button, including copy link, so a single tap always closes the sheet.
        this.finish();
    }

    /**
     * super.finish runs first; then the shared bitmap is recycled if it has not been already and
     * set to null, so a later finish skips it. Because the field is static, this also frees the
     * bitmap for any other reader of ShareActivity.shareBitmap.
     */
    @Override
    public void finish() {
        super.finish();
        if(shareBitmap!=null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        overridePendingTransition(android.R.anim.fade_in,2130772001);
    }

    /**
     * Closes the sheet after the base class's shareWxSucceed handling.
     */
    @Override
    public void shareWxSucceed() {
        super.shareWxSucceed();
        finish();
    }
}
