/*
 * Shows a user's course list with one row per Course. The tag text, time line, countdown and live
 * label are chosen by course.type: 1 is a single live lesson, 3 a live package, 6 a trial, and any
 * other value a system or topic class. While binding, two adapter fields track whether courses
 * have ended, so the first ended row found since resetState shows the mEnd marker. That means the
 * marker depends on the order in which rows are bound. For system and topic courses that have not
 * ended, a badge status is requested from the server. It is applied through the app handler, and
 * only if the row still shows that course. Tapping a row logs an event and opens the page that
 * matches its type.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Course;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.LivePackagePageActivity;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseDetailActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.widget.CountTimeView;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CourseAdapter extends HeaderFooterAdapter {

    // 上一个绑定的课程是否已结束
    private boolean foundFutureItem = false;
    // 第一个已结束课程所在的position
    private int firstPendingPosition = -1;

    public CourseAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked, so every data item must be a Course or binding throws
        // ClassCastException.
        final Course course = (Course) data.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        // The label is tagged with the bound course so the badge callback can tell when a recycled
        // holder now shows a different course.
        itemHolder.mLabel.setTag(course);
        Date now = new Date();
        if (course.type == 1) { //直播课
            itemHolder.mTip.setText("直播课");
            // If any formatting step throws, the catch builds the text again without the end time,
            // so the row still shows the date, weekday and start time.
            try {
                String timeStr =
                        DateUtils.formatDate(course.startTime, "M月d日 · ")
                                + DateUtils.getChineseWeekday(course.startTime) + " · ";
                timeStr += DateUtils.formatDate(course.startTime, "HH:mm") + "-"
                        + DateUtils.formatDate(course.endTime, "HH:mm");
                itemHolder.mTime.setText(timeStr);
            } catch (Throwable e) {
                e.printStackTrace();
                String timeStr =
                        DateUtils.formatDate(course.startTime, "M月d日 · ")
                                + DateUtils.getChineseWeekday(course.startTime) + " · ";
                timeStr += DateUtils.formatDate(course.startTime, "HH:mm");
                itemHolder.mTime.setText(timeStr);
            }

            //判断课程是否结束
            Calendar cal = Calendar.getInstance();
            // With no endTime, a live lesson counts as ending one hour after its start: a 19:00
            // start is treated as ending at 20:00.
            if(course.endTime == null){
                cal.setTime(course.startTime);
                cal.add(Calendar.HOUR_OF_DAY,1);
            }else {
                cal.setTime(course.endTime);
            }
            if (DateUtils.isBefore(now, cal.getTime())) {
                // 未结束
                foundFutureItem = false;
                // The label shows once the start is at most 30 minutes away or has passed. For a
                // 19:00 start at 18:40, 18:40 plus 30 minutes is 19:10, which is after 19:00, so
                // the label is visible.
                if (now.getTime() + 30 * 60 * 1000 > course.startTime.getTime()) { // 还有半个小时开课
                    itemHolder.mLabel.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mLabel.setVisibility(View.GONE);
                }
                // Passes the seconds until the start, with mode 1. For a lesson already in
                // progress the value is negative.
                itemHolder.mCountTime.startCountDown((course.startTime.getTime() - now.getTime()) / 1000, 1);
                itemHolder.mCountTime.setVisibility(View.VISIBLE);
            } else {
                // The first ended row bound since the last resetState becomes
                // firstPendingPosition, and later ended rows leave it unchanged. foundFutureItem
                // then records that the last row bound had ended.
                if (!foundFutureItem && firstPendingPosition == -1) {
                    firstPendingPosition = position;
                }
                foundFutureItem = true;
                itemHolder.mCountTime.setVisibility(View.GONE);
                itemHolder.mLabel.setVisibility(View.GONE);
            }
        }  else if (course.type == 3) { // 直播课班
            itemHolder.mTip.setText("直播课");
            String timeStr;
            // A package spanning several days shows its date range, then an optional schedule text
            // with daily times, then the lesson count. A single-day package shows the date,
            // weekday and times.
            if (!DateUtils.isSameDay(course.startDate, course.endDate)) { // 展示时间段

                timeStr = DateUtils.formatDate(course.startDate, "M月d日") + "-"
                        + DateUtils.formatDate(course.endDate, "M月d日");
                if (!TextUtils.isEmpty(course.modeDesc)) {
                    timeStr += " · " + course.modeDesc
                            + DateUtils.formatDate(course.startTime, "HH:mm") + "-"
                            + DateUtils.formatDate(course.endTime, "HH:mm");
                }
                timeStr += " · 共" + course.hour + "节课";
            } else { // 展示当天上课时间
                timeStr = DateUtils.formatDate(course.startDate, "M月d日")
                        + " · " + DateUtils.getChineseWeekday(course.startDate);
                timeStr += " · " + DateUtils.formatDate(course.startTime, "HH:mm")
                        + "-" + DateUtils.formatDate(course.endTime, "HH:mm");
            }
            itemHolder.mTime.setText(timeStr);

            //判断课程是否结束
            Calendar curCal = Calendar.getInstance();
            // The end moment takes the day from endDate and the hour and minute from endTime. For
            // endDate on 3月10日 and endTime 20:30 the result is 3月10日 20:30. Seconds and
            // milliseconds still come from endDate.
            curCal.setTime(course.endDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(course.endTime);
            curCal.set(Calendar.HOUR_OF_DAY,cal.get(Calendar.HOUR_OF_DAY));
            curCal.set(Calendar.MINUTE,cal.get(Calendar.MINUTE));
            if (DateUtils.isBefore(now, curCal.getTime())) {
                // 未结束
                foundFutureItem = false;
                // Unlike type 1, the label here follows course.status rather than the time left
                // before the start.
                if(1 == course.status){
                    itemHolder.mLabel.setVisibility(View.VISIBLE);
                }else {
                    itemHolder.mLabel.setVisibility(View.GONE);
                }
                //判断是否展示倒计时
                Calendar startCal = Calendar.getInstance();
                // The start moment is built the same way from startDate and startTime. The
                // countdown shows only while that moment is still ahead.
                startCal.setTime(course.startDate);
                Calendar curStartCal = Calendar.getInstance();
                curStartCal.setTime(course.startTime);
                startCal.set(Calendar.HOUR_OF_DAY,curStartCal.get(Calendar.HOUR_OF_DAY));
                startCal.set(Calendar.MINUTE,curStartCal.get(Calendar.MINUTE));
                if(startCal.getTime().getTime() - now.getTime() > 0){
                    itemHolder.mCountTime.startCountDown((startCal.getTime().getTime() - now.getTime()) / 1000, 1);
                    itemHolder.mCountTime.setVisibility(View.VISIBLE);
                }else {
                    itemHolder.mCountTime.setVisibility(View.GONE);
                }
            } else {
                if (!foundFutureItem && firstPendingPosition == -1) {
                    firstPendingPosition = position;
                }
                foundFutureItem = true;
                itemHolder.mCountTime.setVisibility(View.GONE);
                itemHolder.mLabel.setVisibility(View.GONE);
            }
        } else if(course.type == 6){ //体验课
            itemHolder.mTip.setText("体验课");
            try {
                String timeStr;
                // When endDate is null, mTime is not set, so a recycled row keeps its previous
                // time text.
                if(course.endDate != null){
                    timeStr = DateUtils.formatDate(course.endDate, "M月d日H时") + "到期";
                    itemHolder.mTime.setText(timeStr);
                }
            }catch (Throwable e) {
                e.printStackTrace();
            }

            if (DateUtils.isBefore(course.endDate, now)) {
                //已结束
                if (!foundFutureItem && firstPendingPosition == -1) {
                    firstPendingPosition = position;
                }
                foundFutureItem = true;
                itemHolder.mCountTime.setVisibility(View.GONE);
            } else {
                //未结束
                itemHolder.mCountTime.startCountDown((course.endDate.getTime() - now.getTime()) / 1000, 2);
                itemHolder.mCountTime.setVisibility(View.VISIBLE);
            }

            // Trial rows never show the label, whether or not they have ended.
            itemHolder.mLabel.setVisibility(View.GONE);

        } else { // 系统课或专题课
            if(course.type == 5){ //专题班
                itemHolder.mTip.setText("专题班");
            }else {
                itemHolder.mTip.setText("系统班");
            }
            String timeStr;
            // Any type other than 2 in this branch shows the expiry and the lesson count. Type 2
            // shows a date range, an optional schedule and the class hours.
            if (course.type != 2) {
                timeStr = DateUtils.formatDateSmart(course.endDate) + "到期";
                timeStr += " · 共" + course.hour + "节课";
            } else {
                timeStr = DateUtils.formatDateSmart(course.startDate) + "-"
                        + DateUtils.formatDateSmart(course.endDate);
                if (!TextUtils.isEmpty(course.modeDesc)) {
                    if (course.type == 2) {
                        timeStr += " · " + course.modeDesc + DateUtils.formatDate(course.startTime, "HH:mm") + "-"
                                + DateUtils.formatDate(course.endTime, "HH:mm");
                    }
                }
                timeStr += " · 共" + course.hour + "课时";
            }
            itemHolder.mTime.setText(timeStr);

            //判断课程是否结束
            Calendar cal = Calendar.getInstance();
            cal.setTime(course.endDate);
            //系统班不展示倒计时
            itemHolder.mCountTime.setVisibility(View.GONE);
            if (DateUtils.isBefore(now, cal.getTime())) {
                // 未结束
                foundFutureItem = false;
                // Badge status is requested on every bind of an active row. Both callbacks post to
                // the app handler, so view changes are made there.
                ApiClient.getInstance().getBadgeList(course.courseId, new JsonCallback() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        int status = jsonObject.optInt("status");
                        AppContext.getHandler().post(() -> updateLabel(status, itemHolder));
                    }

                    private void updateLabel(final int status, ItemHolder itemHolder) {
                        // This identity check against the tag set at bind time drops a response
                        // that arrives after the holder was rebound to another course.
                        if (itemHolder.mLabel.getTag() != course) {
                            return;
                        }
                        if (1 == status) {
                            itemHolder.mLabel.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.mLabel.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String str) {
                        // A failed request hides the label, with the same stale-holder check as a
                        // successful one.
                        AppContext.getHandler().post(() -> hideLabel(itemHolder));
                    }

                    private void hideLabel(ItemHolder itemHolder){
                        if (itemHolder.mLabel.getTag() != course) {
                            return;
                        }
                        itemHolder.mLabel.setVisibility(View.GONE);
                    }
                });
            } else {
                if (!foundFutureItem && firstPendingPosition == -1) {
                    firstPendingPosition = position;
                }
                foundFutureItem = true;
                itemHolder.mLabel.setVisibility(View.GONE);
            }
        }
        // Only the row at firstPendingPosition shows mEnd. Every other row hides it, which also
        // clears the marker from recycled holders.
        if (firstPendingPosition == position) {
            itemHolder.mEnd.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mEnd.setVisibility(View.GONE);
        }
        itemHolder.mTitle.setText(course.title);
        itemHolder.mMainLay.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Types 1 and 6 both log the same live event and open the live page. Type 3 opens
                // the package page. Every other type opens the system course page.
                if (course.type == 1) {
                    ApiClient.getInstance().logEvent("course_list_enter_live", "liveId", course.courseId);
                    LivePageActivity.start(context, course.courseId, 100);
                } else if(course.type == 3) { //直播课班
                    ApiClient.getInstance().logEvent("course_list_enter_live_package", "packageId", course.courseId);
                    LivePackagePageActivity.start(context, course.courseId, 100);
                } else if(course.type == 6){
                    ApiClient.getInstance().logEvent("course_list_enter_live", "liveId", course.courseId);
                    LivePageActivity.start(context, course.courseId, 100);
                }else {
                    ApiClient.getInstance().logEvent("course_list_enter_system_course", "courseId", course.courseId);
                    SystemCourseDetailActivity.goToPage(context, course.courseId);
                }
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // One row layout serves all course types. The differences between types come only from
        // bindItem.
        View view = inflater.inflate(2131427553, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Clears the binding state so the next pass can choose a new first ended row. Without this
     * call, mEnd stays on the previously chosen position.
     */
    public void resetState() {
        foundFutureItem = false;
        firstPendingPosition = -1;
    }

    /**
     * The holder gets its views through ButterKnife, and this class extends HeaderFooterAdapter's
     * own holder type.
     */
    class ItemHolder extends com.melnolia.yfshuxue.adapter.HeaderFooterAdapter.HeaderFooterViewHolder {
        @BindView(R.id.end)
        TextView mEnd;
        @BindView(R.id.main_lay)
        View mMainLay;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.label)
        TextView mLabel;
        @BindView(R.id.tip)
        TextView mTip;
        @BindView(R.id.teacher_avatar)
        YFDraweeView mTeacherAvatar;
        @BindView(R.id.teacher_name)
        TextView mTeacherName;
        @BindView(R.id.count_time)
        CountTimeView mCountTime;

        protected ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
