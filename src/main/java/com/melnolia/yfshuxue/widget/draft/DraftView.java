/*
 * A touch canvas that draws freehand strokes with one finger and pans every stored page when a
 * second finger lands before the first one moves. onTouchEvent fixes the mode on the first move,
 * then extends the live path or updates the pan offset. On lift it hands the finished stroke or
 * the pan offset to the DraftHistory, which onDraw renders page by page. Undo, redo and clear go
 * through the history, then redraw and notify the paint listener.
 */
package com.melnolia.yfshuxue.widget.draft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.melnolia.yfshuxue.R;

import listeners.OnPaintListener;

public class DraftView extends View {
    private Paint paint;
    private float lastX;
    private float lastY;
    private Path path;
    private boolean isPanning;
    private boolean isDrawingPath;
    private PointF startMidpoint;
    private PointF currentMidpoint;
    private float offsetX;
    private float offsetY;
    /**
     * Running pan position since the last clear, kept within the bounds panCanvas sets; it
     * persists across gestures while offsetX and offsetY reset on each lift.
     */
    private float clampedX = 0;
    private float clampedY = 0;
    public DraftHistory history;
    private OnPaintListener paintListener;
    private boolean pathChanged = false;
    /**
     * Scaled system touch slop, used both as the least movement that extends a stroke and as the
     * pan offset needed before a redraw.
     */
    private int touchSlop;
    // ACTION_CANCEL marks that no gesture is in progress
    int touchMode = MotionEvent.ACTION_CANCEL;
    public DraftView(Context context) {
        this(context, null);
    }

