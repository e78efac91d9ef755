/*
 * Parses a live lesson's chat messages from JSON, one ChatRecord per array element. Each record
 * carries the sender's ID, nickname, avatar and identity along with the message content and time.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRecord {

    public int recordId;                    // 记录ID
    public Date time;                       // 发送时间
    public int liveId;                      // 直播课ID
    public int userId;                      // 用户ID
    public String nickname;                 // 用户昵称
    public String avatar;                   // 用户头像
    public int identity;                    // 用户身份
    public String content;                  // 聊天内容

    public static List<ChatRecord> parseListFromJSON(JSONArray json) {
        List<ChatRecord> chatRecordList = new ArrayList<>();
        // A null array gives an empty list. Elements that are not objects come back as null
        // entries, because parseObjectFromJSON returns null for them.
        if (json == null) return chatRecordList;

        for (int i = 0; i < json.length(); i++) {
            JSONObject chatRecordJSON = json.optJSONObject(i);
            ChatRecord chatRecord = parseObjectFromJSON(chatRecordJSON);
            chatRecordList.add(chatRecord);
        }

        return chatRecordList;
    }

    public static ChatRecord parseObjectFromJSON(JSONObject json) {
        if (json == null) return null;

        ChatRecord chatRecord = new ChatRecord();
        chatRecord.recordId = json.optInt("recordId");
        String date = json.optString("time");
        // time is parsed only when the string is non-empty, so a missing or blank time leaves the
        // Date null. DateUtils.parseDateTime decides which format is accepted.
        chatRecord.time = !TextUtils.isEmpty(date) ? DateUtils.parseDateTime(date) : null;
        chatRecord.liveId = json.optInt("liveId");
        chatRecord.userId = json.optInt("userId");
        // The key here is lowercase nickname, unlike the nickName key in Advisor.
        chatRecord.nickname = json.optString("nickname");
        chatRecord.avatar = json.optString("avatar");
        chatRecord.identity = json.optInt("identity");
        chatRecord.content = json.optString("content");
        return chatRecord;
    }

}
