/*
 * Holds a user's profile and membership data and converts it between Java fields and JSON in both
 * directions. parseObjectFromJSON reads server JSON, accepts alternate key spellings for nickname
 * and avatar, and turns date strings into Date objects. parseJSONFromObject writes the fields back
 * into a new JSONObject under the same main key names. parseListFromJSON applies
 * parseObjectFromJSON to each element. equals compares users by userId alone.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户实体类
 */
public class User {

    public String userId;
    public String nickname;
    public String avatar;
    public int gender;
    public String phone;
    public String unionId;
    public String tencentId;// 腾讯ID
    public int uValue;// U币
    public int division;
    public int grade;
    public String province;
    public int identity;
    public Date mathDateline;
    public int mathVipLevel;
    public String userSig;
    public Date mathDatelineSenior;
    public String textbookVersion;
    public int changeGradeTimes;
    public Date experienceDateline;// 体验会员到期时间
    public String groupLevel;// 所在小组的级别
    public String groupId;// 所在小组
    public int noReadCount;// 未读消息数

    /**
     * 根据user对象生成json对象
     */
    public static JSONObject parseJSONFromObject(User user) {

        // A null user returns null. If a JSONException occurs while the object is being filled, it
        // is printed and the partly filled object is still returned.
        if (user == null) return null;

        JSONObject object = new JSONObject();

        try {
            object.put("userId", user.userId);
            object.put("nickname", user.nickname);
            object.put("avatar", user.avatar);
            object.put("gender", user.gender);
            object.put("phone", user.phone);
            object.put("unionId", user.unionId);
            object.put("tencentId", user.tencentId);
            object.put("uValue", user.uValue);
            object.put("division", user.division);
            object.put("grade", user.grade);
            object.put("textbookVersion",user.textbookVersion);
            object.put("province", user.province);
            object.put("identity", user.identity);
            if(user.mathDateline == null) {
                // In org.json, putting a null value removes the key, so a null mathDateline is
                // left out of the result. Otherwise the Date object itself is stored rather than a
                // formatted string.
                object.put("mathDateline", null);
            } else {
                object.put("mathDateline", user.mathDateline);
            }
            if(user.mathDatelineSenior == null) {
                object.put("mathDatelineSenior", null);
            } else {
                object.put("mathDatelineSenior", user.mathDatelineSenior);
            }
            object.put("mathVipLevel", user.mathVipLevel);
            object.put("userSig", user.userSig);
            object.put("changeGradeTimes", user.changeGradeTimes);
            // experienceDateline is written as text formatted with the pattern yyyy-MM-dd
            // HH:mm:ss, and a null value leaves the key out.
            object.put("experienceDateline", user.experienceDateline == null ? null
                    : DateUtils.formatDate(user.experienceDateline, "yyyy-MM-dd HH:mm:ss"));
            object.put("groupLevel", user.groupLevel);
            object.put("groupId", user.groupId);
            object.put("noReadCount", user.noReadCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * 解析json集合
     */
    public static ArrayList<User> parseListFromJSON(JSONArray array) {
        ArrayList<User> users = new ArrayList<>();

        // A null array returns an empty list, not null.
        if (array == null) return users;

        for (int i = 0, len = array.length(); i < len; i++) {
            // The array length is read once before the loop, and elements that are not JSON
            // objects add null entries.
            users.add(User.parseObjectFromJSON(array.optJSONObject(i)));
        }

        return users;
    }

    /**
     * 解析json对象
     */
    public static User parseObjectFromJSON(JSONObject object) {

        if (object == null) return null;

        User user = new User();

        user.userId = object.optString("userId");
        user.nickname = object.optString("nickname");
        // Falls back to the camel-case key nickName when nickname is missing or empty, so either
        // spelling from the server fills the field.
        if(TextUtils.isEmpty(user.nickname)) {
            user.nickname = object.optString("nickName");
        }
        user.avatar = object.optString("avatar");
        // Likewise falls back to avatarUrl when avatar is missing or empty.
        if(TextUtils.isEmpty(user.avatar)) {
            user.avatar = object.optString("avatarUrl");
        }
        user.identity = object.optInt("identity");
        user.gender = object.optInt("gender");
        user.phone = object.optString("phone");
        user.unionId = object.optString("unionId");
        user.tencentId = object.optString("tencentId");
        user.uValue = object.optInt("uValue");
        user.division = object.optInt("division");
        user.grade = object.optInt("grade");
        user.province = object.optString("province");
        user.textbookVersion = object.optString("textbookVersion");
        String mathDateline = object.optString("mathDateline");
        // Each date field is parsed only when its string is non-empty; an absent key leaves the
        // field null.
        user.mathDateline = TextUtils.isEmpty(mathDateline) ? null : DateUtils.parseDateTime(mathDateline);
        String mathDatelineSenior = object.optString("mathDatelineSenior");
        user.mathDatelineSenior = TextUtils.isEmpty(mathDatelineSenior) ? null : DateUtils.parseDateTime(mathDatelineSenior);
        user.userSig = object.optString("userSig");
        user.mathVipLevel = object.optInt("mathVipLevel");
        user.changeGradeTimes = object.optInt("changeGradeTimes");
        String experienceDateline = object.optString("experienceDateline");
        user.experienceDateline = TextUtils.isEmpty(experienceDateline) ? null : DateUtils.parseDateTime(experienceDateline);
        user.groupLevel = object.optString("groupLevel");
        user.groupId = object.optString("groupId");
        user.noReadCount = object.optInt("noReadCount");

        return user;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof User) {
            // Two users are equal when their userIds are equal, and all other fields are ignored.
            // An argument that is not a User, including null, is never equal.
            return ((User) obj).userId.equals(userId);
        }
        return false;
    }
}
