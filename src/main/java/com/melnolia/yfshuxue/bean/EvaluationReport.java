/*
 * Holds one evaluation report: an evaluation id, a point id and a score. The static parsers build
 * instances from JSON objects and arrays. The Parcelable methods let the report be passed between
 * Android components, with writeToParcel and the Parcel constructor sharing one three-field order.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评估报告
 */

public class EvaluationReport implements Parcelable {
    private String evaluationId;
    private String pointId;
    private int score;

    public EvaluationReport() {
    }

    /**
     * Returns null for null input; otherwise missing ids become "" and a missing score becomes 0,
     * through optString/optInt.
     */
    public static EvaluationReport parseObjectFromJson(JSONObject object) {
        if (object == null) return null;

        EvaluationReport report = new EvaluationReport();
        report.evaluationId = object.optString("evaluationId");
        report.pointId = object.optString("pointId");
        report.score = object.optInt("score");
        return report;
    }

    /**
     * Each entry goes through parseObjectFromJson. Non-object entries come back null from
     * optJSONObject and so appear as null elements; a null array gives an empty list.
     */
    public static ArrayList<EvaluationReport> parceListFromJson(JSONArray array) {
        ArrayList<EvaluationReport> infos = new ArrayList<>();
        if (array == null) return infos;

        int len = array.length();
        for (int i = 0; i < len; i++) {
            infos.add(parseObjectFromJson(array.optJSONObject(i)));
        }
        return infos;
    }

    public String getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(String evaluationId) {
        this.evaluationId = evaluationId;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "EvaluationReport{" +
                "evaluationId='" + evaluationId + '\'' +
                ", pointId='" + pointId + '\'' +
                ", score=" + score +
                '}';
    }

    public static final Creator<EvaluationReport> CREATOR = new Creator<EvaluationReport>() {
        @Override
        public EvaluationReport createFromParcel(Parcel in) {
            return new EvaluationReport(in);
        }

        @Override
        public EvaluationReport[] newArray(int size) {
            return new EvaluationReport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence evaluationId, pointId, score must match the reads in the Parcel constructor
     * below, or the values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.evaluationId);
        dest.writeString(this.pointId);
        dest.writeInt(this.score);
    }

    /**
     * Called by CREATOR and reads in the same order as writeToParcel.
     */
    protected EvaluationReport(Parcel in) {
        this.evaluationId = in.readString();
        this.pointId = in.readString();
        this.score = in.readInt();
    }
}
