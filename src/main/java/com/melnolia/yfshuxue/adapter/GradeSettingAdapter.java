/*
 * Shows a list of role or grade names with a check mark on the user's current one, which is read
 * from AppContext.currentUser when the adapter is built. Tapping a row makes its name the
 * selection and rebinds every row, so only matching rows show the check. The name is then passed
 * to the hosting GradeSettingActivity.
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
import com.melnolia.yfshuxue.ui.activity.GradeSettingActivity;
import com.melnolia.yfshuxue.utils.GradeUtils;

import java.util.List;

public class GradeSettingAdapter extends HeaderFooterAdapter {
    /**
     * Each row title is compared against this with equals, so every title equal to it is checked,
     * duplicates included.
     */
    private String selectedValue;

    /**
     * type:0为角色，1为年级
     */
    public GradeSettingAdapter(Context context, List<?> data, int type) {
        super(context, data);
        // Type 0 starts from the role name for the user's identity. Any other type, not only 1,
        // starts from the grade name.
        if (type == 0) {
            selectedValue = GradeUtils.getRoleName(AppContext.currentUser.identity);
        } else {
            selectedValue = GradeUtils.getGradeName(AppContext.currentUser.grade);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(2131427478, parent, false);
        return new GradeHolder(row);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        GradeHolder gradeHolder = (GradeHolder) holder;
        // Items are cast to String, so the list must hold only strings.
        String title = (String) data.get(position);
        gradeHolder.titleView.setText(title);

        // Unchecked rows use GONE. The check is reset on every bind because holders are reused.
        if (title.equals(selectedValue)) {
            gradeHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            gradeHolder.checkView.setVisibility(View.GONE);
        }

        gradeHolder.rowView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Store the choice before notifyDataSetChanged() so the rebind moves the check mark
                // to this row. The host is then told, and it must be a GradeSettingActivity for the
                // cast to succeed.
                selectedValue = title;
                notifyDataSetChanged();
                ((GradeSettingActivity)context).onGradeSelected(selectedValue);
            }
        });
    }

    class GradeHolder extends HeaderFooterViewHolder {
        View rowView;
        TextView titleView;
        ImageView checkView;
        View dividerView;

        GradeHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            rowView = itemView.findViewById(R.id.container);
            titleView = (TextView) itemView.findViewById(2131231454);
            checkView = (ImageView) itemView.findViewById(R.id.image);
            dividerView = itemView.findViewById(R.id.divider);
        }

    }
}
