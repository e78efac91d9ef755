/*
 * Holds a collected question together with the answer saved for it. parseObjectFromJSON builds the
 * nested Subject first, then copies the stored answer onto both the entry and that Subject and
 * marks the Subject as collected, so the question object alone carries that state. Parcelling
 * writes the nested Subject through its own Parcelable and puts a presence flag before the time.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：题目收藏
 */
public class SubjectCollection implements Parcelable {

    /**
     * Private and never set by the JSON parser; only the Parcel path moves it.
     */
    private int suId;
    public int subjectId;
    public String userAnswer;
    public Date time;
    public Subject subject;

    /**
     * A null array gives an empty list, not null.
     */
    public static ArrayList<SubjectCollection> parseListFromJSON(JSONArray array) {
        ArrayList<SubjectCollection> list = new ArrayList<>(10);
        if (array == null) {
            return list;
        }
        int size = array.length();
        for (int i = 0; i < size; i++) {
            list.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return list;
    }

    public static SubjectCollection parseObjectFromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }
        SubjectCollection entity = new SubjectCollection();
        Subject subject = Subject.parseObjectFromJSON(object.optJSONObject("subject"));
        entity.subject = subject;
        entity.subjectId = object.optInt("subjectId");
        // Read from the "wrongAnswer" key, then copied into the nested Subject so that the
        // question shows the stored answer.
        entity.userAnswer = object.optString("wrongAnswer");
        subject.userAnswer = entity.userAnswer;
        subject.isCollected = true;
        entity.time = DateUtils.parseDateTime(object.optString("time"));
        return entity;
    }

    @Override
    public int describeContents() {
        return suId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.suId);
        dest.writeInt(this.subjectId);
        dest.writeString(this.userAnswer);
        dest.writeParcelable(this.subject, flags);
        // Time is written as a flag, 1 or 0, followed by the long only when it is present, so the
        // record length varies; the constructor reads the flag before deciding whether to read a
        // long.
        dest.writeInt(this.time == null ? 0 : 1);
        if (this.time != null) {
            dest.writeLong(this.time.getTime());
        }
    }

    public SubjectCollection() {
    }

    protected SubjectCollection(Parcel in) {
        this.suId = in.readInt();
        this.subjectId = in.readInt();
        this.userAnswer = in.readString();
        this.subject = in.readParcelable(Subject.class.getClassLoader());
        // Any flag other than 1 leaves time null and reads no long.
        if (in.readInt() == 1) {
            this.time = new Date(in.readLong());
        }
    }

    public static final Parcelable.Creator<SubjectCollection> CREATOR = new Parcelable.Creator<SubjectCollection>() {
        @Override
        public SubjectCollection createFromParcel(Parcel source) {
            return new SubjectCollection(source);
        }

        @Override
        public SubjectCollection[] newArray(int size) {
            return new SubjectCollection[size];
        }
    };
}
