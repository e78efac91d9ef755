// Stand-in for the Tencent live player SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView), which
// cannot be had: a plain view. While a stream plays it holds a video surface (getVideoView), which
// this stand-in, decoding no video, draws black; the render mode fits that surface to the view
// (fill) or to 16:9 inside it (adjust resolution), the rotation turns it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.rtmp.TXLiveConstants;

public class TXCloudVideoView extends FrameLayout {
    private TextureView videoView;
    private int renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
    private int rotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        if (videoView != null) {
            videoView.setLayoutParams(videoLayoutParams());
        }
    }

    public void setRenderRotation(int degrees) {
        rotation = degrees;
        if (videoView != null) {
            videoView.setRotation(degrees);
        }
    }

    /** The video surface while a stream plays, else null. */
    public TextureView getVideoView() {
        return videoView;
    }

    /** The stream's first data arrived: show the video surface. */
    public void showVideo() {
        if (videoView != null) {
            return;
        }
        videoView = new FrameGrabbingTextureView(getContext());
        videoView.setRotation(rotation);
        addView(videoView, videoLayoutParams());
    }

    /** Drops the video surface (the last frame goes with it). */
    public void clearVideo() {
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
    }

    public void onDestroy() {
        clearVideo();
    }

    private LayoutParams videoLayoutParams() {
        if (renderMode == TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION && getWidth() > 0 && getHeight() > 0) {
            int w = getWidth();
            int h = w * 9 / 16;
            if (h > getHeight()) {
                h = getHeight();
                w = h * 16 / 9;
            }
            return new LayoutParams(w, h, Gravity.CENTER);
        }
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /** The video surface; a grabbed frame is what it shows: black, no video being decoded. */
    private static class FrameGrabbingTextureView extends TextureView {
        FrameGrabbingTextureView(Context context) {
            super(context);
        }

        @Override
        public Bitmap getBitmap(int width, int height) {
            if (width <= 0 || height <= 0) {
                return null;
            }
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(frame).drawColor(Color.BLACK);
            return frame;
        }
    }
}
