// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.PDFView), which cannot be had: a
// plain PDF view. fromFile(...).load() opens the file (PdfFile reads its page count and size off the
// main thread) and reports onLoad / onError; the pages are laid out by the fit policy along the
// swipe axis and drawn as plain numbered sheets (no content is decoded); moves, jumps and touches
// report onPageChange, and the first drawing reports onRender.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";

    protected AnimationManager animationManager;
    protected DragPinchManager dragPinchManager;
    protected PdfFile pdfFile;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint pagePaint = new Paint();
    private final Paint textPaint = new Paint();
    private float minZoom = 1f;
    private float midZoom = 1.75f;
    private float maxZoom = 3f;
    private float zoom = 1f;
    private float currentXOffset;
    private float currentYOffset;
    private int currentPage = -1;
    private int loadGeneration;
    private boolean initiallyRendered;
    private boolean swipeHorizontal;
    private boolean pageFling;
    private FitPolicy fitPolicy = FitPolicy.WIDTH;
    private OnLoadCompleteListener onLoadListener;
    private OnRenderListener onRenderListener;
    private OnPageChangeListener onPageChangeListener;
    private OnErrorListener onErrorListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        animationManager = new AnimationManager(this);
        dragPinchManager = new DragPinchManager(this, animationManager);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void setMinZoom(float zoom) {
        minZoom = zoom;
    }

    public void setMidZoom(float zoom) {
        midZoom = zoom;
    }

    public void setMaxZoom(float zoom) {
        maxZoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    /** Sets the zoom, kept between the min and max zoom. */
    public void zoomTo(float newZoom) {
        // The library's zoomTo only stores the value; this stub clamps it and re-applies the
        // offsets through moveTo, so a zoom here can also report a page change.
        zoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
        moveTo(currentXOffset, currentYOffset);
    }

    /** Whether the pages are redrawn while a pinch is going on, or only when it ends. */
    public boolean doRenderDuringScale() {
        // Fixed at false in this stub, so a pinch redraws only in onScaleEnd; in the library the
        // value is set by enableRenderDuringScale.
        return false;
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    public float getCurrentYOffset() {
        return currentYOffset;
    }

    /** Shows the page, from its start. */
    public void jumpTo(int page) {
        if (pdfFile == null) {
            return;
        }
        page = Math.max(0, Math.min(page, pdfFile.getPagesCount() - 1));
        if (swipeHorizontal) {
            moveTo(-pageStart(page), currentYOffset);
        } else {
            moveTo(currentXOffset, -pageStart(page));
        }
    }

    /** Moves the pages to these offsets (kept inside the document) and updates the current page. */
    public void moveTo(float offsetX, float offsetY) {
        if (pdfFile == null) {
            currentXOffset = offsetX;
            currentYOffset = offsetY;
            return;
        }
        float docLength = pdfFile.getPagesCount() * pageLength();
        float crossLength = (swipeHorizontal ? pageSize()[1] : pageSize()[0]) * zoom;
        if (swipeHorizontal) {
            currentXOffset = clamp(offsetX, getWidth(), docLength);
            currentYOffset = clamp(offsetY, getHeight(), crossLength);
        } else {
            currentXOffset = clamp(offsetX, getWidth(), crossLength);
            currentYOffset = clamp(offsetY, getHeight(), docLength);
        }
        float along = swipeHorizontal ? -currentXOffset + getWidth() / 2f : -currentYOffset + getHeight() / 2f;
        int page = pageLength() <= 0 ? 0 : (int) (along / pageLength());
        page = Math.max(0, Math.min(page, pdfFile.getPagesCount() - 1));
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pdfFile.getPagesCount());
            }
        }
        invalidate();
    }

    float getCurrentXOffset() {
        return currentXOffset;
    }

    float getMinZoom() {
        return minZoom;
    }

    float getMidZoom() {
        return midZoom;
    }

    boolean isSwipeHorizontal() {
        return swipeHorizontal;
    }

    boolean isPageFlingEnabled() {
        return pageFling;
    }

    int getPageCount() {
        return pdfFile == null ? 0 : pdfFile.getPagesCount();
    }

    /** Where the page starts along the swipe axis, at the current zoom. */
    float pageStart(int page) {
        return page * pageLength();
    }

    /** A page's width and height in pixels at zoom 1, fitted by the fit policy. */
    private float[] pageSize() {
        float w = pdfFile.getPageWidth();
        float h = pdfFile.getPageHeight();
        float byWidth = getWidth() / w;
        float byHeight = getHeight() / h;
        float scale;
        if (fitPolicy == FitPolicy.HEIGHT) {
            scale = byHeight;
        } else if (fitPolicy == FitPolicy.BOTH) {
            scale = Math.min(byWidth, byHeight);
        } else {
            scale = byWidth;
        }
        return new float[]{w * scale, h * scale};
    }

    private float pageLength() {
        return (swipeHorizontal ? pageSize()[0] : pageSize()[1]) * zoom;
    }

    /** The offset kept so content of this length fills the view, or is centred when shorter. */
    private static float clamp(float offset, float viewLength, float contentLength) {
        if (contentLength <= viewLength) {
            return (viewLength - contentLength) / 2f;
        }
        return Math.max(viewLength - contentLength, Math.min(0f, offset));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pdfFile != null) {
            jumpTo(getCurrentPage());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub draws only blank numbered sheets; the library renders each page's content from
        // the document, so nothing of the PDF itself shows here.
        canvas.drawColor(0xFFEEEEEE);
        if (pdfFile == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float[] size = pageSize();
        float pw = size[0] * zoom;
        float ph = size[1] * zoom;
        int count = pdfFile.getPagesCount();
        for (int i = 0; i < count; i++) {
            float left = swipeHorizontal ? currentXOffset + i * pw : currentXOffset;
            float top = swipeHorizontal ? currentYOffset : currentYOffset + i * ph;
            if (left > getWidth() || top > getHeight() || left + pw < 0 || top + ph < 0) {
                continue;
            }
            pagePaint.setStyle(Paint.Style.FILL);
            pagePaint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + pw, top + ph, pagePaint);
            pagePaint.setStyle(Paint.Style.STROKE);
            pagePaint.setColor(Color.LTGRAY);
            canvas.drawRect(left, top, left + pw, top + ph, pagePaint);
            canvas.drawText((i + 1) + " / " + count, left + pw / 2f, top + ph / 2f, textPaint);
        }
        if (!initiallyRendered) {
            initiallyRendered = true;
            if (onRenderListener != null) {
                onRenderListener.onInitiallyRendered(count);
            }
        }
    }

    private void load(final Configurator config) {
        animationManager.stopAll();
        final int generation = ++loadGeneration;
        pdfFile = null;
        currentPage = -1;
        initiallyRendered = false;
        zoom = Math.max(minZoom, Math.min(maxZoom, 1f));
        currentXOffset = 0;
        currentYOffset = 0;
        swipeHorizontal = config.swipeHorizontal;
        pageFling = config.pageFling;
        fitPolicy = config.fitPolicy;
        pagePaint.setAntiAlias(config.antialiasing);
        textPaint.setAntiAlias(config.antialiasing);
        onLoadListener = config.onLoad;
        onRenderListener = config.onRender;
        onPageChangeListener = config.onPageChange;
        onErrorListener = config.onError;
        new Thread(() -> {
            try {
                final PdfFile file = PdfFile.open(config.file);
                mainHandler.post(() -> {
                    if (generation == loadGeneration) {
                        loadComplete(file, config.defaultPage);
                    }
                });
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> {
                    if (generation == loadGeneration) {
                        loadError(e);
                    }
                });
            }
        }, "pdf-decoding").start();
    }

    private void loadComplete(PdfFile file, int defaultPage) {
        pdfFile = file;
        if (onLoadListener != null) {
            onLoadListener.loadComplete(file.getPagesCount());
        }
        jumpTo(defaultPage);
    }

    private void loadError(Throwable t) {
        if (onErrorListener != null) {
            onErrorListener.onError(t);
        } else {
            Log.e(TAG, "load pdf error", t);
        }
    }

    /** Collects the options of one document, then load() opens it. */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean swipeHorizontal;
        private boolean pageFling;
        private boolean antialiasing = true;
        private boolean annotationRendering;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private OnLoadCompleteListener onLoad;
        private OnRenderListener onRender;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        public Configurator pageFling(boolean fling) {
            pageFling = fling;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            fitPolicy = policy;
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        /** Kept for the document; annotations are content, which this stand-in does not decode. */
        public Configurator enableAnnotationRendering(boolean enable) {
            annotationRendering = enable;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            onRender = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
