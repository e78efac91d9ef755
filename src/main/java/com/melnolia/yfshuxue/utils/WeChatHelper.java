/*
 * Singleton connecting the app to the WeChat open SDK for login authorization, sharing images or
 * web links, and payment. The IWXAPI and a main-thread Handler are created lazily by registerWx.
 * Share calls store the calling activity, run the send on AppContext.threadPool, and post messages
 * to the Handler, so dialogs and toasts run on the main thread. Authorization keeps one pending
 * callback, which the response handlers use once and then clear. The stored activity is shared
 * state: each share or pay call replaces it, and result notifications go to whichever activity was
 * set last.
 */
package com.melnolia.yfshuxue.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;

import java.io.IOException;

import org.json.JSONObject;

public class WeChatHelper {
    /**
     * Created by registerWx; the install check and handleIntent register first when it is still
     * null.
     */
    private IWXAPI wxApi;
    /**
     * Set only in registerWx, so share methods need registration to have happened before they post
     * to it.
     */
    private Handler handler;
    /**
     * Last activity passed to a share or pay call; it receives the loading, share and pay
     * outcomes.
     */
    private BaseActivity activity;
    private static WeChatHelper instance = new WeChatHelper();
    /**
     * At most one pending auth callback: each authorize call replaces it, and it is cleared after
     * it fires.
     */
    private WxAuthCallback callback;


    /**
     * Appends the current time in milliseconds to the type; a null type yields the bare time.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + String.valueOf(System.currentTimeMillis());
    }

    public static WeChatHelper getInstance() {
        if(instance == null)instance = new WeChatHelper();
        return instance;
    }

    private WeChatHelper() {
    }

    /**
     * Receives the outcome of authorize; at most one of its methods runs per pending request,
     * after which the helper forgets it.
     */
    public static interface WxAuthCallback {
        void onAuthSuccess(String code);
        void onAuthError(String error);
    }


    /**
     * Runs on a pool thread and returns false without sending when WeChat is not installed. For
     * the timeline scene with isModifyTitle, the title becomes desc followed by the title in
     * brackets, e.g. desc "Score 90" and title "Quiz" give "Score 90[Quiz]"; other scenes keep the
     * title. The description is cut to 512 and the title to 256, and a 150x150 thumbnail is made
     * from the same bitmap. True means only that the request reached the SDK.
     */
    private boolean sendImageToWx(Bitmap imageData, String title, String desc, int scene, boolean isModifyTitle) {
        if (!isWxInstalled())return false;
        WXImageObject imageObject = new WXImageObject(imageData);
        WXMediaMessage mediaMessage = new WXMediaMessage(imageObject);
        if (TextUtils.isEmpty(title))title = ToastUtils.getString(R.string.app_name);
        if (scene == SendMessageToWX.Req.WXSceneTimeline) {//分享到朋友圈
            if (isModifyTitle) {
                mediaMessage.title = desc + "[" + title + "]";
            } else {
                mediaMessage.title = title;
            }
        } else {
            mediaMessage.title = title;
        }
        mediaMessage.description = TextFormatUtils.truncate(desc, 512);
        mediaMessage.title = TextFormatUtils.truncate(mediaMessage.title, 256);
        Bitmap thumbImage = ImageUtils.createThumbnail(imageData, 150, 150, false);
        mediaMessage.setThumbImage(thumbImage);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        req.scene = scene;
        wxApi.sendReq(req);
        return true;
    }

