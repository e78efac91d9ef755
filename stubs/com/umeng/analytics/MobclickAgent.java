// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which cannot be had:
// counts page time, events and errors on this device (nothing leaves it). Nothing is counted before
// UMConfigure.preInit has given the app key.
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    private static final String PREFS = "umeng_analytics";
    private static final Map<String, Long> resumedAt = new HashMap<>();

    public static void onResume(Context context) {
        synchronized (resumedAt) {
            resumedAt.put(context.getClass().getName(), System.currentTimeMillis());
        }
    }

    /** Adds the time since the matching onResume to the page's total. */
    public static void onPause(Context context) {
        String page = context.getClass().getName();
        Long start;
        synchronized (resumedAt) {
            start = resumedAt.remove(page);
        }
        SharedPreferences prefs = prefs(context);
        if (prefs != null && start != null) {
            long total = prefs.getLong("page:" + page, 0L) + System.currentTimeMillis() - start;
            prefs.edit().putLong("page:" + page, total).apply();
        }
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    /** Counts the event, and each of its key=value pairs. */
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null || eventId == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("event:" + eventId, prefs.getInt("event:" + eventId, 0) + 1);
        if (params != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                String key = "event:" + eventId + ":" + e.getKey() + "=" + e.getValue();
                editor.putInt(key, prefs.getInt(key, 0) + 1);
            }
        }
        editor.apply();
    }

    public static void reportError(Context context, String error) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putInt("errors", prefs.getInt("errors", 0) + 1).putString("last_error", error).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        if (UMConfigure.getAppKey() == null) {
            UMConfigure.log("analytics before preInit: dropped");
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
