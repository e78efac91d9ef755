/*
 * Lists string filter options, giving the currently selected one a check mark, a second background
 * and blue text, and reports taps to a CourseVideoListFragment. The selection is shared adapter
 * state: the constructor seeds it, and a tap overwrites it, redraws every row, then forwards
 * filterMode and the chosen name to the fragment. setListFragment has to run before the first tap,
 * since the click handler calls the fragment directly.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.fragment.CourseVideoListFragment;

import java.util.List;

public class FilterAdapter extends HeaderFooterAdapter {

    /**
     * Passed unchanged to onOptionSelected so the fragment can tell which filter list the choice
     * came from.
     */
    private int filterMode = 0; // 1:教材版本筛选

    /**
     * Compared with equals against each row's text, so if two rows carry the same name both show
     * as selected.
     */
    private String selectedFilter;

    private CourseVideoListFragment listFragment;

    public FilterAdapter(Context context, List<?> data, int filterMode) {
        super(context, data);
        this.filterMode = filterMode;
        // Mode 1 starts from the logged-in user's textbook version; any other mode starts from the
        // literal "全部" entry.
        if (filterMode == 1) {
            selectedFilter = AppContext.getUser().textbookVersion;
        } else {
            selectedFilter = "全部";
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        // Data items are cast to String, so the list must hold only strings.
        final String name = (String) data.get(position);
        viewHolder.nameView.setText(name);
        if (name.equals(selectedFilter)) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.itemContainer.setBackgroundResource(R.drawable.filter_item_bg_2);
            viewHolder.nameView.setTextColor(resources.getColor(R.color.primaryBlue));
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.itemContainer.setBackgroundResource(R.drawable.filter_item_bg_1);
            viewHolder.nameView.setTextColor(resources.getColor(R.color.textGray));
        }
        viewHolder.itemContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Updating the field before notifyDataSetChanged makes the rebind move the check
                // mark from the old row to the tapped one.
                selectedFilter = name;
                notifyDataSetChanged();
                listFragment.onOptionSelected(filterMode, name);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_topic_or_section, parent, false);
        return new FilterViewHolder(view);
    }

    public void setListFragment(CourseVideoListFragment listFragment) {
        this.listFragment = listFragment;
    }

    class FilterViewHolder extends HeaderFooterViewHolder {

        View itemContainer;

        ImageView checkIcon;

        TextView nameView;

        FilterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            itemContainer = itemView.findViewById(R.id.itemContainer);
            checkIcon = itemView.findViewById(R.id.checkIcon);
            nameView = itemView.findViewById(R.id.topic);
        }
    }
}