    /**
     * This constructor sets up paint, path, midpoints and history, which drawing and touch
     * handling use; the one-argument constructor delegates here.
     */
    public DraftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.green_a8));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        path = new Path();
        startMidpoint = new PointF();
        currentMidpoint = new PointF();
        history = new DraftHistory();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; e.g. 64 dp at density 1.5
        // gives 96.5, so 96.
        return (int)(dp * scale + 0.5f);
    }

    private void extendPath(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        float dx = lastX - x;
        float dy = lastY - y;

        // Moves shorter than touchSlop on both axes are skipped without updating lastX/lastY, so
        // small jitters add up until one axis passes the slop.
        if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
            float midX = (x + lastX)/2;
            float midY = (y + lastY)/2;
            // Uses the previous point as control and the midpoint as end, so consecutive segments
            // join smoothly instead of forming corners.
            path.quadTo(lastX, lastY, midX, midY);
            lastX = x;
            lastY = y;
            // A lift without this flag stores nothing, so a plain tap leaves no path.
            pathChanged = true;
            invalidate();
        }

    }

    private void computeMidpoint(PointF out, float x0, float y0, float x1, float y1) {
        if (out == null)
            out = new PointF();
        float x = x0 + (x1 - x0)/2f;
        float y = y0 + (y1 - y0)/2f;
        out.set(x, y);
    }

    private void panCanvas() {
        // startMidpoint stays fixed from the second finger's landing, so delta is the whole
        // displacement of this gesture, not the step since the last move.
        float deltaX = currentMidpoint.x - startMidpoint.x;
        float deltaY = currentMidpoint.y - startMidpoint.y;

        float x = offsetX - deltaX;
        float y = offsetY - deltaY;

        // The unclamped new running position is the old one plus the step, delta minus what
        // offsetX already holds.
        float clampedX = this.clampedX - x;
        float clampedY = this.clampedY - y;

        // Horizontal range runs from three screen widths left to one right; e.g. width 1080,
        // running 1000 and a step of 200 clamp to 1080, so offsetX grows by only 80.
        clampedX = Math.min(Math.max(clampedX,-getContext().getResources().getDisplayMetrics().widthPixels * 3), getContext().getResources().getDisplayMetrics().widthPixels);
        // Vertically the same rule uses the screen height less 64 dp.
        clampedY = Math.min(Math.max(clampedY, -(getContext().getResources().getDisplayMetrics().heightPixels - dpToPx(64))*3), getContext().getResources().getDisplayMetrics().heightPixels - dpToPx(64));
        x = this.clampedX - clampedX;
        y = this.clampedY - clampedY;
        // Adds only the clamped step to this gesture's offset, which onDraw applies and the lift
        // stores.
        offsetX -= x;
        offsetY -= y;
        this.clampedX = clampedX;
        this.clampedY = clampedY;

        // Redraws only once this gesture's total offset reaches touchSlop on some axis.
        if (Math.abs(offsetX) >= this.touchSlop || Math.abs(offsetY) >= this.touchSlop) {
            invalidate();
        }

    }

    public boolean canRedo() {
        // Scans from currentIndex through later pages, the same direction redo moves.
        return history.hasRedoFrom(history.currentIndex);
    }

    public boolean canUndo() {
        return history.hasUndoFrom(history.currentIndex);
    }

    public void clear() {
        history.clear();
        // Resets the running pan so the clamp range is measured from the origin again for the
        // fresh history.
        clampedX = 0;
        clampedY = 0;
        postInvalidate();
        if (paintListener != null)
            paintListener.onPaint();
    }

    public void redo() {
        history.redo();
        postInvalidate();
        if (paintListener != null)
            paintListener.onPaint();
    }

    public void undo() {
        history.undo();
        postInvalidate();
        if (paintListener != null)
            paintListener.onPaint();
    }

    public void setHistory(DraftHistory draftHistory) {
        history = draftHistory;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(getResources().getColor(R.color.brown_cc));

        // The live stroke is drawn before any translation, in view coordinates.
        if (isDrawingPath) {
            canvas.drawPath(path, paint);
        }

        if (isPanning) {
            // The in-progress pan offset applies to every page drawn below, so all stored strokes
            // move together until the lift commits it to the history.
            canvas.save();
            canvas.translate(offsetX, offsetY);
        }
        // Page offsets accumulate: each page is drawn relative to the ones after it
        for (int i = history.pages.size() - 1; i >= 0; i--) {
            canvas.save();

            final DraftPage page = history.pages.get(i);
            canvas.translate(page.offsetX, page.offsetY);

            for (int j = 0; j < page.paths.size(); j++) {
                final Path p = page.paths.get(j);
                canvas.drawPath(p, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int code = action & MotionEvent.ACTION_MASK;
        switch (code) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Every gesture starts a contour here, even one that later turns into a pan; the
                // path is reset on lift.
                path.moveTo(lastX, lastY);
                pathChanged = false;
                touchMode = action;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger counts; its landing midpoint becomes the pan's reference.
                if (event.getPointerCount() != 2)
                    break;
                computeMidpoint(startMidpoint,event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                // Switches to panning only if the first finger has not moved yet; once a move has
                // fixed the mode, a new finger no longer changes it.
                if (touchMode == MotionEvent.ACTION_DOWN) {
                    touchMode = code;
                }
                break;


            case MotionEvent.ACTION_MOVE:
            {
                if (touchMode == MotionEvent.ACTION_CANCEL) {
                    break;
                }

                // The first move after DOWN or POINTER_DOWN fixes the mode, then touchMode becomes
                // ACTION_MOVE so later moves keep it.
                if (touchMode != action) {
                    if (touchMode == MotionEvent.ACTION_DOWN) {
                        isDrawingPath = true;
                        isPanning = false;
                    } else if (touchMode == MotionEvent.ACTION_POINTER_DOWN) {
                        isDrawingPath = false;
                        isPanning = true;
                    }

                    touchMode = action;
                }

                if (isDrawingPath) {
                    extendPath(event);
                }

                if (isPanning) {
                    computeMidpoint(currentMidpoint, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    panCanvas();
                }

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                touchMode = MotionEvent.ACTION_CANCEL;
                // A cancelled gesture stores no path; its pan is kept as a lifted one's is.
                if (isDrawingPath && code == MotionEvent.ACTION_UP) {
                    if (pathChanged) {
                        // Stores a copy because path is reset below and reused for the next
                        // stroke.
                        history.addPath(new Path(path));
                        if (paintListener != null)
                            paintListener.onPaint();
                    }
                }
                if (isPanning) {
                    // Commits this gesture's offset, which offsetPage adds to the page before a
                    // fresh empty one.
                    history.offsetPage(offsetX, offsetY);
                }
                isPanning = false;
                isDrawingPath = false;
                offsetX = 0;
                offsetY = 0;
                path.reset();
                if (code == MotionEvent.ACTION_CANCEL) {
                    invalidate();
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                final int index = event.getActionIndex();
                // A pointer leaving from index 0 or 1 sets the cancel mode, after which moves are
                // ignored until the gesture ends.
                if (index <= 1)
                    touchMode = MotionEvent.ACTION_CANCEL;
                break;
        }
        // Returns true for every event so the view keeps receiving the rest of each gesture.
        return true;
    }

    public void setOnPaintListener(OnPaintListener paintListener) {
        this.paintListener = paintListener;
    }
}
