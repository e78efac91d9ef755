/*
 * Turns a JSON array of banner entries into BannerInfo items for the XBanner library. Each item
 * gives the library its image through getXBannerUrl.
 */
package com.melnolia.yfshuxue.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class BannerInfo extends SimpleBannerInfo {

    public String image;       // 图片地址
    public String appTarget;   // 目标，跳转到哪个页面

    public static List<BannerInfo> parseListFromJSON(JSONArray array) {
        List<BannerInfo> infos = new ArrayList<>();
        // A null array gives an empty list. Elements that are not objects become null entries in
        // the list.
        if (array == null) return infos;
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            BannerInfo info = parseObjectFromJSON(jsonObject);
            infos.add(info);
        }
        return infos;
    }

    public static BannerInfo parseObjectFromJSON(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        BannerInfo bannerInfo = new BannerInfo();
        bannerInfo.image = jsonObject.optString("image");
        bannerInfo.appTarget = jsonObject.optString("appTarget");
        return bannerInfo;
    }

    /**
     * Returns the image address as the source the banner loads.
     */
    public Object getXBannerUrl() {
        return image;
    }

}
