/*
 * Shows Live items as rows in a RecyclerView whose adapter also supports headers and footers.
 * createDataViewHolder inflates a row and wraps it in LiveViewHolder, whose initView finds the
 * title, time and action views. bindItem then fills those views from the Live at the given
 * position and sets up the action click. The click opens the reservation screen when luId is 0,
 * and the live page otherwise.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
import com.melnolia.yfshuxue.ui.activity.LiveReserveInterviewActivity;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import java.util.List;

public class LiveListAdapter3 extends HeaderFooterAdapter {

    public LiveListAdapter3(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView, not this call, adds the row to the
        // parent.
        View itemView = inflater.inflate(2131427523, parent, false);
        return new LiveViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        LiveViewHolder dataItemHolder = (LiveViewHolder) holder;
        Object object = data.get(position);
        // data can hold any type of object. A non-Live item returns here and leaves the row's
        // views unchanged.
        if (!(object instanceof Live)) return;
        final Live live = (Live) object;

        dataItemHolder.titleView.setText(live.title);
        // Levels outside 1 to 3 keep the fallback 中等. The category switch below falls back to 提高课
        // in the same way.
        String levelDesc = "中等";
        switch (live.level) {
            case 1: levelDesc = "简单"; break;
            case 2: levelDesc = "中等"; break;
            case 3: levelDesc = "较难"; break;
        }
        String categoryDesc = "提高课";
        switch (live.category) {
            case 1: categoryDesc = "基础课"; break;
            case 2: categoryDesc = "提高课"; break;
            case 3: categoryDesc = "综合课"; break;
        }

        // The shown count is the initial count plus fifty per real play. For example, 200 + 3 * 50
        // = 350, which formatWan then formats for display.
        int n = live.initialPlayTimes + live.playTimes * 50;
        String playTimes = TextFormatUtils.formatWan(n);
        dataItemHolder.timeView.setText(categoryDesc + " · " + levelDesc + " · " + playTimes + "名同学看过");

        dataItemHolder.actionView.setOnClickListener(new callback.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A luId of 0 leads to the reservation flow. Any other value opens the live page
                // directly.
                if (live.luId == 0) {
                    // 预约直播
                    LiveReserveInterviewActivity.start(context, live.liveId, 0, 9, 1);
                } else {
                    LivePageActivity.start(context, live.liveId, 9);
                }
            }
        });
    }

    class LiveViewHolder extends HeaderFooterViewHolder {

        View container;
        TextView titleView, timeView, actionView;

        LiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            container = itemView.findViewById(R.id.container);
            // The child views are looked up inside container, not on the item root.
            titleView = container.findViewById(R.id.title);
            timeView = container.findViewById(R.id.time);
            actionView = container.findViewById(R.id.action);
        }
    }

}
