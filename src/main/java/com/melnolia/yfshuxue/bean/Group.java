/*
 * Holds one group offering built from JSON, with poster, title, detail, price, year, level,
 * instructor, contact and several int settings. parseListFromJSON maps each array entry through
 * parseObjectFromJSON. writeToParcel and the Parcel constructor share one field order for passing
 * the group between Android components, and createTime goes last.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Group implements Parcelable {
    public String groupId;
    public String poster;
    public String title;
    public String detail;
    /**
     * Kept as the JSON string rather than a number, so it is passed on exactly as received.
     */
    public String price;
    public int year;
    public String level;
    public String instructor;
    public String qq;
    public int limitsCount;
    public int division;
    public int status;
    public int sort;
    public Date createTime;

    public Group() {

    }

    /**
     * Returns null for null input. Missing strings become "" and missing ints become 0 through
     * optString/optInt; createTime comes from DateUtils.parseDate on the createTime text.
     */
    public static Group parseObjectFromJSON(JSONObject object) {
        if (object == null) return null;

        Group group = new Group();
        group.groupId = object.optString("groupId");
        group.poster = object.optString("poster");
        group.title = object.optString("title");
        group.detail = object.optString("detail");
        group.price = object.optString("price");
        group.year = object.optInt("year");
        group.level = object.optString("level");
        group.instructor = object.optString("instructor");
        group.qq = object.optString("qq");
        group.limitsCount = object.optInt("limitsCount");
        group.division = object.optInt("division");
        group.status = object.optInt("status");
        group.sort = object.optInt("sort");
        group.createTime = DateUtils.parseDate(object.optString("createTime"));

        return group;
    }

    /**
     * Non-object entries give null elements, since parseObjectFromJSON returns null for them; a
     * null array gives an empty list.
     */
    public static ArrayList<Group> parseListFromJSON(JSONArray array) {
        ArrayList<Group> groups = new ArrayList<>();
        if (array == null) return groups;

        int len = array.length();
        for (int i = 0; i < len; i++) {
            groups.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return groups;
    }


    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * sort is written before limitsCount, division and status, which is not the declaration order.
     * The constructor below reads the same sequence, so both must be changed together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.poster);
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeString(this.price);
        dest.writeInt(this.year);
        dest.writeString(this.level);
        dest.writeString(this.instructor);
        dest.writeString(this.qq);
        dest.writeInt(this.sort);
        dest.writeInt(this.limitsCount);
        dest.writeInt(this.division);
        dest.writeInt(this.status);
        // A null createTime is written as -1 so the trailing long is always present; the reader
        // turns -1 back into null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
    }

    /**
     * Called by CREATOR; each read pairs with the write at the same position in writeToParcel.
     */
    protected Group(Parcel in) {
        this.groupId = in.readString();
        this.poster = in.readString();
        this.title = in.readString();
        this.detail = in.readString();
        this.price = in.readString();
        this.year = in.readInt();
        this.level = in.readString();
        this.instructor = in.readString();
        this.qq = in.readString();
        this.sort = in.readInt();
        this.limitsCount = in.readInt();
        this.division = in.readInt();
        this.status = in.readInt();
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
    }
}
