// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.DragPinchManager), which cannot be
// had: turns touches on the PDF view into moves (drag), page flings (with page fling on, through the
// AnimationManager), zoom (pinch, double tap) and clicks.
package com.github.barteksc.pdfviewer;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.barteksc.pdfviewer.util.Constants;

public class DragPinchManager extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    private final PDFView pdfView;
    private final AnimationManager animationManager;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    @SuppressLint("ClickableViewAccessibility")
    public DragPinchManager(PDFView pdfView, AnimationManager animationManager) {
        this.pdfView = pdfView;
        this.animationManager = animationManager;
        gestureDetector = new GestureDetector(pdfView.getContext(), this);
        scaleGestureDetector = new ScaleGestureDetector(pdfView.getContext(), this);
        pdfView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = scaleGestureDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        animationManager.stopAll();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return pdfView.performClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        pdfView.moveTo(pdfView.getCurrentXOffset() - distanceX, pdfView.getCurrentYOffset() - distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without page fling, or when swiping vertically, a fling does nothing in this stub; the
        // library also page-flings vertically and otherwise starts a free fling animation.
        if (!pdfView.isPageFlingEnabled() || !pdfView.isSwipeHorizontal() || velocityX == 0) {
            return false;
        }
        int page = pdfView.getCurrentPage() + (velocityX < 0 ? 1 : -1);
        page = Math.max(0, Math.min(page, pdfView.getPageCount() - 1));
        animationManager.startXAnimation(-pdfView.pageStart(page));
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float zoom = pdfView.getZoom();
        // In this stub a double tap jumps at once between mid and min zoom about the current
        // offsets; the library animates around the tap point and also steps up to max zoom.
        pdfView.zoomTo(zoom < pdfView.getMidZoom() ? pdfView.getMidZoom() : pdfView.getMinZoom());
        pdfView.invalidate();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float wanted = pdfView.getZoom() * detector.getScaleFactor();
        wanted = Math.max(Constants.Pinch.MINIMUM_ZOOM, Math.min(Constants.Pinch.MAXIMUM_ZOOM, wanted));
        pdfView.zoomTo(wanted);
        if (pdfView.doRenderDuringScale()) {
            pdfView.invalidate();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        pdfView.invalidate();
    }
}
