/*
 * Turns study-material JSON, whose fields describe videos and their course system, into objects
 * with public fields. parseListFromJSON delegates each array element to parseObjectFromJSON, and
 * toString prints a subset of the fields.
 */
package com.melnolia.yfshuxue.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyMaterial {

    public int materialId;
    public String title;        // 视频标题
    public int type;            // 视频类型
    public String materialUrl;
    public int themeId;         // 所属课程系统主键
    /**
     * A missing giftStatus yields 0, the same value optInt gives without an explicit fallback.
     */
    public int giftStatus;      // 是否学习卷，默认为 0
    public String grade;        // 课程系统名称
    public int giftSort;        // 试学卷中的排序

    /**
     * Returns null, not an empty list, for a null array; elements that are not objects become null
     * entries.
     */
    public static List<StudyMaterial> parseListFromJSON(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<StudyMaterial> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            list.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return list;
    }

    public static StudyMaterial parseObjectFromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }
        StudyMaterial studyMaterial = new StudyMaterial();
        studyMaterial.materialId = object.optInt("materialId");
        studyMaterial.title = object.optString("title");
        studyMaterial.type = object.optInt("type");
        studyMaterial.materialUrl = object.optString("materialUrl");
        studyMaterial.themeId = object.optInt("themeId");
        studyMaterial.giftStatus = object.optInt("giftStatus", 0);
        studyMaterial.grade = object.optString("grade");
        studyMaterial.giftSort = object.optInt("giftSort");
        return studyMaterial;
    }

    @Override
    public String toString() {
        // grade, giftStatus and giftSort are left out of this text.
        return "StudyMaterial{" +
                "materialId=" + materialId +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", materialUrl='" + materialUrl + '\'' +
                ", themeId=" + themeId +
                '}';
    }
}
