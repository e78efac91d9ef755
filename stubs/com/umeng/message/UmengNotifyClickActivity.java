// Stand-in for the Umeng push SDK (com.umeng.message), which cannot be had: the activity a click on a
// vendor-channel push notification opens. The intent's "body" extra holds the message JSON; the
// click is counted and onMessage gets the intent.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("body")) {
            onMessage(intent);
        }
    }

    /** Counts the click on the message in the intent's "body" extra. */
    public void onMessage(Intent intent) {
        String body = intent.getStringExtra("body");
        try {
            UTrack.getInstance(this).trackMsgClick(new UMessage(new JSONObject(body)));
        } catch (JSONException | NullPointerException e) {
            UMConfigure.log("bad vendor push message: " + e);
        }
    }
}
