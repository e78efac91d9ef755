/*
 * Wraps MobclickAgent behind static calls. Pause and resume always pass through, while event
 * counts and error reports are sent only when a flag fixed at class load holds.
 */
package com.melnolia.yfshuxue.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.core.AppPaths;

public class AnalyticsHelper {
    /**
     * Computed once when the class loads: true only when AppPaths.webRoot equals
     * AppPaths.uploadPath, and it never changes afterwards.
     */
    public static final boolean analyticsEnabled;
    static {
        analyticsEnabled = AppPaths.webRoot.equals(AppPaths.uploadPath);
    }
    public static void onPause(Context context){
        MobclickAgent.onPause(context);
    }
    public static void onResume(Context context){
        MobclickAgent.onResume(context);
    }

    public static void countEvent(Context context, String eventId, Object... params){
        if(!analyticsEnabled)return;
        if (params == null || params.length == 0) {
            MobclickAgent.onEvent(context,  eventId);
        }else{
            // Params are read as key, value pairs, and an odd count drops the whole event: (ctx,
            // id, "k", 1) sends {k=1}, but (ctx, id, "k") sends nothing.
            if(params.length % 2 != 0)return;
            HashMap<String, String> paramsMap = new HashMap<>(params.length/2);
            for(int i=0; i < params.length; i+=2){
                // String.valueOf turns null keys or values into the text "null" instead of
                // failing.
                paramsMap.put(String.valueOf(params[i]), String.valueOf(params[i+1]));
            }
            MobclickAgent.onEvent(context, eventId, paramsMap);
        }
    }

    public static void logEvent(Context context, String eventId, Object... params){
        countEvent(context, eventId, params);
    }

    public static void onEvent(Context context, String eventId){
        countEvent(context, eventId);
    }

    public static void reportError(Context context, String errorInfo){
        if(analyticsEnabled)MobclickAgent.reportError(context, errorInfo);
    }
}
