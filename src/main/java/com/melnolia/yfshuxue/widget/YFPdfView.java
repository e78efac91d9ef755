/*
 * A PDFView locked to zoom 1 whose horizontal animations are shifted by a stored offset. The
 * constructor puts in an AnimationManager subclass that adds zoomOffset to every startXAnimation
 * value and builds the DragPinchManager around it. zoomTo then sets that offset to minus half the
 * extra width.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.AnimationManager;
import com.github.barteksc.pdfviewer.DragPinchManager;
import com.github.barteksc.pdfviewer.PdfFile;

import com.github.barteksc.pdfviewer.util.Constants;

public class YFPdfView extends PDFView {
    private float zoomOffset = 0.0f;
    public YFPdfView(Context context, AttributeSet set) {
        super(context, set);
        // This writes a static field, so every PDF view sees a pinch zoom floor of 1 once any
        // YFPdfView is built.
        Constants.Pinch.MINIMUM_ZOOM = 1f;
        setMidZoom(1f);
        setMaxZoom(1f);
        setMinZoom(1f);
        // shift the horizontal position by the current zoom offset
        AnimationManager zoomOffsetListener = new AnimationManager(this) {
            @Override
            public void startXAnimation(float scale) {
                super.startXAnimation(scale + zoomOffset);
            }
        };
        this.animationManager = zoomOffsetListener;
        // The gesture handler gets the same manager, so drags and flings also go through the
        // shifted startXAnimation.
        this.dragPinchManager = new DragPinchManager(this, zoomOffsetListener);
    }

    @Override
    public boolean doRenderDuringScale() {
        // Keeps pages from being rendered again while a scale is in progress.
        return false;
    }
    @Override
    public void moveTo(float offsetX, float offsetY) {
        super.moveTo(offsetX, offsetY);
    }

    @Override
    public void zoomTo(float newZoom) {
        super.zoomTo(newZoom);
        // At zoom 1.5 on a view 1000 pixels wide the offset is -((1.5 - 1) / 2) * 1000 = -250, and
        // at zoom 1 it is 0.
        setZoomOffset(-((newZoom - 1) / 2) * getMeasuredWidth());
    }

    /**
     * Exposes the superclass's protected pdfFile field.
     */
    public PdfFile getPdfFile() {
        return pdfFile;
    }

    public void setZoomOffset(float zoomOffset) {
        this.zoomOffset = zoomOffset;
    }
}
