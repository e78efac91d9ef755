/*
 * Represents one evaluation of a system course and is built only from server JSON, since it is not
 * Parcelable. parseListFromJSON passes each element to parseObjectFromJSON, which reads the fields
 * with opt getters and converts the date string through DateUtils.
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
 * 体系课评价实体类
 */

public class SystemCourseEvaluation {
    public int cseId;
    public String nickname;
    public String avatar;
    public String description;
    public String content;
    public Date date;
    public int grade;

    // 从json集合中解析出对象集
    public static List<SystemCourseEvaluation> parseListFromJSON(JSONArray array) {

        // A null array returns null rather than an empty list, and each element that is not a JSON
        // object becomes a null entry in the list.
        if (array == null) return null;

        List<SystemCourseEvaluation> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            list.add(SystemCourseEvaluation.parseObjectFromJSON(array.optJSONObject(i)));
        }

        return list;
    }

    // 从json对象中解析出实体
    public static SystemCourseEvaluation parseObjectFromJSON(JSONObject object) {

        if (object == null) return null;

        SystemCourseEvaluation evaluation = new SystemCourseEvaluation();

        evaluation.cseId = object.optInt("cseId");
        evaluation.nickname = object.optString("nickname");
        evaluation.avatar = object.optString("avatar");
        evaluation.description = object.optString("description");
        evaluation.content = object.optString("content");
        String dateStr = object.optString("date");
        // An empty or missing date stays null rather than being passed to DateUtils.
        evaluation.date = TextUtils.isEmpty(dateStr) ? null : DateUtils.parseDateTime(dateStr);
        // grade is read as an int and becomes 0 when the key is absent or not numeric.
        evaluation.grade = object.optInt("grade");

        return evaluation;
    }

}
