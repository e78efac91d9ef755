/*
 * Models one live or recorded lesson: schedule dates, video and playback data, pricing, purchase
 * state, chat room and teacher. parseObjectFromJSON fills every field from one flat JSON object;
 * it turns 0/1 ints into booleans and empty date strings into null. parseListFromJSON applies it
 * to each array element. writeToParcel and the Parcel constructor move the same fields in one
 * fixed order so a Live can pass between Android components, and the nested Teacher travels as its
 * own Parcelable.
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
 * 直播
 */

public class Live implements Parcelable {
    public int liveId;
    public String title;
    public String detail;
    public Date startTime;
    public Date endTime;
    /**
     * Like the other dates, this is null when the JSON value is empty or missing, and it is
     * written to a Parcel as -1.
     */
    public Date calculateTime;
    public String videoUrl;// 视频Url
    public int videoDuration;// 视频时长
    public int discipline;// 直播课程科目ID
    /**
     * Comes from a JSON boolean, whereas isBought and isFinished come from 0/1 ints.
     */
    public boolean status;// 直播课程状态
    public boolean needChatRoom;// 是否需要聊天室
    public boolean isFinished;// 是否结束
    public String pdfUrl;// pdf path
    public int originPrice;
    /** 最终价格 */
    public int price;
    /** 是否购买 */
    public boolean isBought;
    public int uValue;
    /** 视频系统产生的视频Id */
    public int systemId;
    /** 播放地址 */
    public String playUrl;
    public String chatRoomId;
    /** 类型 */
    public int type;
    /** 模式 */
    public int mode;
    /** 直播间封面url */
    public String poster;
    public String code;
    /** 赠品 */
    public int giftId;
    public Teacher teacher;
    public String detailPoster;
    public int packageId;
    public Date freeEndTime;
    /** 直播课分类id */
    public int category;
    public int level;
    /** 播放次数 */
    public int playTimes;
    /** 初始播放次数 */
    public int initialPlayTimes;
    /** 直播包主题 */
    public String topic;
    public int luId;
    /** 章节 */
    public String chapter;

