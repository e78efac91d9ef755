package com.melnolia.yfshuxue.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.RequestCodes;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;

import callback.ShareCallback;

import java.util.Map;

/**
 * 分享工具类，用于分享内容
 */
public class ShareUtils {

    /**
     * Fallback link used whenever shareData has no shareLink longer than 4 characters.
     */
    public static String siteUrl = "http://www.learnsite.example";//未提供分享链接时默认分享这个网站
    public static String iconUrl = "http://file.learnsite.example/2018-5-9-icon.png";//app的icon路径

    public ShareUtils() {
    }


    /**
     * 分享链接到QQ
     *
     * @param context   BaseActivity
     * @param shareData 分享参数
     * @param callback  回调接口
     * @param pageId    页面id
     * @param eventType event类型
     */
    public static void shareToQQ(final BaseActivity context, Map<String, String> shareData, final ShareCallback callback, int pageId, final String eventType) {
        // Logged before the share starts, so the event is counted whatever the outcome.
        logShareEvent(pageId, RequestCodes.codeOne, eventType);
        ShareUtils.shareToQQ(context, shareData, new ShareUtils.ShareListener() {
            @Override
            public void onError() {
                AnalyticsHelper.countEvent(context, "QQShareFailed");
                ToastUtils.showRes(R.string.share_error);
                if (callback != null)
                    callback.shareFailed();
            }

            @Override
            public void onCancel() {
                AnalyticsHelper.countEvent(context, "QQShareCanceled");
                // A cancel is reported to the callback as shareSuccess, the same as completion.
                // Only onError calls shareFailed.
                if (callback != null)
                    callback.shareSuccess();
            }

            @Override
            public void onComplete(Object object) {
                AnalyticsHelper.countEvent(context, "QQShareSucceed");
                if (callback != null)
                    callback.shareSuccess();
            }
        });
    }


    /**
     * 分享图片
     *
     * @param context   BaseActivity
     * @param imagePath 图片路径
     * @param isLocal   为 true 时走 shareLocalImage，否则走 shareImage
     * @param callback  回调接口
     * @param pageId    页面id
     * @param eventType event类型
     */
    public static void shareImage(final BaseActivity context, String imagePath, boolean isLocal, final ShareCallback callback, int pageId, final String eventType) {
        logShareEvent(pageId, RequestCodes.codeOne, eventType);
        ShareUtils.ShareListener listener = new ShareUtils.ShareListener() {
            @Override
            public void onError() {
                ToastUtils.showRes(R.string.share_error);
                if (callback != null)
                    callback.shareFailed();
            }

            @Override
            public void onCancel() {
                if (callback != null)
                    callback.shareSuccess();
            }

            @Override
            public void onComplete(Object object) {
                if (callback != null)
                    callback.shareSuccess();
            }
        };
        if (isLocal) {
            ShareUtils.shareLocalImage(context, imagePath, listener);
        } else {
            // isLocal is always false on this call.
            ShareUtils.shareImage(context, imagePath, isLocal, listener);
        }
    }


