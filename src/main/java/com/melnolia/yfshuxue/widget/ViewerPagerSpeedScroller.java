/*
 * A Scroller that ignores any requested duration and runs every scroll over a fixed 1500
 * milliseconds, so each paging animation takes the same time.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.widget.Scroller;

public class ViewerPagerSpeedScroller extends Scroller {
    private int scrollDuration = 1500;

    public ViewerPagerSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
