/*
 * Describes a purchasable study plan that is parsed from JSON and passed across Android components
 * as a Parcelable. parseObjectFromJSON copies each key, turns the four date keys into Date objects
 * through DateUtils only when their text is non-empty, and reads isBought as an int flag.
 * writeToParcel and the Parcel constructor then move every field in one fixed order, writing a
 * null date as -1. detailPoster is kept as raw JSON text and is not parsed here.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：学习计划
 */
public class StudyPlan implements Parcelable {

    public int planId;          // 配套学习方案编号
    public String title;        // 学习方案标题
    public int grade;           // 所属年级id
    public Date onlineTime;     // 上线时间
    public Date offlineTime;    // 下线时间
    public boolean isBought;    // 是否已购买
    public int courseSystemId;  // 兑换的课程系统主键
    public Date startDate;      // 学习开始日期
    public Date endDate;        // 学习结束日期
    public int price;           // 价格(分)
    public String detailPoster; // 详情海报(JSON: image, width, height)

    /**
     * Null in, null out; otherwise one entry per array index, with null where an element is not an
     * object.
     */
    public static ArrayList<StudyPlan> parseListFromJSON(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<StudyPlan> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            list.add(parseObjectFromJSON(object));
        }
        return list;
    }

    public static StudyPlan parseObjectFromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }
        StudyPlan studyPlan = new StudyPlan();
        studyPlan.planId = object.optInt("planId");
        studyPlan.title = object.optString("title");
        studyPlan.grade = object.optInt("grade");
        // Each date is parsed only when its text is non-empty, so an absent online, offline, start
        // or end date stays null and never reaches DateUtils.
        studyPlan.onlineTime = TextUtils.isEmpty(object.optString("onlineTime"))
                ? null : DateUtils.parseDateTime(object.optString("onlineTime"));
        studyPlan.offlineTime = TextUtils.isEmpty(object.optString("offlineTime"))
                ? null : DateUtils.parseDateTime(object.optString("offlineTime"));
        // Only the int 1 marks the plan as bought; 0, any other value or a missing key gives
        // false.
        studyPlan.isBought = object.optInt("isBought") == 1;
        studyPlan.courseSystemId = object.optInt("courseSystemId");
        studyPlan.startDate = TextUtils.isEmpty(object.optString("startDate"))
                ? null : DateUtils.parseDateTime(object.optString("startDate"));
        studyPlan.endDate = TextUtils.isEmpty(object.optString("endDate"))
                ? null : DateUtils.parseDateTime(object.optString("endDate"));
        studyPlan.price = object.optInt("price");
        studyPlan.detailPoster = object.optString("detailPoster");
        return studyPlan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.planId);
        dest.writeString(this.title);
        dest.writeInt(this.grade);
        // A null date is written as -1 and the constructor reads -1 back as null, which keeps each
        // date slot exactly one long wide.
        dest.writeLong(this.onlineTime != null ? this.onlineTime.getTime() : -1);
        dest.writeLong(this.offlineTime != null ? this.offlineTime.getTime() : -1);
        // The boolean travels as one byte, and the constructor treats any non-zero byte as true.
        dest.writeByte(this.isBought ? (byte) 1 : (byte) 0);
        dest.writeInt(this.courseSystemId);
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeInt(this.price);
        dest.writeString(this.detailPoster);
    }

    public StudyPlan() {
    }

    /**
     * Must read in writeToParcel's order: int, string, int, two dates, byte, int, two dates, int,
     * string. Any mismatch shifts every later field.
     */
    protected StudyPlan(Parcel in) {
        this.planId = in.readInt();
        this.title = in.readString();
        this.grade = in.readInt();
        long tmpOnlineTime = in.readLong();
        this.onlineTime = tmpOnlineTime == -1 ? null : new Date(tmpOnlineTime);
        long tmpOfflineTime = in.readLong();
        this.offlineTime = tmpOfflineTime == -1 ? null : new Date(tmpOfflineTime);
        this.isBought = in.readByte() != 0;
        this.courseSystemId = in.readInt();
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.price = in.readInt();
        this.detailPoster = in.readString();
    }

    public static final Parcelable.Creator<StudyPlan> CREATOR = new Parcelable.Creator<StudyPlan>() {
        @Override
        public StudyPlan createFromParcel(Parcel source) {
            return new StudyPlan(source);
        }

        @Override
        public StudyPlan[] newArray(int size) {
            return new StudyPlan[size];
        }
    };
}
