/*
 * Lists the playback marks of one Live session as numbered rows, each with a screenshot and an
 * mm:ss offset into the recording. Tapping play launches LivePlaybackPlayer at that offset in
 * milliseconds, unless the Live has no videoUrl yet. Tapping the screenshot opens it in
 * ImageZoomViewer. The Live given to the constructor is shared by every row and supplies both the
 * start time for offsets and the video source.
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
import com.melnolia.yfshuxue.bean.SystemCourseMark;
import com.melnolia.yfshuxue.ui.activity.ImageZoomViewer;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.LivePlaybackPlayer;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.List;

public class LiveMarkAdapter2 extends HeaderFooterAdapter {
    /**
     * calculateTime is read at bind time and videoUrl at tap time, so a videoUrl set later on the
     * same object is seen without a rebind.
     */
    private Live live;

    public LiveMarkAdapter2(Context context, List<?> data, Live live) {
        super(context, data);

        this.live = live;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(2131427546, parent, false);
        return new LiveMarkHolder(item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        final LiveMarkHolder markHolder = (LiveMarkHolder) holder;

        final Object object = data.get(position);
        if (!(object instanceof SystemCourseMark)) {
            // 类型错误，数据问题
            return;
        }

        final SystemCourseMark mark = (SystemCourseMark) object;
        // The index and the "/size" text form a counter, such as "3" and "/10" for the third of
        // ten marks.
        markHolder.indexView.setText(String.valueOf(position+1));
        markHolder.durationView.setText("/" + data.size());
        // 显示截图
        ToastUtils.loadImage(mark.screenshot, markHolder.screenshotView, 2131492934);

        final int second;
        // When the mark has an absolute time, the offset is its distance from live.calculateTime
        // in whole seconds, truncated, so 95,500 ms later gives 95. Otherwise the mark's stored
        // second value is used as it is.
        if (mark.time != null) {
            second = (int) ((mark.time.getTime() - live.calculateTime.getTime()) / 1000);
        } else {
            second = mark.second;
        }
        // Both fields are padded to two digits below 10, so 95 s shows "01:35". Minutes are not
        // capped, so 3,725 s shows "62:05".
        int minute = second / 60;
        int sencond = second % 60;
        String time = (minute < 10 ? "0" + minute : minute) + ":" + (sencond < 10 ? "0"+sencond: sencond);
        markHolder.timeView.setText(time);

        // 播放事件
        markHolder.playButton.setOnClickListener(new SingleClickListener() {
            // second is captured at bind time, so the player starts at the offset this row shows,
            // converted to milliseconds. An empty videoUrl only shows a toast.
            @Override
            public void onSingleClick(View v) {
                // 点击时无视频播放源，说明视频还未整理完成
                if (TextUtils.isEmpty(live.videoUrl)) {
                    ToastUtils.showToast("视频整理中");
                    return;
                }
                // 从标记时间开始播放
                LivePlaybackPlayer.launch(context, live, second * 1000);
            }
        });

        markHolder.screenshotView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The same screenshot address used for the thumbnail is opened in the zoom viewer.
                ImageZoomViewer.start(context, mark.screenshot);
            }
        });
    }


    class LiveMarkHolder extends HeaderFooterViewHolder {
        YFDraweeView screenshotView;
        TextView indexView;
        TextView timeView;
        TextView durationView;
        View playButton;

        LiveMarkHolder(View itemView) {
            super(itemView);

            screenshotView = (YFDraweeView) itemView.findViewById(R.id.screenshot);
            indexView = (TextView) itemView.findViewById(R.id.index);
            durationView = (TextView) itemView.findViewById(R.id.duration);
            playButton = itemView.findViewById(R.id.play_btn);
            timeView = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
