/*
 * Reads and writes single values in one private preferences file named by prefName. The
 * SharedPreferences object is fetched once and cached. Every accessor checks the key first: a null
 * or empty key makes getters return their default and putters do nothing. Writes use apply, which
 * updates memory at once and saves to disk in the background. The numbered and alternately named
 * methods forward to the basic ones.
 */
package com.melnolia.yfshuxue.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melnolia.yfshuxue.AppContext;

public class SharedPrefsUtils {
    /**
     * Read only when the preferences are first fetched, so changing it afterwards has no effect.
     */
    public static String prefName="data_config";
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        if(prefs==null){
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = AppContext.instance.getSharedPreferences(prefName,0);
        }
        return prefs;
    }
    public static String getString(String key) {
        // A missing key gives an empty string, not null.
        return getStringWithDefault(key, "");
    }

    public static String getStringWithDefault(String key, String defVal) {
        if (TextUtils.isEmpty(key)) {
            return defVal;
        }
        return getPrefs().getString(key, defVal);
    }
    public static void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPrefs().edit().putString(key, value).apply();
    }
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defVal) {
        if (TextUtils.isEmpty(key)) {
            return defVal;
        }
        // Reading a key stored under a different type throws ClassCastException, as
        // SharedPreferences does for each typed getter.
        return getPrefs().getInt(key, defVal);
    }

    public static void putInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPrefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBooleanWithDefault(key, false);
    }

    public static boolean getBooleanWithDefault(String key, boolean def) {
        if (TextUtils.isEmpty(key)) {
            return def;
        }
        return getPrefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPrefs().edit().putBoolean(key, value).apply();
    }
    public static long getLong(String key){
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        // A missing key gives 0; there is no overload that takes a default.
        return getPrefs().getLong(key, 0);
    }

    public static String getString2(String key) {
        return getString(key);
    }

    public static void putString2(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static int getInt2(String key, int defVal) {
        return getInt(key, defVal);
    }

    public static void putInt2(String key, int value) {
        putInt(key, value);
    }

    public static boolean getBoolean2(String key) {
        return getBoolean(key);
    }

    public static void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    public static long getLong2(String key) {
        return getLong(key);
    }
}
