/*
 * Binds Homework items into rows showing the title, the update time, the completion count and a
 * finished or unfinished status. Finished rows get a listener that does nothing. Unfinished rows,
 * when tapped, pass the homework's updateTime and the current time to DateUtils.isBefore. When
 * that returns true they fetch the questions through ApiClient.getTagQuestions and open
 * OldSubjectActivity; otherwise a toast reports that the workbook has not been updated.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Homework;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.OldSubjectActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class HomeworkAdapter extends HeaderFooterAdapter {

    public HomeworkAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(2131427510, parent, false);
        return new HomeworkHolder(row);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        HomeworkHolder homeworkHolder = (HomeworkHolder) holder;
        final Object object = data.get(position);
        // An item that is not a Homework is skipped, and the holder keeps its earlier contents.
        if (object instanceof Homework) {
            final Homework homework = (Homework) object;
            homeworkHolder.titleView.setText(homework.title);
            homeworkHolder.updateTimeView.setText(DateUtils.formatChineseDateTime(homework.updateTime) + "更新");
            // times is shown as the number of people who completed it, so 12 gives "12人完成".
            homeworkHolder.countView.setText(homework.times + "人完成");

            // Only an isFinish of exactly 1 counts as finished. Any other value takes the
            // unfinished branch.
            if (1 == homework.isFinish) {
                homeworkHolder.statusView.setText("已完成");
                homeworkHolder.statusView.setTextColor(resources.getColor(2131034190));
                // 禁用点击
                homeworkHolder.rowView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {

                    }
                });
            } else {
                homeworkHolder.statusView.setText("未完成");
                homeworkHolder.statusView.setTextColor(resources.getColor(2131034487));
                homeworkHolder.rowView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The current Date is taken at tap time, not at bind time, so the outcome
                        // can change without a rebind.
                        if (DateUtils.isBefore(homework.updateTime, new Date())) {
                            // This adapter shows no loading dialog, so a failure only shows the
                            // error.
                            ApiClient.getInstance().getTagQuestions(homework.homeworkId, new JsonCallback() {
                                @Override
                                public void onFailure(Throwable error, String msg) {
                                    showError(error);
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    // The questions come from the response's "subjects" array.
                                    // OldSubjectActivity receives the homework id, the list, 7 and
                                    // the title.
                                    ArrayList<Subject> subjects = Subject.parseListFromJSON(response.optJSONArray("subjects"));
                                    OldSubjectActivity.start(context, homework.homeworkId, subjects, 7, homework.title);
                                }
                            });
                        } else {
                            ToastUtils.showToast("练习册未更新");
                        }
                    }
                });
            }
        }
    }

    private class HomeworkHolder extends HeaderFooterViewHolder {
        View rowView;
        TextView titleView;
        TextView statusView;
        TextView countView;
        TextView updateTimeView;

        HomeworkHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void initView(View itemView) {
            rowView = itemView.findViewById(R.id.container);
            titleView = (TextView) itemView.findViewById(2131231227);
            statusView = (TextView) itemView.findViewById(2131231145);
            updateTimeView = (TextView) itemView.findViewById(R.id.update_time);
            countView = (TextView) itemView.findViewById(2131231927);
        }
    }
}
