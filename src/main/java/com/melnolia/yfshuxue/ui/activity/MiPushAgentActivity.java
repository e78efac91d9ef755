/*
 * Receives a push-notification tap through Umeng's notification-click activity and acts on the
 * message payload. onMessage parses the message JSON, reports the notice id to the server when one
 * is present, and opens the link inside the app when one is present. It then finishes, so the
 * activity never stays on screen.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.message.UmengNotifyClickActivity;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DeepLinkRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushAgentActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        // super.onMessage runs first, before this activity handles the payload.
        super.onMessage(intent);
        String uMessage = intent.getStringExtra("body");

        new StringBuilder().append("Umeng Push MiPushAgentActivity data = ").append(uMessage);

        try {
            // The payload is nested: the "body" extra holds JSON whose "body" object carries a
            // "custom" field, and that field is itself a JSON string that is parsed a second time.
            JSONObject object = new JSONObject(uMessage);
            object = object.optJSONObject("body");
            String custom = object.optString("custom");
            object = new JSONObject(custom);

            String noticeId = object.optString("noticeId", "");
            if(!TextUtils.isEmpty(noticeId)) {
                new StringBuilder().append("---> click mNoticeId = ").append(noticeId);
                // The request's reply is ignored, because a plain JsonCallback is passed.
                ApiClient.getInstance().getQuestionDetail(noticeId, 1, new JsonCallback());
            }

            String linkUrl = object.optString("linkUrl", "");
            if(!TextUtils.isEmpty(linkUrl)) {
                // noticeId is logged even when it is empty, since only the link decides whether
                // this branch runs.
                ApiClient.getInstance().logEvent("notice_click", "noticeId", noticeId, "link", linkUrl);
                DeepLinkRouter.openUrlInApp(linkUrl, this, true, false);
            }

            // Reached only when parsing succeeds; a JSONException finishes in the catch below.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
    }
}
