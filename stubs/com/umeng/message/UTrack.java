// Stand-in for the Umeng push SDK (com.umeng.message), which cannot be had: the push statistics
// (arrival, click, dismissal of each message), kept on this device.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.entity.UMessage;

public class UTrack {
    static final String PREFS = "umeng_push_track";

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private static UTrack instance;
    private final Context context;
    private final SharedPreferences prefs;

    private UTrack(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UTrack getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new UTrack(app);
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        record("click", msg);
    }

    void trackMsgArrival(UMessage msg) {
        record("arrival", msg);
    }

    void trackMsgDismissed(UMessage msg) {
        record("dismiss", msg);
    }

    /** When the event last happened to the message, 0 if never. */
    public long getTrackTime(String event, String msgId) {
        return prefs.getLong(event + ":" + msgId, 0L);
    }

    private void record(String event, UMessage msg) {
        if (msg == null) {
            return;
        }
        prefs.edit().putLong(event + ":" + msg.msg_id, System.currentTimeMillis()).apply();
        UMConfigure.log("track " + event + " " + msg.msg_id);
    }
}
