package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.a_2;
import com.github.barteksc.pdfviewer.d_2;
import com.github.barteksc.pdfviewer.f_2;

import common.BaseFragment;

public class YFPdfView extends PDFView {
    private float zoomOffset = 0.0f;
    public YFPdfView(Context context, AttributeSet set) {
        super(context, set);
        // This writes a static field, so every user of BaseFragment.Config sees scale 1 once any
        // YFPdfView is built.
        BaseFragment.Config.scale = 1f;
        setMidZoom(1f);
        setMaxZoom(1f);
        setMinZoom(1f);
        // shift the horizontal position by the current zoom offset
        a_2 zoomOffsetListener = new a_2(this) {
            @Override
            public void h(float scale) {
                // Adds the stored offset to the incoming value. The offset is 0 until
                // setZoomOffset runs.
                super.h(scale + zoomOffset);
            }
        };
        this.e = zoomOffsetListener;
        this.f = new d_2(this, zoomOffsetListener);
    }

    @Override
    public boolean P() {
        return false;
    }
    @Override
    public void L(float offsetX, float offsetY) {
        super.L(offsetX, offsetY);
    }

    @Override
    public void b0(float newZoom) {
        super.b0(newZoom);
        // For example, newZoom 1.5 on a 1000 px wide view gives -250, half the extra width. At
        // zoom 1 the offset is 0.
        setZoomOffset(-((newZoom - 1) / 2) * getMeasuredWidth());
    }

    public f_2 getPdfFile() {
        return g;
    }

    public void setZoomOffset(float zoomOffset) {
        this.zoomOffset = zoomOffset;
    }
}
