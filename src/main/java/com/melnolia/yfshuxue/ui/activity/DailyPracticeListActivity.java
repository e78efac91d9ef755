/*
 * Lists the user's daily challenge history in the base recycler list screen, under a header that
 * shows total and consecutive challenge days. A DailyPracticeLoader holds the items; getData,
 * loadMoreData and reloadData call its load, loadMore and reload with a listener from
 * createDataListener. loadStatistics fetches the two day counts separately, keeps them in fields,
 * and has setData format them on the UI thread. EventBus events either reload everything or patch
 * matching items in place. onDestroy unbinds the header, unregisters, and logs the time spent and,
 * when hasPracticed is still false, an idle event.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.DailyPracticeRecyclerAdapter;
import com.melnolia.yfshuxue.bean.DailyPractice;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import java.util.List;

import app.loader.DailyPracticeLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class DailyPracticeListActivity extends BaseRecyclerListActivity {

    @BindView(2131230963) TextView mCheckInNum;
    @BindView(2131231007) TextView mContinuousDays;

    /**
     * Created lazily in initAdapter; refreshUI edits entries of its items list and then notifies
     * the adapter at the matching position.
     */
    private DailyPracticeLoader listModel;
    /**
     * Read in onDestroy: if it is still false there, an extra "do nothing" event is logged.
     */
    public boolean hasPracticed = false;

    private  Unbinder unbinder;
    private int totalDays;
    private int continuousDays;
    private long startTime;
    /**
     * If the statistics reply arrives before the header binding has set mCheckInNum, setData
     * returns without showing the counts.
     */
    @Override protected void bindViews() {
        super.bindViews();
        titleView.setText("挑战历史");
        toolbarLayout.setBackgroundColor(mResources.getColor(2131034299));
        loadStatistics();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, DailyPracticeListActivity.class);
        context.startActivity(starter);
    }

    @Override public boolean onClickBackBtnEvent() {
        ApiClient.getInstance().logEvent("event_daily_practice_list_back");
        return super.onClickBackBtnEvent();
    }

    @Override public void onStart() {
        super.onStart();
        recyclerView.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.VISIBLE);
    }

    @Override protected void initAdapter() {
        // The guards keep an existing loader and adapter on a repeated call; the header and footer
        // are still inflated and bound on every call.
        if(listModel == null)
            listModel = new DailyPracticeLoader();
        if(adapter == null) {
            adapter = new DailyPracticeRecyclerAdapter(this, listModel.items);
        }
        View footerView = mInflater.inflate(2131427570, toolbarLayout, false);
        View headerView = mInflater.inflate(2131427485, toolbarLayout, false);
        // Binds mCheckInNum and mContinuousDays from the header view rather than the activity
        // layout; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, headerView);

        adapter.setHeaderFooter(headerView, footerView);
    }

    @Override protected void setupHeaderLayout(RelativeLayout headerLayout) {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis();
        ApiClient.getInstance().logEvent("page_daily_practice_list_180", "grade", AppContext.getUser().grade);
    }

    /**
     * A null message reloads both the list and the counts. A DailyPractice message refreshes the
     * counts and copies its subjectId into each listed item whose date has the same millisecond
     * value, notifying each match. Other message types and other event types are ignored.
     */
    @Subscribe public void refreshUI(MessageEvent event) {
        if("refresh_daily_practice_list".equals(event.getType())) {
            if(event.getMsg() == null) {
                reloadData();
            } else {
                if(event.getMsg() instanceof DailyPractice) {
                    loadStatistics();
                    DailyPractice newPractice = (DailyPractice) event.getMsg();
                    List<DailyPractice> list = listModel.items;
                    for(int i = 0; i < list.size(); i++) {
                        DailyPractice practice = list.get(i);
                        if (newPractice.date.getTime() == practice.date.getTime()) {
                            practice.subjectId = newPractice.subjectId;
                            // +1 skips the header row
                            adapter.notifyItemChanged(i+1);
                        }
                    }
                }
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // startTime is set in onCreate, so the logged level is the milliseconds since creation,
        // cast to int.
        if(startTime > 0) {
            ApiClient.getInstance().logEventWithLevel("time_daily_practice_module", (int)(System.currentTimeMillis() - startTime));
        }
        if(!hasPracticed) {
            ApiClient.getInstance().logEvent("event_daily_practice_do_nothing");
        }
    }

    @Override public void onResume() {
        super.onResume();
        ApiClient.getInstance().logEvent("page_daily_practice_list_resume");
    }

    /**
     * Reloads the list and re-fetches the header counts together.
     */
    @Override public void reloadData() {
        listModel.reload(createDataListener(listModel));
        loadStatistics();
    }

    private void loadStatistics() {
        ApiClient.getInstance().getVipPackages(new JsonCallback() {
            @Override public void onSuccess(JSONObject jo) {
                totalDays = jo.optInt("totalDays");
                continuousDays = jo.optInt("continuousDays");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }
        });
    }

    /**
     * The span range 5 to length minus 2 covers exactly the number between the prefix and the
     * unit. For totalDays 12 the text "累计挑战 12 天" has length 9, so indices 5 and 6 ("12") become
     * 18sp, colored and bold.
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
        if(mCheckInNum == null) return;
        SpannableStringBuilder totalDaysStrBuilder = new SpannableStringBuilder("累计挑战 " + totalDays + " 天");
        totalDaysStrBuilder.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(18.0F)), 5, totalDaysStrBuilder.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        totalDaysStrBuilder.setSpan(new ForegroundColorSpan(AppContext.instance.getResources().getColor(2131034167)),  5, totalDaysStrBuilder.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        totalDaysStrBuilder.setSpan(new StyleSpan(Typeface.BOLD),  5, totalDaysStrBuilder.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mCheckInNum.setText(totalDaysStrBuilder);

        SpannableStringBuilder continuousDaysStrBuilder = new SpannableStringBuilder("连续挑战 " + continuousDays + " 天");
        continuousDaysStrBuilder.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(18.0F)), 5, continuousDaysStrBuilder.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        continuousDaysStrBuilder.setSpan(new ForegroundColorSpan(AppContext.instance.getResources().getColor(2131034167)),  5, continuousDaysStrBuilder.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        continuousDaysStrBuilder.setSpan(new StyleSpan(Typeface.BOLD),  5, continuousDaysStrBuilder.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mContinuousDays.setText(continuousDaysStrBuilder);
    }

    @Override protected void getData() {
        listModel.load(createDataListener(listModel));
    }

    @Override protected void loadMoreData() {
        listModel.loadMore(createDataListener(listModel));
    }
}
