/*
 * Parses topic records from server JSON and carries them between Android components as a
 * Parcelable. Each topic holds ids, text, a creation date, a year and week, and nested course
 * hour, homework and exam objects. The JSON parsers fill the public fields by key and hand each
 * nested object to that type's own parser. writeToParcel and the Parcel constructor must write and
 * read the same fields in the same order.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Topic implements Parcelable {
    public String topicId;
    public String title;
    public String detail;
    public Date createTime;
    public int year;
    public int week;
    public CourseHour systemCourseHour;
    public Homework homework;
    public CourseHour uebungHour;
    public Exam exam;

    /**
     * A null object gives null. Missing keys give optString's empty string or optInt's zero, and a
     * missing nested object reaches its parser as null.
     */
    public static Topic parseObjectFromJSON(JSONObject jo) {
        if (null == jo) return null;
        Topic topic = new Topic();
        topic.topicId = jo.optString("topicId");
        topic.title = jo.optString("title");
        topic.detail = jo.optString("detail");
        topic.createTime = DateUtils.parseDate(jo.optString("createTime"));
        topic.year = jo.optInt("year");
        topic.week = jo.optInt("week");
        topic.systemCourseHour = CourseHour.parseObjectFromJSON(jo.optJSONObject("systemCourseHour"));
        topic.homework = Homework.parseObjectFromJson(jo.optJSONObject("homework"));
        topic.uebungHour = CourseHour.parseObjectFromJSON(jo.optJSONObject("uebungHour"));
        topic.exam = Exam.parseObjectFromJSON(jo.optJSONObject("exam"));
        return topic;
    }

    /**
     * Never returns null, since a null array gives an empty list. An element that is not a JSON
     * object becomes a null entry, because optJSONObject yields null and parseObjectFromJSON
     * returns null for it. So the list is always as long as the array.
     */
    public static ArrayList<Topic> parseListFromJSON(JSONArray ja) {
        ArrayList<Topic> topics = new ArrayList<>();
        if (null == ja) return topics;
        int n = ja.length();
        for (int i = 0; i < n; i++) {
            topics.add(Topic.parseObjectFromJSON(ja.optJSONObject(i)));
        }
        return topics;
    }

    public Topic() {
    }

    protected Topic(Parcel in) {
        this.topicId = in.readString();
        // -1 is the marker writeToParcel uses for a null createTime, so it is turned back into
        // null here.
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        this.title = in.readString();
        this.detail = in.readString();
        this.year = in.readInt();
        this.week = in.readInt();
        this.systemCourseHour = in.readParcelable(CourseHour.class.getClassLoader());
        this.homework = in.readParcelable(Homework.class.getClassLoader());
        this.uebungHour = in.readParcelable(CourseHour.class.getClassLoader());
        this.exam = in.readParcelable(Exam.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        // This is the second value written, right after topicId, because the Parcel constructor
        // reads values by position in exactly this order. Reordering only one side shifts and
        // corrupts every later field.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeInt(this.year);
        dest.writeInt(this.week);
        dest.writeParcelable(this.systemCourseHour, flags);
        dest.writeParcelable(this.homework, flags);
        dest.writeParcelable(this.uebungHour, flags);
        dest.writeParcelable(this.exam, flags);
    }

    public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
