/*
 * Shows a list of Live items as rows. Each row shows the start time, the title and a divider, plus
 * a status label whose text and outline colour depend on the current time, the live's status flag
 * and whether a video URL exists. Tapping a row opens the detail page for that live's id.
 * ItemHolder gets its views from the binding class above.
 */
package com.melnolia.yfshuxue.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.Live;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.ui.activity.LiveDetailActivity;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import java.util.Date;
import java.util.List;

public class LiveNewAdapter extends BaseRecyclerAdapter {

    public LiveNewAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
        // The row layout must contain every id that ItemHolder binds, or binding fails when the
        // holder is built.
        View view = mInflater.inflate(2131427468, parent, false);
        return new ItemHolder(view);
    }

    @Override
    protected void bindSelfViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Live live = (Live) mList.get(position);
        final ItemHolder itemHolder = (ItemHolder) holder;
        Date startTime = live.startTime;
        itemHolder.mTime.setText(DateUtils.format(startTime, "M月d日 HH:mm"));

        itemHolder.mTitle.setText(live.title);
        // Caps the title at the screen width minus 103 dp; for example, if dpToPx(103) gives 309
        // px, a 1080 px screen allows 771 px.
        itemHolder.mTitle.setMaxWidth(AppContext.getScreenWidth() - DisplayUtils.dpToPx(103));

        // Holders are recycled, so both branches are needed: without the VISIBLE branch, a holder
        // last used for the final row would keep its divider hidden.
        if (position == mList.size()-1) {
            itemHolder.mLine.setVisibility(View.GONE);
        } else {
            itemHolder.mLine.setVisibility(View.VISIBLE);
        }

        // Label text and colors depend on the start time and the live status
        String text;
        Date now = new Date();
        // The default colours belong to the not-started label, which both of the first two
        // branches keep.
        int strokeColor = 2131034258;
        int textColor = 2131034259;
        // With a start time of 20:00, any time before 19:50 shows not started even if status is
        // true. At 19:55 with status false it is still not started until 20:30, while status true
        // shows living. At 20:40 with status false, an empty videoUrl shows the
        // video-in-production label and a non-empty one shows replay.
        if (now.getTime() < startTime.getTime() - 10 * 60 * 1000) {
            text = mResources.getString(R.string.live_not_started);
        } else if (now.getTime() < startTime.getTime() + 30 * 60 * 1000 && !live.status) {
            text = mResources.getString(R.string.live_not_started);
        } else if (live.status) {
            text = mResources.getString(R.string.live_living);
            strokeColor = 2131034362;
            textColor = 2131034363;
        } else {
            if (TextUtils.isEmpty(live.videoUrl)) {
                text = mResources.getString(R.string.live_video_making);
                strokeColor = 2131034388;
                textColor = 2131034389;
            } else {
                text = mResources.getString(R.string.live_replay);
                strokeColor = 2131034276;
                textColor = 2131034275;
            }
        }

        // A new listener is set on every bind so that a recycled holder opens the live of its
        // current row, not the one it held before.
        itemHolder.mMainLay.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LiveDetailActivity.goToPage(mContext, live.liveId);
            }
        });

        itemHolder.mLabel.setText(text);
        itemHolder.mLabel.setTextColor(mResources.getColor(textColor));

        // A fresh drawable is built for each bind, with a 1 dp stroke in the chosen colour and 7
        // dp corners, so no outline state is shared between rows.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(DisplayUtils.dpToPx(1), mResources.getColor(strokeColor));
        drawable.setCornerRadius(DisplayUtils.dpToPx(7));
        itemHolder.mLabel.setBackground(drawable);
    }

    class ItemHolder extends HeaderFooterHolder {
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(2131231099)
        TextView mLabel;
        @BindView(2131231148)
        View mMainLay;
        @BindView(2131231119)
        View mLine;

        protected ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