    /**
     * Uses the same title rules as sendImageToWx. The thumbnail is loaded from the resolved
     * picAddress and scaled to 150, and the bundled share icon is used when scaling yields null.
     */
    private boolean sendWebLinkWithPic(String webUrl, String title, String desc, String picAddress, int scene, boolean isModifyTitle) {
        if (!isWxInstalled())return false;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (TextUtils.isEmpty(title))title = ToastUtils.getString(R.string.app_name);
        if (scene == SendMessageToWX.Req.WXSceneTimeline) {//分享到朋友圈
            if (isModifyTitle) {
                msg.title = desc + "[" + title + "]";
            } else {
                msg.title = title;
            }
        } else {
            msg.title = title;
        }
        msg.description = TextFormatUtils.truncate(desc, 512);
        msg.title = TextFormatUtils.truncate(msg.title, 256);
        //设置缩略图
        String realPicpath = ToastUtils.resolveImagePath(picAddress,-1);
        Bitmap thumb = null;
        try {
            thumb = ImageUtils.loadBitmap(realPicpath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap thumbImage = ToastUtils.scaleBitmap(thumb, 150);
        if (thumbImage == null)//如果获取不到缩小的缩略图，则读取默认缩略图
            thumbImage = ImageUtils.decodeResourceBitmap(activity, R.drawable.icon_share_thumb);
        msg.setThumbImage(thumbImage);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
        return true;
    }


    /**
     * Like sendWebLinkWithPic, but always uses the bundled share icon as thumbnail, so no picture
     * is loaded.
     */
    private boolean sendWebLink(String webUrl, String title, String desc, int scene, boolean isModifyTitle) {
        if (!isWxInstalled())return false;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (TextUtils.isEmpty(title))title = ToastUtils.getString(R.string.app_name);
        if (scene == SendMessageToWX.Req.WXSceneTimeline) {//分享到朋友圈
            if (isModifyTitle) {
                msg.title = desc + "[" + title + "]";
            } else {
                msg.title = title;
            }
        } else {
            msg.title = title;
        }
        msg.description = TextFormatUtils.truncate(desc, 512);
        msg.title = TextFormatUtils.truncate(msg.title, 256);
        //设置默认缩略图
        Bitmap defaultImg = ImageUtils.decodeResourceBitmap(activity, R.drawable.icon_share_thumb);
        msg.setThumbImage(defaultImg);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
        return true;
    }

    /**
     * Registers the SDK against the application context on first use, so any entry point may be
     * the first call.
     */
    private boolean isWxInstalled() {
        if (wxApi == null) {
            registerWx(AppContext.instance);
        }
        return wxApi.isWXAppInstalled();
    }

    /**
     * Passes the error to the pending callback once and clears it; later errors find no callback
     * and are ignored.
     */
    public void handleAuthError(String error) {
        if (callback != null) {
            callback.onAuthError(error);
            callback = null;
        }
    }

    /**
     * state must be non-null. Only responses carrying the state that authorize sends are
     * delivered; others, and any response after the callback was used, are dropped.
     */
    public void handleAuthResponse(String code, String state) {
        if(state.equals("wechat_yfshuxue")){
            if(callback != null) {
                callback.onAuthSuccess(code);
                callback = null;
            }
        }
    }
    /**
     * The callback is stored before the request goes out, so the response can find it. If WeChat
     * is missing, the callback is never stored or called and only a toast appears.
     */
    public void authorize(WxAuthCallback callback){
        if (!isWxInstalled()) {
            ToastUtils.showToast("你没有安装微信或微信版本过低~");
            return;
        }
        this.callback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_yfshuxue";
        if (wxApi == null) {
            registerWx(AppContext.instance);
        }
        wxApi.sendReq(req);
    }

    /**
     * Hands an incoming intent to the SDK, which dispatches any response to handler; it registers
     * first if that has not happened yet.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (wxApi == null) {
            registerWx(AppContext.instance);
        }
        wxApi.handleIntent(intent, handler);
    }

    /**
     * Forwards to the last stored activity with the constant 2 as third argument; nothing happens
     * if no activity was stored.
     */
    public void notifyPayResult(boolean paySuccess, String error) {
        if (activity != null) {
            activity.paySuccessd(paySuccess, error, 2);
        }
    }


    /**
     * Each call replaces both the API and the Handler. Message what 1 shows the loading dialog.
     * Message what 2 reads obj as the Boolean send result, shows share_failed when it is false or
     * missing, and dismisses the dialog.
     */
    public void registerWx(AppContext context) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (activity != null && !activity.isFinishing()) {
                            activity.showLoadingDialog();
                        }
                        break;
                    case 2:
                        boolean shareResult = false;
                        if (msg.obj != null)shareResult = (Boolean) msg.obj;
                        if (!shareResult)ToastUtils.showToast(R.string.share_failed);
                        // Dialog calls are skipped once the activity is finishing, so a closing
                        // screen is not touched.
                        if (activity != null && !activity.isFinishing()) activity.dismissLoadingDialog();
                        break;
                }

            }
        };
    }

    /**
     * The activity is stored before queuing so the Handler sees it. Only the result message is
     * posted, so no loading dialog is shown for image shares.
     */
    public void shareImageToWx(final String title, final String desc, final int scene, BaseActivity activiy, final Bitmap bitmap, final boolean isModifyTitle) {
        this.activity = activiy;
        AppContext.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                boolean res = sendImageToWx(bitmap, title, desc, scene, isModifyTitle);
                handler.sendMessage(handler.obtainMessage(2, res));
            }
        });
    }

    /**
     * Posts what 1 first so the loading dialog shows while the picture loads on the pool thread,
     * then what 2 with the result.
     */
    public void shareWebLinkWithPic(final String webUrl, final String title, final String desc, final String picAddress, final int scene, BaseActivity activiy, final boolean isModifyTitle) {
        this.activity = activiy;
        AppContext.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
                boolean res = sendWebLinkWithPic(webUrl, title, desc, picAddress, scene,isModifyTitle);
                handler.sendMessage(handler.obtainMessage(2, res));
            }
        });
    }

    /**
     * Posts only the result message, since the default thumbnail needs no loading.
     */
    public void shareWebLink(final String webUrl, final String title, final String desc, final int scene, BaseActivity activiy, final boolean isModifyTitle) {
        this.activity = activiy;
        AppContext.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                boolean res = sendWebLink(webUrl, title, desc, scene,isModifyTitle);
                handler.sendMessage(handler.obtainMessage(2, res));
            }
        });
    }

    /**
     * Reports to the last stored activity; does nothing if no share or pay call has set one.
     */
    public void notifyShareFailed(String errorMsg) {
        if (activity != null) {
            activity.shareWxFailed(errorMsg);
        }
    }

    public void notifyShareSucceeded() {
        if (activity != null) {
            activity.shareWxSucceed();
        }
    }

    /**
     * The activity is stored only after the install check passes, so a failed check leaves the
     * earlier activity in place. Fields are read with optString, giving an empty string for a
     * missing key. A separate IWXAPI is created from the order's appid instead of using the
     * registered one.
     */
    public void payWithWx(BaseActivity activity, JSONObject order) {
        if (!isWxInstalled()) {
            ToastUtils.showToast("你没有安装微信或微信版本过低~");
            return;
        }
        this.activity = activity;
        // A null order returns after the activity is stored, so no request is sent and nothing is
        // reported.
        if(order == null){
            return;
        }
        String appId = order.optString("appid");
        String partnerId = order.optString("partnerid");
        String prepayId = order.optString("prepayid");
        String nonceStr = order.optString("noncestr");
        String timeStamp = order.optString("timestamp");
        String packageValue = order.optString("package");
        String sign = order.optString("sign");
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.sendReq(req);

    }
}
