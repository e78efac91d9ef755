/*
 * Holds an advisor's profile and WeChat contact details, built from a JSON object. A null object
 * gives null.
 */
package com.melnolia.yfshuxue.bean;

import org.json.JSONObject;

public class Advisor {

    public int advisorId;              // 顾问ID
    public String nickname;            // 昵称
    public String wechatId;            // 微信Id
    public String qrCode;              // 微信二维码
    public String grade;               // 教学年级
    public String avatar;              // 老师头像
    public String poster;              // 二维码海报
    public String wechatTip;           // 微信二维码提示语

    public static Advisor parseObjectFromJSON(JSONObject json) {
        if (json == null) return null;

        Advisor advisor = new Advisor();
        advisor.advisorId = json.optInt("advisorId");
        // The JSON key here is nickName, with a capital N. Missing keys give empty strings or 0,
        // never null.
        advisor.nickname = json.optString("nickName");
        advisor.wechatId = json.optString("wechatId");
        advisor.qrCode = json.optString("qrCode");
        advisor.grade = json.optString("grade");
        advisor.avatar = json.optString("avatar");
        advisor.poster = json.optString("poster");
        advisor.wechatTip = json.optString("wechatTip");
        return advisor;
    }

}
