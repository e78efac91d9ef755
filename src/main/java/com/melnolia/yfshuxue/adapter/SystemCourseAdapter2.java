/*
 * Binds SystemCourse items into rows showing a title, a time line, and a price span built by
 * TextFormatUtils from the price and 14. createDataViewHolder inflates the row, and
 * SystemCourseHolder finds its three text views in initView.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.SystemCourse;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import java.util.List;

public class SystemCourseAdapter2 extends HeaderFooterAdapter {

    public SystemCourseAdapter2(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Rows that are not a SystemCourse return before touching the holder, so a recycled holder
        // keeps its old text.
        Object object = this.data.get(position);
        if (!(object instanceof SystemCourse)) {
            return;
        }
        SystemCourse subject = (SystemCourse) object ;
        SystemCourseHolder paperHolder = (SystemCourseHolder) holder ;
        paperHolder.titleView.setText(subject.title);
        // Joins timeDesc and hour: with hour 12, timeDesc is followed by " · 共12课时".
        String timeText = subject.timeDesc + " · 共" +subject.hour + "课时" ;
        paperHolder.timeView.setText(timeText); ;
        paperHolder.priceView.setText(TextFormatUtils.buildPriceSpan(subject.price, 14));
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131427543, parent, false);
        return new SystemCourseHolder(view);
    }

    class SystemCourseHolder extends HeaderFooterViewHolder {
        TextView titleView ;
        TextView timeView ;
        TextView priceView ;

        SystemCourseHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            this.titleView = itemView.findViewById(R.id.title);
            this.timeView = itemView.findViewById(2131231048);
            this.priceView = itemView.findViewById(R.id.price);
        }
    }
}
