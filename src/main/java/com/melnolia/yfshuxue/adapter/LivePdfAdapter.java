/*
 * Shows lecture handouts, each a JSONObject with liveName and pdfUrl, as titled rows that open the
 * PDF in PdfViewActivity when tapped. Row numbering and divider visibility depend on the list
 * size, so both are recomputed on every bind.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.activity.PdfViewActivity;

import java.util.List;

import org.json.JSONObject;

public class LivePdfAdapter extends HeaderFooterAdapter {

    public LivePdfAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(2131427547, parent, false);
        return new PdfHolder(row);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        PdfHolder pdfHolder = (PdfHolder) holder;
        final Object object = data.get(position);
        // An item that is not a JSONObject is skipped without touching the holder.
        if (!(object instanceof JSONObject)) {
            // 类型错误，数据问题
            return;
        }
        final JSONObject liveJson = (JSONObject) object;
        // 处理最后一项的分隔线
        if (position == data.size() - 1) {
            // 最后一项不需要分割线了
            pdfHolder.dividerView.setVisibility(View.GONE);
        } else {
            // The divider is set visible again for every row but the last, because holders are
            // reused.
            pdfHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // Titles are numbered only when there are at least two items. With three items the second
        // shows "2.name", and a single item shows the bare name.
        final String liveName = liveJson.optString("liveName");
        // 只有一项的不显示序号
        if (data.size() == 1) {
            pdfHolder.titleView.setText(liveName);
        } else {
            // 显示讲义序号
            pdfHolder.titleView.setText((position + 1) + "." + liveName);
        }

        pdfHolder.pdfView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 地址为空不可点击
                String pdfUrl = liveJson.optString("pdfUrl");
                // pdfUrl is read at tap time, and an empty or missing value makes the tap do
                // nothing. liveName is passed for both title arguments, together with 1.
                if (!TextUtils.isEmpty(pdfUrl)) {
                    PdfViewActivity.startPdf(context, pdfUrl, liveName, liveName, 1);
                }
            }
        });
    }


    class PdfHolder extends HeaderFooterViewHolder {
        TextView titleView;
        View dividerView;
        View pdfView;

        PdfHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            dividerView = itemView.findViewById(R.id.divider);
            pdfView = itemView.findViewById(R.id.action_container);
        }
    }
}
