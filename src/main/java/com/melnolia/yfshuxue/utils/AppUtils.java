package com.melnolia.yfshuxue.utils;

import cn.jzvd.Jzvd;

/**
 * Screen-wide helpers: the double-tap guard, and back handling for the video player (a back press
 * first leaves a player's full screen).
 */
public class AppUtils {

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return ClickUtils.isFastClick();
    }

    /**
     * True when a video player was in full screen and has been put back (the press is used up);
     * false when back should go on as usual.
     */
    public static boolean backPress() {
        return Jzvd.backPress();
    }

    public static boolean handleBackPress() {
        return backPress();
    }

    public static boolean handleBackPressed() {
        return backPress();
    }

    public static boolean shouldInterceptBack() {
        return backPress();
    }

    public static boolean isBackBlocked() {
        return backPress();
    }

    /**
     * After the player's members-only overlay is closed: the player leaves full screen, so the
     * page under it shows again.
     */
    public static void refreshState() {
        backPress();
    }
}
