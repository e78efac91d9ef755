/*
 * Shows value-change records as rows of reason, formatted time and signed amount.
 * createDataViewHolder inflates the row, the holder finds its views in initView, and bindItem
 * fills them from the UValueRecord at each position.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.UValueRecord;
import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.List;

public class UValueRecordAdapter extends HeaderFooterAdapter{

    public UValueRecordAdapter(Context context, List<?> listData){
        super(context, listData);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position){
        UValueRecordViewHolder holder = (UValueRecordViewHolder) viewHolder;

        Object obj = data.get(position);
        // Null or non-UValueRecord items end binding before any view is set.
        if(obj == null || !(obj instanceof UValueRecord)) return;

        UValueRecord record = (UValueRecord) obj;
        holder.reasonView.setText(record.reason);
        holder.timeView.setText(DateUtils.formatTime(record.time));
        // Positive amounts get a plus sign and zero or negatives print as they are, e.g. 10 gives
        // "+10", 0 gives "0", -2 gives "-2".
        if(record.num > 0){
            holder.numView.setText("+" + record.num);
        }else{
            holder.numView.setText("" + record.num);
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_u_value_record, parent, false);
        return new UValueRecordViewHolder(view);
    }

    private class UValueRecordViewHolder extends HeaderFooterViewHolder{

        View iconView;
        TextView reasonView;
        TextView timeView;
        TextView numView;

        public UValueRecordViewHolder(View view){
            super(view);
        }

        @Override
        protected void initView(View view){
            iconView = view.findViewById(R.id.icon);
            // The record's reason is shown in the view with id title.
            reasonView = (TextView) view.findViewById(R.id.title);
            timeView = (TextView) view.findViewById(R.id.time);
            numView = (TextView) view.findViewById(R.id.num);
        }
    }
}
