/*
 * Binds CourseVideo entries into list rows built on HeaderFooterAdapter and groups videos of the
 * same day under one date heading. bindItem compares each video's onlineTime with the entry before
 * it to decide whether to show the "M月d日" label and a separator line. It then fills in the title
 * and price and sets a click that opens the video detail screen. The grouping relies on data
 * keeping videos of one day next to each other, since only adjacent entries are compared.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.CourseVideo;
import com.melnolia.yfshuxue.ui.activity.CourseVideoDetailActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import java.util.List;

import callback.SingleClickListener;

/**
 * Every data row is read as a CourseVideo; createDataViewHolder builds one holder type for all of
 * them.
 */
public class CourseVideoAdapter2 extends HeaderFooterAdapter {

    public CourseVideoAdapter2(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final int position) {
        CourseVideoViewHolder courseVideoViewHolder = (CourseVideoViewHolder) holder;
        // The entry is cast without a check, so data must hold only CourseVideo objects or binding
        // throws ClassCastException.
        final CourseVideo courseVideo = (CourseVideo) data.get(position);

        // The date header is shown only when the day differs from the previous video
        if (position == 0) {
            // The first row has no previous video, so it shows the date but not the separator line
            // above it.
            courseVideoViewHolder.dateText.setVisibility(View.VISIBLE);
            courseVideoViewHolder.dateLine.setVisibility(View.GONE);
            String onlineTime = DateUtils.formatDate(courseVideo.onlineTime, "M月d日");
            courseVideoViewHolder.dateText.setText(onlineTime);
        } else {
            // Only the item at position - 1 is compared; for example, videos online at 9:00 and
            // 20:00 on the same day share one heading, so the second row hides both date and line.
            CourseVideo preCourseVideo = (CourseVideo) data.get(position - 1);
            if (DateUtils.isSameDay(courseVideo.onlineTime, preCourseVideo.onlineTime)) {
                courseVideoViewHolder.dateText.setVisibility(View.GONE);
                courseVideoViewHolder.dateLine.setVisibility(View.GONE);
            } else {
                // A new day after the first row gets the separator above its date to set it apart
                // from the previous day's group.
                courseVideoViewHolder.dateLine.setVisibility(View.VISIBLE);
                courseVideoViewHolder.dateText.setVisibility(View.VISIBLE);
                String onlineTime = DateUtils.formatDate(courseVideo.onlineTime, "M月d日");
                courseVideoViewHolder.dateText.setText(onlineTime);
            }
        }

        courseVideoViewHolder.titleText.setText(courseVideo.title);
        // courseVideo is final so the listener captures the video bound now; the listener is
        // replaced on every bind, so a recycled row opens its current video.
        courseVideoViewHolder.card.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CourseVideoDetailActivity.startWithVideo(context, courseVideo);
            }
        });

        // Visibility is reset on each bind because holders are recycled; the price span also
        // receives uValue and isBought, so the text depends on whether the video was bought.
        courseVideoViewHolder.priceText.setVisibility(View.VISIBLE);
        courseVideoViewHolder.priceText.setText(
                TextFormatUtils.buildPriceSpanLarge(courseVideo.price, courseVideo.uValue, courseVideo.isBought));
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself.
        View itemView = inflater.inflate(2131427518, parent, false);
        return new CourseVideoViewHolder(itemView);
    }

    private class CourseVideoViewHolder extends HeaderFooterViewHolder {
        TextView dateText, titleText, priceText;
        View card, lineView, dateLine;

        CourseVideoViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the card, date label, separator, title and price views that bindItem writes to.
         */
        @Override
        protected void initView(View itemView) {
            card = itemView.findViewById(R.id.card);
            dateLine = itemView.findViewById(R.id.date_line);
            dateText = itemView.findViewById(R.id.date);
            lineView = itemView.findViewById(R.id.line);
            titleText = itemView.findViewById(R.id.title);
            priceText = itemView.findViewById(R.id.price);
        }
    }

}
