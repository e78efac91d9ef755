/*
 * Builds a two-level knowledge-point tree from a flat JSON array. parseListFromJSON parses every
 * element and keeps those with an empty parentId as roots. It then attaches to each root every
 * item whose parentId equals that root's pointId. isExpand holds the expanded state of a row.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 知识点
 */

public class Knowledge {
    /**
     * 知识点id
     */
    public String knowledgeId;
    /**
     * 知识点主题
     */
    public String title;
    /**
     * 父点id
     */
    public String parentId;
    /**
     * 知识点编码
     */
    public String pointId;
    /**
     * 序号
     */
    public String serialNum;
    /**
     * 位置
     */
    public String location;
    /**
     * Read with optInt, so it is 0 rather than null when the key is absent.
     */
    public Integer division;

    /** 展开下级 */
    public boolean isExpand;
    /**
     * parseListFromJSON fills this only for roots; deeper items keep an empty list.
     */
    public ArrayList<Knowledge> childList = new ArrayList<>();

    public static ArrayList<Knowledge> parseListFromJSON(JSONArray array) {
        ArrayList<Knowledge> oneKnowledgeList = new ArrayList<>();// 一层全部
        ArrayList<Knowledge> knowledgeList = new ArrayList<>(); // 一级父点
        if (array == null)
            return knowledgeList;
        // Worked case: take A(pointId "1", parentId ""), B(pointId "2", parentId "1") and
        // C(pointId "3", parentId "2"). The result is [A] with A.childList = [B]. C is attached to
        // nothing, because only roots are scanned for children. The nested loop costs roots times
        // items comparisons.
        for (int i = 0; i < array.length(); i++) {
            Knowledge knowledge = parseObjectFromJSON(array.optJSONObject(i));
            oneKnowledgeList.add(knowledge);
            if (TextUtils.isEmpty(knowledge.parentId)) {// 一级父点
                knowledgeList.add(knowledge);
            }
        }
        // 找子节点
        for (Knowledge knowledge : knowledgeList) {
            for (Knowledge knowledge1 : oneKnowledgeList) {
                if (knowledge.pointId.equals(knowledge1.parentId)) {
                    knowledge.childList.add(knowledge1);
                }
            }
        }
        return knowledgeList;
    }

    public static Knowledge parseObjectFromJSON(JSONObject object) {
        if (object == null)
            return null;
        Knowledge knowledge = new Knowledge();
        knowledge.knowledgeId = object.optString("knowledgeId");
        knowledge.title = object.optString("title");
        // optString yields an empty string for a missing parentId, and the list parser treats that
        // item as a root.
        knowledge.parentId = object.optString("parentId");
        knowledge.pointId = object.optString("pointId");
        knowledge.serialNum = object.optString("serialNum");
        knowledge.location = object.optString("location");
        knowledge.serialNum = object.optString("serialNum");
        knowledge.division = object.optInt("division");
        return knowledge;
    }

    /**
     * Two items are equal when their knowledgeId strings match, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj instanceof Knowledge) {
            Knowledge knowledge1 = (Knowledge) obj;
            return knowledge1.knowledgeId.equals(this.knowledgeId);
        }
        return false;
    }
}
