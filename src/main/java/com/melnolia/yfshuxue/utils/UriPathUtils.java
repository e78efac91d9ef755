package com.melnolia.yfshuxue.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The file path of a picked file's Uri (see ImageUtils.getPathFromUri).
 */
public class UriPathUtils {

    public static String getPath(Context context, Uri uri) {
        return ImageUtils.getPathFromUri(context, uri);
    }

    public static String getFilePath(Context context, Uri uri) {
        return ImageUtils.getPathFromUri(context, uri);
    }
}