    /**
     * Always returns a list: a null array gives an empty one, and a non-object element gives a
     * null entry.
     */
    public static ArrayList<Live> parseListFromJSON(JSONArray array) {
        ArrayList<Live> lives = new ArrayList<>();
        if (array == null)
            return lives;
        for (int i = 0, len = array.length(); i < len; i++) {
            lives.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return lives;
    }

    public static Live parseObjectFromJSON(JSONObject object) {
        if (object == null)
            return null;
        Live live = new Live();
        live.liveId = object.optInt("liveId");
        live.title = object.optString("title");
        live.detail = object.optString("detail");
        String startTimeStr = object.optString("startTime");
        // Every date follows the same pattern: an empty or missing string gives null, and anything
        // else goes to DateUtils.parseDateTime.
        live.startTime = TextUtils.isEmpty(startTimeStr) ? null : DateUtils.parseDateTime(startTimeStr);
        String endTimeStr = object.optString("endTime");
        live.endTime = TextUtils.isEmpty(endTimeStr) ? null : DateUtils.parseDateTime(endTimeStr);
        String calculateTimeStr = object.optString("calculateTime");
        live.calculateTime = TextUtils.isEmpty(calculateTimeStr) ? null : DateUtils.parseDateTime(calculateTimeStr);
        live.videoUrl = object.optString("videoUrl");
        live.videoDuration = object.optInt("videoDuration");
        // A missing discipline defaults to 1, not 0 as the other ints do.
        live.discipline = object.optInt("discipline", 1);
        live.status = object.optBoolean("status", false);
        live.needChatRoom = object.optBoolean("needChatRoom", false);
        live.pdfUrl = object.optString("pdfUrl");
        live.originPrice = object.optInt("originPrice");
        live.price = object.optInt("price");
        // Only the exact value 1 counts as bought; 0, 2 or a missing key all give false.
        live.isBought = object.optInt("isBought") == 1;
        live.uValue = object.optInt("uValue");
        live.systemId = object.optInt("systemId");
        live.playUrl = object.optString("playUrl");
        live.chatRoomId = object.optString("chatRoomId");
        live.type = object.optInt("type");
        live.mode = object.optInt("mode");
        live.poster = object.optString("poster");
        live.code = object.optString("code");
        live.giftId = object.optInt("giftId");
        // Read from the key "finished", not "isFinished"; only 1 means finished.
        live.isFinished = object.optInt("finished", 0) == 1;
        // Teacher.parseObjectFromJson receives the whole lesson object rather than a nested value,
        // so whatever Teacher reads must sit at the top level beside the lesson keys.
        live.teacher = Teacher.parseObjectFromJson(object);
        live.detailPoster = object.optString("detailPoster");
        live.packageId = object.optInt("packageId");
        String freeEndTimeStr = object.optString("freeEndTime");
        live.freeEndTime = TextUtils.isEmpty(freeEndTimeStr) ? null : DateUtils.parseDateTime(freeEndTimeStr);
        live.category = object.optInt("category");
        live.level = object.optInt("level");
        live.playTimes = object.optInt("playTimes");
        live.initialPlayTimes = object.optInt("initialPlayTimes");
        live.topic = object.optString("topic");
        live.luId = object.optInt("luId");
        live.chapter = object.optString("chapter");
        return live;
    }

    /**
     * Includes only eight fields; price, teacher and the later dates are left out.
     */
    @Override
    public String toString() {
        return "Live{" +
                "liveId=" + liveId +
                ", title='" + title + '\'' +
                ", detail='" + detail + '\'' +
                ", startTime=" + startTime +
                ", videoUrl='" + videoUrl + '\'' +
                ", discipline=" + discipline +
                ", status=" + status +
                ", pdfUrl=" + pdfUrl +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. The Parcel constructor must read the same types in
     * the same sequence, or every later field shifts. Dates go as longs with -1 for null, booleans
     * go as single bytes, and teacher goes as a nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.liveId);
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeLong(this.calculateTime != null ? this.calculateTime.getTime() : -1);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.videoDuration);
        dest.writeInt(this.discipline);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needChatRoom ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFinished ? (byte) 1 : (byte) 0);
        dest.writeString(this.pdfUrl);
        dest.writeInt(this.originPrice);
        dest.writeInt(this.price);
        dest.writeByte(this.isBought ? (byte) 1 : (byte) 0);
        dest.writeInt(this.uValue);
        dest.writeInt(this.systemId);
        dest.writeString(this.playUrl);
        dest.writeString(this.chatRoomId);
        dest.writeInt(this.type);
        dest.writeInt(this.mode);
        dest.writeString(this.poster);
        dest.writeString(this.code);
        dest.writeInt(this.giftId);
        // The same flags are passed on so that Teacher's own writeToParcel sees them.
        dest.writeParcelable(this.teacher, flags);
        dest.writeString(this.detailPoster);
        dest.writeInt(this.packageId);
        dest.writeLong(this.freeEndTime != null ? this.freeEndTime.getTime() : -1);
        dest.writeInt(this.category);
        dest.writeInt(this.level);
        dest.writeInt(this.playTimes);
        dest.writeInt(this.initialPlayTimes);
        dest.writeString(this.topic);
        dest.writeInt(this.luId);
        dest.writeString(this.chapter);
    }

    public Live() {
    }

    /**
     * Mirrors writeToParcel step by step; a byte of 0 reads as false and any other value as true.
     */
    protected Live(Parcel in) {
        this.liveId = in.readInt();
        this.title = in.readString();
        this.detail = in.readString();
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        long tmpCalculateTime = in.readLong();
        this.calculateTime = tmpCalculateTime == -1 ? null : new Date(tmpCalculateTime);
        this.videoUrl = in.readString();
        this.videoDuration = in.readInt();
        this.discipline = in.readInt();
        this.status = in.readByte() != 0;
        this.needChatRoom = in.readByte() != 0;
        this.isFinished = in.readByte() != 0;
        this.pdfUrl = in.readString();
        this.originPrice = in.readInt();
        this.price = in.readInt();
        this.isBought = in.readByte() != 0;
        this.uValue = in.readInt();
        this.systemId = in.readInt();
        this.playUrl = in.readString();
        this.chatRoomId = in.readString();
        this.type = in.readInt();
        this.mode = in.readInt();
        this.poster = in.readString();
        this.code = in.readString();
        this.giftId = in.readInt();
        // Teacher's class loader is passed so the platform can find Teacher.CREATOR when
        // unmarshalling.
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        this.detailPoster = in.readString();
        this.packageId = in.readInt();
        long tmpFreeEndTime = in.readLong();
        this.freeEndTime = tmpFreeEndTime == -1 ? null : new Date(tmpFreeEndTime);
        this.category = in.readInt();
        this.level = in.readInt();
        this.playTimes = in.readInt();
        this.initialPlayTimes = in.readInt();
        this.topic = in.readString();
        this.luId = in.readInt();
        this.chapter = in.readString();
    }

    /**
     * Lets the platform rebuild Live objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel source) {
            return new Live(source);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };
}
