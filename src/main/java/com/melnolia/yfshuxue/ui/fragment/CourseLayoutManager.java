package com.melnolia.yfshuxue.ui.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Two-column grid for the senior course videos of StudyFragment. The list sits in the page's
 * scrolling content with nested scrolling off, so it does not scroll by itself; the page does.
 * The adapter's header and footer span both columns (HeaderFooterAdapter sets the span lookup).
 */
public class CourseLayoutManager extends GridLayoutManager {

    public CourseLayoutManager(StudyFragment fragment, Context context) {
        super(context, 2);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
