// Stand-in for the Umeng push SDK (com.umeng.message), which cannot be had: a push message, read
// from the push service's JSON: {"msg_id", "display_type": "notification"|"custom",
// "body": {"title", "ticker", "text", "custom", "after_open": "go_app"|"go_url"|"go_activity"|"go_custom",
// "url", "activity"}}.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String msg_id;
    public String display_type;
    public String title;
    public String ticker;
    public String text;
    public String custom;
    public String after_open;
    public String url;
    public String activity;

    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.getString("msg_id");
        display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        ticker = body.optString("ticker");
        text = body.optString("text");
        custom = body.optString("custom");
        after_open = body.optString("after_open");
        url = body.optString("url");
        activity = body.optString("activity");
    }

    /** The JSON this message was read from. */
    public JSONObject getRaw() {
        return raw;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
