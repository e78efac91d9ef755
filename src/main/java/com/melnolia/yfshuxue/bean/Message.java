/*
 * Builds messages from a server JSON array or object and carries them to other components as a
 * Parcel. parseListFromJSON runs each array entry through parseObjectFromJSON, and writeToParcel
 * and the Parcel constructor must keep the same field order. The fields are public and can be set
 * directly.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A message of the user's message list (a notice the app or a teacher sent), passed to the message
 * screen as a Parcelable.
 */
public class Message implements Parcelable {
    public String messageId;
    public String title;
    public String content;
    public String linkUrl;      // 点击后打开的链接
    public Date createTime;
    public boolean isRead;

    /**
     * Returns an empty list for a null array.
     */
    public static ArrayList<Message> parseListFromJSON(JSONArray array) {
        // A new list is built on every call. Entries that are not JSON objects come back null from
        // parseObjectFromJSON and are skipped, so [obj, 5, obj] yields two messages.
        ArrayList<Message> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Message message = parseObjectFromJSON(array.optJSONObject(i));
            if (message != null) {
                list.add(message);
            }
        }
        return list;
    }

    public static Message parseObjectFromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }
        Message message = new Message();
        message.messageId = object.optString("messageId");
        message.title = object.optString("title");
        message.content = object.optString("content");
        message.linkUrl = object.optString("linkUrl");
        String createTime = object.optString("createTime");
        // A missing or empty createTime stays null, and writeToParcel writes it as -1.
        message.createTime = TextUtils.isEmpty(createTime) ? null : DateUtils.parseDateTime(createTime);
        // Only the number 1 counts as read; a missing key gives 0 and so an unread message.
        message.isRead = object.optInt("isRead") == 1;
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.linkUrl);
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        // The flag travels as one byte, 1 or 0, and the Parcel constructor takes any non-zero byte
        // as true.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }

    public Message() {
    }

    /**
     * Fields are read in the order writeToParcel wrote them.
     */
    protected Message(Parcel in) {
        this.messageId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.linkUrl = in.readString();
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        this.isRead = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
