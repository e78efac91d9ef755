/*
 * Binds Paper items into named rows with an action button and a divider, in one of two modes
 * chosen at construction. Mode 0 uses one row layout and opens the report page for papers with an
 * answer, or the cover page otherwise. Any other mode uses a second layout and opens the PDF
 * viewer. Each navigation first logs an analytics event through ApiClient.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.OldPdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.PaperCoverActivity;
import com.melnolia.yfshuxue.ui.activity.PaperReportActivity;

import java.util.List;

public class PaperListAdapter extends HeaderFooterAdapter {
    private int viewMode = 0;

    public PaperListAdapter(Context context, List<?> data, int viewMode) {
        super(context, data);
        this.viewMode = viewMode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // Casts without checking, so every list entry must be a Paper.
        final Paper paper = (Paper) data.get(position);
        PaperViewHolder holder = (PaperViewHolder) viewHolder;
        holder.nameText.setText(paper.name);
        holder.reportButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // viewMode is fixed in the constructor, so click behavior always matches the
                // layout chosen in createDataViewHolder.
                if (viewMode == 0) {
                    // A null answer and an empty answer both route to the cover page.
                    if (!TextUtils.isEmpty(paper.answer)) {
                        ApiClient.getInstance().logEvent("event_paper_list_report");
                        PaperReportActivity.goToPage(context, paper);
                    } else {
                        ApiClient.getInstance().logEvent("event_paper_list_cover");
                        PaperCoverActivity.goToPage(context, paper);
                    }
                } else {
                    ApiClient.getInstance().logEvent("page_paper_pdf", "paperId", paper.paperId);
                    OldPdfViewActivity.startByPaper(context, paper);
                }
            }
        });
        // Compares the data index, not the adapter position, with the last index, so a header does
        // not shift which row hides its divider. INVISIBLE keeps the divider's space so every row
        // stays the same height.
        if (position == data.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both layouts are read through the same ids in PaperViewHolder, so each must contain
        // title, reportButton and divider.
        if (viewMode == 0) {
            view = inflater.inflate(2131427531, parent, false);
        } else {
            view = inflater.inflate(2131427507, parent, false);
        }
        return new PaperViewHolder(view);
    }

    class PaperViewHolder extends HeaderFooterAdapter.HeaderFooterViewHolder {
        TextView nameText;
        View reportButton;
        View divider;

        protected PaperViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            nameText = view.findViewById(R.id.title);
            reportButton = view.findViewById(R.id.reportButton);
            divider = view.findViewById(R.id.divider);
        }
    }

}
