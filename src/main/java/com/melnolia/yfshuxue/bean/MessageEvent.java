/*
 * Pairs a string event type with an arbitrary payload so one part of the app can notify another.
 * Senders build a MessageEvent with one of the constants below, and receivers compare getType()
 * against the same constant. Some constant values are lower case and some upper case, and
 * String.equals is case-sensitive, so matching must use the constant rather than a typed literal.
 */
package com.melnolia.yfshuxue.bean;

/**
 * 事件消息
 */

public class MessageEvent {

    // 刷新每日一练列表
    public static final String REFRESH_DAILY_PRACTICE_LIST = "refresh_daily_practice_list";

    // 获取用户信息
    public static final String GET_USER_INFO = "get_user_info";

    // 课程收藏
    public static final String SUBJECT_COLLECT = "subject_collect";

    // 更新试卷界面
    public static final String UPDATE_PAPER_LIST = "UPDATE_PAPER_LIST";

    // 视频收藏
    public static final String VIDEO_COLLECT = "video_collect";

    // 更新商品信息
    public static final String UPDATE_GOODS_INFO = "update_goods_info";

    // 更新用户信息
    public static final String UPDATE_USER_INFO = "update_user_info";

    // 更新uValue
    public static final String UPDATE_UVALUE = "update_u_value";

    // 清除缓存
    public static final String CLEAR_CACHE = "clear_cache";

    // 会员支付成功
    public static final String MEMBER_PAY_SUCCESS = "member_pay_success";

    // 优惠券选中
    public static final String COUPON_SELECTED = "coupon_selected";

    // 腾讯im登录成功
    public static final String TIM_LOGIN_SUCCESS = "TIM_LOGIN_SUCCESS";

    // 显示直播预约窗口
    public static final String SHOW_LIVE_RESERVE_WINDOW = "SHOW_LIVE_RESERVE_WINDOW";

    // 更新做题 个数
    public static final String UPDATE_PRACTICE_NUMBER = "update_practice_number";

    // 更新视频完成状态
    public static final String UPDATE_VIDEO_FINISH_STATUS = "update_video_finish_status";

    // 分享每日一练成功
    public static final String DAILY_PRACTICE_SHARED = "daily_practice_shared";

    // 下载dismiss
    public static final String DOWNLOAD_DISMISS = "download_dismiss";

    // 下载进度
    public static final String DOWNLOAD_PROGRESS = "download_progress";

    // 面试 下载
    public static final String INTERVIEW_DOWN = "interview_down";

    /**
     * The constructor and setType accept any string here, not only the constants above, and null
     * is not rejected.
     */
    private String type;// 类型
    /**
     * An untyped payload: the receiver must work out from the type what to cast it to, and it may
     * be null.
     */
    private Object msg;// 传递的消息

    public MessageEvent(String type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
