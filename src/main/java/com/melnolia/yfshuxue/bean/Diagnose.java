/*
 * Carries one diagnosis result: its id, start time, time taken, right and total question counts,
 * and chapter id. parseObjectFromJSON fills a new instance through the setters. writeToParcel and
 * the Parcel constructor move the same fields in a shared order for passing between Android
 * components. startTime is placed last, behind a presence byte.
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
 * 诊断结果信息
 */

public class Diagnose implements Parcelable {
    private String diagnoseId;
    private Date startTime; // 诊断时间
    private int consumeTime; // 诊断耗时
    /**
     * With totalNum 10 and rightNum 7, a result of 7 out of 10 is recorded.
     */
    private int rightNum; // 正确题数
    private int totalNum; // 总题数
    private int chapterId;

    public Diagnose() {
    }

    public String getDiagnoseId() {
        return diagnoseId;
    }

    public void setDiagnoseId(String diagnoseId) {
        this.diagnoseId = diagnoseId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    public String toString() {
        return "Diagnose{" +
                "diagnoseId='" + diagnoseId + '\'' +
                ", startTime=" + startTime +
                ", consumeTime=" + consumeTime +
                ", rightNum=" + rightNum +
                ", totalNum=" + totalNum +
                ", chapterId=" + chapterId +
                '}';
    }

    public static final Creator<Diagnose> CREATOR = new Creator<Diagnose>() {
        @Override
        public Diagnose createFromParcel(Parcel in) {
            return new Diagnose(in);
        }

        @Override
        public Diagnose[] newArray(int size) {
            return new Diagnose[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int and string fields go first in a fixed order, then startTime. The order is the wire
     * format read by the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.diagnoseId);
        dest.writeInt(this.consumeTime);
        dest.writeInt(this.rightNum);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.chapterId);
        // A flag byte records whether a time follows: 0 means null and 1 means a long comes next.
        // Every Date value, negative ones included, therefore comes back unchanged.
        if (this.startTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.startTime.getTime());
        }
    }

    /**
     * Reads in the same order as writeToParcel. The flag byte is read before the long, so the long
     * is only consumed when one was written.
     */
    protected Diagnose(Parcel in) {
        this.diagnoseId = in.readString();
        this.consumeTime = in.readInt();
        this.rightNum = in.readInt();
        this.totalNum = in.readInt();
        this.chapterId = in.readInt();
        if (in.readByte() == 0) {
            this.startTime = null;
        } else {
            this.startTime = new Date(in.readLong());
        }
    }

    /**
     * A null object yields an empty Diagnose with a null id and zero counts, not null. Missing
     * keys give "" or 0, and startTime comes from DateUtils.parseDate.
     */
    public static Diagnose parseObjectFromJSON(JSONObject object) {
        Diagnose diagnose = new Diagnose();
        if (object == null) return diagnose;

        diagnose.setChapterId(object.optInt("chapterId"));
        diagnose.setConsumeTime(object.optInt("consumeTime"));
        diagnose.setDiagnoseId(object.optString("diagnoseId"));
        diagnose.setRightNum(object.optInt("rightNum"));
        diagnose.setTotalNum(object.optInt("totalNum"));
        diagnose.setStartTime(DateUtils.parseDate(object.optString("startTime")));

        return diagnose;
    }

    /**
     * parseObjectFromJSON never returns null, so non-object entries become empty Diagnose objects
     * and the list has no null elements; a null array gives an empty list.
     */
    public static ArrayList<Diagnose> parseListFromJSON(JSONArray array) {
        ArrayList<Diagnose> diagnoses = new ArrayList<>(16);
        if (array == null) return diagnoses;

        for (int i = 0; i < array.length(); i++) {
            diagnoses.add(parseObjectFromJSON(array.optJSONObject(i)));
        }

        return diagnoses;
    }
}
