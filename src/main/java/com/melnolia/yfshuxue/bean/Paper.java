/*
 * Builds exam paper records from JSON and passes them between Android components as Parcelables.
 * The JSON path fills the server fields, with status falling back to 2 and the start and end times
 * parsed only when present. dividePositions, electiveCalNum, userAnswer and finishTime are not
 * read from JSON, but writeToParcel and the Parcel constructor carry them along with everything
 * else. The parcel layout is positional, so the constructor must read fields in exactly the order
 * writeToParcel writes them.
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
 * 功能：试卷实体类
 */
public class Paper implements Parcelable {

    public int paperId;
    public String name;
    public int discipline;
    public int examType;
    public String structure;
    public String answer;
    public int score;
    public int status; // 默认为 2
    public String pdfUrl;  // 答题pdf卡
    /**
     * Starts as an empty list so a freshly parsed Paper can be parcelled without a null list; the
     * Parcel constructor replaces it with a new list before filling it.
     */
    public ArrayList<Integer> dividePositions = new ArrayList<>();
    public int electiveCalNum;      //选修微元数
    public int consumeTime;         // 消耗U值
    public int price;               // 价格
    public int uValue;              // 补缺U值
    public boolean isBought;
    public Date startTime;
    public Date endTime;
    public String userAnswer;       // 用户的作答
    public Date finishTime;         // 完成时间

    /**
     * A null array gives null; otherwise there is one entry per index, with null for any element
     * that is not a JSON object.
     */
    public static ArrayList<Paper> parseListFromJSON(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<Paper> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            list.add(parseObjectFromJSON(object));
        }
        return list;
    }

    public static Paper parseObjectFromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }
        Paper paper = new Paper();
        paper.paperId = object.optInt("paperId");
        paper.name = object.optString("name");
        paper.discipline = object.optInt("discipline");
        paper.examType = object.optInt("examType");
        paper.structure = object.optString("structure");
        paper.answer = object.optString("answer");
        paper.score = object.optInt("score");
        // A missing status yields 2 rather than optInt's usual 0, matching the field's stated
        // default.
        paper.status = object.optInt("status", 2);
        paper.pdfUrl = object.optString("pdfUrl");
        paper.consumeTime = object.optInt("consumeTime");
        paper.price = object.optInt("price");
        paper.uValue = object.optInt("uValue");
        // isBought arrives as an int flag and only exactly 1 counts as bought, so 0, 2 or a
        // missing key all give false.
        paper.isBought = object.optInt("isBought") == 1;
        // Empty or absent time text leaves the Date null, which writeToParcel later writes as -1.
        paper.startTime = TextUtils.isEmpty(object.optString("startTime"))
                ? null : DateUtils.parseDateTime(object.optString("startTime"));
        paper.endTime = TextUtils.isEmpty(object.optString("endTime"))
                ? null : DateUtils.parseDateTime(object.optString("endTime"));
        return paper;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.paperId);
        dest.writeString(this.name);
        dest.writeInt(this.discipline);
        dest.writeInt(this.examType);
        dest.writeString(this.structure);
        dest.writeString(this.answer);
        dest.writeInt(this.score);
        dest.writeInt(this.status);
        dest.writeString(this.pdfUrl);
        // writeList stores the Integer values with their type information; the Parcel constructor
        // reads them back into a fresh list using Integer's class loader.
        dest.writeList(this.dividePositions);
        dest.writeInt(this.electiveCalNum);
        dest.writeInt(this.consumeTime);
        dest.writeInt(this.price);
        dest.writeInt(this.uValue);
        dest.writeByte(this.isBought ? (byte) 1 : (byte) 0);
        // A null date is written as -1 and the constructor maps -1 back to null, so every date
        // slot is one long wide whether it is set or not.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeString(this.userAnswer);
        dest.writeLong(this.finishTime != null ? this.finishTime.getTime() : -1);
    }

    public Paper() {
    }

    /**
     * Reads in the exact order writeToParcel writes; inserting, removing or reordering a field on
     * one side without the other shifts every later value.
     */
    protected Paper(Parcel in) {
        this.paperId = in.readInt();
        this.name = in.readString();
        this.discipline = in.readInt();
        this.examType = in.readInt();
        this.structure = in.readString();
        this.answer = in.readString();
        this.score = in.readInt();
        this.status = in.readInt();
        this.pdfUrl = in.readString();
        this.dividePositions = new ArrayList<Integer>();
        in.readList(this.dividePositions, Integer.class.getClassLoader());
        this.electiveCalNum = in.readInt();
        this.consumeTime = in.readInt();
        this.price = in.readInt();
        this.uValue = in.readInt();
        this.isBought = in.readByte() != 0;
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        this.userAnswer = in.readString();
        long tmpFinishTime = in.readLong();
        this.finishTime = tmpFinishTime == -1 ? null : new Date(tmpFinishTime);
    }

    public static final Parcelable.Creator<Paper> CREATOR = new Parcelable.Creator<Paper>() {
        @Override
        public Paper createFromParcel(Parcel source) {
            return new Paper(source);
        }

        @Override
        public Paper[] newArray(int size) {
            return new Paper[size];
        }
    };
}
