package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;

/**
 * Posts and clears the app's notifications. Push messages are posted under MESSAGE_ID (CHANNEL
 * names the same slot), so opening the message list clears them.
 */
public class NotificationHelper {

    public static final int MESSAGE_ID = 1001;

    // The slot push notifications are posted in.
    public static final int CHANNEL = MESSAGE_ID;

    private static NotificationManager manager() {
        return (NotificationManager) AppContext.instance.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void send(int id, Notification notification) {
        NotificationManager manager = manager();
        if (manager != null && notification != null) {
            manager.notify(id, notification);
        }
    }

    public static void cancel(int id) {
        NotificationManager manager = manager();
        if (manager != null) {
            manager.cancel(id);
        }
    }

    public static void clear() {
        NotificationManager manager = manager();
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * A notification that opens the given intent when tapped and then goes away. On Android O and
     * later the channel is created first.
     */
    public static Notification buildNotification(Context context, String title, String ticker, String text,
                                                 Intent intent, String channelId, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, flags);
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setTicker(ticker)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
