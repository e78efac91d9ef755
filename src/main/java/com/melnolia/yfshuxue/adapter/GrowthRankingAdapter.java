/*
 * Renders a growth-value ranking from JSONObject items. bindItem shows the rank from the "ranking"
 * key, with medal images for ranks 1 to 3. The displayed number is growthValue, and the level is
 * derived from a separate totalGrowthValue. createDataViewHolder inflates the same layout resource
 * id as DailyPracticeRanking500Adapter, but this holder binds no guide view. maxRanking carries
 * state from one bind call to the next.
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

public class GrowthRankingAdapter extends HeaderFooterAdapter {

    /**
     * Holds the largest ranking minus one seen so far, starting at 0 and never reset here. For
     * example, rows ranked 3 and 10 leave it at 9.
     */
    public int maxRanking = 0;

    public GrowthRankingAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        Object object = data.get(position);
        // Non-JSONObject items are skipped without changing the row's views.
        if (!(object instanceof JSONObject)) {
            return;
        }
        JSONObject obj = (JSONObject) object;
        // optInt yields 0 for a missing key, which lands in the numbered branch and shows 0.
        int ranking = obj.optInt("ranking");
        maxRanking = Math.max(maxRanking, ranking - 1);
        String nickname = obj.optString("nickname");
        String avatar = obj.optString("avatar");
        int growth = obj.optInt("growthValue");
        int totalGrowth = obj.optInt("totalGrowthValue");

        // The level uses totalGrowthValue while the shown number uses growthValue, so the two can
        // differ for the same row.
        int rankId = UserRankUtils.getRankIdByScore(totalGrowth);

        ToastUtils.loadImage(avatar, itemHolder.mAvatar, 2131492936);

        itemHolder.mNickname.setText(TextFormatUtils.getMaskedPhone(nickname, ""));
        itemHolder.mGrowthValue.setText(String.valueOf(growth));
        itemHolder.mLevel.setText("Lv. " + rankId);

        // Each branch sets both visibilities because reused holders keep whatever state the
        // previous row left.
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
            // INVISIBLE keeps the image's layout space, whereas GONE would not.
            itemHolder.mRankingImage.setVisibility(View.INVISIBLE);
            itemHolder.mRanking.setVisibility(View.VISIBLE);
            itemHolder.mRanking.setText(String.valueOf(ranking));
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(2131427509, parent, false);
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
        @BindView(R.id.level)
        TextView mLevel;
        @BindView(R.id.growth_value)
        TextView mGrowthValue;

        ItemHolder(View v) {
            super(v);
            // bind fills the six @BindView fields from v through
            // GrowthRankingAdapter$ItemHolder_ViewBinding.
            ButterKnife.bind(this, v);
        }
    }
}
