/*
 * Represents a mark point on a system course, parsed from server JSON into plain public fields.
 * parseListFromJson passes each array element to parseObjectFromJson. The marked moment is kept
 * both as a Date parsed from "time" and as the int "second".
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
 * 体系课打点实体类
 */

public class SystemCourseMark {
    public int markId;
    public int liveId;
    public Date time;
    public String screenshot;
    public int second;

    // 从json集合中解析出对象集
    public static List<SystemCourseMark> parseListFromJson(JSONArray array) {

        // Null input returns null, and elements that are not JSON objects become null entries.
        if (array == null) return null;

        List<SystemCourseMark> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            list.add(SystemCourseMark.parseObjectFromJson(array.optJSONObject(i)));
        }

        return list;
    }

    // 从json对象中解析出对象
    public static SystemCourseMark parseObjectFromJson(JSONObject object) {

        if (object == null) return null;

        SystemCourseMark mark = new SystemCourseMark();
        mark.markId = object.optInt("markId");
        mark.liveId = object.optInt("liveId");
        String timeStr = object.optString("time");
        // Skips DateUtils for an empty or missing string and leaves time null.
        mark.time = TextUtils.isEmpty(timeStr) ? null : DateUtils.parseDateTime(timeStr);
        mark.screenshot = object.optString("screenshot");
        mark.second = object.optInt("second");

        return mark;
    }
}
