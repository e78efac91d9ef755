package com.melnolia.yfshuxue.utils;

import android.os.Build;
import android.os.Bundle;

public class BundleUtils {

    /**
     * The text under key, or def when the bundle is null or holds none.
     */
    public static String getString(Bundle bundle, String key, String def) {
        if (bundle == null) {
            return def;
        }
        return bundle.getString(key, def);
    }

    public static boolean isApiAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
