/*
 * Parses daily practice questions from JSON. Each question has a date, subject, theme, coin value
 * and difficulty, plus both the user's answer and the standard answer.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyPractice {

    public int dpId;                // 每日一练ID
    public Date date;               // 每日一练日期
    public int subjectId;           // 科目ID
    public int themeId;             // 课程主题ID
    public String title;            // 知识点
    public int uValue;              // 学币值
    public int level;               // 题目难度
    public String section;          // 知识点
    public String userAnswer;        // 用户答案
    public String answer;            // 标准答案

    public static List<DailyPractice> parseListFromJSON(JSONArray array) {
        List<DailyPractice> dailyPractices = new ArrayList<>();
        // A null array gives an empty list. Elements that are not objects become null entries.
        if (array == null) return dailyPractices;

        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            DailyPractice dailyPractice = parseObjectFromJSON(jsonObject);
            dailyPractices.add(dailyPractice);
        }

        return dailyPractices;
    }

    public static DailyPractice parseObjectFromJSON(JSONObject json) {
        if (json == null) return null;
        DailyPractice dailyPractice = new DailyPractice();
        dailyPractice.dpId = json.optInt("dpId");
        String date = json.optString("date");
        // A blank or missing date leaves the field null.
        dailyPractice.date = !TextUtils.isEmpty(date) ? DateUtils.parseDateTime(date) : null;
        dailyPractice.subjectId = json.optInt("subjectId");
        dailyPractice.themeId = json.optInt("themeId");
        // title is read from the section key, the same key used for section below. The two fields
        // therefore always hold the same text.
        dailyPractice.title = json.optString("section");
        dailyPractice.uValue = json.optInt("uValue");
        // Difficulty falls back to 3 when the level key is missing or is not a number.
        dailyPractice.level = json.optInt("level", 3);
        dailyPractice.section = json.optString("section");
        // Both answers come back as empty strings when absent, never null.
        dailyPractice.userAnswer = json.optString("userAnswer");
        dailyPractice.answer = json.optString("answer");
        return dailyPractice;
    }

}
