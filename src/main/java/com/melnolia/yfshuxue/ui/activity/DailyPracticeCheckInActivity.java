/*
 * Shows the daily challenge check-in screen: it registers with EventBus, requests the current
 * grade info, and fills the streak counter, challenge title and action button from the reply.
 * getData stores days, the parsed DailyPractice and userAnswer in fields inside the callback, then
 * passes updateView to runOnUiThread. An "update_practice_number" event repeats the same request.
 * Clicks open the practice screen or the ranking screen. Registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.DailyPractice;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class DailyPracticeCheckInActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131230919)
    TextView mBtnPractice;
    @BindView(2131231037)
    LinearLayout mDayLay;
    @BindView(2131231036)
    TextView mDay;
    @BindView(2131231956)
    TextView mTitleTxt;

    /**
     * Set only by getData's callback, so it stays null until the first reply arrives; that is why
     * the practice click handler returns early on null.
     */
    private DailyPractice dailyPractice;
    private int checkInDays;
    /**
     * optString gives an empty string when the key is missing, so an absent answer and an empty
     * answer both lead updateView to the enabled start state.
     */
    private String userAnswer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427409);
        ButterKnife.bind(this);
        // Registered before the first request so updatePractice can receive events for the whole
        // life of the screen.
        EventBus.getDefault().register(this);

        mTitleTxt.setText("每日挑战");
        getData();

        ApiClient.getInstance().logEvent("page_practice_check_in");
    }

    private void getData() {
        ApiClient.getInstance().getCurrentGradeInfo(new JsonCallback() {
            @Override public void onSuccess(JSONObject jo) {
                // optInt yields 0 when "days" is absent, so the counter then shows 0.
                checkInDays = jo.optInt("days");
                dailyPractice = DailyPractice.parseObjectFromJSON(jo.optJSONObject("dailyPractice"));
                userAnswer = jo.optString("userAnswer");

                // Views may only be touched on the UI thread, so the update is posted rather than
                // run directly in the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });
            }
        });
    }

    private void updateView() {
        mDay.setText(String.valueOf(checkInDays));
        mDayLay.setVisibility(View.VISIBLE);
        mTitle.setText(dailyPractice.title);
        // TextUtils.isEmpty treats both null and "" as no answer, which makes the button
        // clickable; any non-empty answer disables it.
        if(TextUtils.isEmpty(userAnswer)){
            mBtnPractice.setText("开始打卡");
            mBtnPractice.setBackgroundResource(2131165357);
            mBtnPractice.setEnabled(true);
        } else {
            mBtnPractice.setText("已完成");
            mBtnPractice.setBackgroundResource(2131165301);
            mBtnPractice.setEnabled(false);
        }
    }

    @OnClick(2131231179) public void onGoBackClicked() {
        goBack();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Other event types are ignored; a matching one re-fetches days, practice and answer state.
     */
    @Subscribe public void updatePractice(MessageEvent messageEvent) {
        if("update_practice_number".equals(messageEvent.getType())) {
            getData();
        }
    }

    @OnClick(2131230919) public void onMBtnPracticeClicked() {
        // Ignores clicks made before the first response has set dailyPractice.
        if(dailyPractice == null) return;
        ApiClient.getInstance().logEvent("event_practice_check_in", "grade", AppContext.getUser().grade);
        DailyPracticeActivity.startWithIdAndTitle(this, dailyPractice.subjectId, dailyPractice.title, dailyPractice.dpId);
    }

    @OnClick(2131231630) public void onRankingLayClicked() {
        ApiClient.getInstance().logEvent("event_practice_check_in_ranking_btn", "grade", AppContext.getUser().grade);
        DailyPracticeRankingActivity.start(this);
    }
}
