/*
 * Parses invitation records from server JSON; each record has a nickname, an avatar, a count and a
 * creation time. parseListFromJSON runs parseObjectFromJSON on each array element and always
 * returns a list, never null.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邀请好友
 */

public class InviteRecord {
    /**
     * 用户id
     */
    private String invitedId;
    /**
     * 受邀用户id
     */
    public String userInvitedId;
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 头像url
     */
    public String avatar;
    /**
     * 数量
     */
    public int num;
    /**
     * 创建时间
     */
    public Date createTime;

    /**
     * A null array yields an empty list. The array length is read once, and each non-object
     * element adds a null entry.
     */
    public static ArrayList<InviteRecord> parseListFromJSON(JSONArray array) {
        ArrayList<InviteRecord> result = new ArrayList<>();
        if (array == null)
            return result;
        int length = array.length();
        for (int i = 0; i < length; i++) {
            result.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return result;
    }

    public static InviteRecord parseObjectFromJSON(JSONObject object) {
        if (object == null)
            return null;
        InviteRecord inviteRecord = new InviteRecord();
        inviteRecord.invitedId = object.optString("invitedId");
        inviteRecord.userInvitedId = object.optString("userInvitedId");
        inviteRecord.nickname = object.optString("nickname");
        inviteRecord.avatar = object.optString("avatar");
        inviteRecord.num = object.optInt("num");
        String createTime =  object.optString("createTime");
        // An empty or missing createTime leaves the date null instead of being parsed.
        inviteRecord.createTime = TextUtils.isEmpty(createTime) ? null :  DateUtils.parseDateTime(createTime);
        return inviteRecord;
    }
}
