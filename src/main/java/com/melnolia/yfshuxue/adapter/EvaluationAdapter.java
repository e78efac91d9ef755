/*
 * Shows SystemCourseEvaluation entries as rows with avatar, nickname, description, content and a
 * date, built on HeaderFooterAdapter. createDataViewHolder inflates item_evaluation and the holder
 * caches its views once; bindItem fills them for each position. The constructor's hideLastDivider
 * flag decides whether the final data row drops its divider.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.SystemCourseEvaluation;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.List;

public class EvaluationAdapter extends HeaderFooterAdapter {

    /**
     * Fixed at construction. When false, every row, including the last, keeps its divider.
     */
    private boolean hideLastDivider;

    public EvaluationAdapter(Context context, List<?> data, boolean hideLastDivider) {
        super(context, data);
        this.hideLastDivider = hideLastDivider;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        EvaluationViewHolder viewHolder = (EvaluationViewHolder) holder;
        Object item = data.get(position);
        // Items of any other type return early and leave the holder's views as they were last
        // bound.
        if (!(item instanceof SystemCourseEvaluation)) {
            return;
        }
        SystemCourseEvaluation evaluation = (SystemCourseEvaluation) item;
        // default_avatar is handed to the loader together with the evaluation's avatar value.
        ToastUtils.loadAvatar(evaluation.avatar, viewHolder.avatarView, R.mipmap.default_avatar);
        viewHolder.nicknameView.setText(evaluation.nickname);
        viewHolder.descriptionView.setText(evaluation.description);
        viewHolder.contentView.setText(evaluation.content);
        viewHolder.dateView.setText(DateUtils.formatDate(evaluation.date, "yyyy-MM-dd"));
        // The divider hides only when the flag is set and this is the last data row; the else
        // branch re-shows it for recycled holders. With five items and the flag on, position 4
        // hides it and positions 0 to 3 show it.
        if (hideLastDivider && position == data.size() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_evaluation, parent, false);
        return new EvaluationViewHolder(view);
    }

    class EvaluationViewHolder extends HeaderFooterViewHolder {

        YFDraweeView avatarView;

        TextView nicknameView;

        TextView descriptionView;

        TextView dateView;

        TextView contentView;

        View dividerView;

        EvaluationViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            descriptionView = itemView.findViewById(R.id.description);
            dateView = itemView.findViewById(R.id.time);
            contentView = itemView.findViewById(R.id.content);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }
}
