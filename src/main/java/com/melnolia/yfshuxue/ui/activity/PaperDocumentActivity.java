/*
 * Lists exam papers inside a PaperListFragment and filters them through two drop-down lists: index
 * 0 selects a region and index 1 selects a paper type. Tapping a label or its triangle opens or
 * closes that list with a height animation, and the triangle's tag ("down" or "up") records its
 * state. Callers pass a chosen entry to onFilterChosen, which updates the label and sends the
 * filter to the fragment only when the region or type actually changed. Each list of bound views
 * is indexed the same way, so position 0 and 1 pick matching label, divider, list and triangle.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.SelectionAdapter;
import com.melnolia.yfshuxue.ui.fragment.PaperListFragment;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.Arrays;
import java.util.List;

public class PaperDocumentActivity extends BaseActivity {
    @BindView(R.id.title_txt)
    TextView mTitleTxt;
    @BindViews({R.id.location, R.id.m_type})
    List<TextView> mSelecteds;
    @BindViews({R.id.line, R.id.m_line})
    List<View> mDividers;
    @BindViews({R.id.local_selection, R.id.m_type_selection})
    List<YFRecyclerView> mSelections;
    @BindViews({R.id.location_triangle, R.id.m_type_triangle})
    List<ImageView> mTriangles;
    private PaperListFragment paperListFragment;
    /**
     * A type's position in this array is the type index passed to updateFilter.
     */
    private String[] typeOptions = {"真题/模拟", "高考真题", "名校模拟"};
    private String[] regionOptions = {"全部", "全国", "上海", "北京", "四川", "天津", "山东", "江苏", "浙江", "云南", "内蒙古", "吉林", "安徽", "山西", "广东", "广西", "江西", "河北", "河南", "湖北", "湖南", "甘肃", "福建", "贵州", "辽宁", "陕西", "青海", "黑龙江", "重庆", "新疆", "海南"};
    List<String> typeList = Arrays.asList(typeOptions);
    private int selectedTypeIndex = 0;
    /**
     * An empty string stands for all regions, which is also the starting value.
     */
    private String selectedRegion = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, PaperDocumentActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        mTitleTxt.setText("套卷");
        // A fragment already in the container, for example after the activity is recreated, is
        // reused rather than added a second time.
        paperListFragment = (PaperListFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (paperListFragment == null) {
            paperListFragment = new PaperListFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content, paperListFragment);
            transaction.commit();
        }
        mSelections.get(0).setLinearLayoutManager(1, false);
        mSelections.get(1).setLinearLayoutManager(1, false);
        SelectionAdapter typeAdapter = new SelectionAdapter(this, typeList);
        SelectionAdapter regionAdapter = new SelectionAdapter(this, Arrays.asList(regionOptions));
        // The region adapter goes to index 0 and the type adapter to index 1, so the list's index
        // matches the index that onFilterChosen receives.
        mSelections.get(0).setAdapter(regionAdapter);
        mSelections.get(1).setAdapter(typeAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_document);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.go_back)
    public void onViewClicked() {
        goBack();
    }

    @OnClick({R.id.location_triangle, R.id.location})
    public void onLocationTriangleClicked() {
        // Only the tag "down" expands the list; any other tag, including none, collapses it.
        if ("down".equals(mTriangles.get(0).getTag()))
            expandSelection(0);
        else
            collapseSelection(0);
    }

    @OnClick({R.id.m_type_triangle, R.id.m_type})
    public void onMTypeTriangleClicked() {
        if ("down".equals(mTriangles.get(1).getTag()))
            expandSelection(1);
        else
            collapseSelection(1);
    }

    public void onFilterChosen(int index, String data) {
        boolean hasChanged = false;
        if (index == 0) {
            // Choosing "全部" maps to the empty region, so it matches the initial "no region" state
            // and does not trigger a reload.
            String region = "全部".equals(data)? "" : data;
            if (!region.equals(selectedRegion)) {
                selectedRegion = region;
                hasChanged = true;
            }
        }
        // indexOf gives -1 for a label that is not in typeList, and that -1 is stored as the type
        // index.
        if (index == 1 && typeList.indexOf(data) != selectedTypeIndex) {
            selectedTypeIndex = typeList.indexOf(data);
            hasChanged = true;
        }

        // The fragment reloads only on a real change, but the label below is always set to the
        // chosen text.
        if (hasChanged)
            paperListFragment.updateFilter(selectedTypeIndex, selectedRegion);
        mSelecteds.get(index).setText(data);
    }

    public void collapseSelection(int position) {
        // Animates the list's "height" from its current height down to 0.
        ObjectAnimator animator = AnimatorWrapper.createIntAnimator(mSelections.get(position), "height", 500,
                mSelections.get(position).getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The tag flips to "down" only when the animation ends, so a tap during the
                // collapse still sees "up" and collapses again.
                mTriangles.get(position).setImageResource(R.drawable.triangle_down);
                mTriangles.get(position).setTag("down");
                mDividers.get(position).setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public void expandSelection(int position) {
        // Region opens to 300dp and type to 88dp; for example, position 1 animates from 0 to
        // dp2px(88).
        int height = DisplayUtils.dp2px((position == 0? 300.0F : 88.0F));
        ObjectAnimator animator = AnimatorWrapper.createIntAnimator(mSelections.get(position), "height", 500,0, height);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The divider appears as soon as the expansion starts, while collapse hides it
                // only at the end.
                mDividers.get(position).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTriangles.get(position).setImageResource(R.drawable.triangle_up);
                mTriangles.get(position).setTag("up");
            }
        });
        animator.start();
    }
}
