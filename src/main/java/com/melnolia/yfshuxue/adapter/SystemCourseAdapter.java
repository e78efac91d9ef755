/*
 * Displays SystemCourse cards showing a title, a summary line built from the course type and
 * dates, a price, and an icon for unavailable courses. Tapping a card logs an event and opens the
 * course introduction by courseSystemId. createDataViewHolder inflates item_system_course and the
 * holder caches its views. bindItem rewrites the margin and icon visibility on each bind so
 * recycled cards carry nothing over.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.bean.SystemCourse;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.SystemCourseIntroduceActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.List;

public class SystemCourseAdapter extends HeaderFooterAdapter {

    public SystemCourseAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        SystemCourseViewHolder viewHolder = (SystemCourseViewHolder) holder;
        Object item = data.get(position);
        // Items of any other type return early and leave the card as it was last bound.
        if (!(item instanceof SystemCourse)) {
            return;
        }
        // Only the first card gets a 4dp top margin. The others get 0, which must be set
        // explicitly because the params belong to a possibly recycled view.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
        if (position == 0) {
            params.topMargin = DisplayUtils.dpToPxFromSystem(4.0F);
        } else {
            params.topMargin = DisplayUtils.dpToPxFromSystem(0.0F);
        }
        viewHolder.cardView.setLayoutParams(params);
        final SystemCourse course = (SystemCourse) item;
        viewHolder.titleView.setText(course.title);
        String summary;
        // Type 0 shows the hour count, a start-to-end date range and, when modeDesc is set, the
        // mode with a time span. For example, hour 12 with modeDesc M from 09:00 to 10:30 gives
        // "共12课时 · S-E · M09:00-10:30", where S and E are the formatted dates.
        if (course.type == 0) {
            String startDate = DateUtils.formatDateSmart(course.startDate);
            String endDate = DateUtils.formatDateSmart(course.endDate);
            String date = startDate + "-" + endDate;
            if (!TextUtils.isEmpty(course.modeDesc) && course.type == 0) {
                String startTime = DateUtils.formatDate(course.startTime, "HH:mm");
                String endTime = DateUtils.formatDate(course.endTime, "HH:mm");
                date += " · " + course.modeDesc + startTime + "-" + endTime;
            }
            summary = "共" + course.hour + "课时 · " + date;
        } else {
            String endDate = DateUtils.formatDateSmart(course.endDate);
            summary = "共" + course.hour + "节课 · " + endDate + "到期";
        }
        viewHolder.summaryView.setText(summary);
        viewHolder.priceView.setText(TextFormatUtils.buildPriceSpan(course.price, 14));
        // An available value of 0 shows the status icon; every other value hides it.
        if (course.available == 0) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.statusIcon.setVisibility(View.GONE);
        }
        viewHolder.cardView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ApiClient.getInstance().logEvent("event_system_course_intro_from_list");
                SystemCourseIntroduceActivity.goToPage(context, course.courseSystemId);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_system_course, parent, false);
        return new SystemCourseViewHolder(view);
    }

    class SystemCourseViewHolder extends HeaderFooterViewHolder {

        TextView titleView;

        TextView summaryView;

        TextView priceView;

        ImageView statusIcon;

        View cardView;

        SystemCourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            titleView = itemView.findViewById(R.id.title);
            cardView = itemView.findViewById(R.id.cardView);
            summaryView = itemView.findViewById(R.id.time);
            priceView = itemView.findViewById(R.id.priceView);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            YFDraweeView imageView = itemView.findViewById(R.id.coverImage);
            TextView surplusPlacesView = itemView.findViewById(R.id.surplusPlaces);
        }
    }
}
