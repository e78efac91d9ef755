/*
 * Lists StudyMaterial gift items with a title, a grade-based subtitle and an action button. Items
 * with giftStatus 0 get an inactive button and are grouped under a header row. Items with any
 * other giftStatus get an active button that opens the material as a PDF. Header, separator and
 * divider visibility are worked out from the neighbouring items' giftStatus, and ItemHolder's
 * views come from Butter Knife.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.bean.StudyMaterial;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.OldPdfViewActivity;
import com.melnolia.yfshuxue.utils.GradeUtils;

import java.util.List;

import maximsblog.blogspot.com.jlatexmath.core.ParseException;

public class LiveGiftAdapter extends HeaderFooterAdapter {
    public LiveGiftAdapter(Context context, List<?> data) {
        super(context, data);

    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        Object object = data.get(position);
        if(!(object instanceof StudyMaterial)) {
            return;
        }

        final StudyMaterial item = (StudyMaterial) object;
        ItemHolder holder1 = (ItemHolder) holder;
        holder1.mTitle.setText(item.title);
        try {
            // Subtitle is the grade name with "新" removed, a fixed label, and giftSort padded to
            // two digits; giftSort 3 becomes "03". On a caught ParseException the subtitle keeps
            // its previous text.
            String gradeName = GradeUtils.getGradeName(Integer.parseInt(item.grade));
            gradeName = gradeName.replace("新", "");
            holder1.mSubtitle.setText(gradeName + "公开课福利" + String.format("%02d", item.giftSort));
        } catch (ParseException e) {
        }

        boolean isLast = position == data.size() -1;
        // The next element is cast to StudyMaterial, so data must hold only StudyMaterial. The
        // line is hidden on the last row and on a nonzero-status row followed by a status-0 row.
        boolean isDivider = item.giftStatus > 0 && position < data.size() - 1 && ((StudyMaterial)data.get(position + 1)).giftStatus == 0;

        if(isLast || isDivider) {
            holder1.mLine.setVisibility(View.GONE);
        }else {
            holder1.mLine.setVisibility(View.VISIBLE);
        }

        // The header shows on a status-0 row that is either first or follows a row whose
        // giftStatus is exactly 1.
        boolean showTitle = item.giftStatus == 0 && (position == 0 || (position > 0 && ((StudyMaterial)data.get(position - 1)).giftStatus == 1));

        if(showTitle) {
            holder1.mToReceiveTitleLay.setVisibility(View.VISIBLE);
        }else {
            holder1.mToReceiveTitleLay.setVisibility(View.GONE);
        }

        // The divider is hidden only when the list opens with a status-0 row.
        if(position == 0 && item.giftStatus == 0) {
            holder1.mDivider.setVisibility(View.GONE);
        }else {
            holder1.mDivider.setVisibility(View.VISIBLE);
        }

        if(item.giftStatus == 0) {
            holder1.mBtn.setTextColor(resources.getColor(2131034300));
            holder1.mBtn.setBackgroundResource(2131165451);
            holder1.mBtn.setClickable(false);
        }else {
            holder1.mBtn.setTextColor(resources.getColor(2131034167));
            holder1.mBtn.setBackgroundResource(2131165450);

            // A tap builds a Paper marked bought from the item's title and materialUrl, logs the
            // view event, then opens it through OldPdfViewActivity.startByPaper.
            holder1.mBtn.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Paper paper = new Paper();
                    paper.name = item.title;
                    paper.pdfUrl = item.materialUrl;
                    paper.isBought = true;

                    //点击查看 统计一次
                    ApiClient.getInstance().logEvent("event_gift_see");

                    OldPdfViewActivity.startByPaper(context, paper);
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131427524, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Fields stay package-visible so the generated ItemHolder_ViewBinding can assign and clear
     * them.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.to_receive_title_lay)
        View mToReceiveTitleLay;

        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.btn)
        TextView mBtn;
        @BindView(R.id.subtitle)
        TextView mSubtitle;

        @BindView(R.id.separate_line)
        View mLine;

        @BindView(R.id.divider)
        View mDivider;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
