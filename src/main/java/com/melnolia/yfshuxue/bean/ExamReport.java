/*
 * Holds an exam report built from JSON: score, right and total question counts, time taken,
 * ranking among participants and a read flag. parseListFromJSON maps each array entry through
 * parseObjectFromJSON. writeToParcel and the Parcel constructor share a field order that differs
 * from the declaration order. Equality depends on examId alone.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamReport implements Parcelable {
    public String reportId;
    public String examId;
    public String userId;
    public Date createTime;
    public String level;
    public String des;
    public int rightNum; // 答对题数
    public int totalNum; // 总题数
    /**
     * Read together with total: rank 3 with total 40 places this user third of 40 participants.
     */
    public int rank; // 排名
    public int total; // 参与排名人数
    public int isRead;
    public int score; // 成绩
    public int consumeTime; // 考试耗时

    public ExamReport() {

    }

    /**
     * Returns null for null input. Missing strings become "" and ints become 0; the explicit 0
     * default for rightNum matches what optInt already gives.
     */
    public static ExamReport parseObjectFromJSON(JSONObject obj) {
        if (obj == null) return null;

        ExamReport report = new ExamReport();
        report.reportId = obj.optString("reportId");
        report.examId = obj.optString("examId");
        report.userId = obj.optString("userId");
        report.createTime = DateUtils.parseDate(obj.optString("createTime"));
        report.level = obj.optString("level");
        report.des = obj.optString("des");
        report.rightNum = obj.optInt("rightNum", 0);
        report.totalNum = obj.optInt("totalNum");
        report.rank = obj.optInt("rank");
        report.total = obj.optInt("total");
        report.isRead = obj.optInt("isRead");
        report.score = obj.optInt("score");
        report.consumeTime = obj.optInt("consumeTime");

        return report;
    }

    /**
     * Non-object entries give null elements, since parseObjectFromJSON returns null for them; a
     * null array gives an empty list.
     */
    public static ArrayList<ExamReport> parseListFromJSON(JSONArray array) {
        ArrayList<ExamReport> infos = new ArrayList<>();
        if (array == null) return infos;

        int len = array.length();
        for (int i = 0; i < len; i++) {
            infos.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return infos;
    }

    /**
     * Compares examId only, not reportId, so two reports for the same exam are equal even if their
     * other fields differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ExamReport) {
            return ((ExamReport) obj).examId.equals(this.examId);
        }
        return false;
    }

    public static final Creator<ExamReport> CREATOR = new Creator<ExamReport>() {
        @Override
        public ExamReport createFromParcel(Parcel in) {
            return new ExamReport(in);
        }

        @Override
        public ExamReport[] newArray(int size) {
            return new ExamReport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * rank, total, isRead and score are written before rightNum, totalNum and consumeTime; the
     * Parcel constructor reads the same sequence, so both methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reportId);
        dest.writeString(this.examId);
        dest.writeString(this.userId);
        // A null createTime is written as -1 so the long slot is always present; the reader maps
        // -1 back to null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeString(this.level);
        dest.writeString(this.des);
        dest.writeInt(this.rank);
        dest.writeInt(this.total);
        dest.writeInt(this.isRead);
        dest.writeInt(this.score);
        dest.writeInt(this.rightNum);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.consumeTime);
    }

    /**
     * Called by CREATOR; mirrors writeToParcel one read per write.
     */
    protected ExamReport(Parcel in) {
        this.reportId = in.readString();
        this.examId = in.readString();
        this.userId = in.readString();
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        this.level = in.readString();
        this.des = in.readString();
        this.rank = in.readInt();
        this.total = in.readInt();
        this.isRead = in.readInt();
        this.score = in.readInt();
        this.rightNum = in.readInt();
        this.totalNum = in.readInt();
        this.consumeTime = in.readInt();
    }
}
