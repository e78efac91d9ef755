/*
 * Lists daily practice items from DailyPractice beans. bindItem shows the date as the title, maps
 * the level to difficulty and time text, picks a status icon from subjectId and the answers, and
 * installs a click listener. A click sends users whose identity is 4 to login. For anyone else it
 * marks the list activity as practised, logs events through ApiClient, and opens
 * DailyPracticeActivity: by subject id for done items, or by date for pending ones.
 * createDataViewHolder inflates the row, and ItemHolder binds it through ButterKnife.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.DailyPractice;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeListActivity;
import com.melnolia.yfshuxue.ui.activity.LoginActivity;
import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.List;

public class DailyPracticeRecyclerAdapter extends HeaderFooterAdapter {

    public DailyPracticeRecyclerAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Every item is cast directly, with no instanceof check, so data must hold only
        // DailyPractice objects or the cast throws ClassCastException.
        final DailyPractice dailyPractice = (DailyPractice) data.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        String dateString = DateUtils.formatDate(dailyPractice.date, "M月d日");
        itemHolder.mTitle.setText(dateString);
        itemHolder.mSection.setText(dailyPractice.section);
        // Any level below 3 is easy at one minute, exactly 3 is medium at two minutes, and
        // anything above 3 is harder at three minutes.
        if (dailyPractice.level < 3) {
            //简单题
            itemHolder.mDifficulty.setText("简单题");
            itemHolder.mEstimateTime.setText("预计1分钟");
        } else if (dailyPractice.level == 3) {
            //中等题
            itemHolder.mDifficulty.setText("中等题");
            itemHolder.mEstimateTime.setText("预计2分钟");
        } else {
            //难题
            itemHolder.mDifficulty.setText("较难题");
            itemHolder.mEstimateTime.setText("预计3分钟");
        }
        // A nonzero subjectId marks the item as done; 0 takes the not-done branch.
        if (dailyPractice.subjectId != 0) {
            itemHolder.mImage.setVisibility(View.VISIBLE);
            // The correct icon is shown when answer equals userAnswer, or when answer is the text
            // "right" or "12", whatever userAnswer holds.
            if (dailyPractice.answer.equals(dailyPractice.userAnswer)
                    || dailyPractice.answer.equals("right")
                    || dailyPractice.answer.equals("12")) {
                //答对了
                itemHolder.mImage.setImageResource(2131492890);
            } else {
                //答错了
                itemHolder.mImage.setImageResource(2131492888);
            }
        } else {
            //未完成
            itemHolder.mImage.setImageResource(2131492889);
            // A not-done item at position 0 hides the icon, while not-done items at later
            // positions show it.
            if (position == 0) {
                itemHolder.mImage.setVisibility(View.GONE);
            } else {
                itemHolder.mImage.setVisibility(View.VISIBLE);
            }
        }
        // Setting the listener on each bind replaces the earlier one, so a reused holder acts on
        // the item and position captured in this call.
        itemHolder.mMainLay.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // When identity is 4, "dailyPractice" is stored in LoginActivity.sPendingMessage
                // before login is launched, and the click returns without logging any event.
                if (AppContext.getUser().identity == 4) {
                    LoginActivity.sPendingMessage = "dailyPractice";
                    LoginActivity.launch(context);
                    return;
                }
                // hasPracticed is set only when the context is DailyPracticeListActivity, and it
                // is set before either the done or the not-done branch runs.
                if (context instanceof DailyPracticeListActivity) {
                    ((DailyPracticeListActivity) context).hasPracticed = true;
                }
                if (dailyPractice.subjectId != 0) {
                    //已打卡
                    ApiClient.getInstance().logEvent("event_item_daily_practice_done", "position", position);
                    DailyPracticeActivity.startWithIdAndTitle(context, dailyPractice.subjectId, dailyPractice.title, dailyPractice.dpId);
                } else {
                    //未打卡
                    ApiClient.getInstance().logEvent("event_item_daily_practice_to_do", "position", position);
                    // Not-done items are opened by their date formatted as year-month-day rather
                    // than by id.
                    DailyPracticeActivity.startWithName(context, DateUtils.formatDate(dailyPractice.date, "yyyy-MM-dd"));
                }
                // This general event is logged after the done or to-do event, so each non-login
                // click produces two events.
                ApiClient.getInstance().logEvent("event_item_daily_practice", "position", position);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the inherited inflater; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = inflater.inflate(2131427505, parent, false);
        return new ItemHolder(view);
    }

    class ItemHolder extends HeaderFooterAdapter.HeaderFooterViewHolder {

        @BindView(R.id.main_lay)
        View mMainLay;
        @BindView(com.melnolia.yfshuxue.R.id.title)
        TextView mTitle;
        @BindView(R.id.section)
        TextView mSection;
        @BindView(R.id.difficulty)
        TextView mDifficulty;
        @BindView(R.id.estimate_time)
        TextView mEstimateTime;
        @BindView(com.melnolia.yfshuxue.R.id.image)
        ImageView mImage;

        ItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
