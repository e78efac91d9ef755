/*
 * Holds a user's sign-in statistics parsed from server JSON: the last sign date, the streak count
 * and the total count. Null input gives null.
 */
package com.melnolia.yfshuxue.bean;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.Date;

import org.json.JSONObject;

public class UserSign {
    public String userId;
    public Date lastDate;
    public int continuousTimes;
    public int signTimes;

    public static UserSign parseObjectFromJSON(JSONObject jo) {
        if (null == jo) return null;
        UserSign userSign = new UserSign();
        // The id is read from the studentId key, not userId.
        userSign.userId = jo.optString("studentId");
        userSign.lastDate = DateUtils.parseDate(jo.optString("lastDate"));
        userSign.continuousTimes = jo.optInt("continuousTimes");
        userSign.signTimes = jo.optInt("signTimes");
        return userSign;
    }
}
