package com.melnolia.yfshuxue.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: isFastClick() is true when the previous accepted click was less than
 * MIN_CLICK_INTERVAL ms ago (then the click should be dropped), else it notes this click and is
 * false.
 */
public class ClickUtils {

    public static final long MIN_CLICK_INTERVAL = 800;

    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
