/*
 * Shows string options as selectable labels and highlights the one equal to the current selection.
 * A tap stores the option, rebinds all rows and logs an analytics event chosen by type. It then
 * notifies the host IdentityGradeActivity and the attached GradeVersionDialogFragment, each only
 * when present. The selection can also be read or replaced from outside, and setSelectedValue
 * rebinds so the highlight follows.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.IdentityGradeActivity;
import com.melnolia.yfshuxue.ui.dialog.GradeVersionDialogFragment;

import java.util.List;

public class OptionSelectAdapter extends HeaderFooterAdapter {
    /**
     * This starts as an empty string with the three-argument constructor. The four-argument
     * constructor sets it as given, and a null there matches no option.
     */
    private String selectedValue = "";
    /**
     * This is optional. It is set through setDialog and told of a tap only when it is non-null.
     */
    private GradeVersionDialogFragment dialog;
    private int type;

    public OptionSelectAdapter(Context context, List<?> data, int type) {
        super(context, data);
        this.type = type;
    }

    public OptionSelectAdapter(Context context, List<?> data, String selectedValue, int type) {
        super(context, data);
        this.selectedValue = selectedValue;
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(2131427508, parent, false);
        return new OptionHolder(row);
    }

    // type：0为身份，1为年级，2为年级弹窗，3为分类
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        OptionHolder optionHolder = (OptionHolder) holder;
        // Items are cast to String. The placeholder entry 占位符 stays in the list, but its label is
        // hidden with GONE.
        final String text = (String) data.get(position);
        optionHolder.labelView.setText(text);

        if ("占位符".equals(text)) {
            optionHolder.labelView.setVisibility(View.GONE);
        } else {
            optionHolder.labelView.setVisibility(View.VISIBLE);
        }

        // Background and text colour are both set in each branch because holders are reused.
        if (text.equals(selectedValue)) {
            optionHolder.labelView.setBackground(resources.getDrawable(2131165367));
            optionHolder.labelView.setTextColor(resources.getColor(2131034167));
        } else {
            optionHolder.labelView.setBackground(resources.getDrawable(2131165346));
            optionHolder.labelView.setTextColor(resources.getColor(2131034302));
        }

        optionHolder.labelView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Set the value before notifyDataSetChanged() so the rebind highlights this entry.
                // The logged event depends on type, and a type outside 0–3 logs nothing.
                selectedValue = text;
                notifyDataSetChanged();
                if (type == 0) {
                    ApiClient.getInstance().logEvent("event_login_identity_select", "identity", selectedValue);
                } else if (type == 1) {
                    ApiClient.getInstance().logEvent("event_login_grade_select", "grade", selectedValue);
                } else if (type == 2) {
                    ApiClient.getInstance().logEvent("event_grade_dialog_select", "grade", selectedValue);
                } else if (type == 3) {
                    ApiClient.getInstance().logEvent("event_login_category_select", "category", selectedValue);
                }
                // The instanceof check lets other hosts use this adapter without the submit-state
                // update.
                if (context instanceof IdentityGradeActivity) {
                    ((IdentityGradeActivity)context).updateSubmitState();
                }
                if (dialog != null) {
                    dialog.selectVersion(selectedValue);
                }
            }
        });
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

    public String getSelectedValue() {
        return selectedValue;
    }

    /**
     * This rebinds all rows so the highlight moves. No event is logged, and neither the host nor
     * the dialog is notified.
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    public void setDialog(GradeVersionDialogFragment dialog) {
        this.dialog = dialog;
    }
}
