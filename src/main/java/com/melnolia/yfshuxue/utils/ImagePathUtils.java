package com.melnolia.yfshuxue.utils;

import android.text.TextUtils;

import com.melnolia.yfshuxue.AppContext;

/**
 * 图片缓存位置
 * 规则：日期用于分开存放每天用到的图片
 */

public class ImagePathUtils {
    /**
     * Builds the path as the yyyy-MM-dd folder, then the encrypted userId+relativePath, then
     * ".jpg". Empty input gives null.
     */
    public static String getImageCachePath(String relativePath) {
        if(TextUtils.isEmpty(relativePath))
            return null;
        return DateUtils.getCurrentDate() + "/" + EncryptUtils.encrypt(AppContext.userId + relativePath) + ".jpg";
    }

    /**
     * The key a file is uploaded under: the same path as getImageCachePath.
     */
    public static String getUploadKey(String localPath) {
        return getImageCachePath(localPath);
    }
}
