/*
 * Shows a check-in ranking list from JSONObject items. bindItem sets two captions by displayMode,
 * computes a percentage of correct answers from two counts, and fills the row. The rank shown
 * comes from the item's position, not from the data. Modes 0 and 1 put the check-in count in the
 * main number and the ratio in the minor one; any other mode swaps both captions and values.
 * createDataViewHolder inflates the row layout, and ItemHolder binds its eight views through
 * ButterKnife.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.List;

import org.json.JSONObject;

public class DailyPracticeRankingAdapter extends HeaderFooterAdapter {

    /**
     * 0 means cumulative and 1 means this week; any other value shows the ratio first.
     */
    private int displayMode;

    public DailyPracticeRankingAdapter(Context context, List<?> data, int displayMode) {
        super(context, data);
        this.displayMode = displayMode;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        Object object = data.get(position);
        // Non-JSONObject items are skipped before any view, captions included, is changed.
        if (!(object instanceof JSONObject)) {
            return;
        }
        // The captions depend only on displayMode, so all rows of one adapter show the same pair.
        if (displayMode == 0) {
            //累计
            itemHolder.mGuide1.setText("累计打卡");
            itemHolder.mGuide2.setText("正确率");
        } else if (displayMode == 1) {
            //本周
            itemHolder.mGuide1.setText("本周打卡");
            itemHolder.mGuide2.setText("本周正确率");
        } else {
            itemHolder.mGuide1.setText("正确率");
            itemHolder.mGuide2.setText("累计打卡");
        }
        JSONObject obj = (JSONObject) object;
        // The rank is derived from position, so data must already be in ranked order. Position 0
        // shows as rank 1.
        int ranking = position + 1;
        int totalNumber = obj.optInt("totalNumber");
        String nickname = obj.optString("nickname");
        String avatar = obj.optString("avatar");
        int subjectNumber = obj.optInt("subjectNumber");
        int rightNumber = obj.optInt("rightNumber");
        String ratio;
        // This guards the integer division below: a row with subjectNumber 0 shows "0%" instead of
        // throwing ArithmeticException.
        if (subjectNumber == 0) {
            ratio = "0%";
        } else {
            // Multiplying before dividing keeps precision under integer math. For example, 7 right
            // out of 9 gives 700 / 9 = 77, shown as "77%". Dividing first would give 0 for any
            // result below 100%.
            ratio = (rightNumber * 100 / subjectNumber) + "%";
        }

        // With displayMode 2, totalNumber 15 and a ratio of "77%", mMainNumber shows "77%" and
        // mMinorNumber shows "15".
        if (displayMode < 2) {
            itemHolder.mMainNumber.setText(String.valueOf(totalNumber));
            itemHolder.mMinorNumber.setText(ratio);
        } else {
            itemHolder.mMainNumber.setText(ratio);
            itemHolder.mMinorNumber.setText(String.valueOf(totalNumber));
        }

        // The avatar is loaded into the YFDraweeView by ToastUtils.loadImage, with a resource id
        // passed as the third argument.
        ToastUtils.loadImage(avatar, itemHolder.mAvatar, 2131492936);

        itemHolder.mNickname.setText(TextFormatUtils.getMaskedPhone(nickname, ""));

        // Each branch sets both visibilities because a reused holder may still carry the state of
        // an earlier rank.
        if (ranking == 1) {
            itemHolder.mRankingImage.setVisibility(View.VISIBLE);
            itemHolder.mRanking.setVisibility(View.GONE);
            itemHolder.mRankingImage.setImageResource(2131493112);
        } else if (ranking == 2) {
            itemHolder.mRankingImage.setVisibility(View.VISIBLE);
            itemHolder.mRanking.setVisibility(View.GONE);
            itemHolder.mRankingImage.setImageResource(2131493113);
        } else if (ranking == 3) {
            itemHolder.mRankingImage.setVisibility(View.VISIBLE);
            itemHolder.mRanking.setVisibility(View.GONE);
            itemHolder.mRankingImage.setImageResource(2131493114);
        } else {
            // GONE removes the image's layout space for ranks after 3, whereas the other ranking
            // adapters use INVISIBLE.
            itemHolder.mRankingImage.setVisibility(View.GONE);
            itemHolder.mRanking.setVisibility(View.VISIBLE);
            itemHolder.mRanking.setText(String.valueOf(ranking));
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from context here, where the other adapters use the inherited
        // inflater; attachToRoot stays false for RecyclerView.
        View view = LayoutInflater.from(context).inflate(2131427506, parent, false);
        return new ItemHolder(view);
    }

    class ItemHolder extends HeaderFooterViewHolder {

        @BindView(R.id.ranking)
        TextView mRanking;
        @BindView(R.id.ranking_image)
        ImageView mRankingImage;
        @BindView(R.id.avatar)
        YFDraweeView mAvatar;
        @BindView(R.id.nickname)
        TextView mNickname;
        @BindView(R.id.main_number)
        TextView mMainNumber;
        @BindView(R.id.minor_number)
        TextView mMinorNumber;
        @BindView(R.id.guide1)
        TextView mGuide1;
        @BindView(R.id.guide2)
        TextView mGuide2;

        /**
         * ButterKnife.bind fills the fields above from v, so they are set before any bindItem
         * call.
         */
        ItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
