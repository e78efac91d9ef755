/*
 * Turns a list of CourseVideo items into rows that show a poster, a type label and an
 * in-production marker. createSelfViewHolder inflates each row and ItemHolder binds its views;
 * bindSelfViewHolder then fills them for each position. A video without a URL gets a fixed poster,
 * the marker and a tap that only shows a toast. One with a URL gets a poster chosen by position
 * and a tap that launches YFPlayer, which also sends a free-video event when its status is 0 and
 * setTheme has supplied a theme.
 */
package com.melnolia.yfshuxue.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.CourseVideo;
import enums.GoodsType;
import com.melnolia.yfshuxue.controller.ApiClient;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFPlayer;

import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter {

	/**
	 * Set through setTheme; while it is null, taps on free videos send no event.
	 */
	private String theme;

	VideoAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	protected RecyclerView.ViewHolder createSelfViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(2131427430, parent, false);
		return new ItemHolder(view);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void bindSelfViewHolder(final RecyclerView.ViewHolder rholder, int position) {
		ItemHolder holder = (ItemHolder) rholder;
		// The list must hold CourseVideo objects, or this cast throws ClassCastException.
		final CourseVideo courseVideo = (CourseVideo) mList.get(position);
		// A type other than 1 or 2 clears the label text.
		if (courseVideo.type == 1) {
			holder.mType.setText("知识讲解");
		} else if (courseVideo.type == 2) {
			holder.mType.setText("方法总结 (" + position + ")");
		} else {
			holder.mType.setText("");
		}
		String log = "====>111  " + courseVideo.type;
		if (TextUtils.isEmpty(courseVideo.videoUrl)) {
			holder.mPoster.setImageResource(2131493017);
			holder.mVideoMaking.setVisibility(View.VISIBLE);
			holder.mPoster.setOnClickListener(new SingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					ToastUtils.show("课程正在制作中");
				}
			});
		} else {
			holder.mPoster.setImageResource(getPosterRes(position));
			holder.mVideoMaking.setVisibility(View.GONE);
			holder.mPoster.setOnClickListener(new SingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					// Status 0 passes GoodsType.Video; any other status passes null.
					YFPlayer.launch(mContext, courseVideo, courseVideo.status == 0 ? GoodsType.Video : null, null);
					if (courseVideo.status == 0 && theme != null) {
						ApiClient.getInstance().sendEvent("event_free_video", "themeFourth", theme);
					}
				}
			});
		}
	}

	class ItemHolder extends HeaderFooterHolder {

		@BindView(R.id.iv_item_video_poster)
		ImageView mPoster;
		@BindView(R.id.tv_item_video_type)
		TextView mType;
		@BindView(R.id.tv_item_video_making)
		TextView mVideoMaking;

		ItemHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	private int getPosterRes(int position) {
		int[] dataRes = {
				2131493014, 2131493021, 2131493018,
				2131493023, 2131493020, 2131493022
		};
		// The modulo cycles through the six posters: position 7 gives index 1, the second entry.
		return dataRes[position % dataRes.length];
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
}
