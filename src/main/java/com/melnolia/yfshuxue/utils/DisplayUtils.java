/*
 * Converts dp and sp values to pixels and reports screen sizes in pixels. The conversions read
 * densities from the application's resources or from the system's, so their results change once
 * ScreenAdapter has rewritten the application's display metrics. All of them round by adding 0.5
 * and truncating.
 */
package com.melnolia.yfshuxue.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.melnolia.yfshuxue.AppContext;

public class DisplayUtils {

    public static int dpToPx(float dpValue) {
        // Once ScreenAdapter has captured base values, this uses the system's base density instead of
        // the current density. Adding 0.5 rounds positive values: 10 dp at 3.0 gives 30.
        final float scale = ScreenAdapter.baseScaledDensity == 0? AppContext.instance.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //某些情况下不想让dp适配，还原回原始的值
    public static int dpToPxFromSystem(float dpValue) {
        // Uses the density currently set on the application's resources: 2 dp at 2.75 gives
        // (int)(5.5 + 0.5) = 6.
        final float scale = AppContext.instance.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp2px and dip2px both forward to dpToPxFromSystem, not to dpToPx.
     */
    public static int dp2px(float dpValue) {
        return dpToPxFromSystem(dpValue);
    }

    public static int dip2px(float dpValue) {
        return dpToPxFromSystem(dpValue);
    }

    public static int spToPx(float spValue) {
        // scaledDensity includes the user's font scale, so the same sp value grows with larger
        // system text.
        final float scale = AppContext.instance.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 获取屏幕的高度（Height）
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        // Read from the resources' metrics, which can leave out system decoration such as a
        // navigation bar; getRealScreenHeight reports the full display.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getRealScreenHeight(Context context) {

        //@formatter:off
        Point[] points = new Point[2];
        // Both branches take the real display size for the current orientation, so y is the full
        // height including system bars. Without a WindowManager, the height kept in AppContext is
        // returned instead.
        if(context.getResources().getConfiguration().orientation  == Configuration.ORIENTATION_PORTRAIT){
            if (points[0] == null) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if(windowManager == null){
                    return AppContext.getScreenHeight();
                }
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                points[0] = point;
            }
            return points[0].y;

        }else {
            if (points[1] == null) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if(windowManager == null) {
                    return AppContext.getScreenHeight();
                }
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                points[1] = point;
            }
            return points[1].y;
        }
        //@formatter:on
    }
}
