/*
 * Represents an exam question and converts it in both directions between JSON, and between JSON
 * and Android Parcels. parseObjectFromJSON reads the keys and, for type 1, strips "\(" and "\)"
 * markers from the answer, while parseJsonFromObject writes a subset of the fields back. Identity
 * rests on subjectId alone through equals and hashCode, so hash-based collections treat two
 * questions with the same id as one. The Parcel path carries every field, including electiveDes,
 * which the JSON parser never sets.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：试题类
 */

public class Subject implements Parcelable {

    public String  subjectId;         // 题目ID
    public String  stem;              // 题干
    public String  itemA;             // 备选项A
    public String  itemB;             // 备选项B
    public String  itemC;             // 备选项C
    public String  itemD;             // 备选项D
    public String  answer;            // 答案
    public String  chapter;           // 所属章
    public String  section;           // 所属节
    public int     level;             // 题目难度
    public String  source;            // 题目来源
    public int     year;
    public int     score;             // 分值
    public String  analysis;          // 题目分析
    public String  explain;
    public boolean isCollected;       // 是否已经被收藏

    /**
     * Filled from the JSON userAnswer key, and also overwritten by SubjectCollection with the
     * answer it stores.
     */
    public String  userAnswer;        // 用户答案
    public int     sort;              // 题目序号
    public String  knowledgeId;       // 知识点id合集
    public int     knowledgeType;     // 知识点类型
    public int     type;              // 题目类型
    public String electiveDes;
    public String videoUrl;
    public String id;

    public static Subject parseObjectFromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }
        Subject subject = new Subject();
        subject.subjectId = object.optString("subjectId");
        subject.stem = object.optString("stem");
        subject.itemA = object.optString("itemA");
        subject.itemB = object.optString("itemB");
        subject.itemC = object.optString("itemC");
        subject.itemD = object.optString("itemD");
        subject.answer = object.optString("answer");
        subject.chapter = object.optString("chapter");
        subject.section = object.optString("section");
        subject.level = object.optInt("level");
        subject.source = object.optString("source");
        subject.year = object.optInt("year");
        subject.analysis = object.optString("analysis");
        subject.explain = object.optString("explain");
        subject.userAnswer = object.optString("userAnswer");
        subject.sort = object.optInt("sort");
        subject.knowledgeId = object.optString("knowledgeId");
        subject.knowledgeType = object.optInt("knowledgeType");
        subject.type = object.optInt("type");
        subject.score = object.optInt("score");
        subject.videoUrl = object.optString("videoUrl");
        subject.id = object.optString("id");
        // optBoolean gives false when the key is missing or not a boolean.
        subject.isCollected = object.optBoolean("isCollected");

        // 类型为 1 时去掉答案中的 "\(" 和 "\)"
        if (subject.type == 1 && subject.answer.contains("\\(")) {
            subject.answer = subject.answer.replace("\\(", "");
            subject.answer = subject.answer.replace("\\)", "");
        }

        return subject;
    }

    /**
     * Unlike the other list parsers, this one never returns null, because a null array gives an
     * empty list; non-object elements still become null entries.
     */
    public static ArrayList<Subject> parseListFromJSON(JSONArray array) {
        ArrayList<Subject> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        int size = array.length();
        for (int i = 0; i < size; i++) {
            list.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return list;
    }

    /**
     * Builds a map of 21 keys and wraps it in a JSONObject. electiveDes, videoUrl and id are not
     * included, so feeding the result back through parseObjectFromJSON leaves those fields as
     * empty strings.
     */
    public static JSONObject parseJsonFromObject(Subject subject) {
        if (subject == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>(20);
        map.put("subjectId", subject.subjectId);
        map.put("stem", subject.stem);
        map.put("itemA", subject.itemA);
        map.put("itemB", subject.itemB);
        map.put("itemC", subject.itemC);
        map.put("itemD", subject.itemD);
        map.put("answer", subject.answer);
        map.put("chapter", subject.chapter);
        map.put("section", subject.section);
        map.put("level", subject.level);
        map.put("source", subject.source);
        map.put("year", subject.year);
        map.put("analysis", subject.analysis);
        map.put("explain", subject.explain);
        map.put("userAnswer", subject.userAnswer);
        map.put("sort", subject.sort);
        map.put("knowledgeId", subject.knowledgeId);
        map.put("knowledgeType", subject.knowledgeType);
        map.put("score", subject.score);
        map.put("type", subject.type);
        map.put("isCollected", subject.isCollected);

        return new JSONObject(map);
    }

    /**
     * A null list gives null; otherwise each element is converted through parseJsonFromObject in
     * list order.
     */
    public static JSONArray parseJsonFromList(List<Subject> subjectList) {
        if (subjectList == null) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (Subject object : subjectList) {
            array.put(parseJsonFromObject(object));
        }
        return array;
    }

    @Override
    public boolean equals(Object o) {
        // Two subjects are equal when their subjectId strings match; every other field, including
        // userAnswer, is ignored.
        return o instanceof Subject && ((Subject) o).subjectId.equals(this.subjectId);
    }

    @Override
    public int hashCode() {
        // Hashes only subjectId to agree with equals, and maps a null id to 0.
        return subjectId == null ? 0 : subjectId.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the id, the stem and the four options.
        return "Subject{"
                + "subjectId='" + subjectId + '\''
                + ", stem='" + stem + '\''
                + ", itemA=" + itemA + '\''
                + ", itemB=" + itemB + '\''
                + ", itemC=" + itemC + '\''
                + ", itemD=" + itemD + '\''
                + '}';
    }


    public Subject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout of 24 values, ending with isCollected,
        // and the Parcel constructor must read the same sequence.
        dest.writeString(this.subjectId);
        dest.writeString(this.stem);
        dest.writeString(this.itemA);
        dest.writeString(this.itemB);
        dest.writeString(this.itemC);
        dest.writeString(this.itemD);
        dest.writeString(this.answer);
        dest.writeString(this.chapter);
        dest.writeString(this.section);
        dest.writeInt(this.level);
        dest.writeString(this.source);
        dest.writeInt(this.year);
        dest.writeString(this.analysis);
        dest.writeString(this.explain);
        dest.writeString(this.userAnswer);
        dest.writeInt(this.sort);
        dest.writeString(this.knowledgeId);
        dest.writeInt(this.knowledgeType);
        dest.writeInt(this.type);
        dest.writeInt(this.score);
        dest.writeString(this.electiveDes);
        dest.writeString(this.videoUrl);
        dest.writeString(this.id);
        // isCollected is written as an int, 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.isCollected ? 1 : 0);
    }

    /**
     * Reads the same 24 values in the same order as writeToParcel; any change to one side must be
     * mirrored on the other.
     */
    protected Subject(Parcel in) {
        this.subjectId = in.readString();
        this.stem = in.readString();
        this.itemA = in.readString();
        this.itemB = in.readString();
        this.itemC = in.readString();
        this.itemD = in.readString();
        this.answer = in.readString();
        this.chapter = in.readString();
        this.section = in.readString();
        this.level = in.readInt();
        this.source = in.readString();
        this.year = in.readInt();
        this.analysis = in.readString();
        this.explain = in.readString();
        this.userAnswer = in.readString();
        this.sort = in.readInt();
        this.knowledgeId = in.readString();
        this.knowledgeType = in.readInt();
        this.type = in.readInt();
        this.score = in.readInt();
        this.electiveDes = in.readString();
        this.videoUrl = in.readString();
        this.id = in.readString();
        this.isCollected = in.readInt() == 1;
    }

    public static final Parcelable.Creator<Subject> CREATOR = new Parcelable.Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };
}
