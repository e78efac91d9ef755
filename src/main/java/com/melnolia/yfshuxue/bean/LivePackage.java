/*
 * Parses a purchasable package of live lessons from server JSON. A package has a title, grade,
 * semester, date range, daily class times, posters, pricing, purchase state, and a separate
 * teacher and assistant. parseListFromJSON applies parseObjectFromJSON to each array element. Date
 * strings become a Date or null through DateUtils.parseDateTime, and the teacher and the assistant
 * are each parsed from their own nested object.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播包
 */

public class LivePackage {
    public String detailPoster;
    public int giftId;
    public String grade;
    public String headerPoster;
    /** 是否购买 */
    public boolean isBought;
    public int liveNum;
    public Date endDate;
    public Date startDate;
    public String modeDesc;
    public int originPrice;
    /**
     * Filled from the JSON key "lpId".
     */
    public int packageId;
    public int price;
    public int semester;
    public int status;
    public String title;
    public int type;
    public Teacher teacher;
    public int teacherId;
    public Teacher assistant;
    public int assistantId;
    /** 上课时间start */
    public Date startTime;
    /** 上课时间end */
    public Date endTime;
    public Date freeEndTime;

    /**
     * Returns null for a null array; a non-object element becomes a null entry.
     */
    public static List<LivePackage> parseListFromJSON(JSONArray array) {
        if (array == null)
            return null;
        List<LivePackage> livePackages = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            livePackages.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return livePackages;
    }

    public static LivePackage parseObjectFromJSON(JSONObject object) {
        if (object == null)
            return null;
        LivePackage livePackage = new LivePackage();
        livePackage.packageId = object.optInt("lpId");
        livePackage.title = object.optString("title");
        livePackage.grade = object.optString("grade");
        livePackage.semester = object.optInt("semester");
        livePackage.liveNum = object.optInt("liveNum");
        String startDateStr = object.optString("startDate");
        livePackage.startDate = TextUtils.isEmpty(startDateStr) ? null : DateUtils.parseDateTime(startDateStr);
        String endDateStr = object.optString("endDate");
        livePackage.endDate = TextUtils.isEmpty(endDateStr) ? null : DateUtils.parseDateTime(endDateStr);
        String startTimeStr = object.optString("startTime");
        // A class time with no "-" in it is taken as having no date and gets 1970-01-01 prepended,
        // so "19:30:00" becomes "1970-01-01 19:30:00" before parsing. A value that already
        // contains "-" passes through unchanged.
        if (!TextUtils.isEmpty(startTimeStr) && !startTimeStr.contains("-"))
            startTimeStr = "1970" + "-" + "01" + "-" + "01" + " " + startTimeStr;
        livePackage.startTime = TextUtils.isEmpty(startTimeStr) ? null : DateUtils.parseDateTime(startTimeStr);
        String endTimeStr = object.optString("endTime");
        // endTime gets the same prefix rule as startTime.
        if (!TextUtils.isEmpty(endTimeStr) && !endTimeStr.contains("-"))
            endTimeStr = "1970" + "-" + "01" + "-" + "01" + " " + endTimeStr;
        livePackage.endTime = TextUtils.isEmpty(endTimeStr) ? null : DateUtils.parseDateTime(endTimeStr);

        livePackage.headerPoster = object.optString("headerPoster");
        livePackage.detailPoster = object.optString("detailPoster");
        livePackage.teacherId = object.optInt("teacherId");
        livePackage.assistantId = object.optInt("assistantId");
        livePackage.modeDesc = object.optString("modeDesc");
        // optJSONObject returns null when "teacher" is missing or not an object, and that null is
        // handed to Teacher.parseObjectFromJson as is; "assistant" is handled the same way.
        JSONObject teacherJson = object.optJSONObject("teacher");
        livePackage.teacher = Teacher.parseObjectFromJson(teacherJson);
        JSONObject assistantJson = object.optJSONObject("assistant");
        livePackage.assistant = Teacher.parseObjectFromJson(assistantJson);
        // Only 1 counts as bought, while status stays a raw int.
        livePackage.isBought = object.optInt("isBought") == 1;
        livePackage.status = object.optInt("status");
        livePackage.giftId = object.optInt("giftId");
        livePackage.price = object.optInt("price");
        livePackage.originPrice = object.optInt("originPrice");
        livePackage.type = object.optInt("type");
        String freeEndTimeStr = object.optString("freeEndTime");
        // An empty or missing freeEndTime leaves the field null.
        livePackage.freeEndTime = TextUtils.isEmpty(freeEndTimeStr) ? null : DateUtils.parseDateTime(freeEndTimeStr);
        return livePackage;
    }
}
