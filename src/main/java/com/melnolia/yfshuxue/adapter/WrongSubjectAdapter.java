/*
 * Lists collected wrong questions grouped by day, rendering each stem as LaTeX and capping its
 * height to fit the list. The owner supplies listHeight through setListHeight. bindItem subtracts
 * a layout-dependent amount from it, and compares each item's time with the previous item's to
 * choose between a date header and a plain divider. The wrong button opens WrongSubjectActivity
 * for the row's subject.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.SubjectCollection;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.WrongSubjectActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.LatexView;

import callback.SingleClickListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WrongSubjectAdapter extends HeaderFooterAdapter {

    /**
     * Height of the list in pixels. Until setListHeight is called it is 0, so every computed
     * remainHeight is negative.
     */
    private int listHeight = 0;

    public WrongSubjectAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        WrongSubjectViewHolder viewHolder = (WrongSubjectViewHolder) holder;
        final Object item = data.get(position);
        if (!(item instanceof SubjectCollection)) {
            return;
        }
        final SubjectCollection collection = (SubjectCollection) item;
        try {
            // The stem string is parsed as a JSON array. A parse failure is printed, and binding
            // continues with the stem view as it stood.
            viewHolder.stemView.setContentAligned("", new JSONArray(collection.subject.stem), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int remainHeight;
        // The first row always shows the date but no header bar or divider; later rows compare
        // their day with the row above.
        if (position == 0) {
            viewHolder.timeHeaderView.setVisibility(View.GONE);
            viewHolder.timeView.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.timeView.setText(DateUtils.formatDateSmart(collection.time));
            // Each branch subtracts a different fixed dp amount matching what it shows above the
            // stem: 49dp for the first row, 29dp for a same-day row, 54dp for a new day.
            remainHeight = listHeight - DisplayUtils.dpToPxFromSystem(49.0F);
        } else {
            // The previous item is cast without a type check, so the item above any collection
            // must also be a SubjectCollection.
            SubjectCollection preCollection = (SubjectCollection) data.get(position - 1);
            // A row on the same day as the row above gets only a divider, with no repeated date.
            // For example, two items on one day and a third on the next show the time on rows 0
            // and 2 and a divider on row 1.
            if (DateUtils.isSameDay(collection.time, preCollection.time)) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                viewHolder.timeHeaderView.setVisibility(View.GONE);
                viewHolder.timeView.setVisibility(View.GONE);
                remainHeight = listHeight - DisplayUtils.dpToPxFromSystem(29.0F);
            } else {
                viewHolder.timeHeaderView.setVisibility(View.VISIBLE);
                viewHolder.timeView.setVisibility(View.VISIBLE);
                viewHolder.dividerView.setVisibility(View.GONE);
                viewHolder.timeView.setText(DateUtils.formatDateSmart(collection.time));
                remainHeight = listHeight - DisplayUtils.dpToPxFromSystem(54.0F);
            }
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.stemView.getLayoutParams();
        // The stem sits 8dp under a visible time, otherwise 17dp.
        if (viewHolder.timeView.getVisibility() == View.VISIBLE) {
            params.topMargin = DisplayUtils.dpToPxFromSystem(8.0F);
        } else {
            params.topMargin = DisplayUtils.dpToPxFromSystem(17.0F);
        }
        // The max height and margin are both reset on every bind, because rows differ in what they
        // show above the stem.
        viewHolder.stemView.setMaxHeight(remainHeight);
        viewHolder.stemView.setLayoutParams(params);
        viewHolder.wrongButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The adapter's context must be a BaseActivity for this call.
                WrongSubjectActivity.start((BaseActivity) context, collection.subject, 2);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wrong_subject, parent, false);
        return new WrongSubjectViewHolder(view);
    }

    public void setListHeight(int height) {
        listHeight = height;
    }

    private class WrongSubjectViewHolder extends HeaderFooterViewHolder {

        View wrongButton;

        LatexView stemView;

        TextView timeView;

        View timeHeaderView;

        View dividerView;

        WrongSubjectViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            wrongButton = itemView.findViewById(R.id.wrongButton);
            stemView = itemView.findViewById(R.id.stem);
            timeView = itemView.findViewById(R.id.time);
            timeHeaderView = itemView.findViewById(R.id.timeHeaderView);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }
}
