/*
 * Shows one of three daily-practice rankings, chosen by the "extra_num" argument: mode 0, mode 1
 * and any other value each use their own request and column labels. onActivityCreated reads the
 * mode, sets the column headings and calls loadData, which opens a loading dialog and calls one
 * ApiClient endpoint. Every success goes to handleData, which copies the user's rank, count,
 * answer totals and the list rows into fields. It then posts updateViews to the UI thread, which
 * fills the user's row and attaches a DailyPracticeRankingAdapter.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.DailyPracticeRankingAdapter;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyPracticeRankingFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder binding;
    /**
     * Set by bindColumnLabels and reused by updateViews as the guide texts of the user's row, so
     * column headings and row guides always match.
     */
    private String mainLabel;
    private String minorLabel;

    /**
     * Picks the request, the labels and which figure comes first: modes 0 and 1 put the count
     * first, and any other value puts the rate first.
     */
    private int mode;

    @BindView(R.id.mainColumn)
    TextView mMainColumn;

    @BindView(R.id.minorColumn)
    TextView mMinorColumn;

    @BindView(R.id.rankingList)
    YFRecyclerView mRankingList;

    @BindView(R.id.selfRanking)
    AppCompatTextView mSelfRanking;

    @BindView(R.id.selfRankingImage)
    ImageView mSelfRankingImage;

    @BindView(R.id.selfAvatar)
    YFDraweeView mSelfAvatar;

    @BindView(R.id.selfNickname)
    TextView mSelfNickname;

    @BindView(R.id.guide1)
    TextView mGuide1;

    @BindView(R.id.guide2)
    TextView mGuide2;

    @BindView(R.id.mainNumber)
    AppCompatTextView mMainNumber;

    @BindView(R.id.minorNumber)
    AppCompatTextView mMinorNumber;

    /**
     * Stores the mode as "extra_num". DailyPracticeRankingViewPagerFragment passes its page
     * position here.
     */
    public static DailyPracticeRankingFragment newInstance(int num) {
        Bundle args = new Bundle();
        args.putInt("extra_num", num);
        DailyPracticeRankingFragment fragment = new DailyPracticeRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilt by handleData from the response's "list" array. It is null until the first success,
     * which updateViews checks before it builds the adapter.
     */
    private List<JSONObject> rankingItems;
    private int selfRank;
    /**
     * The user's count from "selfTotalNum". It is the main figure in modes 0 and 1 and the minor
     * figure otherwise.
     */
    private int selfTotal;
    /**
     * subjectTotal and rightCount serve only to compute the correctness percentage in updateViews.
     */
    private int subjectTotal;
    private int rightCount;

    private void loadData() {
        activity.showLoadingDialog();
        // Only the endpoint differs by mode, and all three feed handleData. On failure the loading
        // dialog is closed and the fields keep their earlier values.
        if (mode == 0) {
            ApiClient.getInstance().getCourseList(new JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    handleData(response);
                }

                @Override
                public void onFailure(Throwable throwable, String msg) {
                    super.onFailure(throwable, msg);
                    activity.dismissLoadingDialog();
                }
            });
        } else if (mode == 1) {
            ApiClient.getInstance().getSignInStatus(new JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    handleData(response);
                }

                @Override
                public void onFailure(Throwable throwable, String msg) {
                    super.onFailure(throwable, msg);
                    activity.dismissLoadingDialog();
                }
            });
        } else {
            ApiClient.getInstance().getTeacherList(new JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    handleData(response);
                }

                @Override
                public void onFailure(Throwable throwable, String msg) {
                    super.onFailure(throwable, msg);
                    activity.dismissLoadingDialog();
                }
            });
        }
    }

    private void handleData(JSONObject object) {
        // Closes the dialog that loadData opened.
        activity.dismissLoadingDialog();
        // optInt yields 0 for absent keys, so missing figures show as 0, and a missing subjectNum
        // leads to the "0%" rate.
        selfRank = object.optInt("selfRank");
        selfTotal = object.optInt("selfTotalNum");
        subjectTotal = object.optInt("subjectNum");
        rightCount = object.optInt("rightNum");
        JSONArray array = object.optJSONArray("list");
        // A fresh list on every response, so a reload replaces the rows instead of appending to
        // them.
        rankingItems = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rankingItems.add(array.optJSONObject(i));
        }
        // View work is posted to the UI thread; handleData itself only stores data.
        activity.runOnUiThread(this::updateViews);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_daily_practice_ranking, container, false);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getInt("extra_num", 0);
        }
        bindColumnLabels();
        loadData();
    }

    private void bindColumnLabels() {
        if (mode == 0) {
            mainLabel = "累计打卡";
            minorLabel = "正确率";
        } else if (mode == 1) {
            mainLabel = "本周打卡";
            minorLabel = "本周正确率";
        } else {
            mainLabel = "正确率";
            minorLabel = "累计打卡";
        }
        mMainColumn.setText(mainLabel);
        mMinorColumn.setText(minorLabel);
    }

    private void updateViews() {
        // The bound views are null once onDestroyView has unbound them, so a response that arrives
        // after that is dropped here.
        if (mSelfAvatar == null || mSelfNickname == null) {
            return;
        }

        ToastUtils.loadImage(AppContext.getUser().avatar, mSelfAvatar, R.mipmap.activity_rank_avatar_default);
        mSelfNickname.setText(AppContext.getUser().nickname);
        String rateText;
        if (subjectTotal == 0) {
            // 0除错误处理
            rateText = "0%";
        } else {
            // Integer percentage, rounded down, with the multiplication done first: 7 right out of
            // 9 gives 700 / 9 = 77, shown as "77%". Dividing first would give 0 for any score
            // below full marks.
            rateText = rightCount * 100 / subjectTotal + "%";
        }

        mGuide1.setText(mainLabel);
        mGuide2.setText(minorLabel);

        // This matches the label order from bindColumnLabels. For example, in mode 2 with
        // selfTotal 12 and a rate of 77%, the main number shows "77%" and the minor number shows
        // "12".
        if (mode < 2) {
            mMainNumber.setText(String.valueOf(selfTotal));
            mMinorNumber.setText(rateText);
        } else {
            mMainNumber.setText(rateText);
            mMinorNumber.setText(String.valueOf(selfTotal));
        }
        // Ranks 1 to 3 replace the number with a medal image. Any other value, including 0, is
        // shown as plain text with the image GONE.
        if (selfRank == 1) {
            mSelfRankingImage.setVisibility(View.VISIBLE);
            mSelfRanking.setVisibility(View.GONE);
            mSelfRankingImage.setImageResource(R.mipmap.ranking_first_item);
        } else if (selfRank == 2) {
            mSelfRankingImage.setVisibility(View.VISIBLE);
            mSelfRanking.setVisibility(View.GONE);
            mSelfRankingImage.setImageResource(R.mipmap.ranking_second_item);
        } else if (selfRank == 3) {
            mSelfRankingImage.setVisibility(View.VISIBLE);
            mSelfRanking.setVisibility(View.GONE);
            mSelfRankingImage.setImageResource(R.mipmap.ranking_third_item);
        } else {
            mSelfRankingImage.setVisibility(View.GONE);
            mSelfRanking.setVisibility(View.VISIBLE);
            mSelfRanking.setText(String.valueOf(selfRank));
        }
        // The layout is set and a new adapter is built on every update, using the current rows and
        // mode.
        mRankingList.setLinearLayout(RecyclerView.VERTICAL, false);
        if (rankingItems != null) {
            DailyPracticeRankingAdapter adapter = new DailyPracticeRankingAdapter(activity, rankingItems, mode);
            mRankingList.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and the guard at the top of updateViews relies on that.
        binding.unbind();
    }
}
