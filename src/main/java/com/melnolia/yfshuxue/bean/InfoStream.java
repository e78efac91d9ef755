/*
 * Turns server JSON into feed items, each with a title, picture, counters, an online time, sharing
 * text and optional audio, video or text content. parseListFromJSON hands each array element to
 * parseObjectFromJSON. Constants 1 to 7 name the content kinds, while streamType keeps whatever
 * int the server sends.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯流
 */

public class InfoStream {
    /**
     * No enum backs these codes, so streamType can hold any int, including 0 when the key is
     * absent.
     */
    public static final int TYPE_DAILY_PRACTICE = 1;// 每日一练
    public static final int TYPE_LIVE = 2;// 直播
    public static final int TYPE_COURSE_VIDEO = 3;// 课程视频
    public static final int TYPE_STUDY_MATERIAL = 4;// 学习资料
    public static final int TYPE_PAPER = 5;// 试卷
    public static final int TYPE_COMMUNITY_ACTIVITY = 6;// 社区活动
    public static final int TYPE_FM = 7;// FM
    public int streamId;
    public String title;
    public String picUrl;
    /**
     * 年级
     */
    public String grade;
    /**
     * 资讯流内容类型
     */
    public int streamType;
    /**
     * 类型id
     */
    public int typeId;
    /**
     * 点击量
     */
    public int numView;
    /**
     * 是否置顶
     */
    public int isTop;
    /**
     * 上线时间
     */
    public Date onlineTime;
    /**
     * 分享标题
     */
    public String sharingTitle;
    /**
     * 分享内容
     */
    public String sharingContent;
    /**
     * 音频url
     */
    public String audioUrl;
    /**
     * 视频url
     */
    public String videoUrl;
    /**
     * 文本内容
     */
    public String textBody;

    /**
     * A null array gives null, not an empty list, and a non-object element gives a null entry at
     * its index.
     */
    public static List<InfoStream> parseListFromJSON(JSONArray array) {
        if (array == null)
            return null;
        List<InfoStream> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return list;
    }

    public static InfoStream parseObjectFromJSON(JSONObject object) {
        if (object == null)
            return null;
        InfoStream infoStream = new InfoStream();
        // optInt reads a missing numeric key as 0 and optString reads a missing string key as an
        // empty string, so no field except onlineTime is ever left null.
        infoStream.streamId = object.optInt("streamId");
        infoStream.title = object.optString("title");
        infoStream.picUrl = object.optString("picUrl");
        infoStream.grade = object.optString("grade");
        infoStream.streamType = object.optInt("streamType");
        infoStream.typeId = object.optInt("typeId");
        infoStream.numView = object.optInt("numView");
        infoStream.isTop = object.optInt("isTop");
        String onlineTimeStr = object.optString("onlineTime");
        // An absent or empty onlineTime is not parsed and leaves the field null, so callers must
        // null-check it.
        infoStream.onlineTime = TextUtils.isEmpty(onlineTimeStr) ? null : DateUtils.parseDateTime(onlineTimeStr);
        infoStream.sharingTitle = object.optString("sharingTitle");
        infoStream.sharingContent = object.optString("sharingContent");
        infoStream.audioUrl = object.optString("audioUrl");
        infoStream.videoUrl = object.optString("videoUrl");
        infoStream.textBody = object.optString("textBody");
        return infoStream;
    }
}