    /**
     * 微信分享方法
     *
     * @param context    BaseActivity
     * @param shareData  分享参数
     * @param shareType  0，分享给朋友，1，分享到朋友圈
     * @param bitmap     分享的图片bitmap
     * @param isHomePage 传给微信分享的标记
     * @param pageId     页面id
     * @param eventType  event类型
     */
    public static void shareContent(final BaseActivity context, Map<String, String> shareData, final int shareType, Bitmap bitmap, final boolean isHomePage, int pageId, final String eventType) {
        String shareLink = siteUrl;
        // shareData must be non-null. A link of 4 characters or fewer, for example "abc", falls
        // back to siteUrl; a 5-character link is used as given.
        if (shareData.containsKey("shareLink") && shareData.get("shareLink") != null && shareData.get("shareLink").length() > 4) {
            shareLink = shareData.get("shareLink");
        }
        // Only null falls back to the default text. An empty content string is passed on
        // unchanged.
        String shareContent = shareData.get("content") != null ? shareData.get("content") : "点击查看详情";
        String shareTitle = shareData.get("title") != null ? shareData.get("title") : "乐学课堂";
        String imageUrl = shareData.containsKey("image") && shareData.get("image") != null ? shareData.get("image") : "";

        // A bitmap takes precedence over an image URL. The image-URL branch applies only when the
        // URL is non-empty.
        if (bitmap != null) {
            WeChatHelper.getInstance().shareBitmap(shareTitle, shareContent, shareType, context, bitmap, isHomePage);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            WeChatHelper.getInstance().shareWebPageWithImage(shareLink, shareData.get("title"), shareContent, imageUrl, shareType, context, isHomePage);
        } else {
            WeChatHelper.getInstance().shareWebPage(shareLink, shareData.get("title"), shareContent, shareType, context, isHomePage);
        }

        // shareType 0 logs codeTwo. Every other value, not just 1, logs codeThree. This is logged
        // after the share call has been made.
        if (shareType == 0) {
            logShareEvent(pageId, RequestCodes.codeTwo, eventType);
        } else {
            logShareEvent(pageId, RequestCodes.codeThree, eventType);
        }
    }

    /**
     * 分享链接到微信
     *
     * @param context   BaseActivity
     * @param shareData 分享参数
     * @param shareType 0，分享给朋友，1，分享到朋友圈
     * @param isTempDir 传给微信分享的标记
     * @param pageId    页面id
     * @param eventType event类型
     */
    public static void shareLink(final BaseActivity context, Map<String, String> shareData, final int shareType, boolean isTempDir, int pageId, final String eventType) {
        String shareLink = siteUrl;
        if (shareData.containsKey("shareLink") && shareData.get("shareLink") != null && shareData.get("shareLink").length() > 4) {
            shareLink = shareData.get("shareLink");
        }
        String shareContent = shareData.get("content");
        // Unlike shareContent, an empty content string also gets the default text here.
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "点击查看详情";
        }
        String imageUrl = shareData.containsKey("image") && shareData.get("image") != null ? shareData.get("image") : "";

        if (!TextUtils.isEmpty(imageUrl)) {
            WeChatHelper.getInstance().shareWebPageWithImage(shareLink, shareData.get("title"), shareContent, imageUrl, shareType, context, isTempDir);
        } else {
            WeChatHelper.getInstance().shareWebPage(shareLink, shareData.get("title"), shareContent, shareType, context, isTempDir);
        }

        if (shareType == 0) {
            logShareEvent(pageId, RequestCodes.codeTwo, eventType);
        } else {
            logShareEvent(pageId, RequestCodes.codeThree, eventType);
        }
    }


    /**
     * 分享到平台
     *
     * @param context   BaseActivity
     * @param shareData 分享参数
     * @param callback  回调接口
     * @param pageId    页面id
     * @param eventType event类型
     */
    public static void shareToPlatform(final BaseActivity context, Map<String, String> shareData, final ShareCallback callback, int pageId, final String eventType) {
        // Logged with codeFive before the share starts.
        logShareEvent(pageId, RequestCodes.codeFive, eventType);
        ShareUtils.shareToPlatform(context, shareData, new ShareUtils.ShareListener() {
            @Override
            public void onCancel() {
                // A cancel counts as success for the callback, just as in shareToQQ.
                if (callback != null)
                    callback.shareSuccess();
            }

            @Override
            public void onError() {
                ToastUtils.showRes(R.string.share_error);
                if (callback != null)
                    callback.shareFailed();
            }

            @Override
            public void onComplete(Object object) {
                if (callback != null)
                    callback.shareSuccess();
            }
        });
    }

    /**
     * 打点统计
     *
     * @param pageId    页面id
     * @param sharePath 分享路径
     */
    public static void logShareEvent(int pageId, int sharePath, String eventType) {
    }


}
