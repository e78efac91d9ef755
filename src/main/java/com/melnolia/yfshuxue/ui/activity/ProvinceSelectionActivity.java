/*
 * Lets the user pick a province from a grid and a subject division from three tabs, then saves
 * both to shared preferences. province and division are static fields that are loaded from
 * preferences on start and changed by the tab handlers. refreshPosition turns them into tab
 * backgrounds, tab clickability and the save button's enabled look, and each tab click ends by
 * calling it and redrawing the grid. division is -1 for none, 0 for artsTab, 1 for scienceTab and
 * 2 for partTab.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.ProvinceGridAdapter;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.widget.MyGirdView;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSelectionActivity extends BaseActivity {


    /**
     * These are static, so the values stay on the class after this screen closes and every
     * instance shares them. initViews overwrites both from preferences each time the screen is
     * built. An empty province means none is chosen.
     */
    public static String province = "";
    public static int division = -1;
    private TextView scienceTab;
    private TextView artsTab;
    private TextView partTab;
    private MyGirdView gridView;
    private ProvinceGridAdapter adapter;
    private List<String> provinces = new ArrayList<>();
    private ScrollView scrollView;
    private TextView saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provinces_selection_lay);
        initViews();
    }

    private void initViews() {
        scrollView = findViewById(R.id.content);
        gridView = findViewById(R.id.provinces_grid);
        scienceTab = findViewById(R.id.li);
        artsTab = findViewById(R.id.wen);
        partTab = findViewById(R.id.bufen);
        saveBtn = findViewById(R.id.save);

        //获取本地存的省份和科目状态
        province  = SharedPrefsUtils.getString("province");
        // A missing entry falls back to -1, the no-division state.
        division = SharedPrefsUtils.getInt("division", -1);
        refreshPosition(0);
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving depends on the button's clickable flag, which refreshPosition toggles from
                // the current province and division.
                if(saveBtn.isClickable())   {
                    SharedPrefsUtils.putInt("division", division);
                    SharedPrefsUtils.putString("province", province);
                    ProvinceSelectionActivity.this.finish();
                }
            }
        });

        scienceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击未选中的科目按钮，选中该科目
                if(division == 1)   {
                    division = -1;
                    scienceTab.setBackgroundResource(R.drawable.oval_gray30);
                }else   {
                    division = 1;
                    scienceTab.setBackgroundResource(R.drawable.oval_yellow6);
                    artsTab.setBackgroundResource(R.drawable.oval_gray30);
                    partTab.setBackgroundResource(R.drawable.oval_gray30);
                }
                // refreshPosition re-applies the province rules and may override the backgrounds
                // set just above. The adapter is notified so the grid redraws.
                refreshPosition(0);
                adapter.notifyDataSetChanged();

            }
        });
        artsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击未选中的科目按钮，选中该科目
                if(division == 0)   {
                    division = -1;
                    artsTab.setBackgroundResource(R.drawable.oval_gray30);
                }else   {
                    division = 0;
                    scienceTab.setBackgroundResource(R.drawable.oval_gray30);
                    artsTab.setBackgroundResource(R.drawable.oval_yellow6);
                    partTab.setBackgroundResource(R.drawable.oval_gray30);
                }
                refreshPosition(0);
                adapter.notifyDataSetChanged();
            }
        });
        partTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击未选中的科目按钮，选中该科目
                if(division == 2)   {
                    division = -1;
                    partTab.setBackgroundResource(R.drawable.oval_gray30);
                }else   {
                    division = 2;
                    scienceTab.setBackgroundResource(R.drawable.oval_gray30);
                    artsTab.setBackgroundResource(R.drawable.oval_gray30);
                    partTab.setBackgroundResource(R.drawable.oval_yellow6);
                }
                refreshPosition(0);
                adapter.notifyDataSetChanged();
            }
        });
        // This second call is needed because setOnClickListener makes a view clickable again.
        // Without it, the tabs and the save button would stay clickable even where refreshPosition
        // had just disabled them, for example scienceTab when the stored province is 上海.
        refreshPosition(0);
        // This runs before the adapter is built, so the list passed to it already holds all 31
        // provinces.
        loadProvinces();
        // A transparent selector stops the grid from drawing its own highlight on a pressed or
        // selected cell.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ProvinceGridAdapter(this, provinces);
        gridView.setAdapter(adapter);
        gridView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Each layout change of the grid scrolls the enclosing ScrollView back to the top,
                // so the screen stays at the top even after the grid grows.
                scrollView.scrollTo(0,0);
            }
        });
    }

    /**
     * Insertion order is display order. Shanghai and Zhejiang, the two provinces refreshPosition
     * treats specially, come last.
     */
    private void loadProvinces() {
        provinces.add("安徽");
        provinces.add("北京");
        provinces.add("福建");
        provinces.add("甘肃");
        provinces.add("广西");
        provinces.add("广东");
        provinces.add("贵州");
        provinces.add("海南");
        provinces.add("河北");
        provinces.add("河南");
        provinces.add("黑龙江");
        provinces.add("湖北");
        provinces.add("湖南");
        provinces.add("吉林");
        provinces.add("江苏");
        provinces.add("江西");
        provinces.add("辽宁");
        provinces.add("内蒙古");
        provinces.add("宁夏");
        provinces.add("青海");
        provinces.add("山东");
        provinces.add("山西");
        provinces.add("陕西");
        provinces.add("四川");
        provinces.add("天津");
        provinces.add("西藏");
        provinces.add("新疆");
        provinces.add("云南");
        provinces.add("重庆");
        provinces.add("上海");
        provinces.add("浙江");
    }

    /**
     * Three cases follow from province. With no province, all three tabs are clickable and the one
     * matching division is yellow. With 上海 or 浙江, scienceTab and artsTab are disabled and dimmed
     * with gray13, and only partTab can be chosen. Any other province enables scienceTab and
     * artsTab and dims and disables partTab. Example: province 北京 with division 0 gives a yellow
     * artsTab, a grey scienceTab, an unclickable gray13 partTab and an enabled save button.
     */
    @Override
    public void refreshPosition(int mode) {
        if(TextUtils.isEmpty(province))  {
            scienceTab.setClickable(true);
            artsTab.setClickable(true);
            partTab.setClickable(true);
            // With no province and division -1, none of these branches runs, so the tabs keep the
            // backgrounds they already had.
            if(division == 0)  {
                artsTab.setBackgroundResource(R.drawable.oval_yellow6);
                scienceTab.setBackgroundResource(R.drawable.oval_gray30);
                partTab.setBackgroundResource(R.drawable.oval_gray30);
            }else if(division == 1) {
                artsTab.setBackgroundResource(R.drawable.oval_gray30);
                scienceTab.setBackgroundResource(R.drawable.oval_yellow6);
                partTab.setBackgroundResource(R.drawable.oval_gray30);
            }else if(division == 2)   {
                artsTab.setBackgroundResource(R.drawable.oval_gray30);
                scienceTab.setBackgroundResource(R.drawable.oval_gray30);
                partTab.setBackgroundResource(R.drawable.oval_yellow6);
            }
        }else if(!TextUtils.isEmpty(province) && (province.equals("上海") || province.equals("浙江")))    {
            //上海浙江不分文理科
            scienceTab.setClickable(false);
            artsTab.setClickable(false);
            partTab.setClickable(true);
            //由于上海浙江没有文理科的选择,设置文理科按钮为禁用状态
            scienceTab.setBackgroundResource(R.drawable.oval_gray13);
            artsTab.setBackgroundResource(R.drawable.oval_gray13);
            if(division != 2)
                partTab.setBackgroundResource(R.drawable.oval_gray30);
            else
                partTab.setBackgroundResource(R.drawable.oval_yellow6);
        }else   {
            scienceTab.setClickable(true);
            artsTab.setClickable(true);
            partTab.setClickable(false);
            if(division == 0)  {
                artsTab.setBackgroundResource(R.drawable.oval_yellow6);
                scienceTab.setBackgroundResource(R.drawable.oval_gray30);
            }else if(division == 1) {
                artsTab.setBackgroundResource(R.drawable.oval_gray30);
                scienceTab.setBackgroundResource(R.drawable.oval_yellow6);
            }else if(division == -1)   {   //文理科未选中状态
                scienceTab.setBackgroundResource(R.drawable.oval_gray30);
                artsTab.setBackgroundResource(R.drawable.oval_gray30);
            }
            partTab.setBackgroundResource(R.drawable.oval_gray13);
        }

        // Save needs both values. For example, an empty province with division 2 still leaves it
        // unclickable, and the text colour gray9 marks that state while gray6 marks the enabled
        // one.
        if(division == -1 || TextUtils.isEmpty(province))    {
            saveBtn.setClickable(false);
            saveBtn.setTextColor(mResources.getColor(R.color.gray9));
        }else   {
            saveBtn.setClickable(true);
            saveBtn.setTextColor(mResources.getColor(R.color.gray6));
        }
    }
}
