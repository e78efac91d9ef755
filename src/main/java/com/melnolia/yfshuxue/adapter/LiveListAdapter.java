/*
 * Renders Live sessions in one of two layouts inside a single row view. Type 4 items use the
 * replay layout, offering PDF, mark-list and play actions once a video exists. All other types use
 * the schedule layout, whose action button moves between not started, join and replay as the
 * current time passes the session window. Rows are numbered indexOffset + position + 1, padded by
 * indexFormat. An optional expireDate, parsed once in the constructor, sends play taps to
 * ExpireWechatDialog once it lies before now. That path casts context to BaseActivity, so the host
 * must be one.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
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

public class LiveListAdapter extends HeaderFooterAdapter {
    /**
     * Pads to at least two digits: 1 gives "01", 12 stays "12", and 100 prints "100".
     */
    private DecimalFormat indexFormat = new DecimalFormat("00");
    /**
     * Added to every printed index; indexOffset 20 makes position 0 show "21".
     */
    private int indexOffset;
    /**
     * Stays null when no expiry string is given, and then playback is never redirected to the
     * expiry dialog.
     */
    private Date expireDate;

    public LiveListAdapter(Context context, List<?> data, int indexOffset, String expireDate) {
        super(context, data);
        this.indexOffset = indexOffset;

        // A null or empty string skips parsing, leaving expireDate null.
        if(!TextUtils.isEmpty(expireDate)) {
            this.expireDate = DateUtils.parseDateTime(expireDate);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        final LiveViewHolder liveHolder = (LiveViewHolder) holder;
        Object obj = data.get(position);
        if(!(obj instanceof Live)) {
            return;
        }

        // Only the first row gets a 6dp top margin. Other rows are reset to 0 explicitly because
        // holders are recycled.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) liveHolder.itemLayout.getLayoutParams();

        if(position == 0) {
            params.topMargin = DisplayUtils.dpToPxFromSystem(6.0F);
        }else {
            params.topMargin = DisplayUtils.dpToPxFromSystem(0.0F);
        }
        liveHolder.itemLayout.setLayoutParams(params);

        final Live item = (Live) obj;

        // Type 4 shows the replay layout and hides the schedule one; the else branch does the
        // reverse, so a recycled row never shows both.
        if(item.type == 4) {
            liveHolder.normalLayout.setVisibility(View.GONE);

            liveHolder.replayLayout.setVisibility(View.VISIBLE);
            liveHolder.replayTitle.setText(item.title);

            liveHolder.replayNumber.setText(indexFormat.format(indexOffset + position + 1));

            // The PDF button shows only when pdfUrl is non-empty, opening it with item.title as
            // both title arguments.
            if(!TextUtils.isEmpty(item.pdfUrl)) {
                liveHolder.pdfButton.setVisibility(View.VISIBLE);
                liveHolder.pdfButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        PdfViewActivity.startPdfWithMode(context, item.pdfUrl, item.title, item.title, 1, 1);
                    }
                });
            }else {
                liveHolder.pdfButton.setVisibility(View.GONE);
            }

            // This listener is set on every replay row; the branch below decides whether the
            // button is visible.
            liveHolder.markListButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    SystemCourseMarkListActivity.start(context, item);
                }
            });

            // Once a video exists, the category line joins course, level and formatted duration
            // with " · ". For example, category 1 and level 3 give "基础课 · 较难 · " plus the
            // duration. Values outside 1–3 keep the defaults "提高课" and "中等".
            if(!TextUtils.isEmpty(item.videoUrl)) {
                liveHolder.playButton.setVisibility(View.VISIBLE);
                liveHolder.markListButton.setVisibility(View.VISIBLE);
                liveHolder.pendingText.setVisibility(View.GONE);

                String level = "中等";
                switch (item.level)
                {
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
                }

                String course = "提高课";
                switch (item.category)
                {
                    case 1:
                        course = "基础课";
                        break;

                    case 2:
                        course = "提高课";
                        break;

                    case 3:
                        course = "综合课";
                        break;

                    default:
                }

                String text = course + " · " + level + " · " + TextFormatUtils.formatDuration(item.videoDuration);
                liveHolder.categoryText.setText(text);

                // Expiry is checked once at bind time, so a row bound before expireDate keeps the
                // player listener until it is rebound. The schedule layout's replay button checks
                // again at click time.
                if(expireDate != null && DateUtils.isBefore(expireDate, new Date())) {
                    liveHolder.playButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            ((BaseActivity) context).showDialogFragment(ExpireWechatDialog.newInstance(1), "consult");
                        }
                    });
                }else {
                    liveHolder.playButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Playback starts at offset 0, and the getGroupMembers call is made
                            // with a fresh JsonCallback.
                            LivePlaybackPlayer.launch(context, item, 0L);

                            ApiClient.getInstance().getGroupMembers(item.liveId, null, 1, new JsonCallback());
                        }
                    });
                }
            }else {
                // Without a video, all actions are hidden and a pending label takes their place;
                // tapping it only shows a toast.
                liveHolder.pendingText.setVisibility(View.VISIBLE);
                liveHolder.playButton.setVisibility(View.GONE);
                liveHolder.pdfButton.setVisibility(View.GONE);
                liveHolder.markListButton.setVisibility(View.GONE);
                liveHolder.categoryText.setText("视频整理中");

                liveHolder.pendingText.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        ToastUtils.show("视频整理中");
                    }
                });
            }
        }else {
            liveHolder.normalLayout.setVisibility(View.VISIBLE);
            liveHolder.replayLayout.setVisibility(View.GONE);
            liveHolder.titleText.setText(item.title);

            // Same numbering as the replay layout, so both layouts share one sequence.
            int index = indexOffset + position + 1;
            liveHolder.numberText.setText(indexFormat.format(index));

            String text = DateUtils.formatDate(item.startTime, "M月d日 ");
            text += (DateUtils.getChineseWeekday(item.startTime) + " ");
            text += (DateUtils.formatDate(item.startTime, "HH:mm") + "-"+ DateUtils.formatDate(item.endTime, "HH:mm"));
            liveHolder.timeText.setText(text);

            // The session end is endTime, or startTime plus one hour when endTime is null.
            Calendar calendar = Calendar.getInstance();
            Date now = new Date();
            if(item.endTime == null) {
                calendar.setTime(item.startTime);
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            }else {
                calendar.setTime(item.endTime);
            }

            // Before the session ends, the join button is enabled once now + 30 minutes is past
            // startTime. Start 19:00 and now 18:40 gives 19:10, so it is enabled; now 18:20 gives
            // 18:50, so it shows not started.
            if(DateUtils.isBefore(now, calendar.getTime())) {
                //直播还没结束
                if((now.getTime() + 30 * 60 * 1000L) > item.startTime.getTime()) {
                    //最近30
                    item.status = true;
                    liveHolder.actionButton.setText("去上课");
                    liveHolder.actionButton.setTextColor(resources.getColor(2131034167));
                    liveHolder.actionButton.setBackgroundResource(2131165288);
                    liveHolder.actionButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // mode defaults to 0 and is read only from a LivePageActivity host;
                            // any Throwable while reading it is printed and 0 is kept.
                            ApiClient.getInstance().getGroupMembers(item.liveId, 2, null, new JsonCallback());

                            int mode = 0;
                            try {
                                if(context instanceof LivePageActivity) {
                                    mode = ((LivePageActivity) context).mode;
                                }
                            }catch (Throwable e) {
                                e.printStackTrace();
                            }

                            LivePlayActivity.start2(context, item, item.chatRoomId, item.playUrl, mode);
                        }
                    });
                }else {
                    //还早
                    liveHolder.actionButton.setText("未开始");

                    // The not-started style uses the same colour and background as an inactive
                    // button, and tapping only shows a toast about when the classroom opens.
                    liveHolder.actionButton.setTextColor(resources.getColor(2131034300));
                    liveHolder.actionButton.setBackgroundResource(2131165451);
                    liveHolder.actionButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            ToastUtils.show("教室将于课前30分钟开放");
                        }
                    });
                }

                // Shown in both sub-branches because it may have been hidden when this holder last
                // showed an ended session without video.
                liveHolder.actionButton.setVisibility(View.VISIBLE);
            }else {
                //直播已结束
                if(!TextUtils.isEmpty(item.videoUrl)) {
                    //有回放
                    liveHolder.actionButton.setText("看回放");

                    // Styling greys the button when already expired at bind time, but the listener
                    // below decides again when tapped.
                    if(expireDate != null && DateUtils.isBefore(expireDate, new Date())) {
                        liveHolder.actionButton.setTextColor(resources.getColor(2131034300));
                        liveHolder.actionButton.setBackgroundResource(2131165451);
                    }else {
                        liveHolder.actionButton.setTextColor(resources.getColor(2131034167));
                        liveHolder.actionButton.setBackgroundResource(2131165288);
                    }

                    liveHolder.actionButton.setVisibility(View.VISIBLE);
                    liveHolder.actionButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Re-checks expiry at click time, so a row bound before expireDate
                            // still routes to the dialog afterwards.
                            if(expireDate != null && DateUtils.isBefore(expireDate, new Date())) {
                                ((BaseActivity) context).showDialogFragment(ExpireWechatDialog.newInstance(1), "consult");
                            }else {
                                if(!TextUtils.isEmpty(item.videoUrl)) {
                                    ApiClient.getInstance().getGroupMembers(item.liveId, null, 1, new JsonCallback());
                                    LivePlaybackPlayer.launch(context, item, 0L);
                                }
                            }
                        }
                    });
                }else {
                    // An ended session with no video gets no action button.
                    liveHolder.actionButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131427526, parent, false);
        return new LiveViewHolder(view);
    }

    /**
     * Holds the views of both layouts at once; initView looks up every one so bindItem can switch
     * between layouts by visibility alone.
     */
    class LiveViewHolder extends HeaderFooterAdapter.HeaderFooterViewHolder {
        TextView titleText;
        TextView timeText;
        TextView numberText;
        View itemLayout;
        TextView actionButton;

        View normalLayout;

        View replayLayout;
        TextView replayNumber;
        TextView categoryText;
        TextView replayTitle;
        TextView pendingText;
        TextView playButton;
        TextView pdfButton;
        TextView markListButton;

        LiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View view) {
            titleText = view.findViewById(R.id.title);
            timeText = view.findViewById(R.id.time);
            numberText = view.findViewById(R.id.number);
            itemLayout = view.findViewById(R.id.item_lay);
            actionButton = view.findViewById(R.id.action_btn);

            normalLayout = view.findViewById(R.id.normal_lay);
            replayLayout = view.findViewById(R.id.replay_lay);
            replayNumber = view.findViewById(R.id.replay_number);
            categoryText = view.findViewById(R.id.category_text);
            replayTitle = view.findViewById(R.id.replay_title);
            pendingText = view.findViewById(R.id.replay_pending_text);
            playButton = view.findViewById(R.id.play_btn);
            pdfButton = view.findViewById(R.id.normal_pdf_button);
            markListButton = view.findViewById(R.id.mark_list_button);
        }
    }
}
