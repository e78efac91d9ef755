/*
 * Renders rows of a ranking list from JSONObject items. bindItem reads each item from the
 * inherited data list, derives a level from its growth value, fills the ItemHolder views, and
 * shows a medal image for ranks 1 to 3 or the plain number for any other rank.
 * createDataViewHolder inflates the row layout and wraps it in ItemHolder, whose views ButterKnife
 * fills. The constructor's mode only chooses the caption text, and maxRanking carries state from
 * one bind call to the next.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.melnolia.yfshuxue.utils.UserRankUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.List;

import org.json.JSONObject;

public class DailyPracticeRanking500Adapter extends HeaderFooterAdapter {

    /**
     * Holds the largest ranking minus one seen in any bound row. It only grows, nothing here
     * resets it, and it stays 0 until a row ranked 2 or higher is bound. For example, binding rows
     * ranked 1, 7 and 4 leaves it at 6.
     */
    public int maxRanking = 0;

    /**
     * A value of 0 selects the consecutive-challenge caption; any other value selects the
     * total-challenge caption.
     */
    private int rankingMode;

    public DailyPracticeRanking500Adapter(Context context, List<?> data, int mode) {
        super(context, data);
        rankingMode = mode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        Object object = data.get(position);
        // Items that are not JSONObject are skipped, and none of the row's views are touched.
        if (!(object instanceof JSONObject)) {
            return;
        }
        JSONObject obj = (JSONObject) object;
        // optInt returns 0 when the key is missing or not numeric, so such a row falls to the
        // numbered branch and shows 0.
        int ranking = obj.optInt("ranking");
        maxRanking = Math.max(maxRanking, ranking - 1);
        String nickname = obj.optString("nickname");
        String avatar = obj.optString("avatar");
        int growth = obj.optInt("growthValue");
        // The count shown in mGrowthValue comes from rankingNumber. growthValue is used only to
        // derive the level.
        int rand = obj.optInt("rankingNumber");

        // The level text becomes "Lv. " followed by this id.
        int rankId = UserRankUtils.getRankIdByScore(growth);

        ToastUtils.loadImage(avatar, itemHolder.mAvatar, 2131492936);

        itemHolder.mNickname.setText(TextFormatUtils.getMaskedPhone(nickname, ""));
        itemHolder.mGrowthValue.setText(String.valueOf(rand));
        itemHolder.mLevel.setText("Lv. " + rankId);

        // Ranks 1 to 3 replace the number with an image. Every branch sets both visibilities
        // because holders are reused, and an earlier row may have left the other view showing.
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
            // INVISIBLE keeps the image's layout space, unlike GONE, while the number is shown
            // instead.
            itemHolder.mRankingImage.setVisibility(View.INVISIBLE);
            itemHolder.mRanking.setVisibility(View.VISIBLE);
            itemHolder.mRanking.setText(String.valueOf(ranking));
        }
        // The caption depends only on rankingMode, so every row of one adapter shows the same
        // text.
        if (rankingMode == 0) {
            itemHolder.mGuide.setText("连续挑战次数");
        } else {
            itemHolder.mGuide.setText("挑战总次数");
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(2131427509, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Holds the row's views, which ButterKnife fills when the holder is created.
     */
    class ItemHolder extends HeaderFooterViewHolder {

        @BindView(R.id.ranking)
        TextView mRanking;
        @BindView(R.id.ranking_image)
        ImageView mRankingImage;
        @BindView(R.id.avatar)
        YFDraweeView mAvatar;
        @BindView(R.id.nickname)
        TextView mNickname;
        @BindView(R.id.level)
        TextView mLevel;
        @BindView(R.id.growth_value)
        TextView mGrowthValue;
        @BindView(R.id.guide)
        TextView mGuide;

        ItemHolder(View v) {
            super(v);
            // bind fills each @BindView field from v through the matching ItemHolder_ViewBinding
            // class.
            ButterKnife.bind(this, v);
        }
    }
}
