/*
 * Shows numbered tabs from 1 to itemCount with one highlighted as selected. Tapping a number
 * records it and reports it to the hosting BaseActivity through refreshPosition. The base class
 * receives no data list; the count comes from the constructor and getItemCount returns it
 * directly. setSelectedIndex rebinds every item so the highlight moves to the new index.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;

import callback.SingleClickListener;

public class NumberTabAdapter extends HeaderFooterAdapter {
    private int selectedIndex = 0 ;
    /**
     * Number of tabs, taken from the constructor's data parameter.
     */
    private int itemCount ;

    public NumberTabAdapter(Context context, int data) {
        super(context, null);
        this.itemCount = data ;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        final NumberTabHolder holder1 = (NumberTabHolder) holder ;
        // Labels are 1-based: position 0 shows "1".
        holder1.numberView.setText(String.valueOf(position + 1));
        // Both branches set background and text color, so a recycled holder never keeps the
        // previous look.
        if (selectedIndex == position) {
            holder1.numberView.setBackgroundResource(2131165379);
            holder1.numberView.setTextColor(resources.getColor(2131034513));
        }
        else{
            holder1.numberView.setBackgroundResource(2131165380);
            holder1.numberView.setTextColor(resources.getColor(2131034302));
        }
        holder1.itemLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Only the tapped view is restyled here; the other items change their look when
                // they are next bound, as after setSelectedIndex.
                holder1.numberView.setBackgroundResource(2131165379);
                selectedIndex = position ;
                // The position is reported only when the context is a BaseActivity.
                if (context instanceof BaseActivity) {
                    ((BaseActivity)context).refreshPosition(position);
                }
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131427463, parent, false);
        return new NumberTabHolder(view) ;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Fills its two view fields in the initView override of the base holder.
     */
    class NumberTabHolder extends HeaderFooterViewHolder {
        LinearLayout itemLayout ;
        TextView numberView ;

        public NumberTabHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            this.itemLayout = itemView.findViewById(R.id.layout);
            this.numberView = itemView.findViewById(R.id.number);
        }
    }
}
