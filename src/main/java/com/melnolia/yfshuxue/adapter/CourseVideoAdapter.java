/*
 * Binds CourseVideo items into item_course_video rows of a HeaderFooterAdapter list.
 * createDataViewHolder inflates the row and the holder looks up its views once. bindItem then
 * fills the title and price and wires the detail button for the item at the given data position.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.ui.activity.CourseVideoDetailActivity;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import java.util.List;

public class CourseVideoAdapter extends HeaderFooterAdapter {

    public CourseVideoAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        CourseVideoViewHolder viewHolder = (CourseVideoViewHolder) holder;
        // The cast assumes every data item is a CourseVideo. video is final so the click listener
        // below captures this row's item.
        final CourseVideo video = (CourseVideo) data.get(position);
        viewHolder.titleView.setText(video.title);
        // Only the last data row hides its separator. The else branch restores it because a
        // recycled holder may have been the last row before.
        if (position == data.size() - 1) {
            viewHolder.separator.setVisibility(View.GONE);
        } else {
            viewHolder.separator.setVisibility(View.VISIBLE);
        }
        viewHolder.priceView.setVisibility(View.VISIBLE);
        viewHolder.priceView.setText(TextFormatUtils
                .buildPriceSpanLarge(video.price, video.uValue, video.isBought));
        // A new listener is set on every bind, so a recycled button opens the detail page of the
        // video now shown rather than the one it held earlier.
        viewHolder.detailButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CourseVideoDetailActivity.startWithVideo(context, video);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_course_video, parent, false);
        return new CourseVideoViewHolder(view);
    }

    class CourseVideoViewHolder extends HeaderFooterViewHolder {

        TextView titleView;

        View separator;

        TextView priceView;

        View detailButton;

        CourseVideoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            titleView = itemView.findViewById(R.id.title);
            separator = itemView.findViewById(R.id.divider);
            detailButton = itemView.findViewById(R.id.detailButton);
            priceView = itemView.findViewById(R.id.priceView);
        }
    }
}
