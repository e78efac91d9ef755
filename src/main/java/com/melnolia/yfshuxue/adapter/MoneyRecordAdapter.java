/*
 * Fills one profit row from each MoneyRecord in data: the reason text, the creation time formatted
 * by DateUtils, and a signed amount formatted by TextFormatUtils. Each holder looks up its three
 * text views once when it is created.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.MoneyRecord;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import java.util.List;

/**
 * Profit records showing a reason, a time and the amount earned. Amounts are in hundredths, so
 * 1234 shows as +12.34.
 */
public class MoneyRecordAdapter extends HeaderFooterAdapter{

    public MoneyRecordAdapter(Context context, List<?> listData){
        super(context, listData);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position){
        MoneyRecordViewHolder holder = (MoneyRecordViewHolder) viewHolder;

        // position indexes data directly. Any entry that is not a MoneyRecord leaves the row
        // untouched.
        Object obj = data.get(position);
        // Null entries are skipped, and the recycled holder keeps its old content.
        if(!(obj instanceof MoneyRecord)) return;

        MoneyRecord record = (MoneyRecord) obj;
        holder.reasonView.setText(record.reason);
        // createTime is passed unchanged to DateUtils.formatDateTime, so its unit is whatever that
        // method expects.
        holder.timeView.setText(DateUtils.formatDateTime(record.createTime));
        // Dividing by 100.0 keeps the fraction, so 5 becomes 0.05 before TextFormatUtils formats
        // it. The plus sign is always put in front of the result.
        holder.numView.setText("+" + TextFormatUtils.formatDecimal(record.money / 100.0));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType){
        // A LayoutInflater is taken from context on each call instead of being stored.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_money_record, parent, false);
        return new MoneyRecordViewHolder(view);
    }

    private class MoneyRecordViewHolder extends HeaderFooterViewHolder{

        TextView reasonView;
        TextView timeView;
        TextView numView;

        public MoneyRecordViewHolder(View view){
            super(view);
        }

        @Override
        protected void initView(View view){
            // The reason goes into the view whose id is title, and the time and amount go into
            // time and num.
            reasonView = (TextView) view.findViewById(R.id.title);
            timeView = (TextView) view.findViewById(R.id.time);
            numView = (TextView) view.findViewById(R.id.num);
        }
    }
}
