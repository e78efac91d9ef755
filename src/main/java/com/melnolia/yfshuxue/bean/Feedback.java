package com.melnolia.yfshuxue.bean;

/**
 * Plain holder with no parsing. Every field, ids included, is a String.
 */
public class Feedback {

    public String feedbackId;     // 反馈id
    public String content;        // 反馈内容
    public String wxId;           // 微信号
    public String image;          // 图片id
    public String deviceInfo;     // 机型
    public String clientInfo;     // 客户端版本号
    public String source;         // 设备来源
    public String userId;         // 用户id

}
