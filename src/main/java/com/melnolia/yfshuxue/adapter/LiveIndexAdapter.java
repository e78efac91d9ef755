/*
 * Shows Live items as numbered rows with a title and, for every type except 4, a line giving date,
 * weekday and time range. The row number is simply position + 1. The hideLastDivider flag, fixed
 * at construction, controls whether the final row's separator is drawn.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.List;

public class LiveIndexAdapter extends HeaderFooterAdapter {

    /**
     * When true, the last row's separator is made invisible.
     */
    private boolean hideLastDivider;

    public LiveIndexAdapter(Context context, List<?> data, boolean hlastdiv) {
        super(context, data);
        hideLastDivider = hlastdiv;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        LiveIndexHolder indexHolder = (LiveIndexHolder) holder;
        Object obj = data.get(position);
        if(!(obj instanceof Live)) {
            return;
        }
        Live item = (Live) obj;
        indexHolder.titleText.setText(item.title);

        // Plain 1-based numbering with no padding or offset; position 0 shows "1".
        SpannableStringBuilder sb = new SpannableStringBuilder((position + 1) + "");
        indexHolder.numberText.setText(sb);

        // Type 4 hides the time line. Other types join startTime's month-day pattern, its weekday
        // and a HH:mm-HH:mm range taken from startTime and endTime.
        if(item.type == 4) {
            indexHolder.timeText.setVisibility(View.GONE);
        }else {
            indexHolder.timeText.setVisibility(View.VISIBLE);
            String text = DateUtils.formatDate(item.startTime, "M月d日 ");
            text += (DateUtils.getChineseWeekday(item.startTime) + " ");
            text += (DateUtils.formatDate(item.startTime, "HH:mm") + "-"+ DateUtils.formatDate(item.endTime, "HH:mm"));
            indexHolder.timeText.setText(text);
        }

        // INVISIBLE keeps the separator's space, so the last row stays the same height as the
        // others.
        if(hideLastDivider && position == data.size() - 1) {
            indexHolder.divider.setVisibility(View.INVISIBLE);
        }else {
            indexHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131427525, parent, false);
        return new LiveIndexHolder(view);
    }

    /**
     * initView looks up the four views bindItem fills on every bind.
     */
    class LiveIndexHolder extends HeaderFooterViewHolder {
        TextView titleText;
        TextView timeText;
        TextView numberText;
        View divider;

        LiveIndexHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View view) {
            titleText = view.findViewById(R.id.title);
            timeText = view.findViewById(R.id.time);
            numberText = view.findViewById(R.id.number);
            divider = view.findViewById(R.id.separate_line);
        }
    }
}
