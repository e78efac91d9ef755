// Stand-in for the Umeng push SDK (com.umeng.message), which cannot be had: what happens to a push
// message when it arrives. A notification message is shown in the status bar (a click on it goes to
// the registered UmengNotificationClickHandler); a custom message goes to dealWithCustomMessage.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    static final String CHANNEL_ID = "umeng_push";

    /** Sends the message to the method for its display type. */
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    /** A custom message is the app's to handle; here it is only counted as arrived. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
        UTrack.getInstance(context).trackMsgArrival(msg);
    }

    /** Shows the message in the status bar. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        UTrack.getInstance(context).trackMsgArrival(msg);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        PushAgent agent = PushAgent.getInstance(context);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(agent.getSmallIcon())
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true)
                .setContentIntent(agent.clickIntent(msg, PushAgent.ACTION_CLICK))
                .setDeleteIntent(agent.clickIntent(msg, PushAgent.ACTION_DISMISS));
        if (!TextUtils.isEmpty(msg.ticker)) {
            builder.setTicker(msg.ticker);
        }
        manager.notify(msg.msg_id, PushAgent.NOTIFICATION_ID, builder.build());
        agent.onNotificationShown(msg.msg_id);
    }
}
