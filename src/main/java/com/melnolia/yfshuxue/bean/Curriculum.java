/*
 * Parses curriculum chapters from a JSON array. Each chapter has a theme, subject version, grade,
 * semester, sort position and question count. A null array gives an empty list.
 */
package com.melnolia.yfshuxue.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Curriculum {

    public int curriculumId;        // 课程ID
    public int themeId;             // 课程主题ID
    public String version;          // 科目版本
    public int grade;               // 年级
    /**
     * sort is copied as-is from the sort key and defaults to 0 when the key is absent.
     */
    public int sort;
    public int semester;            // 学期
    public String chapter;          // 课程名称
    public int count;               // 题目数量

    public static List<Curriculum> parseListFromJSON(JSONArray array) {
        List<Curriculum> curriculums = new ArrayList<>();
        if (array == null) return curriculums;
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Elements that are not objects are added as null, so the list always has the same
            // length as the array.
            curriculums.add(parseObjectFromJSON(json));
        }
        return curriculums;
    }

    public static Curriculum parseObjectFromJSON(JSONObject json) {
        if (json == null) return null;
        // Missing keys become 0 or empty strings through optInt and optString, rather than
        // throwing.
        Curriculum curriculum = new Curriculum();
        curriculum.curriculumId = json.optInt("curriculumId");
        curriculum.themeId = json.optInt("themeId");
        curriculum.version = json.optString("version");
        curriculum.grade = json.optInt("grade");
        curriculum.sort = json.optInt("sort");
        curriculum.semester = json.optInt("semester");
        curriculum.chapter = json.optString("chapter");
        curriculum.count = json.optInt("count");
        return curriculum;
    }
}
