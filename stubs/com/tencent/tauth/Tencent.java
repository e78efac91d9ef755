// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), which cannot be had. Login and share go
// through the QQ app, which this machine does not have: a share answers an error (QQ not available;
// bad parameters first), a login answers the same (sign-in unavailable), both on the main thread;
// a screen result for one of the QQ request codes is answered as cancelled (the user came back) or
// as an error, never as completed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    private static final int ERROR_PARAM = -5;
    private static final int ERROR_UNAVAILABLE = -6;

    private static Tencent instance;

    private final String appId;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    /** The SDK object of the QQ app id; null without an id. */
    public static synchronized Tencent createInstance(String appId, Context context) {
        if (TextUtils.isEmpty(appId) || context == null) {
            return null;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || !instance.appId.equals(appId) || instance.context != app) {
            instance = new Tencent(appId, app);
        }
        return instance;
    }

    /** Shares to a QQ chat: req_type 1 needs title and targetUrl, req_type 5 imageLocalUrl. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        int type = params.getInt("req_type", 1);
        String missing = type == 5
                ? (TextUtils.isEmpty(params.getString("imageLocalUrl")) ? "imageLocalUrl" : null)
                : (TextUtils.isEmpty(params.getString("title")) ? "title"
                : TextUtils.isEmpty(params.getString("targetUrl")) ? "targetUrl" : null);
        answer(listener, missing);
    }

    /** Shares to Qzone: needs title and targetUrl. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        String missing = TextUtils.isEmpty(params.getString("title")) ? "title"
                : TextUtils.isEmpty(params.getString("targetUrl")) ? "targetUrl" : null;
        answer(listener, missing);
    }

    /** Signs in with QQ, asking for the given scope. */
    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener, TextUtils.isEmpty(scope) ? "scope" : null);
        return 0;
    }

    private void answer(final IUiListener listener, String missingParam) {
        final UiError error;
        if (missingParam != null) {
            error = new UiError(ERROR_PARAM, "missing parameter " + missingParam, null);
        } else {
            error = new UiError(ERROR_UNAVAILABLE, qqInstalled()
                    ? "QQ can't be reached from this device" : "QQ is not installed on this device", null);
        }
        if (listener != null) {
            mainHandler.post(() -> listener.onError(error));
        }
    }

    private boolean qqInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands a QQ screen's result to the listener; false when the request code is not QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ is not available on this device", data.getStringExtra("key_response")));
        }
        return true;
    }
}
