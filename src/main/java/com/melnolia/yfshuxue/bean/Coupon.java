/*
 * Models a user's coupon with its amount, minimum-spend condition, expiry and user coupon ID,
 * parsed from JSON. parseListFromJSON returns null, not an empty list, when the array itself is
 * null. Callers must therefore check for null before iterating.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Coupon {

    public int couponId;           // 优惠券id
    public String title;           // 优惠券标题
    public int amount;             // 优惠券金额
    public int condition;          // 使用条件, 满多少金额可用
    public Date expirationDate;    // 过期时间
    public int ucpId;              // 用户优惠券id

    public static List<Coupon> parseListFromJSON(JSONArray array) {
        List<Coupon> couponList = new ArrayList<>();
        // A null array returns null here. Non-object elements become null entries in a non-null
        // list.
        if (array == null) return null;

        for (int i = 0; i < array.length(); i++) {
            JSONObject couponJSON = array.optJSONObject(i);
            Coupon coupon = parseObjectFromJSON(couponJSON);
            couponList.add(coupon);
        }

        return couponList;
    }

    public static Coupon parseObjectFromJSON(JSONObject json) {
        if (json == null) return null;

        Coupon coupon = new Coupon();
        coupon.couponId = json.optInt("couponId");
        coupon.title = json.optString("title");
        coupon.amount = json.optInt("amount");
        coupon.condition = json.optInt("condition");
        String date = json.optString("expirationDate");
        // A blank or missing expirationDate leaves the date null instead of parsing it.
        coupon.expirationDate = !TextUtils.isEmpty(date) ? DateUtils.parseDateTime(date) : null;
        coupon.ucpId = json.optInt("ucpId");
        return coupon;
    }

    @Override
    public String toString() {
        return "Coupon{" +
                "couponId=" + couponId +
                ", title='" + title + '\'' +
                ", amount=" + amount +
                ", condition=" + condition +
                ", expirationDate=" + expirationDate +
                ", ucpId=" + ucpId +
                '}';
    }
}
