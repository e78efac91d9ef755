/*
 * Binds LivePackage items into rows with a title, a schedule line and a price. Multi-lesson
 * packages show their date range, mode description, daily time range and lesson count.
 * Single-lesson packages show one date with its weekday and time range. Tapping a row opens the
 * package page when the package is already bought and the reservation screen otherwise.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.bean.LivePackage;
import com.melnolia.yfshuxue.ui.activity.LivePackagePageActivity;
import com.melnolia.yfshuxue.ui.activity.LiveReserveInterviewActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.List;

public class LivePackageAdapter extends HeaderFooterAdapter {

    public LivePackageAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // Entries that are not LivePackage are skipped, leaving the recycled holder showing
        // whatever it last bound.
        PackageViewHolder holder = (PackageViewHolder) viewHolder;
        Object dataItem = data.get(position);
        if (!(dataItem instanceof LivePackage)) {
            return;
        }
        // The params of item_container must be RecyclerView.LayoutParams, which holds only when it
        // is the row's root view; otherwise the cast fails.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemContainer.getLayoutParams();
        // Only the first row gets a 4dp top margin; the others are reset to 0 because holders are
        // recycled.
        if (position == 0) {
            layoutParams.topMargin = DisplayUtils.dpToPxFromSystem(4.0f);
        } else {
            layoutParams.topMargin = DisplayUtils.dpToPxFromSystem(0.0f);
        }
        holder.itemContainer.setLayoutParams(layoutParams);
        final LivePackage livePackage = (LivePackage) dataItem;

        holder.titleText.setText(livePackage.title);
        String timeDetail;
        // A liveNum of 0 or 1 takes the single-date format; 2 or more take the range format,
        // ending with the lesson count, such as 3.
        if (livePackage.liveNum > 1) {
            timeDetail = DateUtils.formatDate(livePackage.startDate, "M月d日") + "-" + DateUtils.formatDate(livePackage.endDate, "M月d日");
            timeDetail += " · " + livePackage.modeDesc + DateUtils.formatDate(livePackage.startTime, "HH:mm") + "-" + DateUtils.formatDate(livePackage.endTime, "HH:mm");
            timeDetail += " · " + "共" + livePackage.liveNum + "节课";
        } else {
            timeDetail = DateUtils.formatDate(livePackage.startDate, "M月d日") + " · " + DateUtils.getChineseWeekday(livePackage.startDate);
            timeDetail += " · " + DateUtils.formatDate(livePackage.startTime, "HH:mm") + "-" + DateUtils.formatDate(livePackage.endTime, "HH:mm");
        }
        holder.timeText.setText(timeDetail);
        // The price text is built as a span, with 14 passed as the size argument.
        holder.priceText.setText(TextFormatUtils.buildPriceSpan(livePackage.price, 14));
        holder.itemContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // isBought is read at click time from the bound item, so a change to the object
                // after binding is respected.
                if (livePackage.isBought) {
                    LivePackagePageActivity.start(context, livePackage.packageId, 2);
                } else {
                    // Both targets receive packageId; the remaining integer arguments are passed
                    // as they stand.
                    LiveReserveInterviewActivity.startReserve(context, livePackage.packageId, 0, 2, 0);
                }
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Every data row inflates the same layout, whatever the viewType.
        View view = inflater.inflate(2131427540, parent, false);
        return new PackageViewHolder(view);
    }

    /**
     * Child views are looked up in initView, which the base holder constructor calls for data rows
     * only.
     */
    class PackageViewHolder extends HeaderFooterAdapter.HeaderFooterViewHolder {
        View itemContainer;
        TextView titleText;
        TextView timeText;
        TextView priceText;

        PackageViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            titleText = view.findViewById(R.id.title);
            itemContainer = view.findViewById(R.id.item_container);
            timeText = view.findViewById(R.id.time);
            priceText = view.findViewById(R.id.priceText);

            YFDraweeView coverImage = view.findViewById(R.id.coverImage);
            TextView liveSubjectText = view.findViewById(R.id.liveSubjectText);
        }
    }


}
