// Stand-in for the Umeng push SDK (com.umeng.message), which cannot be had: what a click on a push
// notification does, by the message's after_open (open the app, a URL, an activity, or the app's
// custom action), and what happens when the notification is dismissed.
package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Handles a click on the notification of the message. */
    public void handleMessage(Context context, UMessage msg) {
        UTrack.getInstance(context).trackMsgClick(msg);
        cancel(context, msg);
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else if ("go_url".equals(msg.after_open) && !TextUtils.isEmpty(msg.url)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)));
        } else if ("go_activity".equals(msg.after_open) && !TextUtils.isEmpty(msg.activity)) {
            start(context, new Intent().setClassName(context, msg.activity));
        } else {
            launchApp(context);
        }
    }

    /** The app's own action; by default the app is opened. */
    public void dealWithCustomAction(Context context, UMessage msg) {
        launchApp(context);
    }

    /** The notification was swiped away. */
    public void dismissNotification(Context context, UMessage msg) {
        UTrack.getInstance(context).trackMsgDismissed(msg);
        cancel(context, msg);
    }

    private void launchApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            start(context, intent);
        }
    }

    private void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            com.umeng.commonsdk.UMConfigure.log("cannot open " + intent + ": " + e);
        }
    }

    private void cancel(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(msg.msg_id, PushAgent.NOTIFICATION_ID);
        }
    }
}
