/*
 * getItemOffsets turns each item's adapter position into the space RecyclerView leaves around it,
 * and onDraw paints that space. The divider form is handled by dividerOffsets, which reads the
 * span count and orientation from the layout manager on every call; the spacing form uses its own
 * spanCount and the position alone. onDraw draws only in the divider form, the only one with a
 * paint, filling each visible child's decorated bounds outside the child itself.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the items of a RecyclerView.
 * <ul>
 * <li>(spanCount, horizontalSpacing, verticalSpacing, includeEdge): a grid of spanCount columns
 * with horizontalSpacing between columns and verticalSpacing between rows (a negative value makes
 * rows overlap); with includeEdge the same spacing also goes around the outside.</li>
 * <li>(spacing, edgeSpacing, dividerColor): spacing between neighbouring items of a grid or a
 * list (in the list's direction), edgeSpacing around the outside, and the gaps painted in
 * dividerColor.</li>
 * </ul>
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    // Set by the divider form only.
    private final boolean dividerMode;
    private final int edgeSpacing;
    private final Paint paint;

    /**
     * Spacing form: spanCount must be above zero, since getItemOffsets divides by it and takes the
     * column as position modulo it.
     */
    public GridSpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.dividerMode = false;
        this.edgeSpacing = 0;
        this.paint = null;
    }

    public GridSpacingDecoration(int spacing, int edgeSpacing, int dividerColor) {
        this.spanCount = 0;
        this.horizontalSpacing = spacing;
        this.verticalSpacing = spacing;
        this.includeEdge = false;
        this.dividerMode = true;
        this.edgeSpacing = edgeSpacing;
        this.paint = new Paint();
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // This check must come before the modulo below, because the divider form leaves spanCount
        // at zero.
        if (dividerMode) {
            dividerOffsets(outRect, position, parent);
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Each column's left and right add up to spacing plus spacing/spanCount, so all
            // columns get the same width; with 3 columns and 30 px, columns 0, 1 and 2 get 30/10,
            // 20/20 and 10/30, leaving 30 at each edge and 10+20 between columns.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets a top gap and every row gets a bottom one, so each boundary
            // between rows carries a single verticalSpacing.
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // With 3 columns and 30 px the left/right pairs are 0/20, 10/10 and 20/0, so each
            // inner gap sums to 30 and the outer edges stay flush.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }

    private void dividerOffsets(Rect outRect, int position, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // With no adapter the count is 0, so no position matches count - 1 and no item is treated
        // as the last.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (layoutManager instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) layoutManager).getSpanCount();
            int column = position % span;
            // Rows are rounded up: 7 items in 3 spans make 3 rows, so position 6, alone in row 2,
            // still gets the bottom edge.
            int rows = (count + span - 1) / span;
            int row = position / span;
            // An item's left gets spacing/2 and its right gets spacing - spacing/2, so with
            // spacing 9 each inner gap is 5 + 4 = 9.
            outRect.left = column == 0 ? edgeSpacing : horizontalSpacing / 2;
            outRect.right = column == span - 1 ? edgeSpacing : horizontalSpacing - horizontalSpacing / 2;
            outRect.top = row == 0 ? edgeSpacing : verticalSpacing / 2;
            outRect.bottom = row == rows - 1 ? edgeSpacing : verticalSpacing - verticalSpacing / 2;
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = position == 0 ? edgeSpacing : 0;
            outRect.right = position == count - 1 ? edgeSpacing : horizontalSpacing;
        } else {
            // Vertical lists, other layout managers and a missing one all take this branch, with
            // the gap below every item but the last.
            outRect.top = position == 0 ? edgeSpacing : 0;
            outRect.bottom = position == count - 1 ? edgeSpacing : verticalSpacing;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!dividerMode || parent.getLayoutManager() == null) {
            return;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The four strips around the item that its offsets made.
            canvas.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            canvas.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            // The side strips span only the child's own height, so the corners already covered by
            // the top and bottom strips are not painted twice.
            canvas.drawRect(bounds.left, top, left, bottom, paint);
            canvas.drawRect(right, top, bounds.right, bottom, paint);
        }
    }
}
