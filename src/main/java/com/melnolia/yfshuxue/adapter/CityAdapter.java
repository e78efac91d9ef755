package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.activity.PreferenceSettingActivity;
import com.melnolia.yfshuxue.ui.dialog.PreferenceSettingLocationDialogFragment;

import java.util.List;

/**
 * Province grid of the location dialog. The last entry, "confirm", is the confirm cell: it hands
 * the chosen province to PreferenceSettingActivity and closes the dialog. cityType follows the
 * dialog's rule: 2 allows only 上海 and 浙江, -1 allows any province, and any other value excludes
 * 上海 and 浙江.
 */
public class CityAdapter extends HeaderFooterAdapter {

    private String selectedCity;
    private int cityType;
    private PreferenceSettingLocationDialogFragment dialogFragment;

    public CityAdapter(Context context, List<?> data, String selectedCity, int cityType) {
        super(context, data);
        this.selectedCity = selectedCity == null ? "" : selectedCity;
        this.cityType = cityType;
    }

    private boolean isSelectable(String city) {
        boolean special = "上海".equals(city) || "浙江".equals(city);
        if (cityType == -1) {
            return true;
        }
        return cityType == 2 ? special : !special;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder cityHolder = (CityViewHolder) holder;
        final String city = (String) data.get(position);

        if ("confirm".equals(city)) {
            cityHolder.nameView.setText("确定");
            cityHolder.nameView.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
            cityHolder.nameView.setTextColor(resources.getColor(R.color.white));
            cityHolder.nameView.setPadding(0, 0, 0, 0);
            cityHolder.nameView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The host keeps the chosen province and shows its check mark.
                    if (context instanceof PreferenceSettingActivity) {
                        ((PreferenceSettingActivity) context).updateLocation(selectedCity, true);
                    }
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                }
            });
            return;
        }

        cityHolder.nameView.setText(city);
        if (city.equals(selectedCity)) {
            cityHolder.nameView.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
            cityHolder.nameView.setTextColor(resources.getColor(R.color.white));
        } else {
            cityHolder.nameView.setBackgroundResource(R.mipmap.preference_setting_shadow);
            cityHolder.nameView.setTextColor(resources.getColor(
                    isSelectable(city) ? R.color.gray6 : R.color.gray11));
        }
        // The background resets the padding, so it is cleared again after each change.
        cityHolder.nameView.setPadding(0, 0, 0, 0);

        if (isSelectable(city)) {
            cityHolder.nameView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    selectedCity = city;
                    notifyDataSetChanged();
                    // A tap in the grid replaces the auto-located choice, so its highlight goes.
                    if (dialogFragment != null) {
                        dialogFragment.refreshAutoLocateStyle();
                    }
                }
            });
        } else {
            cityHolder.nameView.setOnClickListener(null);
            cityHolder.nameView.setClickable(false);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_city, parent, false);
        return new CityViewHolder(view);
    }

    public void setDialogFragment(PreferenceSettingLocationDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    /**
     * Selects the province found by auto-location.
     */
    public void selectCity(String city) {
        selectedCity = city;
        notifyDataSetChanged();
    }

    class CityViewHolder extends HeaderFooterViewHolder {

        TextView nameView;

        CityViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
