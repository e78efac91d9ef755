/*
 * Parses exam points from a JSON array. Each point has an ID, three levels of catalogue path and a
 * source. A null array gives an empty list.
 */
package com.melnolia.yfshuxue.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamPoint {
    public int epId;  // 考点ID
    public String firstPoint; // 学段
    public String secondPoint;    // 一级目录
    public String thirdPoint;    // 二级目录
    public String outPoint;  // 出处

    public static List<ExamPoint> parseListFromJSON(JSONArray array) {
        List<ExamPoint> examPoints = new ArrayList<>();
        if (array == null) return examPoints;
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Elements that are not objects are added as null entries.
            examPoints.add(parseObjectFromJSON(json));
        }
        return examPoints;
    }

    public static ExamPoint parseObjectFromJSON(JSONObject json) {
        if (json == null) return null;
        // Missing keys give 0 or empty strings through optInt and optString, never an exception.
        ExamPoint examPoint = new ExamPoint();
        examPoint.epId = json.optInt("epId");
        examPoint.firstPoint = json.optString("firstPoint");
        examPoint.secondPoint = json.optString("secondPoint");
        examPoint.thirdPoint = json.optString("thirdPoint");
        examPoint.outPoint = json.optString("outPoint");
        return examPoint;
    }
}
