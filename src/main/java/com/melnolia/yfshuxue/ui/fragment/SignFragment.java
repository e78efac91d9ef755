/*
 * Drives a daily sign-in screen from a UserSign record that holds the total count, the
 * consecutive-day streak and the last sign-in date. loadSignInfo fetches that record and wires the
 * sign button, and signIn submits a sign-in, then updates the record locally instead of fetching
 * it again. Both paths end in updateSignUi, run through runOnUiThread, which shows the counts, a
 * three-digit streak, the days left to the next reward, and seven day cells whose offsets from
 * today come from the streak's position in a 7-day cycle. bindDayCell labels each cell with its
 * date and marks the signed days.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.UserSign;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SignFragment extends BaseFragment {

    @BindView(R.id.sign_bg)
    ImageView mSignBg;

    @BindView(R.id.day1)
    TextView mDay1;

    @BindView(R.id.day2)
    TextView mDay2;

    @BindView(R.id.day3)
    TextView mDay3;

    @BindView(R.id.big)
    TextView mBig;

    @BindView(R.id.sign_times)
    TextView mSignTimes;

    @BindView(R.id.sign_day1)
    View mSignDay1;

    @BindView(R.id.sign_day2)
    View mSignDay2;

    @BindView(R.id.sign_day3)
    View mSignDay3;

    @BindView(R.id.sign_day4)
    View mSignDay4;

    @BindView(R.id.sign_day5)
    View mSignDay5;

    @BindView(R.id.sign_day6)
    View mSignDay6;

    @BindView(R.id.sign_day7)
    View mSignDay7;

    @BindView(R.id.sign_btn)
    TextView mSignBtn;

    /**
     * Null until the load succeeds; signIn creates it when it is still null, so the screen works
     * with no server record.
     */
    private UserSign userSign;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // header image keeps a 750:447 aspect ratio
        mSignBg.setMinimumHeight(AppContext.getScreenWidth()*447/750);
        loadSignInfo();
    }

    private Unbinder unbinder;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.sign_lay, group, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadSignInfo(){
        activity.showLoading();
        // The spinner shown here is hidden in both callbacks.
        ApiClient.getInstance().loadUserSign(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                userSign = UserSign.parseObjectFromJSON(response.optJSONObject("userSign"));

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoading();
                        updateSignUi();
                    }
                });
            }

            @Override
            public void onFailure(Throwable error, String content) {
                activity.hideLoading();
                showError(error);
            }
        });
        // The listener is attached before the response arrives, so a tap during loading finds
        // userSign null and submits a sign-in directly.
        mSignBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(userSign!=null){
                    boolean isSameDay = DateUtils.isSameDay(new Date(),userSign.lastDate);
                    if(isSameDay){
                        ToastUtils.show("当天已经签到");
                    }else{
                        signIn();
                    }
                }else{
                    signIn();
                }
            }
        });
    }

    private void signIn(){
        ApiClient.getInstance().submitSign(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                ToastUtils.show("签到成功");
                // The counters are updated locally rather than reloaded; a first sign-in starts
                // both at 1.
                if(userSign!=null){
                    userSign.continuousTimes++;
                    userSign.signTimes++;
                }else{
                    userSign = new UserSign();
                    userSign.signTimes = 1;
                    userSign.continuousTimes = 1;
                }
                // Setting lastDate to now makes a second tap today hit the already-signed branch.
                userSign.lastDate = new Date();
                // The header of the sign screen shows the U-value the server now holds.
                AppContext.getUser().uValue = response.optInt("uValue");
                // Subscribers to UPDATE_UVALUE receive the new value through EventBus.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_UVALUE, AppContext.getUser().uValue));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateSignUi();
                    }
                });
            }

            @Override
            public void onFailure(Throwable error, String content) {
                showError(error);
            }
        });
    }

    private void updateSignUi(){
        // After onDestroyView the unbinder has nulled the views, so a response that arrives late
        // does nothing here.
        if(mSignTimes==null){
            return;
        }
        if(userSign!=null){
            mSignTimes.setText(activity.getString(R.string.sign_times, userSign.signTimes));

            // The streak is zero-padded across three digit views, e.g. 12 becomes "012", shown as
            // 0, 1, 2.
            DecimalFormat fmat=new DecimalFormat("000");
            String s = fmat.format(userSign.continuousTimes);
            mDay1.setText(s.substring(0,1));
            mDay2.setText(s.substring(1,2));
            mDay3.setText(s.substring(2,3));

            // position within the current 7-day cycle; rewards fall on day 3 and day 7
            int days = userSign.continuousTimes % 7;
            // The number shown is the days left to the next reward day, e.g. a streak of 10 gives
            // days 3, so 7 - 3 = 4; a streak of 1 gives 3 - 1 = 2.
            if(days<3){
                mBig.setText(""+(3-days));
            }else{
                mBig.setText(""+(7-days));
            }

            Date currentDate = new Date();

            // Each cell's offset is its index minus days. With days 3 the offsets are -2, -1, 0,
            // 1, 2, 3, 4, so the first two cells show past days marked signed and the third shows
            // today.
            bindDayCell(mSignDay1, currentDate, 1 - days);
            bindDayCell(mSignDay2, currentDate, 2 - days);
            bindDayCell(mSignDay3, currentDate,3 - days);
            bindDayCell(mSignDay4, currentDate,4 - days);
            bindDayCell(mSignDay5, currentDate,5 - days);
            bindDayCell(mSignDay6, currentDate,6 - days);
            bindDayCell(mSignDay7, currentDate,7 - days);

            // These run after bindDayCell, so cells 3 and 7 always show the reward background,
            // even when bindDayCell marked them signed.
            mSignDay3.setBackgroundResource(R.mipmap.red_pocket_bg);
            mSignDay7.setBackgroundResource(R.mipmap.red_pocket_bg);
        }else{
            mSignTimes.setText(activity.getString(R.string.sign_times, 0));
            mDay1.setText("0");
            mDay2.setText("0");
            mDay3.setText("0");
            mBig.setText("3");

            Date currentDate = new Date();

            // With no record, today is the first cell, the next six days follow, and no cell gets
            // the signed mark.
            bindDayCell(mSignDay1, currentDate, 0);
            bindDayCell(mSignDay2, currentDate, 1);
            bindDayCell(mSignDay3, currentDate,2);
            bindDayCell(mSignDay4, currentDate,3);
            bindDayCell(mSignDay5, currentDate,4);
            bindDayCell(mSignDay6, currentDate,5);
            bindDayCell(mSignDay7, currentDate,6);

            mSignDay3.setBackgroundResource(R.mipmap.red_pocket_bg);
            mSignDay7.setBackgroundResource(R.mipmap.red_pocket_bg);
        }
    }

    /**
     * Adds days to currentDate to get the cell's date. A cell is marked signed if its offset is
     * negative or if its date is lastDate's day; a cell that matches neither keeps the background
     * it already had.
     */
    private void bindDayCell(View dayCellView, Date currentDate, int days){
        if(days<0){
            dayCellView.setBackgroundResource(R.mipmap.has_signed);
        }
        Date date = DateUtils.addDays(currentDate, days);
        if(userSign!=null && DateUtils.isSameDay(date, userSign.lastDate)){
            dayCellView.setBackgroundResource(R.mipmap.has_signed);
        }

        // Every day cell layout must contain TextViews with ids week and date.
        TextView mWeekDay = (TextView) dayCellView.findViewById(R.id.week);
        TextView mDateDay = (TextView) dayCellView.findViewById(R.id.date);
        mWeekDay.setText(DateUtils.getWeekName(date));
        mDateDay.setText(DateUtils.getDateText(date));
    }
}
