/*
 * Holds one record parsed from server JSON, with an id, a user id, a reason, an int amount and a
 * time. parseListFromJSON passes each array element to parseObjectFromJSON. That method reads the
 * ids and the reason as strings, reads num as an int that defaults to 0, and turns the time string
 * into a Date.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * u币变动记录实体类
 */

public class UValueRecord {

    public String uRecordId;
    public String userId;
    public String reason;
    public int num;
    public Date time;

    // 从json集合中解析出对象集
    public static ArrayList<UValueRecord> parseListFromJSON(JSONArray array) {

        // A null array returns null, not an empty list, and elements that are not JSON objects
        // give null entries.
        if (array == null) return null;

        ArrayList<UValueRecord> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            list.add(UValueRecord.parseObjectFromJSON(array.optJSONObject(i)));
        }

        return list;
    }

    // 从json对象中解析出对象
    public static UValueRecord parseObjectFromJSON(JSONObject object) {

        if (object == null) return null;

        UValueRecord uValueRecord = new UValueRecord();
        uValueRecord.uRecordId = object.optString("uRecordId");
        uValueRecord.userId = object.optString("userId");
        uValueRecord.reason = object.optString("reason");
        uValueRecord.num = object.optInt("num");
        String timeStr = object.optString("time");
        // An empty or missing time stays null instead of reaching DateUtils.
        uValueRecord.time = TextUtils.isEmpty(timeStr) ? null : DateUtils.parseDateTime(timeStr);

        return uValueRecord;
    }
}
