package listeners;

/**
 * Told that the user drew or erased something on a DraftView (so undo/clear buttons can update).
 */
public interface OnPaintListener {

    void onPaint();
}
