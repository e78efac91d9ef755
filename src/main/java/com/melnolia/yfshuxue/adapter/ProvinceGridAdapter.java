/*
 * Backs a grid of province names. getView reuses convertView and reads both the current choice and
 * the division from ProvinceSelectionActivity's static fields each time it runs. A tap writes the
 * static province, calls the activity's refreshPosition(0), then redraws every cell so the
 * highlight moves. Because the choice is static, every instance of this adapter sees the same
 * province.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.activity.ProvinceSelectionActivity;

import java.util.List;

/**
 * Province cells of ProvinceSelectionActivity's grid. The chosen province (the page's static
 * province) is highlighted. With the part division (2) only 上海 and 浙江 can be chosen, with arts
 * or science (0, 1) every other province; with no division every province can be chosen. A tap
 * stores the province on the page and lets it refresh its tabs and save button.
 */
public class ProvinceGridAdapter extends BaseAdapter {

    private ProvinceSelectionActivity activity;
    /**
     * The list is kept as given. Changes made to it show up after notifyDataSetChanged.
     */
    private List<String> provinces;
    private LayoutInflater inflater;

    public ProvinceGridAdapter(ProvinceSelectionActivity activity, List<String> provinces) {
        this.activity = activity;
        this.provinces = provinces;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    private boolean isSelectable(String province) {
        // The division is read on every call, so a change takes effect at the next redraw without
        // rebuilding the adapter.
        int division = ProvinceSelectionActivity.division;
        if (division == -1) {
            return true;
        }
        boolean special = "上海".equals(province) || "浙江".equals(province);
        // Division 0 makes 上海 unselectable and 北京 selectable; division 2 reverses both.
        return division == 2 ? special : !special;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_province, parent, false);
        }
        // No holder is cached, so the view is looked up on every call.
        TextView nameView = convertView.findViewById(R.id.name);
        final String province = provinces.get(position);
        nameView.setText(province);

        // The chosen province is tested before selectability. It keeps its highlight even when the
        // current division would grey it, but whether it can be tapped still follows isSelectable.
        if (province.equals(ProvinceSelectionActivity.province)) {
            nameView.setBackgroundResource(R.drawable.oval_yellow6);
            nameView.setTextColor(activity.getResources().getColor(R.color.gray6));
        } else if (isSelectable(province)) {
            nameView.setBackgroundResource(R.drawable.oval_gray30);
            nameView.setTextColor(activity.getResources().getColor(R.color.gray6));
        } else {
            nameView.setBackgroundResource(R.drawable.oval_gray13);
            nameView.setTextColor(activity.getResources().getColor(R.color.gray9));
        }

        if (isSelectable(province)) {
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static choice is written before refreshPosition, so the activity sees
                    // the new province. notifyDataSetChanged then moves the highlight in the grid.
                    ProvinceSelectionActivity.province = province;
                    activity.refreshPosition(0);
                    notifyDataSetChanged();
                }
            });
        } else {
            // A recycled cell may carry the listener of a selectable province, so it is removed
            // here.
            nameView.setOnClickListener(null);
            nameView.setClickable(false);
        }
        return convertView;
    }
}
