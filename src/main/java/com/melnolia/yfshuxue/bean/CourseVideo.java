/*
 * Models a course video with its purchase and progress state, parsed from JSON. It is carried
 * between components as a Parcelable. The JSON integer flags isBought and finished become true
 * only when they equal 1. The Parcel write and read order differs from the field declaration
 * order. A new field must therefore be added at the same position in both writeToParcel and the
 * Parcel constructor.
 */
package com.melnolia.yfshuxue.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseVideo implements Parcelable {

    public int courseVideoId;               // 视频ID
    public String title;                    // 视频标题
    public int type;                        // 视频类型
    public String videoUrl;                 // 视频链接
    /**
     * subjectId is a boxed Integer and can hold null. It is parcelled with writeValue and
     * readValue instead of writeInt.
     */
    public Integer subjectId;               // 科目ID
    public int status;                      // 视频状态
    public int themeId;                     // 主题ID
    public int discipline;                  // 学科分类ID
    public Date onlineTime;                 // 视频上线时间
    public boolean isBought;                // 视频有没有买过
    public int price; // 价格
    public String pdfUrl;                   // 讲义链接
    public int uValue;                      // 学币值
    public boolean isFinished;              // 是否已读完

    public static List<CourseVideo> parseListFromJSON(JSONArray array) {
        List<CourseVideo> courseVideos = new ArrayList<>();
        // A null array gives null, not an empty list. Elements that are not objects become null
        // entries.
        if (array == null) return null;
        for (int i = 0; i < array.length(); i++) {
            courseVideos.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return courseVideos;
    }

    public static CourseVideo parseObjectFromJSON(JSONObject json) {
        if (json == null) return null;
        CourseVideo courseVideo = new CourseVideo();
        courseVideo.courseVideoId = json.optInt("courseVideoId");
        courseVideo.title = json.optString("title");
        courseVideo.type = json.optInt("type");
        courseVideo.videoUrl = json.optString("videoUrl");
        courseVideo.status = json.optInt("status");
        courseVideo.discipline = json.optInt("discipline");
        // optInt autoboxes, so parsing always sets subjectId, to 0 when the key is missing, and
        // never to null.
        courseVideo.subjectId = json.optInt("subjectId");
        courseVideo.themeId = json.optInt("themeId");
        String onlineTime = json.optString("onlineTime");
        courseVideo.onlineTime = !TextUtils.isEmpty(onlineTime) ? DateUtils.parseDateTime(onlineTime) : null;
        // Only the value 1 counts as bought. A value of 0 or 2, or a missing key, gives false.
        courseVideo.isBought = json.optInt("isBought") == 1;
        courseVideo.price = json.optInt("price");
        courseVideo.pdfUrl = json.optString("pdfUrl");
        courseVideo.uValue = json.optInt("uValue");
        // The JSON key is finished, with an explicit fallback of 0, so an absent key means not
        // finished.
        courseVideo.isFinished = json.optInt("finished", 0) == 1;
        return courseVideo;
    }

    public CourseVideo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseVideoId);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.videoUrl);
        // writeValue writes a type tag first, which lets a null subjectId survive the round trip
        // as null.
        dest.writeValue(this.subjectId);
        dest.writeInt(this.status);
        dest.writeInt(this.themeId);
        dest.writeInt(this.discipline);
        // The online time travels as epoch milliseconds, with -1 standing for null.
        dest.writeLong(this.onlineTime != null ? this.onlineTime.getTime() : -1);
        // The booleans are written as single bytes. isFinished goes right after isBought and
        // before price, and must be read back in that same slot.
        dest.writeByte(this.isBought ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFinished ? (byte) 1 : (byte) 0);
        dest.writeInt(this.price);
        dest.writeString(this.pdfUrl);
        dest.writeInt(this.uValue);
    }

    protected CourseVideo(Parcel in) {
        this.courseVideoId = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.videoUrl = in.readString();
        // readValue takes a class loader. The cast back to Integer matches what writeValue stored.
        this.subjectId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readInt();
        this.themeId = in.readInt();
        this.discipline = in.readInt();
        long tmpOnlineTime = in.readLong();
        this.onlineTime = tmpOnlineTime == -1 ? null : new Date(tmpOnlineTime);
        // Any non-zero byte reads back as true.
        this.isBought = in.readByte() != 0;
        this.isFinished = in.readByte() != 0;
        this.price = in.readInt();
        this.pdfUrl = in.readString();
        this.uValue = in.readInt();
    }

    public static final Creator<CourseVideo> CREATOR = new Creator<CourseVideo>() {
        @Override
        public CourseVideo createFromParcel(Parcel source) {
            return new CourseVideo(source);
        }

        @Override
        public CourseVideo[] newArray(int size) {
            return new CourseVideo[size];
        }
    };
}
