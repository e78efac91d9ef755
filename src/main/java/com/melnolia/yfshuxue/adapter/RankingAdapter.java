/*
 * Shows a ranked list of User entries in which list position gives the rank. bindItem writes the
 * rank, a masked name built from nickname and phone, the uValue score and the avatar. It then
 * replaces the rank number with a medal image for the top three. The list must already be in rank
 * order, since nothing here sorts it.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.List;

public class RankingAdapter extends HeaderFooterAdapter {

    public RankingAdapter(Context context, List<?> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        RankingViewHolder viewHolder = (RankingViewHolder) holder;
        Object object = data.get(position);
        // Entries that are not User return before any view is touched.
        if (!(object instanceof User)) return;

        User user = (User) object;
        // The rank is position plus one, so position 0 is rank 1.
        viewHolder.rankText.setText(String.valueOf(position + 1));
        viewHolder.nameText.setText(TextFormatUtils.getMaskedPhone(user.nickname, user.phone));
        viewHolder.scoreText.setText(String.valueOf(user.uValue));
        ToastUtils.loadImage(user.avatar, viewHolder.avatarView, 2131492936);

        // The first three ranks show a medal instead of the number
        if (position + 1 == 1) {
            // Each medal branch hides the number; for example, position 1 is rank 2 and gets the
            // second medal image.
            viewHolder.medalIcon.setVisibility(View.VISIBLE);
            viewHolder.rankText.setVisibility(View.GONE);
            viewHolder.medalIcon.setImageResource(2131493112);
        } else if (position + 1 == 2) {
            viewHolder.medalIcon.setVisibility(View.VISIBLE);
            viewHolder.rankText.setVisibility(View.GONE);
            viewHolder.medalIcon.setImageResource(2131493113);
        } else if (position + 1 == 3) {
            viewHolder.medalIcon.setVisibility(View.VISIBLE);
            viewHolder.rankText.setVisibility(View.GONE);
            viewHolder.medalIcon.setImageResource(2131493114);
        } else {
            // From rank 4 on, the medal is hidden and the number shown again, because a recycled
            // holder may come from a top-three row.
            viewHolder.medalIcon.setVisibility(View.GONE);
            viewHolder.rankText.setVisibility(View.VISIBLE);
            viewHolder.rankText.setText(String.valueOf(position + 1));
            // Only this branch sets the number's color.
            viewHolder.rankText.setTextColor(resources.getColor(2131034313));
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // This inflates through LayoutInflater.from(context) rather than the base inflater;
        // attachToRoot is false so RecyclerView adds the row.
        View itemView = LayoutInflater.from(context).inflate(2131427535, parent, false);
        return new RankingViewHolder(itemView);
    }

    private class RankingViewHolder extends HeaderFooterAdapter.HeaderFooterViewHolder {
        TextView nameText, scoreText, rankText;
        YFDraweeView avatarView;
        ImageView medalIcon;

        RankingViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // Views are found by raw resource ids; each must exist in the inflated row layout, or
            // findViewById returns null for that field.
            rankText = itemView.findViewById(2131231627);
            medalIcon = itemView.findViewById(2131231629);
            avatarView = itemView.findViewById(2131230869);
            nameText = itemView.findViewById(2131231466);
            scoreText = itemView.findViewById(2131231484);
        }
    }

}
