/*
 * Maps an order record from JSON into a plain holder of public fields. parseListFromJSON walks a
 * JSONArray and hands each element to parseObjectFromJSON, which copies the keys one by one.
 * Absent string and int keys fall back to the org.json optString and optInt defaults. The two time
 * keys become Date objects through DateUtils only when their text is non-empty.
 */
package com.melnolia.yfshuxue.bean;

import android.text.TextUtils;

import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：订单实体类
 */
public class Order {
    public String uoId;             // 订单表主键
    public int status;              // 支付状态
    public int amount;              // 订单金额
    public String payId;            // 支付单编号
    public String remark;           // 订单备注
    public String title;            // 订单标题
    public int subject;             // 商品类型
    public int payWay;              // 支付方式
    public String content;          // 商品内容Json
    public Date createTime;         // 创建时间
    public Date payTime;            // 支付时间
    public String ucpId;            // 用户优惠券表主键
    public int type;                // 交易类型
    public int goodsId;             // 商品主键id

    /**
     * Returns null for a null array, otherwise a list with one entry per array index; an element
     * that is not a JSON object reaches parseObjectFromJSON as null and is stored as a null entry.
     */
    public static ArrayList<Order> parseListFromJSON(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<Order> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            list.add(parseObjectFromJSON(object));
        }
        return list;
    }

    public static Order parseObjectFromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }
        Order order = new Order();
        order.uoId = object.optString("uoId");
        order.status = object.optInt("status");
        order.amount = object.optInt("amount");
        order.payId = object.optString("payId");
        order.remark = object.optString("remark");
        order.title = object.optString("title");
        order.subject = object.optInt("subject");
        order.payWay = object.optInt("payWay");
        order.content = object.optString("content");
        order.ucpId = object.optString("ucpId");
        // Empty or missing createTime text leaves the field null instead of passing empty text to
        // DateUtils; payTime below follows the same rule.
        order.createTime = TextUtils.isEmpty(object.optString("createTime"))
                ? null : DateUtils.parseDateTime(object.optString("createTime"));
        order.payTime = TextUtils.isEmpty(object.optString("payTime"))
                ? null : DateUtils.parseDateTime(object.optString("payTime"));
        order.type = object.optInt("type");
        order.goodsId = object.optInt("goodsId");
        return order;
    }
}
