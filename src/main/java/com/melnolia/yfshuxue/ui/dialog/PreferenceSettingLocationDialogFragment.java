/*
 * Dialog for choosing a province-level region from a fixed grid, plus one entry that offers the
 * device's located province. newInstance stores the current city and a city type;
 * onActivityCreated reads them, and initView starts location and fills the grid through
 * CityAdapter, which also gets a reference to this fragment. The location callback cuts the
 * address down to a province name, shows it in mAutoLocation and enables or disables that entry
 * based on city and cityType. autoLocate either retries location or marks the entry selected and
 * asks the adapter to select that city; refreshAutoLocateStyle puts back its unselected look.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.CityAdapter;
import com.melnolia.yfshuxue.listener.LocationCallback;
import com.melnolia.yfshuxue.listener.PermissionCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.util.LocationHelper;
import com.melnolia.yfshuxue.utils.LogUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;
import decoration.GridSpacingDecoration;

import java.util.Arrays;

/**
 * 设置当地城市对话框
 */

public class PreferenceSettingLocationDialogFragment extends BaseDialogFragment {
    /**
     * Entries in grid order; Arrays.asList wraps the array in a fixed-size list for the adapter.
     */
    private static String[] cities = {"安徽", "北京", "重庆", "福建", "甘肃", "广东", "广西", "贵州", "海南", "河北", "河南",
            "黑龙江", "湖北", "湖南", "江苏", "江西", "吉林", "辽宁", "内蒙古", "宁夏", "青海", "陕西", "山东", "山西", "上海", "四川",
            "天津", "新疆", "西藏", "云南", "浙江", "confirm"};

    private CityAdapter cityAdapter;
    private Unbinder unbinder;

    @BindView(R.id.grid_view)
    YFRecyclerView mGridView;
    @BindView(R.id.auto_location)
    TextView mAutoLocation;

    private String city;
    /**
     * Read from the arguments; the location callback compares it with 2 and -1 to decide whether
     * the located entry can be tapped.
     */
    private int cityType;

    /**
     * city and cityType are kept in the arguments, which survive recreation, and handed to
     * CityAdapter in initView. The location callback later overwrites city.
     */
    public static PreferenceSettingLocationDialogFragment newInstance(String city, int cityType) {
        PreferenceSettingLocationDialogFragment fragment = new PreferenceSettingLocationDialogFragment();
        Bundle args = new Bundle();
        args.putString("city", city);
        args.putInt("city_type", cityType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        View view = layoutInflater.inflate(R.layout.preference_setting_location_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            city = getArguments().getString("city");
            // Bundle.getInt returns 0 when the key is missing.
            cityType = getArguments().getInt("city_type");
        }
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Window width is the screen minus 40dp; on a 1080 px screen where 40dp is 120 px,
            // that is 960 px.
            layoutParams.width = AppContext.getScreenWidth() - DisplayUtils.dip2px(40f);
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    /**
     * 界面初始化
     */
    private void initView() {
        requestLocation();

        // Grid layout is set before the adapter and the spacing decoration are attached.
        mGridView.setGridLayout(4, 1, false);
        cityAdapter = new CityAdapter(activity, Arrays.asList(cities), city, cityType);
        cityAdapter.setDialogFragment(this);
        mGridView.setAdapter(cityAdapter);
        mGridView.addItemDecoration(new GridSpacingDecoration(15, 0, resources.getColor(R.color.white)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 请求定位权限并开启定位
     */
    private void requestLocation() {
        // Location starts only when coarse and fine location are granted; otherwise the activity's
        // onPermissionDenied handles it.
        activity.checkPermissions(new PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    new LocationHelper(new LocationCallback() {
                        @Override
                        public void onLocated(String address, String description, double locationLatitude, double locationLongitude) {
                            // The view field is null once onDestroyView has unbound it, so a
                            // result that arrives after the dialog's view is gone is dropped.
                            if (mAutoLocation == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(address)) {
                                mAutoLocation.setText("定位失败");
                            } else {
                                // 取省份名称，黑龙江、内蒙古为三个字，其余为两个字
                                if (address.contains("黑龙江") || address.contains("内蒙古")) {
                                    // "黑龙江省哈尔滨市" gives "黑龙江", while "浙江省杭州市" takes two characters
                                    // and gives "浙江".
                                    city = address.substring(0, 3);
                                } else {
                                    city = address.substring(0, 2);
                                }

                                mAutoLocation.setText(resources.getString(R.string.preference_setting_auto_location, city));
                                LogUtils.log("====>" + city + "  " + cityType);

                                // 上海 or 浙江 is grayed and disabled unless cityType is 2 or -1, and
                                // any other province is disabled when cityType is 2. For example,
                                // 北京 with type 2 is disabled, and 上海 with type 2 can be tapped.
                                if (("上海".equals(city) || "浙江".equals(city)) && cityType != 2 && cityType != -1) {
                                    mAutoLocation.setTextColor(resources.getColor(R.color.gray11));
                                    mAutoLocation.setClickable(false);
                                } else if (!("上海".equals(city) || "浙江".equals(city)) && cityType == 2) {
                                    mAutoLocation.setTextColor(resources.getColor(R.color.gray11));
                                    mAutoLocation.setClickable(false);
                                } else {
                                    mAutoLocation.setClickable(true);
                                }
                            }
                        }
                    }).start();
                } else {
                    activity.onPermissionDenied();
                }
            }
        }, (new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}));
    }

    /**
     * 自动定位
     */
    @OnClick
    public void autoLocate() {
        String locate = mAutoLocation.getText().toString();
        LogUtils.log("====>" + locate + "  " + cityType);

        // Either status text means no province has been shown yet, so a tap starts location again.
        if ("定位中...".equals(locate) || "定位失败".equals(locate)) {
            requestLocation();
        } else {
            // Depends on the formatted preference_setting_auto_location text placing the city
            // after six leading characters.
            String cityName = locate.substring(6);
            mAutoLocation.setBackgroundResource(R.mipmap.preference_setting_shadow_selected);
            mAutoLocation.setPadding(0, 0, 0, 0);
            mAutoLocation.setTextColor(resources.getColor(R.color.white));
            // Selection moves to the adapter; refreshAutoLocateStyle undoes the selected look
            // shown here.
            cityAdapter.selectCity(cityName);
        }
    }

    /**
     * 刷新自动定位的样式
     */
    public void refreshAutoLocateStyle() {
        // The text color follows the clickable state set by the location callback, so a disabled
        // entry stays gray after reset.
        if (mAutoLocation.isClickable()) {
            mAutoLocation.setTextColor(resources.getColor(R.color.gray6));
        } else {
            mAutoLocation.setTextColor(resources.getColor(R.color.gray11));
        }
        mAutoLocation.setBackgroundResource(R.mipmap.preference_setting_shadow);
        mAutoLocation.setPadding(0, 0, 0, 0);
    }

    public YFRecyclerView getGridView() {
        return mGridView;
    }
}
