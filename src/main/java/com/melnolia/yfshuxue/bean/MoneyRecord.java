/*
 * Holds one money record, with an id, an int amount, a creation time and a reason, parsed from
 * JSON. It is not Parcelable, so it only moves through the two static parsers.
 */
package com.melnolia.yfshuxue.bean;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyRecord {
    public String recordId;
    public int money;
    public Date createTime;
    public String reason;

    public MoneyRecord() {

    }

    /**
     * Returns null for null input; a missing money key gives 0 and missing text keys give "".
     */
    public static MoneyRecord parseObjectFromJSON(JSONObject object) {
        if (object == null) return null;

        MoneyRecord record = new MoneyRecord();
        record.recordId = object.optString("recordId");
        record.createTime = DateUtils.parseDate(object.optString("createTime"));
        record.money = object.optInt("money");
        record.reason = object.optString("reason");

        return record;
    }

    /**
     * Non-object entries become null elements; a null array gives an empty list.
     */
    public static ArrayList<MoneyRecord> parseListFromJSON(JSONArray array) {
        ArrayList<MoneyRecord> moneyRecords = new ArrayList<>();
        if (array == null) return moneyRecords;

        int len = array.length();
        for (int i = 0; i < len; i++) {
            moneyRecords.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return moneyRecords;
    }
}
