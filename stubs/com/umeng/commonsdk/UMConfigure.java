// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure), which cannot be had: keeps
// the app key and channel that analytics and push read on this machine, and answers the OAID
// question.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    private static final String TAG = "UMConfigure";

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean initialised;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Takes the app key and channel before the user has agreed to the policy; nothing leaves the device yet. */
    public static void preInit(Context context, String key, String appChannel) {
        appKey = key;
        channel = appChannel;
        log("preInit appKey=" + key + " channel=" + appChannel);
    }

    public static void init(Context context, int type, String secret) {
        initialised = appKey != null && !appKey.isEmpty();
        log("init deviceType=" + type + " initialised=" + initialised);
    }

    /**
     * Answers on a worker thread, as the SDK does. OAIDs come from the device maker's identifier
     * service; this machine has none, so the answer is null and the app falls back to ANDROID_ID.
     */
    public static void getOaid(Context context, final OnGetOaidListener listener) {
        new Thread(() -> {
            log("getOaid: no identifier service on this device");
            if (listener != null) {
                listener.onGetOaid(null);
            }
        }, "umeng-oaid").start();
    }

    /** The app key given to preInit, or null. */
    public static String getAppKey() {
        return appKey;
    }

    public static boolean isInitialised() {
        return initialised;
    }

    public static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
