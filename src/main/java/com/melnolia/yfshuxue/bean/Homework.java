/*
 * Holds one homework record built from a server JSON object and lets it travel between Android
 * components as a Parcelable. parseListFromJson maps each array element through
 * parseObjectFromJson. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, because a Parcel carries no field names.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Homework implements Parcelable {
    public String homeworkId;
    public String relationId;
    public int type;
    public int times;
    public Date updateTime;
    public int isFinish;
    public int vipLevel;
    /**
     * 作业标题
     */
    public String title;

    /**
     * Returns null for a null array rather than an empty list. An element that is not a JSON
     * object becomes a null entry, so the list length always equals the array length.
     */
    public static ArrayList<Homework> parseListFromJson(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<Homework> sources = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            sources.add(parseObjectFromJson(array.optJSONObject(i)));
        }
        return sources;
    }

    public static Homework parseObjectFromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        Homework homework = new Homework();
        homework.homeworkId = object.optString("homeworkId");
        homework.relationId = object.optString("relationId");
        homework.type = object.optInt("type");
        homework.times = object.optInt("times");
        homework.title = object.optString("title");
        // Unlike the other dates in this package, the raw string goes straight to
        // DateUtils.parseDateTime without an emptiness check.
        homework.updateTime = DateUtils.parseDateTime(object.optString("updateTime"));
        homework.isFinish = object.optInt("isFinish");
        homework.vipLevel = object.optInt("vipLevel");
        return homework;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.homeworkId);
        dest.writeString(this.relationId);
        dest.writeInt(this.type);
        dest.writeInt(this.times);
        dest.writeString(this.title);
        // -1 marks a missing date; the Parcel constructor maps it back to null.
        dest.writeLong(this.updateTime != null ? this.updateTime.getTime() : -1);
        dest.writeInt(this.isFinish);
        dest.writeInt(this.vipLevel);
    }

    public Homework() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: homeworkId, relationId,
     * type, times, title, updateTime, isFinish, vipLevel. A new field has to go at the same
     * position in both methods.
     */
    protected Homework(Parcel in) {
        this.homeworkId = in.readString();
        this.relationId = in.readString();
        this.type = in.readInt();
        this.times = in.readInt();
        this.title = in.readString();
        long tmpUpdateTime = in.readLong();
        this.updateTime = tmpUpdateTime == -1 ? null : new Date(tmpUpdateTime);
        this.isFinish = in.readInt();
        this.vipLevel = in.readInt();
    }

    /**
     * The platform uses this to rebuild Homework instances and arrays from a Parcel.
     */
    public static final Creator<Homework> CREATOR = new Creator<Homework>() {
        @Override
        public Homework createFromParcel(Parcel source) {
            return new Homework(source);
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };
}
