/*
 * Parses a membership offer from server JSON, with its price, purchase state, uValue, end time and
 * posters. parseListFromJSON maps each array element through parseObjectFromJSON and never returns
 * null.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员
 */

public class Member {
    public int memberId;
    public String title;
    public int originPrice;
    public int price;
    public boolean isBought;
    public int uValue;
    public Date endTime;
    /** 会员详情海报 */
    public String detailPoster;
    /** 会员提问界面海报 */
    public String questionPoster;


    /**
     * A null array yields an empty list, and non-object elements become null entries.
     */
    public static ArrayList<Member> parseListFromJSON(JSONArray array) {
        ArrayList<Member> members = new ArrayList<>();
        if (array == null)
            return members;
        int len = array.length();
        for (int i = 0; i < len; i++) {
            members.add(parseObjectFromJSON(array.optJSONObject(i)));
        }
        return members;
    }

    public static Member parseObjectFromJSON(JSONObject object) {
        if (object == null)
            return null;
        Member member = new Member();
        // The id comes from the JSON key "id", not "memberId".
        member.memberId = object.optInt("id");
        member.title = object.optString("title");
        member.originPrice = object.optInt("originPrice");
        member.price = object.optInt("price");
        // Only the value 1 marks the membership as bought; a missing key gives false.
        member.isBought = object.optInt("isBought") == 1;
        member.uValue = object.optInt("uValue");
        String endTimeStr = object.optString("endTime");
        // An empty or missing endTime leaves the field null.
        member.endTime = TextUtils.isEmpty(endTimeStr) ? null : DateUtils.parseDateTime(endTimeStr);
        member.detailPoster = object.optString("detailPoster");
        member.questionPoster = object.optString("questionPoster");
        return member;
    }
}
