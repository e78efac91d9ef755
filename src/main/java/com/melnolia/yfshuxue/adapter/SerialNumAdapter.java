/*
 * Shows count numbered cells without a backing list. getDataCount supplies the size, and each
 * cell's label is its position plus one. The highlighted index is held here and moves only through
 * setSelectedIndex. A tap only asks the host BaseActivity to refreshPosition, so the highlight
 * moves when the host calls back.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;

/**
 * Horizontal strip of page numbers 1..count for a document's images. The current page is
 * highlighted; a tap moves the host page to that image through refreshPosition.
 */
public class SerialNumAdapter extends HeaderFooterAdapter {

    private int count;
    /**
     * 0-based, so the first page starts highlighted.
     */
    private int selectedIndex = 0;

    public SerialNumAdapter(Context context, int count) {
        // No list is passed. The size comes from count through getDataCount.
        super(context, null);
        this.count = count;
    }

    @Override
    protected int getDataCount() {
        return count;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final int position) {
        SerialViewHolder viewHolder = (SerialViewHolder) holder;
        // Position 0 shows "1" and position 4 shows "5".
        viewHolder.numView.setText(String.valueOf(position + 1));
        if (position == selectedIndex) {
            viewHolder.numView.setTextColor(resources.getColor(R.color.colorBlueBackground));
        } else {
            viewHolder.numView.setTextColor(resources.getColor(R.color.textColor));
        }
        viewHolder.numView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A host that is not a BaseActivity gets no reaction to taps.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).refreshPosition(position);
                }
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_serial_num, parent, false);
        return new SerialViewHolder(view);
    }

    /**
     * Moves the highlight to the given 0-based page.
     */
    public void setSelectedIndex(int index) {
        // An index outside 0..count-1 highlights no cell.
        selectedIndex = index;
        notifyDataSetChanged();
    }

    class SerialViewHolder extends HeaderFooterViewHolder {

        TextView numView;

        SerialViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            numView = itemView.findViewById(R.id.num);
        }
    }
}
