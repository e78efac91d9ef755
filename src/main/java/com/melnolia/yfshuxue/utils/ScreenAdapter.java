/*
 * Rewrites display metrics so that the shorter screen side measures 375 dp, scaling dp and sp
 * layouts to the design width. The first adapt call captures the original density and scaled
 * density, whose ratio keeps the user's font scale. adaptActivity changes the application and
 * activity metrics and then runs adaptApplication. resetToSystemDensity undoes the change for one
 * activity.
 */
package com.melnolia.yfshuxue.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.melnolia.yfshuxue.AppContext;

//修改屏幕的dpi,实现快速适配主流设备的效果
public class ScreenAdapter {

    /**
     * Zero until the first adapt call stores the unadapted density.
     */
    private static float baseDensity;

    public static float baseScaledDensity;

    public static void  resetToSystemDensity(@NonNull Activity context) {
        DisplayMetrics systemDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDisplayMetrics = (context).getResources().getDisplayMetrics();
        appDisplayMetrics.density = systemDisplayMetrics.density;
        appDisplayMetrics.scaledDensity = systemDisplayMetrics.scaledDensity;
        appDisplayMetrics.densityDpi = systemDisplayMetrics.densityDpi;
    }

    public static void adaptActivity(@NonNull Activity activity) {
        DisplayMetrics displayMetrics = AppContext.instance.getResources().getDisplayMetrics();

        //当base为0时，区分屏幕点
        if (baseDensity == 0) {
            //设置基准密度，当手机设置字体大小时，基准密度不变
            baseDensity = displayMetrics.density;
            //设置基准字体缩放密度
            baseScaledDensity = displayMetrics.scaledDensity;

        }

        //密度比例=手机较短宽度/UI设计稿宽度
        float targetDensity = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 375f;
        // A 1080 px shorter side gives density 2.88 and densityDpi (int)460.8 = 460; with base 3.0
        // and base scaled 3.3, scaledDensity is 3.3 / 3.0 * 2.88 = 3.168.
        float targetScaleDensity = baseScaledDensity / baseDensity * targetDensity;
        int targetDensityDpi = (int) (160 * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaleDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        // The activity's resources can be a separate object, so their metrics are written as well.
        displayMetrics = activity.getResources().getDisplayMetrics();
        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaleDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        adaptApplication(AppContext.instance);
    }

    /**
     * Adapts only the application's metrics. The font-scale listener is registered only when this
     * method, not adaptActivity, is the first to find baseDensity at 0.
     */
    public static void adaptApplication(@NonNull Application application) {
        /**
         *  目标：把Application的屏幕都变成你的设计图的尺寸。
         *  不管当前是什么屏幕，都要保证和你的设计稿的比例一样
         */
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

        //当base为0时，区分屏幕点
        if (baseDensity == 0) {
            //设置基准密度，当手机设置字体大小时，基准密度不变
            baseDensity = displayMetrics.density;
            //设置基准字体缩放密度
            baseScaledDensity = displayMetrics.scaledDensity;

            //监听字体大小更改
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Takes the new system scaled density as the base. The metrics are not
                        // rewritten here, so the new font scale shows only after the next adapt
                        // call.
                        baseScaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        //密度比例=手机较短宽度/UI设计稿宽度
        float targetDensity = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 375f;
        float targetScaleDensity = targetDensity * (baseScaledDensity / baseDensity);
        int targetDensityDpi = (int) (160 * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaleDensity;
        displayMetrics.densityDpi = targetDensityDpi;
    }

}
