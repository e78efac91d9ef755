/*
 * Represents a workbook item parsed from server JSON and passed between Android components as a
 * Parcel. parseListFromJSON passes each array element to parseObjectFromJSON, and equals
 * identifies workbooks by workbookId alone. writeToParcel and the Parcel constructor share one
 * field order and encode createTime as epoch milliseconds, with -1 for null.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Workbook implements Parcelable {

    public String workbookId;
    public Date createTime;//创建时间
    public String knowledgeId;
    public String poster;//封面
    public String image;
    public String title;//名称
    public String detail;
    public int level;
    public int times;
    public int sort;

    public Workbook() {
    }

    // 返回workbook对象集
    public static ArrayList<Workbook> parseListFromJSON(JSONArray array) {

        // The list is created before the null check, so a null array returns an empty list.
        ArrayList<Workbook> workbooks = new ArrayList<>();

        if(array == null) return workbooks;

        for (int i = 0, len = array.length(); i < len; i++) {
            // An element that is not a JSON object gives a null object here, so the list then
            // holds null at that index.
            JSONObject object = array.optJSONObject(i);
            Workbook workbook = Workbook.parseObjectFromJSON(object);
            workbooks.add(workbook);
        }

        return workbooks;
    }

    // 返回workbook对象
    public static Workbook parseObjectFromJSON(JSONObject object) {

        if (object == null) return null;

        Workbook workbook = new Workbook();

        workbook.workbookId = object.optString("workbookId");
        workbook.knowledgeId = object.optString("knowledgeId");
        workbook.poster = object.optString("poster");
        workbook.image = object.optString("image");
        workbook.title = object.optString("title");
        workbook.detail = object.optString("detail");
        workbook.createTime = DateUtils.parseDateTime(object.optString("createTime"));
        workbook.level = object.optInt("level");
        workbook.times = object.optInt("times");
        workbook.sort = object.optInt("sort");

        return workbook;
    }

    @Override
    public boolean equals(Object obj) {
        // Only workbookId is compared; title, times and the other fields do not affect equality.
        if(obj == null) return false;
        if(obj instanceof Workbook) {
            Workbook wb = (Workbook) obj;
            return wb.workbookId.equals(workbookId);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.workbookId);
        // A null createTime is written as -1, which the Parcel constructor maps back to null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeString(this.knowledgeId);
        dest.writeString(this.poster);
        dest.writeString(this.image);
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeInt(this.level);
        dest.writeInt(this.times);
        dest.writeInt(this.sort);
    }

    /**
     * Reads the fields in the same order and with the same types that writeToParcel wrote them, so
     * a change on one side needs the same change here.
     */
    protected Workbook(Parcel in) {
        this.workbookId = in.readString();
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        this.knowledgeId = in.readString();
        this.poster = in.readString();
        this.image = in.readString();
        this.title = in.readString();
        this.detail = in.readString();
        this.level = in.readInt();
        this.times = in.readInt();
        this.sort = in.readInt();
    }

    /**
     * Android finds this field by its name to rebuild Workbook instances and arrays from a Parcel.
     */
    public static final Creator<Workbook> CREATOR = new Creator<Workbook>() {
        @Override
        public Workbook createFromParcel(Parcel source) {
            return new Workbook(source);
        }

        @Override
        public Workbook[] newArray(int size) {
            return new Workbook[size];
        }
    };
}
