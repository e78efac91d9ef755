/*
 * Static helpers that read color values from theme attributes through Material's
 * MaterialAttributes and mix ARGB colors with ColorUtils. The resolve methods either fall back to
 * a default or throw when the attribute is missing. blendViewColors chains the throwing lookup
 * with overlayColorWithAlpha to draw one themed color over another at a chosen strength.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

public class ThemeColors {

    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int n) {
        // Scales the existing alpha instead of replacing it: alpha 255 with n 128 gives 128, and
        // alpha 128 with n 128 gives 64 after integer division.
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * n / 255);
    }

    @ColorInt
    public static int resolveColor(@NonNull Context context, @AttrRes int attrRes, @ColorInt int defaultValue) {
        TypedValue typedValue = com.google.android.material.resources.MaterialAttributes.resolve(context, attrRes);
        // A missing attribute makes resolve return null, which selects the default.
        return typedValue != null ? typedValue.data : defaultValue;
    }

    @ColorInt
    public static int resolveColorOrThrow(Context context, @AttrRes int attrRes, String exceptionMessage) {
        return com.google.android.material.resources.MaterialAttributes.resolveOrThrow(context, attrRes, exceptionMessage);
    }

    @ColorInt
    public static int resolveViewColorOrThrow(@NonNull View view, @AttrRes int attrRes) {
        return com.google.android.material.resources.MaterialAttributes.resolveOrThrow(view, attrRes);
    }

    @ColorInt
    public static int resolveViewColor(@NonNull View view, @AttrRes int attrRes, @ColorInt int defaultValue) {
        return resolveColor(view.getContext(), attrRes, defaultValue);
    }

    @ColorInt
    public static int overlayColor(@ColorInt int colorBackground, @ColorInt int colorOverlay) {
        // ColorUtils takes the foreground first, so the overlay is composited on top of the
        // background.
        return ColorUtils.compositeColors(colorOverlay, colorBackground);
    }

    @ColorInt
    public static int overlayColorWithAlpha(@ColorInt int colorBackground, @ColorInt int overlayColor, @FloatRange(from = 0.0, to = 1.0) float f) {
        // Example: an opaque overlay with f 0.5 gets alpha round(127.5) = 128 before compositing;
        // f 0 leaves the background unchanged.
        return overlayColor(colorBackground, ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * f)));
    }

    @ColorInt
    public static int blendViewColors(@NonNull View view, @AttrRes int backgroundRes, @AttrRes int overlayRes, @FloatRange(from = 0.0, to = 1.0) float f) {
        // Both lookups throw if either attribute is absent, so there is no fallback color here.
        return overlayColorWithAlpha(resolveViewColorOrThrow(view, backgroundRes), resolveViewColorOrThrow(view, overlayRes), f);
    }
}
