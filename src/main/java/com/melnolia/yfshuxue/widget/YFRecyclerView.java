/*
 * A RecyclerView with helpers that replace its layout manager with a new grid or linear one, built
 * from the view's own context. setLinearLayoutManager and initLinearLayout both just delegate to
 * setLinearLayout, so all three give the same result.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class YFRecyclerView extends RecyclerView {

    public YFRecyclerView(Context context) {
        super(context);
    }

    public YFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call creates a new manager, which replaces any current one.
     */
    public void setGridLayout(int spanCount, int orientation, boolean reverseLayout) {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount, orientation, reverseLayout));
    }

    public void setLinearLayout(int orientation, boolean reverseLayout) {
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, reverseLayout));
    }

    public void setLinearLayoutManager(int orientation, boolean reverseLayout) {
        setLinearLayout(orientation, reverseLayout);
    }

    public void initLinearLayout(int orientation, boolean reverseLayout) {
        setLinearLayout(orientation, reverseLayout);
    }
}
