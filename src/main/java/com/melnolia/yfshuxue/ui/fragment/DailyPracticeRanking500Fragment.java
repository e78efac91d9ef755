/*
 * Shows the signed-in user's own standing in a header above a daily-practice ranking list, in one
 * of two modes taken from the fragment arguments. The list comes from a JsonObjectLoader built
 * with the mode and shown through a DailyPracticeRanking500Adapter. Initial loading and
 * pull-to-refresh both go through that loader, with a listener from the base class. Separately,
 * loadRanking fetches the user's own rank and count, stores them in two fields and applies them to
 * the header on the UI thread.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.loader.JsonObjectLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.DailyPracticeRanking500Adapter;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.UserRankUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONObject;

public class DailyPracticeRanking500Fragment extends BaseFragment2 {

    /**
     * 0 selects the continuous-run figures and labels, and any other value selects the total
     * figures. It is set from the "extra_mode" argument and defaults to 0.
     */
    private int mode;
    
    /**
     * The user's rank from the server, or 0 when the response has no "days" object.
     * updateSelfRanking shows ranks 1 to 3 as medal images and shows 0 as "500+".
     */
    private int ranking;
    /**
     * The user's count for the current mode, written as plain text into mSelfNumber.
     */
    private int rankingNumber;

    @BindView(R.id.selfRanking)
    TextView mSelfRanking;

    @BindView(R.id.selfRankingImage)
    ImageView mSelfRankingImage;

    @BindView(R.id.selfAvatar)
    YFDraweeView mSelfAvatar;

    @BindView(R.id.selfNickname)
    TextView mSelfNickname;

    @BindView(R.id.selfLevel)
    TextView mSelfLevel;

    @BindView(R.id.selfNumber)
    TextView mSelfNumber;

    @BindView(R.id.rankingTitle)
    TextView mRankingTitle;

    @BindView(R.id.selfGuide)
    TextView mSelfGuide;

    /**
     * The adapter is given presenter.items, the same list object this loader holds, so both read
     * one item list.
     */
    private JsonObjectLoader presenter;

    /**
     * Stores the mode under "extra_mode". onActivityCreated reads it back under the same key, so
     * the two keys must stay equal.
     */
    public static DailyPracticeRanking500Fragment newInstance(int mode) {
        Bundle args = new Bundle();
        args.putInt("extra_mode", mode);
        DailyPracticeRanking500Fragment fragment = new DailyPracticeRanking500Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // The whole ranking comes from one load or refresh, so load-more is switched off.
        return false;
    }

    @Override
    protected void initAdapter() {
        // Loader and adapter receive the same mode, so the rows fetched and the way rows are drawn
        // agree on which figures apply.
        presenter = new JsonObjectLoader(mode);
        adapter = new DailyPracticeRanking500Adapter(activity, presenter.items, mode);
    }

    @Override
    protected void setupHeader(RelativeLayout container) {
        // ButterKnife fills the @BindView fields from this header layout, so those fields are null
        // until this binding has run.
        View root = inflater.inflate(R.layout.fragment_activity_rank_500, container, false);
        ButterKnife.bind(this, root);
        container.addView(root);
    }

    @Override
    protected void loadData() {
        // The first load and every pull-to-refresh report through a listener created for this same
        // presenter.
        presenter.load(createDataListener(presenter));
    }

    @Override
    protected void onPullRefresh() {
        presenter.refresh(createDataListener(presenter));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Mode is read before the super call, so anything built from then on, such as the loader
        // and adapter in initAdapter, gets the requested mode rather than the default 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mode = arguments.getInt("extra_mode", 0);
        }
        super.onActivityCreated(savedInstanceState);
        // Rank and count are drawn bold in baseRed so the user's own row stands apart from the
        // list.
        mSelfRanking.setTextColor(resources.getColor(R.color.baseRed));
        mSelfRanking.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mSelfNumber.setTextColor(resources.getColor(R.color.baseRed));
        mSelfNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Avatar, nickname and level come from the locally held user, so they appear at once; only
        // the rank and count wait for loadRanking.
        ToastUtils.loadAvatar(AppContext.getUser().avatar, mSelfAvatar, R.mipmap.activity_rank_avatar_default);
        mSelfNickname.setText(AppContext.getUser().nickname);
        // The level is the rank id that UserRankUtils derives from uValue, prefixed with "Lv. ".
        mSelfLevel.setText("Lv. " + UserRankUtils.getRankIdByScore(AppContext.getUser().uValue));
        // The list title and the header guide always share one label, chosen by mode: the
        // continuous-challenge text for 0 and the total-challenge text otherwise.
        if (mode == 0) {
            mRankingTitle.setText("连续挑战次数");
            mSelfGuide.setText("连续挑战次数");
        } else {
            mRankingTitle.setText("挑战总次数");
            mSelfGuide.setText("挑战总次数");
        }
        // Runs only after the header views are bound and styled, because its callback writes into
        // them.
        loadRanking();
    }

    private void loadRanking() {
        ApiClient.getInstance().getDailyPracticeDays(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A missing "days" object sets both values to 0, so the header shows "500+" with a
                // count of 0.
                JSONObject days = response.optJSONObject("days");
                if (days == null) {
                    ranking = 0;
                    rankingNumber = 0;
                } else {
                    // Mode 0 reads ranking and rankingNumber, and other modes read totalRanking
                    // and rankingTotalNumber. optInt gives 0 for an absent key, which also shows
                    // as "500+".
                    if (mode == 0) {
                        ranking = days.optInt("ranking");
                        rankingNumber = days.optInt("rankingNumber");
                    } else {
                        ranking = days.optInt("totalRanking");
                        rankingNumber = days.optInt("rankingTotalNumber");
                    }
                }
                // Header updates go through runOnUiThread, so they run on the main thread
                // whichever thread delivers the response.
                activity.runOnUiThread(this::onRankingLoaded);
            }

            private void onRankingLoaded() {
                updateSelfRanking();
            }
        });
    }

    /**
     * Ranks 1 to 3 hide the text and show a medal image. Other ranks show the text and leave the
     * image INVISIBLE, so it still holds its space. For example, 2 shows ranking_second_item, 57
     * shows "57" and 0 shows "500+".
     */
    @SuppressLint("SetTextI18n")
    private void updateSelfRanking() {
        mSelfNumber.setText(String.valueOf(rankingNumber));
        if (ranking > 0 && ranking < 4) {
            mSelfRanking.setVisibility(View.GONE);
            mSelfRankingImage.setVisibility(View.VISIBLE);
        } else {
            mSelfRanking.setVisibility(View.VISIBLE);
            mSelfRankingImage.setVisibility(View.INVISIBLE);
        }
        if (ranking == 1) {
            mSelfRankingImage.setImageResource(R.mipmap.ranking_first_item);
        } else if (ranking == 2) {
            mSelfRankingImage.setImageResource(R.mipmap.ranking_second_item);
        } else if (ranking == 3) {
            mSelfRankingImage.setImageResource(R.mipmap.ranking_third_item);
        } else {
            if (ranking == 0) {
                mSelfRanking.setText("500+");
            } else {
                mSelfRanking.setText(String.valueOf(ranking));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is the DailyPracticeRanking500Adapter made in initAdapter. Its maxRanking
        // is logged under an event name chosen by mode.
        if (mode == 0) {
            ApiClient.getInstance().logEventWithLevel("number_daily_practice_ranking_max_show_continuous", ((DailyPracticeRanking500Adapter)adapter).maxRanking);
        } else {
            ApiClient.getInstance().logEventWithLevel("number_daily_practice_ranking_max_show_total", ((DailyPracticeRanking500Adapter)adapter).maxRanking);
        }
    }
}
