/*
 * Shares content to WeChat and QQ and signs in with QQ. The BaseActivity methods at the top fill
 * defaults from shareData (siteUrl for a link, fixed title and summary text, iconUrl or no
 * picture) and wrap an optional ShareCallback. The QQ work goes through lower Activity methods
 * that build a Bundle for one shared Tencent instance. Every QQ call stores its IUiListener in
 * qqListener, and results arrive only once the hosting screen passes its activity result to
 * handleActivityResult. WeChat shares go through WeChatHelper and report no result back here.
 */
package com.melnolia.yfshuxue.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.RequestCodes;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;

import com.melnolia.yfshuxue.AppContext;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import callback.ShareCallback;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享工具类，用于分享内容
 */
public class ShareUtils {

    public static String siteUrl = "http://www.learnsite.example";//未提供分享链接时默认分享这个网站
    public static String iconUrl = "http://file.learnsite.example/2018-5-9-icon.png";//app的icon路径
    // The site that shared pages (e.g. news) are opened on.
    public static String baseUrl = siteUrl;
    // The statistics page id and event type of shares made from the news page.
    public static int appKey = RequestCodes.codeTwoThousandOne;
    public static String appSecret = "news";

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Created on first use by getTencent and reused afterwards.
     */
    private static Tencent tencent;
    // The listener of the QQ screen that is open; results come back through handleActivityResult.
    private static IUiListener qqListener;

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
        // Hands off to the Activity/ShareListener overload. This layer adds the toast, the
        // analytics counts and the null check on callback.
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
    public static void shareByPlatform(final BaseActivity context, String imagePath, boolean isLocal, final ShareCallback callback, int pageId, final String eventType) {
        logShareEvent(pageId, RequestCodes.codeOne, eventType);
        // One listener serves both branches, and callback may be null.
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
        // When isLocal is true, the call goes through shareLocalImage, which calls shareImage with
        // toQzone true. When it is false, shareImage gets toQzone false, which is a chat share. So
        // a local path goes to Qzone and any other path goes to a chat, both with imageLocalUrl
        // set to imagePath.
        if (isLocal) {
            ShareUtils.shareLocalImage(context, imagePath, listener);
        } else {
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
        // shareLink must be longer than 4 characters to replace siteUrl, so a 4-character value
        // such as "none" still shares siteUrl.
        String shareLink = siteUrl;
        if (shareData.containsKey("shareLink") && shareData.get("shareLink") != null && shareData.get("shareLink").length() > 4) {
            shareLink = shareData.get("shareLink");
        }
        // Only a null content or title gets a default here, and an empty string is passed on
        // unchanged. shareLink below, by contrast, treats empty content as missing.
        String shareContent = shareData.get("content") != null ? shareData.get("content") : "点击查看详情";
        String shareTitle = shareData.get("title") != null ? shareData.get("title") : "乐学课堂";
        String imageUrl = shareData.containsKey("image") && shareData.get("image") != null ? shareData.get("image") : "";

        // Priority: a bitmap is shared as an image; otherwise a non-empty image URL shares the
        // link with that picture; otherwise a plain link is shared.
        if (bitmap != null) {
            WeChatHelper.getInstance().shareImageToWx(shareTitle, shareContent, shareType, context, bitmap, isHomePage);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            WeChatHelper.getInstance().shareWebLinkWithPic(shareLink, shareTitle, shareContent, imageUrl, shareType, context, isHomePage);
        } else {
            WeChatHelper.getInstance().shareWebLink(shareLink, shareTitle, shareContent, shareType, context, isHomePage);
        }

        // shareType 0 passes codeTwo, and any other value, not just 1, passes codeThree.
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
        // Empty or null content becomes the default text, but the title is passed on as given,
        // null included.
        String shareContent = shareData.get("content");
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "点击查看详情";
        }
        String imageUrl = shareData.containsKey("image") && shareData.get("image") != null ? shareData.get("image") : "";

        // There is no bitmap option here; the picture URL alone decides between the two link
        // shares.
        if (!TextUtils.isEmpty(imageUrl)) {
            WeChatHelper.getInstance().shareWebLinkWithPic(shareLink, shareData.get("title"), shareContent, imageUrl, shareType, context, isTempDir);
        } else {
            WeChatHelper.getInstance().shareWebLink(shareLink, shareData.get("title"), shareContent, shareType, context, isTempDir);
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
        // Delegates to the Qzone overload below, which is chosen because the third argument is a
        // ShareListener.
        logShareEvent(pageId, RequestCodes.codeFive, eventType);
        ShareUtils.shareToPlatform(context, shareData, new ShareUtils.ShareListener() {
            @Override
            public void onCancel() {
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

    /**
     * Told how a share through the QQ SDK ended.
     */
    public interface ShareListener {
        /**
         * Receives the raw object from IUiListener.onComplete.
         */
        void onComplete(Object object);

        /**
         * toUiListener drops the UiError details, so none reach this method.
         */
        void onError();

        void onCancel();
    }

    /**
     * Told how a QQ sign-in ended: on success the QQ openid, access token and nickname.
     */
    public interface QqAuthListener {
        void onComplete(String openId, String token, String name);

        /**
         * Receives the UiError's errorMessage, or an empty string when the SDK passes no UiError.
         */
        void onError(String message);

        void onCancel();
    }

    private static Tencent getTencent() {
        // Created lazily with the application context; later calls reuse the same instance, so
        // QQ_APP_ID is read only once.
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, AppContext.instance);
        }
        return tencent;
    }

    /**
     * Adapts a ShareListener to the SDK's IUiListener, mapping each of the three results one to
     * one.
     */
    private static IUiListener toUiListener(final ShareListener listener) {
        return new IUiListener() {
            @Override
            public void onComplete(Object object) {
                listener.onComplete(object);
            }

            @Override
            public void onError(UiError uiError) {
                listener.onError();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };
    }

    /**
     * Same rule as shareContent: a missing link, or one of 4 characters or fewer, gives siteUrl.
     */
    private static String shareLinkOf(Map<String, String> shareData) {
        String link = shareData.get("shareLink");
        return link != null && link.length() > 4 ? link : siteUrl;
    }

    /**
     * Shares a link (title, text, picture) to a QQ chat.
     */
    public static void shareToQQ(Activity activity, Map<String, String> shareData, ShareListener listener) {
        // The title gets a default only when null, and the summary when null or empty. The picture
        // falls back to iconUrl when empty, and the link goes through shareLinkOf.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareData.get("title") != null ? shareData.get("title") : "乐学课堂");
        params.putString("summary", TextUtils.isEmpty(shareData.get("content")) ? "点击查看详情" : shareData.get("content"));
        params.putString("targetUrl", shareLinkOf(shareData));
        params.putString("imageUrl", TextUtils.isEmpty(shareData.get("image")) ? iconUrl : shareData.get("image"));
        params.putString("appName", activity.getString(R.string.app_name));
        // Replaces any earlier share or sign-in listener; from now on handleActivityResult reports
        // to this one.
        qqListener = toUiListener(listener);
        getTencent().shareToQQ(activity, params, qqListener);
    }

    /**
     * Shares a link (title, text, picture) to Qzone.
     */
    public static void shareToPlatform(Activity activity, Map<String, String> shareData, ShareListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareData.get("title") != null ? shareData.get("title") : "乐学课堂");
        params.putString("summary", TextUtils.isEmpty(shareData.get("content")) ? "点击查看详情" : shareData.get("content"));
        params.putString("targetUrl", shareLinkOf(shareData));
        // Qzone takes the picture as a one-item list under imageUrl, not as a single string.
        ArrayList<String> images = new ArrayList<>();
        images.add(TextUtils.isEmpty(shareData.get("image")) ? iconUrl : shareData.get("image"));
        params.putStringArrayList("imageUrl", images);
        qqListener = toUiListener(listener);
        getTencent().shareToQzone(activity, params, qqListener);
    }

    /**
     * Shares a picture file on the device through QQ, straight to Qzone.
     */
    public static void shareLocalImage(Activity activity, String imagePath, ShareListener listener) {
        shareImage(activity, imagePath, true, listener);
    }

    /**
     * Shares a picture file on the device through QQ: to Qzone when toQzone is set, else to a
     * chat.
     */
    public static void shareImage(Activity activity, String imagePath, boolean toQzone, ShareListener listener) {
        Bundle params = new Bundle();
        // cflag is 1 when toQzone is set and 2 otherwise. The Bundle holds no title, summary or
        // link, only the local file and the app name.
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imagePath);
        params.putString("appName", activity.getString(R.string.app_name));
        params.putInt("cflag", toQzone ? 1 : 2);
        qqListener = toUiListener(listener);
        getTencent().shareToQQ(activity, params, qqListener);
    }

    /**
     * Signs in with QQ.
     */
    public static void loginWithQq(Activity activity, final QqAuthListener listener) {
        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object object) {
                // A result that is not a JSONObject becomes an empty one, so all three values come
                // out as empty strings.
                JSONObject json = object instanceof JSONObject ? (JSONObject) object : new JSONObject();
                listener.onComplete(json.optString("openid"), json.optString("access_token"), json.optString("nickname"));
            }

            @Override
            public void onError(UiError uiError) {
                listener.onError(uiError == null ? "" : uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };
        getTencent().login(activity, "all", qqListener);
    }

    /**
     * Hands a screen's activity result to the QQ SDK, which reports it to the listener of the share
     * or sign-in that is open.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is forwarded until a share or sign-in has set qqListener. After that, the most
        // recently set listener stays in place and receives every later result.
        if (qqListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }
}
