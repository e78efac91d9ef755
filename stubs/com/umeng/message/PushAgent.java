// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent), which cannot be had: a push service
// on this machine. register() gives the device a token (kept across starts) through the callback;
// addAlias binds the app's user to it. A message handed to deliverMessage (by a test, or by a vendor
// receiver such as MeizuPushReceiver) reaches the registered UmengMessageHandler the way a real push
// does, and a click on the notification it shows (or clickNotification) reaches the registered
// UmengNotificationClickHandler.
package com.umeng.message;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Set;
import java.util.TreeSet;

public class PushAgent {
    static final int NOTIFICATION_ID = 0x756d;
    static final String ACTION_CLICK = "com.umeng.message.NOTIFICATION_CLICK";
    static final String ACTION_DISMISS = "com.umeng.message.NOTIFICATION_DISMISS";
    private static final String PREFS = "umeng_push";
    private static final String EXTRA_MESSAGE = "umeng_message";

    private static String appKey;
    private static String messageSecret;
    private static PushAgent instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Deque<String> shownMessages = new ArrayDeque<>();
    private final Set<String> vendorChannels = new TreeSet<>();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private String resourcePackageName;
    private int displayNotificationNumber;

    private PushAgent(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.resourcePackageName = context.getPackageName();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                UMessage msg = readMessage(intent.getStringExtra(EXTRA_MESSAGE));
                if (msg == null) {
                    return;
                }
                if (ACTION_CLICK.equals(intent.getAction())) {
                    clickHandler.handleMessage(c, msg);
                } else {
                    clickHandler.dismissNotification(c, msg);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_CLICK);
        filter.addAction(ACTION_DISMISS);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Takes the app key and message secret that register() needs. */
    public static void setup(Context context, String key, String secret) {
        appKey = key;
        messageSecret = secret;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        this.resourcePackageName = packageName;
    }

    /** At most this many push notifications stay in the status bar (0: no limit). */
    public void setDisplayNotificationNumber(int number) {
        this.displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    /** Registers this device with the push service; the callback gets the device token. */
    public void register(final UPushRegisterCallback callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(messageSecret)) {
            post(() -> callback.onFailure("-1", "app key and message secret not set (PushAgent.setup)"));
            return;
        }
        if (!UMConfigure.isInitialised()) {
            post(() -> callback.onFailure("-2", "UMConfigure.init has not run"));
            return;
        }
        String token = prefs.getString("device_token", null);
        if (token == null) {
            byte[] bytes = new byte[33];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
            prefs.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        UMConfigure.log("push registered, token " + deviceToken);
        post(() -> callback.onSuccess(deviceToken));
    }

    /** The token register() gave, or null before registration. */
    public String getRegistrationId() {
        return prefs.getString("device_token", null);
    }

    /** Binds an alias of the given type (e.g. the user id) to this device. */
    public void addAlias(final String alias, final String type, final UTrack.ICallBack callback) {
        final boolean ok;
        final String message;
        if (getRegistrationId() == null) {
            ok = false;
            message = "device not registered";
        } else if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(type)) {
            ok = false;
            message = "alias and type are required";
        } else {
            prefs.edit().putString("alias:" + type, alias).apply();
            ok = true;
            message = alias;
        }
        if (callback != null) {
            post(() -> callback.onMessage(ok, message));
        }
    }

    /** Counts the app's start for the push statistics. */
    public void onAppStart() {
        prefs.edit().putInt("app_starts", prefs.getInt("app_starts", 0) + 1)
                .putLong("last_start", System.currentTimeMillis()).apply();
    }

    /**
     * The push service's side: a message for this device arrives. It goes to the registered
     * UmengMessageHandler on the main thread; a device that has not registered gets nothing.
     */
    public static void deliverMessage(Context context, final UMessage msg) {
        final PushAgent agent = getInstance(context);
        if (agent.getRegistrationId() == null) {
            UMConfigure.log("not registered, message " + msg.msg_id + " dropped");
            return;
        }
        agent.post(() -> agent.messageHandler.handleMessage(agent.context, msg));
    }

    /** The user clicks the notification of the message: the registered click handler gets it. */
    public static void clickNotification(Context context, final UMessage msg) {
        final PushAgent agent = getInstance(context);
        agent.post(() -> agent.clickHandler.handleMessage(agent.context, msg));
    }

    /** A vendor channel (the device maker's push) was registered for this device. */
    public void addVendorChannel(String vendor) {
        vendorChannels.add(vendor);
        prefs.edit().putStringSet("vendor_channels", new TreeSet<>(vendorChannels)).apply();
    }

    int getSmallIcon() {
        int icon = context.getResources().getIdentifier("umeng_push_notification_default_small_icon", "drawable", resourcePackageName);
        if (icon == 0) {
            icon = context.getApplicationInfo().icon;
        }
        return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
    }

    PendingIntent clickIntent(UMessage msg, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, msg.getRaw().toString());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, (action + msg.msg_id).hashCode(), intent, flags);
    }

    /** Keeps at most displayNotificationNumber push notifications shown, dropping the oldest. */
    void onNotificationShown(String msgId) {
        shownMessages.remove(msgId);
        shownMessages.addLast(msgId);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        while (displayNotificationNumber > 0 && shownMessages.size() > displayNotificationNumber && manager != null) {
            manager.cancel(shownMessages.removeFirst(), NOTIFICATION_ID);
        }
    }

    private static UMessage readMessage(String json) {
        try {
            return json == null ? null : new UMessage(new JSONObject(json));
        } catch (JSONException e) {
            UMConfigure.log("bad push message: " + e);
            return null;
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
