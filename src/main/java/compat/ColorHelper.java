package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour resource's value on every API level.
 */
public class ColorHelper {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
