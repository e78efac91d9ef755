/*
 * Turns push messages into app actions: both methods parse the message's custom payload as JSON
 * and read its noticeId and linkUrl. They then either post a notification whose tap opens
 * NewsAgentActivity with those values as extras, or open the news page straight away. Any
 * exception during parsing or dispatch is printed and swallowed, so a bad payload produces no
 * notification or page and nothing reaches the caller.
 */
package com.melnolia.yfshuxue.utils;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;
import com.melnolia.yfshuxue.ui.activity.NewsAgentActivity;

import notification.NotificationHelper;

import org.json.JSONObject;

public class UmengPushHandler {

    public static void handleCustomMessage(Context context, UMessage msg) {
        new StringBuilder().append("Umeng Push handlerMessage msg = ").append(msg);
        try {
            JSONObject custom = new JSONObject(msg.custom);
            new StringBuilder().append("Umeng Push handlerMessage data = ").append(custom);

            Intent intent = new Intent(context, NewsAgentActivity.class);
            // optString yields an empty string when a key is absent, so these extras are never
            // null.
            intent.putExtra("extra_link", custom.optString("linkUrl"));
            intent.putExtra("extra_noticeId", custom.optString("noticeId"));
            NotificationHelper.send(NotificationHelper.CHANNEL,
                    NotificationHelper.buildNotification(context, msg.title, msg.ticker, msg.text, intent, "umeng", "umeng"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike handleCustomMessage, this opens the news page directly instead of posting a notification.
     */
    public static void handleCustomAction(Context context, UMessage msg) {
        new StringBuilder().append("Umeng Push handlerNotification msg = ").append(msg);
        try {
            JSONObject custom = new JSONObject(msg.custom);
            new StringBuilder().append("Umeng Push handlerNotification data = ").append(custom);

            // Missing keys become empty strings here too, and are passed on as such.
            String noticeId = custom.optString("noticeId");
            String linkUrl = custom.optString("linkUrl");
            NewsAgentActivity.goToNewsPage(context, noticeId, linkUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
