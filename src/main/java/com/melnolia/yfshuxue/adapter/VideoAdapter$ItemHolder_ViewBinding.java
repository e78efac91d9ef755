/*
 * Wires the three views of a video list row into an ItemHolder and clears them again. The
 * constructor looks each view up by id in the row's inflated layout and stores it in the holder's
 * field; unbind nulls those fields and its own target, so it can succeed only once per binding.
 */
package com.melnolia.yfshuxue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class VideoAdapter$ItemHolder_ViewBinding implements Unbinder {

	private VideoAdapter.ItemHolder target;

	@UiThread
	public VideoAdapter$ItemHolder_ViewBinding(VideoAdapter.ItemHolder target, View source) {
		this.target = target;

		target.mPoster = Utils.findRequiredViewAsType(source, R.id.iv_item_video_poster, "field 'mPoster'", ImageView.class);
		target.mType = Utils.findRequiredViewAsType(source, R.id.tv_item_video_type, "field 'mType'", TextView.class);
		target.mVideoMaking = Utils.findRequiredViewAsType(source, R.id.tv_item_video_making, "field 'mVideoMaking'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		VideoAdapter.ItemHolder target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mPoster = null;
		target.mType = null;
		target.mVideoMaking = null;
	}
}
