/*
 * Holds one exam as read from a server JSON object by parseObjectFromJSON, and moves it between
 * components as a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR rebuilds
 * the object through the Parcel constructor, which reads them back in that same order. Only total
 * and detail can change after creation.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * An exam the user can sign up for and take: its time window, sign-up count and state (0 sign-up
 * open, 1 can be taken, 2 result out). Passed between screens as a Parcelable, so a new field has
 * to be added to the JSON parser and to both Parcel methods.
 */
public class Exam implements Parcelable {
    private String examId;
    private String title;
    private Date startTime;
    private Date endTime;
    private int status;
    private int total;      // 报名人数
    private String detail;  // 考试说明(html)

    /**
     * Returns null for a null object. Missing or empty times stay null.
     */
    public static Exam parseObjectFromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }
        Exam exam = new Exam();
        // For a missing key optString yields an empty string rather than null, so examId, title
        // and detail are not null after parsing.
        exam.examId = object.optString("examId");
        exam.title = object.optString("title");
        String startTime = object.optString("startTime");
        // Only a non-empty string reaches parseDateTime; a missing or empty time leaves the field
        // null.
        exam.startTime = TextUtils.isEmpty(startTime) ? null : DateUtils.parseDateTime(startTime);
        String endTime = object.optString("endTime");
        exam.endTime = TextUtils.isEmpty(endTime) ? null : DateUtils.parseDateTime(endTime);
        // optInt gives 0 for a missing or non-numeric value. An exam without status therefore
        // reads as sign-up open, and one without total as nobody signed up.
        exam.status = object.optInt("status");
        exam.total = object.optInt("total");
        exam.detail = object.optString("detail");
        return exam;
    }

    public String getExamId() {
        return examId;
    }

    public String getTitle() {
        return title;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // detail is left out of the text.
        return "Exam{examId=" + examId + ", title=" + title + ", startTime=" + startTime + ", endTime=" + endTime
                + ", status=" + status + ", total=" + total + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor. Adding, removing or
        // reordering a field in one place but not the other shifts every later field.
        dest.writeString(this.examId);
        dest.writeString(this.title);
        // -1 marks a null Date.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeInt(this.status);
        dest.writeInt(this.total);
        dest.writeString(this.detail);
    }

    public Exam() {
    }

    protected Exam(Parcel in) {
        this.examId = in.readString();
        this.title = in.readString();
        long tmpStartTime = in.readLong();
        // -1 turns back into null, undoing the marker written by writeToParcel.
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        this.status = in.readInt();
        this.total = in.readInt();
        this.detail = in.readString();
    }

    public static final Parcelable.Creator<Exam> CREATOR = new Parcelable.Creator<Exam>() {
        @Override
        public Exam createFromParcel(Parcel source) {
            return new Exam(source);
        }

        @Override
        public Exam[] newArray(int size) {
            return new Exam[size];
        }
    };
}
