/*
 * Holds one synchronized knowledge point, builds it from server JSON and moves it between Android
 * components as a Parcel. parseListFromJSON passes each array element to parseObjectFromJSON. That
 * method reads every field with lenient opt getters, so a missing key becomes a default value
 * instead of an exception. writeToParcel and the Parcel constructor share one fixed field order,
 * and CREATOR relies on that order to rebuild an instance.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同步知识点
 */

public class SyncKnowledge implements Parcelable {

    public int knowledgeId;
    public String version;
    public String grade;
    public String semester;
    public String chapter;
    public String section;
    public String code;
    public String card;
    public int paperId;
    public String pdfUrl;
    public int type;
    public int courseVideoId;

    public SyncKnowledge() {
    }

    // 从json集合中解析出实体对象集
    public static ArrayList<SyncKnowledge> parseListFromJSON(JSONArray array) {

        // The list is created before the null check, so a null array returns an empty list and
        // never null.
        ArrayList<SyncKnowledge> list = new ArrayList<>();

        if (array == null) return list;

        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an element that is not a JSON object, and
            // parseObjectFromJSON then returns null, so the list can hold null entries at those
            // positions.
            list.add(SyncKnowledge.parseObjectFromJSON(array.optJSONObject(i)));
        }

        return list;
    }

    // 从json对象中解析出实体
    public static SyncKnowledge parseObjectFromJSON(JSONObject object) {

        if (object == null) return null;

        SyncKnowledge knowledge = new SyncKnowledge();

        knowledge.knowledgeId = object.optInt("knowledgeId");
        knowledge.version = object.optString("version");
        knowledge.grade = object.optString("grade");
        knowledge.semester = object.optString("semester");
        knowledge.chapter = object.optString("chapter");
        knowledge.section = object.optString("section");
        knowledge.code = object.optString("code");
        knowledge.card = object.optString("card");
        knowledge.paperId = object.optInt("paperId");
        knowledge.pdfUrl = object.optString("pdfUrl");
        // A missing or non-numeric type becomes -1, while the other int fields fall back to 0.
        knowledge.type = object.optInt("type", -1);
        knowledge.courseVideoId = object.optInt("courseVideoId");

        return knowledge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order; the Parcel constructor must read them in
        // exactly this order and with the same types, or every later field is read out of place.
        dest.writeInt(this.knowledgeId);
        dest.writeString(this.version);
        dest.writeString(this.grade);
        dest.writeString(this.semester);
        dest.writeString(this.chapter);
        dest.writeString(this.section);
        dest.writeString(this.code);
        dest.writeString(this.card);
        dest.writeInt(this.paperId);
        dest.writeString(this.pdfUrl);
        dest.writeInt(this.type);
        dest.writeInt(this.courseVideoId);
    }

    protected SyncKnowledge(Parcel in) {
        this.knowledgeId = in.readInt();
        this.version = in.readString();
        this.grade = in.readString();
        this.semester = in.readString();
        this.chapter = in.readString();
        this.section = in.readString();
        this.code = in.readString();
        this.card = in.readString();
        this.paperId = in.readInt();
        this.pdfUrl = in.readString();
        this.type = in.readInt();
        this.courseVideoId = in.readInt();
    }

    /**
     * Android finds this static field by its name to recreate instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<SyncKnowledge> CREATOR = new Creator<SyncKnowledge>() {
        @Override
        public SyncKnowledge createFromParcel(Parcel source) {
            return new SyncKnowledge(source);
        }

        @Override
        public SyncKnowledge[] newArray(int size) {
            return new SyncKnowledge[size];
        }
    };
}
