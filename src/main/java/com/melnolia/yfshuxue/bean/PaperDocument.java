/*
 * Parses the analysis-document records attached to papers from JSON into public fields, either
 * singly or as a list, and renders them as text with toString.
 */
package com.melnolia.yfshuxue.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：试卷解析文档类
 */
public class PaperDocument {
    public String pdId;
    public String paperId;
    public String documentId;   // 文档编号
    public String name;         // 文档名称
    public int type;            // 文档类型
    public int year;
    public int heat;
    /**
     * Stays 99 both on a new instance and when the JSON lacks a status key, because the parser
     * passes 99 as the optInt fallback.
     */
    public int status = 99;           // 发布文档状态，默认为 99

    /**
     * A null array gives null; each index becomes one entry, with null where the element is not a
     * JSON object.
     */
    public static ArrayList<PaperDocument> parseListFromJson(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<PaperDocument> list = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            list.add(parseObjectFromJson(array.optJSONObject(i)));
        }
        return list;
    }

    public static PaperDocument parseObjectFromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        PaperDocument document = new PaperDocument();
        document.documentId = object.optString("documentId");
        // pdId and paperId are kept as strings here, whereas Paper holds its paperId as an int.
        document.paperId = object.optString("paperId");
        document.pdId = object.optString("pdId");
        document.heat = object.optInt("heat");
        document.name = object.optString("name");
        document.type = object.optInt("type");
        document.year = object.optInt("year");
        document.status = object.optInt("status", 99);
        return document;
    }

    @Override
    public String toString() {
        // status is not part of this text.
        return "PaperDocument{" +
                "pdId='" + pdId + '\'' +
                ", paperId='" + paperId + '\'' +
                ", documentId='" + documentId + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", year=" + year +
                ", heat=" + heat +
                '}';
    }
}
