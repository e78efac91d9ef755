// Stand-in for the Umeng/agoo Meizu push receiver (org.android.agoo.mezu.MeizuPushReceiver), which
// cannot be had: a message from Meizu's push (intent extra "message": the push message JSON) is handed
// to the push service (PushAgent), which passes it to the app's UmengMessageHandler.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent == null ? null : intent.getStringExtra("message");
        if (message == null) {
            UMConfigure.log("meizu push: intent without a message: " + intent);
            return;
        }
        try {
            PushAgent.deliverMessage(context, new UMessage(new JSONObject(message)));
        } catch (JSONException e) {
            UMConfigure.log("meizu push: bad message: " + e);
        }
    }
}
