/*
 * Represents a course with its dates, times, teacher, mode, status and price, built from JSON. It
 * is passed between Android components as a Parcelable. When startTime or endTime holds only a
 * time of day, parsing prefixes 1970-01-01 so the same date-time parser can read it. The nested
 * teacher object is handed to Teacher for parsing. writeToParcel and the Parcel constructor share
 * one field order, and both encode a null Date as -1.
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

public class Course implements Parcelable {

    public int courseId;                        // 课程id
    public String title;                        // 课程标题
    public int hour;                            // 课时数
    public Date startDate;                      // 课程日期
    public Date endDate;                        // 课程日期
    public Date startTime;                      // 开始时间
    public Date endTime;                        // 结束时间
    public int mode;                            // 授课模式
    public int type;                            // 课程类型
    public String modeDesc;                     // 授课模式描述
    public int status;                          // 课程状态
    public Teacher teacher;                     // 老师信息
    public String poster;                       // 课程海报
    public String detail;                       // 课程详情(html)
    public int presentPrice;                    // 现价(分)
    public int showBuyerCount;                  // 展示的购买人数

    /**
     * parseObjectFromJSON uses this no-arg constructor before filling each field.
     */
    public Course() {
    }

    public static List<Course> parseListFromJSON(JSONArray array) {
        // A null array gives null, not an empty list. Elements that are not objects become null
        // entries.
        if (array == null) return null;
        List<Course> courses = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            courses.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return courses;
    }

    public static Course parseObjectFromJSON(JSONObject json) {
        if (json == null) return null;

        Course course = new Course();
        course.courseId = json.optInt("courseId");
        course.title = json.optString("title");
        course.hour = json.optInt("hour");
        String startDate = json.optString("startDate");
        // Empty date strings map to null instead of being parsed.
        course.startDate = TextUtils.isEmpty(startDate) ? null : DateUtils.parseDateTime(startDate);
        String endDate = json.optString("endDate");
        course.endDate = TextUtils.isEmpty(endDate) ? null : DateUtils.parseDateTime(endDate);
        String startTime = json.optString("startTime");
        // A value with no dash is taken as a bare time. For example, 08:30:00 becomes 1970-01-01
        // 08:30:00, and only its time-of-day part carries meaning.
        if (!startTime.contains("-")) startTime = "1970-01-01 " + startTime;
        course.startTime = TextUtils.isEmpty(startTime) ? null : DateUtils.parseDateTime(startTime);
        String endTime = json.optString("endTime");
        // endTime is prefixed only when it is non-empty, so a missing endTime stays null on the
        // next line.
        if (!TextUtils.isEmpty(endTime) && !endTime.contains("-")) endTime = "1970-01-01 " + endTime;
        course.endTime = !TextUtils.isEmpty(endTime) ? DateUtils.parseDateTime(endTime) : null;
        course.mode = json.optInt("mode");
        course.type = json.optInt("type");
        course.modeDesc = json.optString("modeDesc");
        course.status = json.optInt("status");
        // optJSONObject passes null to Teacher.parseObjectFromJson when teacher is absent or is
        // not an object.
        course.teacher = Teacher.parseObjectFromJson(json.optJSONObject("teacher"));
        course.poster = json.optString("poster");
        course.detail = json.optString("detail");
        course.presentPrice = json.optInt("presentPrice");
        course.showBuyerCount = json.optInt("showBuyerCount");
        return course;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseId);
        dest.writeString(this.title);
        dest.writeInt(this.hour);
        // Dates are written as epoch milliseconds, with -1 marking null. The Parcel constructor
        // turns -1 back into null.
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeInt(this.mode);
        dest.writeInt(this.type);
        dest.writeString(this.modeDesc);
        dest.writeInt(this.status);
        // The teacher is written as a nested Parcelable, and the same flags are passed through.
        dest.writeParcelable(this.teacher, flags);
        dest.writeString(this.poster);
        dest.writeString(this.detail);
        dest.writeInt(this.presentPrice);
        dest.writeInt(this.showBuyerCount);
    }

    /**
     * Reads in exactly the order writeToParcel writes; -1 reads back as a null date.
     */
    protected Course(Parcel in) {
        this.courseId = in.readInt();
        this.title = in.readString();
        this.hour = in.readInt();
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        this.mode = in.readInt();
        this.type = in.readInt();
        this.modeDesc = in.readString();
        this.status = in.readInt();
        // Teacher's class loader is needed so the nested Parcelable can be instantiated on read.
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        this.poster = in.readString();
        this.detail = in.readString();
        this.presentPrice = in.readInt();
        this.showBuyerCount = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild Course objects and arrays from a Parcel.
     */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
