/*
 * Holds one wrongly answered question record: its ids, the wrong answer, a count, the time it was
 * answered wrong and the nested Subject. Records come from server JSON through parseListFromJSON,
 * which hands each array element to parseObjectFromJSON, and move between Android components as a
 * Parcelable. The parcel form keeps the three ids, wrongNum and the Subject. wrongAnswer,
 * wrongTime and isTimeVisible are not written, so a copy rebuilt from a parcel has wrongAnswer and
 * wrongTime null and isTimeVisible true.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class WrongSubject implements Parcelable {
    private String wrongSubjectId;
    private String subjectId;
    public String wrongAnswer;
    private String studentId;
    private int wrongNum;
    private Subject subject;
    private Date wrongTime;
    /**
     * Starts true; neither JSON parsing nor parcelling changes it.
     */
    public boolean isTimeVisible = true;

    public static final Parcelable.Creator<WrongSubject> CREATOR = new Parcelable.Creator<WrongSubject>() {
        @Override
        public WrongSubject createFromParcel(Parcel source) {
            return new WrongSubject(source);
        }

        @Override
        public WrongSubject[] newArray(int size) {
            return new WrongSubject[size];
        }
    };

    public WrongSubject() {
    }

    public String getStudentId() {
        return studentId;
    }

    public Subject getSubject() {
        return subject;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public String getWrongSubjectId() {
        return wrongSubjectId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public void setWrongSubjectId(String wrongSubjectId) {
        this.wrongSubjectId = wrongSubjectId;
    }

    public Date getWrongTime() {
        return wrongTime;
    }

    public void setWrongTime(Date wrongTime) {
        this.wrongTime = wrongTime;
    }

    public static ArrayList<WrongSubject> parseListFromJSON(JSONArray array) {
        ArrayList<WrongSubject> lists = new ArrayList<>(10);
        // A null array yields an empty list rather than null.
        if (array == null) {
            return lists;
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            // optJSONObject returns null for an element that is not an object, and
            // parseObjectFromJSON then returns null, so the list can hold null entries.
            lists.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return lists;
    }


    public static WrongSubject parseObjectFromJSON(JSONObject object) {
        if (object == null)
            return null;
        WrongSubject subject = new WrongSubject();
        // Absent keys give the optString and optInt defaults instead of throwing.
        final Subject parseObjectFromJSON = Subject.parseObjectFromJSON(object.optJSONObject("subject"));
        subject.setSubject(parseObjectFromJSON);
        subject.setStudentId(object.optString("studentId"));
        subject.setSubjectId(object.optString("subjectId"));
        subject.setWrongNum(object.optInt("wrongNum"));
        subject.setWrongSubjectId(object.optString("wrongSubjectId"));
        subject.setWrongTime(DateUtils.parse(object.optString("wrongTime")));
        subject.setWrongNum(object.optInt("wrongNum"));
        subject.wrongAnswer = object.optString("wrongAnswer");
        // Copies the wrong answer into the nested Subject's userAnswer; this needs the subject key
        // to hold an object that Subject.parseObjectFromJSON turns into a non-null Subject.
        parseObjectFromJSON.userAnswer = subject.wrongAnswer;
        return subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "WrongSubject{" +
                "wrongSubjectId=" + wrongSubjectId +
                ", subject=" + subject +
                ", wrongTime=" + wrongTime +
                ", studentId=" + studentId +
                ", wrongNum=" + wrongNum +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable String is written as a presence byte, 0 for null or 1 followed by the
        // string, so the reader knows whether a string follows.
        if (this.wrongSubjectId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(this.wrongSubjectId);
        }
        if (this.subjectId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(this.subjectId);
        }
        if (this.studentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(this.studentId);
        }
        dest.writeInt(this.wrongNum);
        dest.writeParcelable(this.subject, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing either side alone
     * shifts every later read.
     */
    protected WrongSubject(Parcel in) {
        if (in.readByte() == 0) {
            this.wrongSubjectId = null;
        } else {
            this.wrongSubjectId = in.readString();
        }
        if (in.readByte() == 0) {
            this.subjectId = null;
        } else {
            this.subjectId = in.readString();
        }
        if (in.readByte() == 0) {
            this.studentId = null;
        } else {
            this.studentId = in.readString();
        }
        this.wrongNum = in.readInt();
        // The Subject class loader is passed so the nested Parcelable can be created.
        this.subject = in.readParcelable(com.melnolia.yfshuxue.bean.Subject.class.getClassLoader());
    }
}
