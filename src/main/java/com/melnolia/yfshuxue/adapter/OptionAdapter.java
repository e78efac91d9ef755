/*
 * Shows one label per option string. Each label is styled by whether it is the selected option and
 * whether enabledOptions allows it. A tap records the selection and hands control back to
 * GradeVersionActivity, which redraws. The selection lives only in this adapter: the page reads it
 * back through getSelected. setSelected changes it without redrawing. Taps cast context to
 * GradeVersionActivity without a check, so the adapter works only inside that page.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.activity.GradeVersionActivity;

import java.util.List;

/**
 * Single-choice option grid of the grade/version page. type 0 lists grades and type 1 textbook
 * versions. An empty selection means nothing is chosen. Options missing from the enabled list are
 * greyed and cannot be tapped; without such a list every option can be tapped.
 */
public class OptionAdapter extends HeaderFooterAdapter {

    /**
     * Starts empty, so nothing is highlighted. The five-argument constructor may store null here,
     * and text.equals(null) is false, so null also highlights nothing.
     */
    private String selected = "";
    /**
     * null switches filtering off and leaves every option tappable. An empty list does the
     * opposite and greys every option.
     */
    private List<String> enabledOptions;
    /**
     * 0 sends taps to reloadVersions. Any other value sends them to notifyVersionsChanged.
     */
    private int type;

    public OptionAdapter(Context context, List<?> data, int type) {
        super(context, data);
        this.type = type;
    }

    public OptionAdapter(Context context, List<?> data, String selected, List<String> enabledOptions, int type) {
        super(context, data);
        this.selected = selected;
        this.enabledOptions = enabledOptions;
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(2131427508, parent, false);
        return new OptionHolder(row);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        OptionHolder optionHolder = (OptionHolder) holder;
        final String text = (String) data.get(position);
        optionHolder.labelView.setText(text);

        boolean enabled = enabledOptions == null || enabledOptions.contains(text);
        // The selected option gets the chosen style even when it is not enabled. The enabled check
        // below still blocks its tap.
        if (text.equals(selected)) {
            optionHolder.labelView.setBackground(resources.getDrawable(2131165367));
            optionHolder.labelView.setTextColor(resources.getColor(2131034167));
        } else {
            optionHolder.labelView.setBackground(resources.getDrawable(2131165346));
            optionHolder.labelView.setTextColor(resources.getColor(enabled ? 2131034302 : R.color.gray11));
        }

        // The listener is cleared and clickable is turned off here, because a recycled row may
        // still carry the listener of an enabled option.
        if (!enabled) {
            optionHolder.labelView.setOnClickListener(null);
            optionHolder.labelView.setClickable(false);
            return;
        }
        optionHolder.labelView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The selection changes here without notifyDataSetChanged. Redrawing is left to
                // the page's reloadVersions or notifyVersionsChanged.
                selected = text;
                // The page redraws the grids: a new grade narrows the versions, a new version
                // updates the confirm button.
                if (type == 0) {
                    ((GradeVersionActivity) context).reloadVersions();
                } else {
                    ((GradeVersionActivity) context).notifyVersionsChanged();
                }
            }
        });
    }

    public String getSelected() {
        return selected;
    }

    /**
     * Does not notify the adapter, so the new highlight appears only at the next rebind.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    class OptionHolder extends HeaderFooterViewHolder {
        TextView labelView;

        OptionHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            labelView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
