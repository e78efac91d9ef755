/*
 * Binds Live items into a row layout that holds two alternative containers, toggled per item.
 * Items of type 4 use the mark container: a numbered title, an optional PDF button and a detail
 * button. When a video URL exists the mark container also shows a tag line and a play button;
 * otherwise it shows a pending label. Any other type uses the live container: a numbered title, a
 * date and time range, and an action button whose label, style and click target follow from the
 * current time compared with the session's start and end. Once the expiry date parsed from
 * validTime has passed, play and replay clicks open a dialog instead.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.LivePlayActivity;
import com.melnolia.yfshuxue.ui.activity.PdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseMarkListActivity;
import com.melnolia.yfshuxue.ui.dialog.ExpireWechatDialog;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.LivePlaybackPlayer;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LiveListAdapter2 extends HeaderFooterAdapter {
    /**
     * Pads the row number to at least two digits, so 1 shows as 01 and 13 as 13.
     */
    private DecimalFormat dateFormat = new DecimalFormat("00");
    /**
     * Added to the data index when numbering rows: with an offset of 10, index 2 shows as 13.
     */
    private int indexOffset;
    /**
     * Stays null when validTime is empty, which disables every expiry check below.
     */
    private Date expireDate;
    private boolean withHeaderSpacing = true;

    public LiveListAdapter2(Context context, List<?> data, int indexOffset, String validTime, boolean withHeaderSpacing) {
        super(context, data);
        this.indexOffset = indexOffset;
        if (!TextUtils.isEmpty(validTime)) {
            this.expireDate = DateUtils.parseDate(validTime);
        }
        this.withHeaderSpacing = withHeaderSpacing;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        LiveViewHolder holder = (LiveViewHolder) viewHolder;
        Object dataItem = data.get(position);
        if (!(dataItem instanceof Live)) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Margins are reset on each bind because holders are recycled. The first row gets -8dp
        // with header spacing or 6dp without, and all others get 0.
        if (position == 0) {
            layoutParams.topMargin = DisplayUtils.dpToPxFromSystem(withHeaderSpacing ? -8.0f : 6.0f);
        } else {
            layoutParams.topMargin = DisplayUtils.dpToPxFromSystem(0.0f);
        }
        holder.itemView.setLayoutParams(layoutParams);
        final Live live = (Live) dataItem;

        if (live.type == 4) {
            holder.liveContainer.setVisibility(View.GONE);
            holder.markContainer.setVisibility(View.VISIBLE);
            holder.markTitleText.setText(live.title);
            // Same numbering as the live branch: indexOffset + data index + 1.
            holder.markNumberText.setText(dateFormat.format(indexOffset + position + 1));
            if (!TextUtils.isEmpty(live.pdfUrl)) {
                holder.pdfButton.setVisibility(View.VISIBLE);
                // Listeners are set anew on each bind so a recycled holder never keeps the
                // previous item's target.
                holder.pdfButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        PdfViewActivity.startPdf(context, live.pdfUrl, live.title, live.title, 1);
                    }
                });
            } else {
                holder.pdfButton.setVisibility(View.GONE);
            }
            holder.markDetailButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    SystemCourseMarkListActivity.start(context, live);
                }
            });
            // A video URL is what makes the recorded lesson playable; without it the row shows the
            // pending state.
            if (!TextUtils.isEmpty(live.videoUrl)) {
                holder.playButton.setVisibility(View.VISIBLE);
                holder.markDetailButton.setVisibility(View.VISIBLE);
                holder.pendingText.setVisibility(View.GONE);
                String level;
                // Only level values 1 and 3 have their own labels; any other value, including 0
                // and 2, falls to the default one. The category switch below follows the same
                // pattern.
                switch (live.level) {
                    case 1:
                        level = "简单";
                        break;
                    case 3:
                        level = "较难";
                        break;
                    default:
                        level = "中等";
                }
                String category;
                switch (live.category) {
                    case 1:
                        category = "基础课";
                        break;
                    case 3:
                        category = "综合课";
                        break;
                    default:
                        category = "提高课";
                }
                holder.markTagText.setText(category + " · " + level + " · " + TextFormatUtils.formatDuration(live.videoDuration));
                // Expiry is decided at bind time here: if DateUtils.isBefore(expireDate, now)
                // holds, the play button opens the consult dialog instead of the player.
                if (expireDate != null && DateUtils.isBefore(expireDate, new Date())) {
                    holder.playButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            ((BaseActivity) context).showDialogFragment(ExpireWechatDialog.newInstance(2), "consult");
                        }
                    });
                } else {
                    holder.playButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Launches playback from position 0, then sends a getGroupMembers
                            // request with liveId, a null second argument and 1, using a fresh
                            // JsonCallback.
                            LivePlaybackPlayer.launch(context, live, 0L);
                            ApiClient.getInstance().getGroupMembers(live.liveId, null, 1, new JsonCallback());
                        }
                    });
                }
            } else {
                // This branch also hides the PDF button, overriding the earlier choice even when
                // pdfUrl is set.
                holder.pendingText.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.GONE);
                holder.pdfButton.setVisibility(View.GONE);
                holder.markDetailButton.setVisibility(View.GONE);
                holder.markTagText.setText("视频整理中");
                holder.pendingText.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        ToastUtils.showToast("视频整理中");
                    }
                });
            }
        } else {
            holder.liveContainer.setVisibility(View.VISIBLE);
            holder.markContainer.setVisibility(View.GONE);
            holder.titleText.setText(live.title);
            holder.numberText.setText(dateFormat.format(indexOffset + position + 1));
            holder.timeText.setVisibility(View.VISIBLE);
            String text = DateUtils.formatDate(live.startTime, "M月d日 ") + DateUtils.getChineseWeekday(live.startTime) + " ";
            text += DateUtils.formatDate(live.startTime, "HH:mm") + "-" + DateUtils.formatDate(live.endTime, "HH:mm");
            holder.timeText.setText(text);
            // The finish time is the end time, or one hour after the start when no end is given: a
            // 19:00 start with no end finishes at 20:00.
            Calendar finishCalendar = Calendar.getInstance();
            Date today = new Date();
            if (live.endTime == null) {
                finishCalendar.setTime(live.startTime);
                finishCalendar.add(Calendar.HOUR_OF_DAY, 1);
            } else {
                finishCalendar.setTime(live.endTime);
            }
            if (DateUtils.isBefore(today, finishCalendar.getTime())) {
                // The classroom opens 30 minutes before the start. For a 19:00 start, a current
                // time of 18:31 gives 19:01, which is later than the start, so the row shows as
                // open; at 18:29 it shows as not started.
                if (today.getTime() + 30 * 60 * 1000L > live.startTime.getTime()) {
                    // Writes the computed state back onto the Live object, so other code holding
                    // the same item sees it.
                    live.status = true;
                    holder.actionButton.setText("去上课");
                    // These color and background resources pair with the ones in the not-started
                    // branch. The replay branch reuses both pairs to mark active versus expired.
                    holder.actionButton.setTextColor(resources.getColor(2131034167));
                    holder.actionButton.setBackgroundResource(2131165288);
                    holder.actionButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            ApiClient.getInstance().getGroupMembers(live.liveId, 2, null, new JsonCallback());
                            LivePlayActivity.start2(context, live, live.chatRoomId, live.playUrl, 0);
                        }
                    });
                } else {
                    live.status = false;
                    holder.actionButton.setText("未开始");
                    holder.actionButton.setTextColor(resources.getColor(2131034300));
                    holder.actionButton.setBackgroundResource(2131165451);
                    holder.actionButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            ToastUtils.showToast("教室将于课前30分钟开放");
                        }
                    });
                }
                holder.actionButton.setVisibility(View.VISIBLE);
            } else {
                // Past the finish time a session is never open; a replay is offered only when
                // videoUrl is set.
                live.status = false;
                if (TextUtils.isEmpty(live.videoUrl)) {
                    // The old listener stays attached, but the button is hidden so it cannot be
                    // tapped.
                    holder.actionButton.setVisibility(View.GONE);
                } else {
                    holder.actionButton.setText("看回放");
                    if (expireDate != null && DateUtils.isBefore(expireDate, new Date())) {
                        holder.actionButton.setTextColor(resources.getColor(2131034300));
                        holder.actionButton.setBackgroundResource(2131165451);
                    } else {
                        holder.actionButton.setTextColor(resources.getColor(2131034167));
                        holder.actionButton.setBackgroundResource(2131165288);
                    }
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Expiry is checked again on click, so a validity date that passes
                            // after the row was bound still blocks playback.
                            if (expireDate != null && DateUtils.isBefore(expireDate, new Date())) {
                                ((BaseActivity) context).showDialogFragment(ExpireWechatDialog.newInstance(2), "consult");
                            } else if (!TextUtils.isEmpty(live.videoUrl)) {
                                LivePlaybackPlayer.launch(context, live, 0L);
                                ApiClient.getInstance().getGroupMembers(live.liveId, null, 1, new JsonCallback());
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Every data row uses the same layout; viewType is not consulted.
        View view = inflater.inflate(2131427526, parent, false);
        return new LiveViewHolder(view);
    }

    /**
     * Holds the child views of both containers. The fields are filled by initView, which the base
     * constructor calls for data rows.
     */
    class LiveViewHolder extends HeaderFooterAdapter.HeaderFooterViewHolder {
        View itemContainer;
        TextView numberText;
        TextView titleText;
        TextView timeText;
        TextView actionButton;

        View liveContainer;

        View markContainer;
        TextView markNumberText;
        TextView markTagText;
        TextView markTitleText;
        TextView pendingText;
        TextView playButton;
        TextView pdfButton;
        TextView markDetailButton;

        LiveViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            titleText = view.findViewById(R.id.title);
            timeText = view.findViewById(R.id.time);
            numberText = view.findViewById(R.id.number);
            itemContainer = view.findViewById(R.id.item_container);
            actionButton = view.findViewById(R.id.actionButton);

            liveContainer = view.findViewById(R.id.liveContainer);

            markContainer = view.findViewById(R.id.markContainer);
            markNumberText = view.findViewById(R.id.markNumberText);
            markTagText = view.findViewById(R.id.markTagText);
            markTitleText = view.findViewById(R.id.markTitleText);
            pendingText = view.findViewById(R.id.pendingText);
            playButton = view.findViewById(R.id.playButton);
            pdfButton = view.findViewById(R.id.pdfButton);
            markDetailButton = view.findViewById(R.id.markDetailButton);
        }
    }

}
