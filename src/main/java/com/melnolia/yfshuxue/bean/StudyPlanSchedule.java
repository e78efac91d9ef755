/*
 * Parses a teaching-schedule entry from JSON and attaches the content object that matches its
 * type. After the common keys are read, the nested contentObject goes to exactly one of the
 * CourseVideo, Live or Paper parsers, so two of the three content fields always stay null.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

/**
 * 功能：教学安排实体类
 */
public class StudyPlanSchedule {
    public int scheduleId;
    public int planId;
    public int type;                // 类型：1 - 录播，2 - 直播，其余 - 试卷
    public int typeId;
    public String title;
    public String content;
    public Date openTime;
    public CourseVideo courseVideo;
    public Live live;
    public Paper paper;

    /**
     * A null array yields null; each index gives one entry, with null for a non-object element.
     */
    public static List<StudyPlanSchedule> parseListFromJSON(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<StudyPlanSchedule> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            list.add(parseObjectFromJSON(object));
        }
        return list;
    }

    public static StudyPlanSchedule parseObjectFromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }
        StudyPlanSchedule schedule = new StudyPlanSchedule();
        schedule.scheduleId = object.optInt("scheduleId");
        schedule.planId = object.optInt("planId");
        schedule.type = object.optInt("type");
        schedule.typeId = object.optInt("typeId");
        schedule.title = object.optString("title");
        schedule.content = object.optString("content");
        schedule.openTime = TextUtils.isEmpty(object.optString("openTime"))
                ? null : DateUtils.parseDateTime(object.optString("openTime"));
        // Read once and used by whichever branch runs; an absent contentObject is null and is
        // passed as null to the chosen parser. Type 1 picks the video, type 2 the live entry, and
        // every other value, including 0 from a missing type key, picks the paper branch.
        JSONObject contentObject = object.optJSONObject("contentObject");
        if (schedule.type == 1) {
            schedule.courseVideo = CourseVideo.parseObjectFromJSON(contentObject);
        } else if (schedule.type == 2) {
            schedule.live = Live.parseObjectFromJSON(contentObject);
        } else { // 试卷类型
            schedule.paper = Paper.parseObjectFromJSON(contentObject);
        }
        return schedule;
    }
}
