/*
 * Shows question stems as LaTeX, one per row, each capped at maxHeight. Tapping a row logs an
 * event and opens SubjectActivity with the whole list and the tapped index, so the detail page can
 * move between questions.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Subject;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.SubjectActivity;
import com.melnolia.yfshuxue.widget.LatexView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import callback.SingleClickListener;

public class SubjectAdapter extends HeaderFooterAdapter {
    /**
     * Applied on every bind. It stays 0 until setMaxHeight is called.
     */
    private int maxHeight = 0;
    private String sourceTag;

    public SubjectAdapter(Context context, List<?> data, String sourceTag) {
        super(context, data);
        this.sourceTag = sourceTag;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder mHolder, int position) {
        Object item = data.get(position);
        if (!(item instanceof Subject)) {
            return;
        }

        Subject subject = (Subject) item;
        SubjectViewHolder holder = (SubjectViewHolder) mHolder;
        try {
            // The stem is stored as a JSON array string. If parsing fails, the stack trace is
            // printed and the view keeps whatever it showed before.
            holder.stemView.setContent("", new JSONArray(subject.stem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.stemView.setMaxHeight(maxHeight);


        // Only the last row hides its divider. Both branches run because holders are recycled.
        if (position == data.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        holder.container.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ApiClient.getInstance().logEvent("page_practice_big_subject_detail");
                // data must be an ArrayList for this cast. position is the tapped row's index
                // within that same list.
                SubjectActivity.goToPage(context, 7, (ArrayList) data, sourceTag, null, position, "大题解析");
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131427536, parent, false);
        return new SubjectViewHolder(view);
    }

    /**
     * Affects only rows bound after the call. Rows already shown keep their old cap until they are
     * rebound.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    private class SubjectViewHolder extends HeaderFooterViewHolder {

        View container;
        LatexView stemView;
        View dividerView;

        SubjectViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            container = view.findViewById(R.id.container);
            stemView = view.findViewById(R.id.stem);
            dividerView = view.findViewById(R.id.divider);
        }
    }
}
