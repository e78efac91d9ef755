/*
 * Shows a growth ranking list plus a header with the user's own avatar, nickname, level, ranking
 * and growth value. The mode argument (0 for total, any other value for the week) comes from the
 * fragment arguments. It is passed to the JsonListLoader that feeds GrowthRankingAdapter and picks
 * which summary fields fill the header. The header is drawn from the cached user first, then
 * loadSelfRanking fetches the summary and posts updateSelfRankingView to the UI thread. When the
 * view is destroyed, the adapter's maxRanking is logged under an event chosen by mode.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.GrowthRankingAdapter;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.UserRankUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONObject;

import app.loader.JsonListLoader;

public class GrowthRankingListFragment extends BaseFragment2 {

    @BindView(R.id.self_ranking_value)
    TextView mSelfRanking;
    @BindView(R.id.self_ranking_image)
    ImageView mSelfRankingImage;
    @BindView(R.id.self_avatar)
    YFDraweeView mSelfAvatar;
    @BindView(R.id.self_nickname)
    TextView mSelfNickname;
    @BindView(R.id.self_level)
    TextView mSelfLevel;
    @BindView(R.id.self_ranking_growth_value)
    TextView mSelfGrowthValue;

    // 自己的排名
    private int selfRanking;

    // 自己成长值
    private int selfGrowth;

    private JsonListLoader presenter;

    private int mode;

    /**
     * Stores mode under extra_mode. Without arguments, mode stays 0, the total ranking.
     */
    public static GrowthRankingListFragment newInstance(int mode) {
        Bundle args = new Bundle();
        args.putInt("extra_mode", mode);
        GrowthRankingListFragment fragment = new GrowthRankingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initAdapter() {
        presenter = new JsonListLoader(mode);
        adapter = new GrowthRankingAdapter(activity, presenter.items);
    }

    @Override
    protected void setupHeader(RelativeLayout scrollLayout) {
        View view = inflater.inflate(R.layout.fragment_growth_ranking_list, scrollLayout, false);
        ButterKnife.bind(this, view);
        scrollLayout.addView(view);
    }

    @Override
    protected void loadData() {
        presenter.refresh(createDataListener(presenter));
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore(createDataListener(presenter));
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Reading mode before super.onActivityCreated means any hook run from there, such as
        // initAdapter creating the loader, already sees the argument value rather than 0.
        Bundle args = getArguments();
        if(args != null) {
            mode = args.getInt("extra_mode", 0);
        }
        super.onActivityCreated(savedInstanceState);
        mSelfRanking.setTextColor(resources.getColor(R.color.text_theme));
        mSelfRanking.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mSelfGrowthValue.setTextColor(resources.getColor(R.color.text_theme));
        mSelfGrowthValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ToastUtils.loadAvatar(AppContext.getUser().avatar, mSelfAvatar, R.drawable.head);
        mSelfNickname.setText(AppContext.getUser().nickname);
        mSelfLevel.setText("Lv. " + UserRankUtils.getRankIdByScore(AppContext.getUser().uValue));
        // 先加载页面，再加载排名信息
        loadSelfRanking();
    }

    /**
     * 加载自己的排名信息
     */
    private void loadSelfRanking() {
        // Only success is handled. optInt yields 0 for a missing key, which updateSelfRankingView
        // shows as 500+.
        ApiClient.getInstance().getRankingSummary(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jo) {
                if(mode == 0){
                    selfRanking = jo.optInt("totalRanking");
                    selfGrowth = jo.optInt("totalGrowth");
                } else{
                    selfRanking = jo.optInt("weekRanking");
                    selfGrowth = jo.optInt("weekGrowth");
                }

                activity.runOnUiThread(() -> {
                    refresh();
                });
            }

            private void refresh() {
                updateSelfRankingView();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updateSelfRankingView() {
        mSelfGrowthValue.setText(String.valueOf(selfGrowth));
        if (selfRanking > 0 && selfRanking < 4) {
            mSelfRanking.setVisibility(View.GONE);
            mSelfRankingImage.setVisibility(View.VISIBLE);
        } else {
            mSelfRanking.setVisibility(View.VISIBLE);
            mSelfRankingImage.setVisibility(View.INVISIBLE);
        }
        // 根据排名的情况替换图片
        if (selfRanking == 1) {
            mSelfRankingImage.setImageResource(R.drawable.first_place);
        } else if (selfRanking == 2) {
            mSelfRankingImage.setImageResource(R.drawable.second_place);
        } else if (selfRanking == 3) {
            mSelfRankingImage.setImageResource(R.drawable.third_place);
        } else if (selfRanking == 0) {
            mSelfRanking.setText("500+");
        } else {
            mSelfRanking.setText(String.valueOf(selfRanking));
        }
    }

    /**
     * The cast assumes the adapter is the GrowthRankingAdapter built in initAdapter. Mode 0 logs
     * under the total event name, and any other mode under the week name.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mode == 0){
            ApiClient.getInstance().logEventWithLevel("number_growth_ranking_max_show_total",((GrowthRankingAdapter)adapter).maxRanking);
        } else{
            ApiClient.getInstance().logEventWithLevel("number_growth_ranking_max_show_week",((GrowthRankingAdapter)adapter).maxRanking);
        }
    }
}
