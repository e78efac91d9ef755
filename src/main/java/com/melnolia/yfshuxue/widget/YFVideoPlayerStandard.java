package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

import com.melnolia.yfshuxue.R;

public class YFVideoPlayerStandard extends JZVideoPlayerStandard {

    public YFVideoPlayerStandard(Context context) {
        super(context);
    }

    public YFVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public YFDraweeView thumbView;
    

	@Override
	public void c(Context context) {
		super.c(context);

	    // The layout from getLayoutId must contain thumbView, or findViewById returns null and the
	    // next line throws.
	    thumbView = (YFDraweeView)findViewById(R.id.thumbView);
	    thumbView.setOnClickListener(this);
	}
	

    @Override
    public void a(int start, int loading, int clarity, int retry, int thumb, int center, int bottom) {
        // Each argument is a visibility value for one child view; the thumb value goes to
        // thumbView.
        w.setVisibility(start);
        x.setVisibility(loading);
        q.setVisibility(clarity);
        W.setVisibility(retry);
        thumbView.setVisibility(thumb);
        V.setVisibility(center);
        ak.setVisibility(bottom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }
}
