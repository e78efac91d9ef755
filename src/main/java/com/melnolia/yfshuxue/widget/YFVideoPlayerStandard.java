/*
 * Subclass of the JZVD standard player that uses its own layout and shows a YFDraweeView as the
 * thumbnail. init finds that view and routes its clicks to this player's click handling.
 * setAllControlsVisiblity includes the thumbnail in the visibility switches the base class applies
 * for each playback state.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.melnolia.yfshuxue.R;

public class YFVideoPlayerStandard extends JzvdStd {

    public YFVideoPlayerStandard(Context context) {
        super(context);
    }

    public YFVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public YFDraweeView thumbView;
    

	@Override
	public void init(Context context) {
		// thumbView is looked up only after the base init, which is when the views from
		// getLayoutId exist.
		super.init(context);

	    thumbView = (YFDraweeView)findViewById(R.id.thumbView);
	    thumbView.setOnClickListener(this);
	}
	

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumb, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbView.setVisibility(thumb);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }
}
