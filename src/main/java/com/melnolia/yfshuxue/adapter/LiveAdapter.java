/*
 * Binds Live entries into rows that show a title, a "category · level · viewer count" line and an
 * enter button. bindItem maps the numeric level and category to Chinese labels and computes a
 * displayed audience count. It then routes the button either to a reservation screen or straight
 * to the live page, depending on luId. ItemHolder is a second, ButterKnife-bound holder for a
 * poster layout; createDataViewHolder here builds only LiveViewHolder.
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

import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
import com.melnolia.yfshuxue.ui.activity.LiveReserveInterviewActivity;
import com.melnolia.yfshuxue.utils.TextFormatUtils;

import java.util.List;

import callback.SingleClickListener;

public class LiveAdapter extends HeaderFooterAdapter {

    public LiveAdapter(Context context, List<?> data) {
        super(context, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final int position) {
        LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
        Object object = data.get(position);
        // Entries that are not Live return before any view is touched, so such a row keeps
        // whatever text and listener it had before.
        if (!(object instanceof Live)) return;
        final Live live = (Live) object;

        liveViewHolder.titleText.setText(live.title);

        String level = "", categroy = "";
        // Levels 1 to 3 map to 简单, 中等 and 较难; any other value, including 0, falls back to 中等.
        switch (live.level) {
            case 1:
                level = "简单";
                break;
            case 2:
                level = "中等";
                break;
            case 3:
                level = "较难";
                break;
            default:
                level = "中等";
                break;
        }

        // Category uses the same pattern: 1 is 基础课, 2 is 提高课, 3 is 综合课, and any other value shows
        // as 提高课.
        switch (live.category) {
            case 1:
                categroy = "基础课";
                break;
            case 2:
                categroy = "提高课";
                break;
            case 3:
                categroy = "综合课";
                break;
            default:
                categroy = "提高课";
                break;
        }

        // The displayed count is initialPlayTimes plus 50 times playTimes, formatted by formatWan;
        // for example, 1000 initial and 30 plays give 1000 + 1500 = 2500 before formatting.
        String times = TextFormatUtils.formatWan(live.initialPlayTimes + live.playTimes *50);
        // The result reads like 基础课 · 简单 · <count>名同学看过; the SetTextI18n suppression covers this
        // concatenation.
        liveViewHolder.infoText.setText(categroy + " · " + level + " · " + times + "名同学看过");
        liveViewHolder.enterButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Lives without a luId go through the reservation page first
                if (live.luId == 0) {
                    // With a zero luId the reservation screen gets the liveId plus the fixed
                    // arguments 0, 10 and 1.
                    LiveReserveInterviewActivity.start(context, live.liveId, 0, 10, 1);
                } else {
                    // A non-zero luId opens the live page directly, passing 10 as its second
                    // argument.
                    LivePageActivity.start(context, live.liveId, 10);
                }
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(2131427522, parent, false);
        return new LiveViewHolder(itemView);
    }

    class LiveViewHolder extends HeaderFooterViewHolder {
        /**
         * This field shadows ViewHolder.itemView and holds the inner R.id.item container, not the
         * row root.
         */
        View itemView;
        TextView titleText, infoText, enterButton;

        LiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The title, time and enter views are searched inside this container, so those ids
            // must sit under R.id.item in the layout.
            this.itemView = itemView.findViewById(R.id.item);
            titleText = this.itemView.findViewById(R.id.title);
            // The category, level and count line goes into the view with id time.
            infoText = this.itemView.findViewById(R.id.time);
            enterButton = this.itemView.findViewById(R.id.enter);
        }
    }

    /**
     * Row holder with a poster, bound by LiveAdapter$ItemHolder_ViewBinding.
     */
    class ItemHolder extends HeaderFooterViewHolder {
        @BindView(R.id.item_main_lay)
        View mMainLay;
        @BindView(R.id.item_poster)
        ImageView mPoster;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.item_label)
        TextView mLabel;

        ItemHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView here, after super; until then
            // they are null.
            ButterKnife.bind(this, itemView);
        }
    }
}
