/*
 * Represents a system course and converts it from server JSON and to and from an Android Parcel.
 * parseArrayFromJSON passes each array element to parseObjectFromJSON. That method reads scalar
 * fields leniently, turns date strings into Date objects through DateUtils, and builds the
 * embedded Teacher from the same flat JSON object. On the Parcel, the date fields travel as
 * epoch-millisecond longs with -1 for null, and the nested Teacher goes through its own CREATOR,
 * so the write side and the read side must keep the same order.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 体系课实体类
 */

public class SystemCourse implements Parcelable {

    public int courseSystemId;
    public String title;
    public int type;
    public int grade;
    public int price;
    public int originPrice;
    public int hour;
    public Date startDate;
    public Date endDate;
    public Date startTime;
    public Date endTime;
    public String poster;
    public String evaluationPoster;
    public String detailPoster;
    public String questionPoster;
    public int uValue;
    public int mode;
    public int available;
    public int isBought;
    public Teacher teacher;
    public String timeDesc;
    public String modeDesc;

    public SystemCourse() {
    }

    // 从json集合中解析出对象集
    public static List<SystemCourse> parseArrayFromJSON(JSONArray array) {

        // Returns null, not an empty list, for a null array, so callers must check before
        // iterating.
        if (array == null) return null;

        List<SystemCourse> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            // An element that is not a JSON object produces a null entry, because
            // parseObjectFromJSON returns null for it.
            list.add(SystemCourse.parseObjectFromJSON(array.optJSONObject(i)));
        }

        return list;
    }

    // 从json对象中解析出实体
    public static SystemCourse parseObjectFromJSON(JSONObject object) {

        if (object == null) return null;

        SystemCourse course = new SystemCourse();

        course.courseSystemId = object.optInt("courseSystemId");
        course.title = object.optString("title");
        course.type = object.optInt("type");
        course.grade = object.optInt("grade");
        course.price = object.optInt("price");
        course.originPrice = object.optInt("originPrice");
        course.hour = object.optInt("hour");
        String startDateStr = object.optString("startDate");
        // An empty or missing startDate leaves the field null instead of being handed to
        // DateUtils.
        course.startDate = TextUtils.isEmpty(startDateStr) ? null : DateUtils.parseDateTime(startDateStr);
        String endDateStr = object.optString("endDate");
        course.endDate = TextUtils.isEmpty(endDateStr) ? null : DateUtils.parseDateTime(endDateStr);
        // 注意：后台返回的时间字段没有带年月日，在解析时要注意
        String startTimeStr = object.optString("startTime");
        // startTime and endTime may arrive as a time of day only. A value without '-' gets the
        // epoch date put in front so a date-time parser accepts it; for example "19:30:00" becomes
        // "1970-01-01 19:30:00". A value that already contains '-' is passed through unchanged,
        // and only the hour, minute and second of the result carry meaning.
        if (!TextUtils.isEmpty(startTimeStr) && !startTimeStr.contains("-")) {
            startTimeStr = "1970-01-01 " + startTimeStr;
        }
        course.startTime = TextUtils.isEmpty(startTimeStr) ? null : DateUtils.parseDateTime(startTimeStr);
        String endTimeStr = object.optString("endTime");
        if (!TextUtils.isEmpty(endTimeStr) && !endTimeStr.contains("-")) {
            endTimeStr = "1970-01-01 " + endTimeStr;
        }
        course.endTime = TextUtils.isEmpty(endTimeStr) ? null : DateUtils.parseDateTime(endTimeStr);
        course.poster = object.optString("poster");
        course.evaluationPoster = object.optString("evaluationPoster");
        course.detailPoster = object.optString("detailPoster");
        course.questionPoster = object.optString("questionPoster");
        course.uValue = object.optInt("uValue");
        course.mode = object.optInt("mode");
        // A missing available key defaults to 1, whereas the other int fields default to 0.
        course.available = object.optInt("available", 1);
        course.isBought = object.optInt("isBought");
        // The whole course object is passed in, so teacher fields such as teacherId and name are
        // read from the course's own top-level keys. Because object is non-null at this point,
        // teacher is always non-null after JSON parsing.
        course.teacher = Teacher.parseObjectFromJson(object);
        course.timeDesc = object.optString("timeDesc");
        course.modeDesc = object.optString("modeDesc");

        return course;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseSystemId);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.grade);
        dest.writeInt(this.price);
        dest.writeInt(this.originPrice);
        dest.writeInt(this.hour);
        // Each Date is written as epoch milliseconds, with -1 standing for null; the Parcel
        // constructor turns -1 back into null.
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeString(this.poster);
        dest.writeString(this.evaluationPoster);
        dest.writeString(this.detailPoster);
        dest.writeString(this.questionPoster);
        dest.writeInt(this.uValue);
        dest.writeInt(this.mode);
        dest.writeInt(this.available);
        dest.writeInt(this.isBought);
        // writeParcelable records the class along with the data and also handles a null teacher,
        // so the reading side needs a class loader that can find Teacher.
        dest.writeParcelable(this.teacher, flags);
        dest.writeString(this.timeDesc);
        dest.writeString(this.modeDesc);
    }

    protected SystemCourse(Parcel in) {
        this.courseSystemId = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.grade = in.readInt();
        this.price = in.readInt();
        this.originPrice = in.readInt();
        this.hour = in.readInt();
        long tmpStartDate = in.readLong();
        this.startDate = (tmpStartDate == -1) ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = (tmpEndDate == -1) ? null : new Date(tmpEndDate);
        long tmpStartTime = in.readLong();
        this.startTime = (tmpStartTime == -1) ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = (tmpEndTime == -1) ? null : new Date(tmpEndTime);
        this.poster = in.readString();
        this.evaluationPoster = in.readString();
        this.detailPoster = in.readString();
        this.questionPoster = in.readString();
        this.uValue = in.readInt();
        this.mode = in.readInt();
        this.available = in.readInt();
        this.isBought = in.readInt();
        // Teacher's own class loader is passed so the Parcel can resolve the Teacher class
        // recorded in the stream; this read must stay at the same position as writeParcelable on
        // the write side.
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        this.timeDesc = in.readString();
        this.modeDesc = in.readString();
    }

    public static final Creator<SystemCourse> CREATOR = new Creator<SystemCourse>() {
        @Override
        public SystemCourse createFromParcel(Parcel source) {
            return new SystemCourse(source);
        }

        @Override
        public SystemCourse[] newArray(int size) {
            return new SystemCourse[size];
        }
    };
}
