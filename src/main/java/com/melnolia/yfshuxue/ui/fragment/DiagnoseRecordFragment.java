/*
 * Pages diagnosis records from the server into one growing list shown by a HeaderFooterAdapter.
 * The base class calls loadData for the first page or a refresh and onLoadMore for the next one;
 * both go through requestPage, which picks the page number, merges the result into diagnoses and
 * hands the base class a DataMessage describing it. Each row shows the record's start time, its
 * right-over-total count and its consumed time, and a tap opens the report in ExamReportActivity.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.HeaderFooterAdapter;
import com.melnolia.yfshuxue.bean.Diagnose;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.ExamReportActivity;
import com.melnolia.yfshuxue.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.loader.DataMessage;
import callback.SingleClickListener;

/**
 * "诊断记录" (DiagnoseRecordActivity): the user's finished diagnoses, newest first, paged from the
 * server. A row opens its report.
 */
public class DiagnoseRecordFragment extends BaseFragment2 {

    /**
     * Last page that returned rows; stays 0 until one does, so after an empty start the first
     * load-more asks for page 1.
     */
    private int page;
    /**
     * The adapter holds this same list, so it is only cleared and appended to, never replaced.
     */
    private final ArrayList<Diagnose> diagnoses = new ArrayList<>();

    @Override
    protected void setupHeader(RelativeLayout headerLayout) {

    }

    @Override
    protected void initAdapter() {
        if (adapter == null) {
            adapter = new DiagnoseAdapter(activity, diagnoses);
        }
    }

    @Override
    protected void loadData() {
        requestPage(true);
    }

    @Override
    protected void onLoadMore() {
        requestPage(false);
    }

    private void requestPage(final boolean refresh) {
        // A refresh always restarts at page 1; otherwise the page after the last non-empty one is
        // asked for, e.g. 3 once page 2 has loaded.
        final int nextPage = refresh ? 1 : page + 1;
        ApiClient.getInstance().getDiagnoseRecords(nextPage, 20, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                List<Diagnose> list = Diagnose.parseListFromJSON(data.optJSONArray("list"));
                // Old rows are cleared only once a new first page has arrived, so a failed refresh
                // leaves them on screen.
                if (refresh) {
                    diagnoses.clear();
                }
                diagnoses.addAll(list);
                // An empty page does not advance the counter, so the next load-more asks for the
                // same page again.
                if (!list.isEmpty()) {
                    page = nextPage;
                }
                // The size of the page just received is passed twice, followed by the total now
                // held and the whole list.
                onDataReceived(DataMessage.ofList(list.size(), list.size(), diagnoses.size(), diagnoses), null, false, resultCallback);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // Only the error message is reported; the rows already held stay in diagnoses.
                onDataReceived(DataMessage.ofError(message), null, false, resultCallback);
            }
        });
    }

    private class DiagnoseAdapter extends HeaderFooterAdapter {

        DiagnoseAdapter(android.content.Context context, List<?> data) {
            super(context, data);
        }

        @Override
        protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new DiagnoseHolder(inflater.inflate(R.layout.item_diagnose_record, parent, false));
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
            DiagnoseHolder holder = (DiagnoseHolder) viewHolder;
            final Diagnose diagnose = (Diagnose) data.get(position);
            holder.time.setText(DateUtils.formatChineseDateTime(diagnose.getStartTime()));
            holder.rightNum.setText(resources.getString(R.string.answer_right, diagnose.getRightNum(), diagnose.getTotalNum()));
            // Integer division drops the remainder, so a consumed time of 150 shows as 2.
            holder.timeConsume.setText(resources.getString(R.string.time_consume, diagnose.getConsumeTime() / 60));
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ExamReportActivity.startDiagnose(activity, diagnose, "诊断报告");
                }
            });
        }
    }

    private static class DiagnoseHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView rightNum;
        final TextView timeConsume;

        DiagnoseHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            rightNum = itemView.findViewById(R.id.answer_right_num);
            timeConsume = itemView.findViewById(R.id.time_consume);
        }
    }
}
