/*
 * Holds a teacher's profile strings, parses them from JSON and passes them between Android
 * components as a Parcel. parseObjectFromJson reads only its own keys from whatever object it
 * receives, so it also works on a larger JSON object that carries these keys at the top level, as
 * SystemCourse does. All fields are strings and are written and read in one shared order.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 老师实体类
 */

public class Teacher implements Parcelable {
    public String teacherId;
    public String name;
    public String avatar;
    public String longDesc;
    public String tags;
    public String avatarPoster;
    public String shortDesc;
    public String avatarMedium;

    public Teacher() {
    }

    // 从json对象中解析出Teacher
    public static Teacher parseObjectFromJson(JSONObject object) {

        // Only a null object returns null; every field uses optString, so absent keys give empty
        // strings instead of errors.
        if (object == null) return null;

        Teacher teacher = new Teacher();
        teacher.teacherId = object.optString("teacherId");
        teacher.name = object.optString("name");
        teacher.avatar = object.optString("avatar");
        teacher.longDesc = object.optString("longDesc");
        teacher.tags = object.optString("tags");
        teacher.avatarPoster = object.optString("avatarPoster");
        teacher.shortDesc = object.optString("shortDesc");
        teacher.avatarMedium = object.optString("avatarMedium");

        return teacher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor field for field.
        dest.writeString(this.teacherId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.longDesc);
        dest.writeString(this.tags);
        dest.writeString(this.avatarPoster);
        dest.writeString(this.shortDesc);
        dest.writeString(this.avatarMedium);
    }

    protected Teacher(Parcel in) {
        this.teacherId = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.longDesc = in.readString();
        this.tags = in.readString();
        this.avatarPoster = in.readString();
        this.shortDesc = in.readString();
        this.avatarMedium = in.readString();
    }

    /**
     * Android finds this field by name when it unparcels a Teacher, including when SystemCourse
     * reads its nested teacher through readParcelable.
     */
    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel source) {
            return new Teacher(source);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };
}
