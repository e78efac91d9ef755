/*
 * Holds a VIP level and an experience time, each read as an int from JSON and each 0 when absent;
 * a null object returns null.
 */
package com.melnolia.yfshuxue.bean;

import org.json.JSONObject;

/**
 * VIP信息实体类
 */

public class VipInfo {

    public int vipLevel;
    public int experienceTime;

    // 从json对象中解析出vipInfo
    public static VipInfo parseObjectFromJSON(JSONObject object) {

        if (object == null) return null;

        VipInfo vipInfo = new VipInfo();
        vipInfo.vipLevel = object.optInt("vipLevel");
        vipInfo.experienceTime = object.optInt("experienceTime");

        return vipInfo;
    }

}
