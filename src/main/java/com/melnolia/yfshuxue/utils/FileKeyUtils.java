package com.melnolia.yfshuxue.utils;

/**
 * The key an uploaded file is stored under on the file server (see ImagePathUtils).
 */
public class FileKeyUtils {

    public static String createKey(String localPath) {
        return ImagePathUtils.getImageCachePath(localPath);
    }

    public static String generateKey(String localPath) {
        return ImagePathUtils.getImageCachePath(localPath);
    }
}
