/*
 * Holds one course hour built from JSON and passes it between Android components as a Parcelable.
 * parseListFromJSON maps each array entry through parseObjectFromJSON. writeToParcel and the
 * Parcel constructor share one field order, which is the whole wire format, so the two must change
 * together. Equality and hashing depend on hourId alone.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseHour implements Parcelable {
    public String relationId;
    public String title;
    public String teacherId;
    public Date startTime;
    public int duration; // 持续时间
    public String videoUrl;
    public String hourId;
    public String teacherName;
    public int courseHourType;
    public String teacherAvatar;
    public int courseHourNum;
    public int vipLevel;
    public int isFinish; // 是否完成学习

    public CourseHour() {
    }

    /**
     * Returns null for null input. Missing string keys become "" and missing int keys become 0
     * through optString/optInt. startTime is whatever DateUtils.parseDate yields for the startTime
     * text.
     */
    public static CourseHour parseObjectFromJSON(JSONObject object) {
        if (object == null) return null;

        CourseHour hour = new CourseHour();
        hour.hourId = object.optString("hourId");
        hour.relationId = object.optString("relationId");
        hour.title = object.optString("title");
        hour.teacherId = object.optString("teacherId");
        hour.videoUrl = object.optString("videoUrl");
        hour.teacherName = object.optString("teacherName");
        hour.startTime = DateUtils.parseDate(object.optString("startTime"));
        hour.duration = object.optInt("duration");
        hour.teacherAvatar = object.optString("teacherAvatar");
        hour.courseHourNum = object.optInt("courseHourNum");
        hour.courseHourType = object.optInt("courseHourType");
        hour.vipLevel = object.optInt("vipLevel");
        hour.isFinish = object.optInt("isFinish");

        return hour;
    }

    /**
     * Non-object array entries make parseObjectFromJSON return null, so the list can hold null
     * elements; a null array gives an empty list.
     */
    public static ArrayList<CourseHour> parseListFromJSON(JSONArray array) {
        ArrayList<CourseHour> infos = new ArrayList<>();
        if (array == null) return infos;

        int len = array.length();
        for (int i = 0; i < len; i++) {
            infos.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return infos;
    }

    /**
     * Two hours are equal when their hourId strings match, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof CourseHour) {
            return ((CourseHour) obj).hourId.equals(hourId);
        }
        return false;
    }

    /**
     * Uses the same key as equals, so equal hours land in the same hash bucket; a null hourId
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return hourId != null ? hourId.hashCode() : 0;
    }

    public static final Creator<CourseHour> CREATOR = new Creator<CourseHour>() {
        @Override
        public CourseHour createFromParcel(Parcel in) {
            return new CourseHour(in);
        }

        @Override
        public CourseHour[] newArray(int size) {
            return new CourseHour[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The constructor below reads fields in exactly this sequence, so adding, removing or moving a
     * field here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hourId);
        dest.writeString(this.relationId);
        dest.writeString(this.title);
        // A missing startTime is written as -1 so the long slot is always present; the reader
        // turns -1 back into null.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeInt(this.duration);
        dest.writeString(this.teacherId);
        dest.writeString(this.videoUrl);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherAvatar);
        dest.writeInt(this.courseHourNum);
        dest.writeInt(this.courseHourType);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.isFinish);
    }

    /**
     * Called by CREATOR; each read must line up with the matching write in writeToParcel or every
     * later field is shifted.
     */
    protected CourseHour(Parcel in) {
        this.hourId = in.readString();
        this.relationId = in.readString();
        this.title = in.readString();
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        this.duration = in.readInt();
        this.teacherId = in.readString();
        this.videoUrl = in.readString();
        this.teacherName = in.readString();
        this.teacherAvatar = in.readString();
        this.courseHourNum = in.readInt();
        this.courseHourType = in.readInt();
        this.vipLevel = in.readInt();
        this.isFinish = in.readInt();
    }
}
