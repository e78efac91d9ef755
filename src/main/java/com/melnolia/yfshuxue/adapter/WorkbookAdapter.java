/*
 * Lists Workbook entries as poster cards with a title, a difficulty label and a completion count.
 * bindItem shows a top divider on the first row and a bottom divider on the last, and colors the
 * difficulty label by level. It loads the poster and opens the workbook detail screen on click.
 * Clicks on the first three positions also log an analytics event.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.bean.Workbook;
import com.melnolia.yfshuxue.ui.activity.WorkbookDetailActivity;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.FitWidthImageView;

import java.util.List;

import imaging.ImageScaling;
import callback.SingleClickListener;

public class WorkbookAdapter extends HeaderFooterAdapter {

    public WorkbookAdapter(Context context, List<?> dataList) {
        super(context, dataList);
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        WorkbookViewHolder viewHolder = (WorkbookViewHolder) holder;
        Object object = data.get(position);
        // Entries that are not Workbook are skipped, leaving the row's previous content in place.
        if (object instanceof Workbook) {
            final Workbook workbook = (Workbook) object;

            // The position 0 check comes first, so a one-item list shows only the top divider.
            if (position == 0) {
                viewHolder.topDivider.setVisibility(View.VISIBLE);
                viewHolder.bottomDivider.setVisibility(View.GONE);
            } else if (data.size() - 1 == position) {
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                viewHolder.topDivider.setVisibility(View.GONE);
            } else {
                // Middle rows hide both dividers; every branch sets both, so recycled holders are
                // reset.
                viewHolder.topDivider.setVisibility(View.GONE);
                viewHolder.bottomDivider.setVisibility(View.GONE);
            }

            // Levels 1 to 3 set both text and background; any other level leaves the label as it
            // was, which on a recycled holder is the previous workbook's.
            switch (workbook.level) {
                case 1:
                    viewHolder.levelText.setText("简单");
                    viewHolder.levelText.setBackgroundResource(2131034166);
                    break;
                case 2:
                    viewHolder.levelText.setText("中等");
                    viewHolder.levelText.setBackgroundResource(2131034517);
                    break;
                case 3:
                    viewHolder.levelText.setText("困难");
                    viewHolder.levelText.setBackgroundResource(2131034487);
                    break;
                default:
                    break;
            }

            // The poster loads into a FitWidthImageView using the POSTER scaling mode.
            ToastUtils.loadPoster(workbook.poster, viewHolder.posterImage, ImageScaling.ScaleMode.POSTER);
            viewHolder.titleText.setText(workbook.title);
            // times is shown as it is, followed by 人完成, for example 120人完成.
            viewHolder.completedText.setText(workbook.times + "人完成");
            // position is final, so the listener reports the row bound now; a click on position 0
            // sends 1.
            viewHolder.container.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Only clicks on the first three workbooks are counted
                    if (position < 3) {
                        // The event carries the 1-based position under the key "position".
                        AnalyticsHelper.countEvent(context, "workbookClick", "position", position + 1);
                    }
                    // The detail screen opens for every row, whether or not the click was counted.
                    WorkbookDetailActivity.start(context, workbook);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131427705, parent, false);
        return new WorkbookViewHolder(itemView);
    }

    private class WorkbookViewHolder extends HeaderFooterViewHolder {
        View topDivider, bottomDivider;
        View container;
        FitWidthImageView posterImage;
        TextView titleText, completedText, levelText;

        WorkbookViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            container = itemView.findViewById(R.id.item);
            posterImage = itemView.findViewById(R.id.poster);
            titleText = itemView.findViewById(R.id.title);
            completedText = itemView.findViewById(R.id.completed);
            levelText = itemView.findViewById(R.id.level);
            topDivider = itemView.findViewById(R.id.top_divider);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }
    }

}
