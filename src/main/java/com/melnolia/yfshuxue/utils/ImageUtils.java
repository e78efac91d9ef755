package com.melnolia.yfshuxue.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.melnolia.yfshuxue.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import app.core.AppPaths;

/**
 * Bitmap and image-file helpers: picking and taking photos (album is request 2, camera request 1),
 * reading a Uri as a file, compressing before upload, saving bitmaps for sharing or into the album,
 * and the cache folder.
 */
public class ImageUtils {

    // Photos are compressed so that the longer side is at most this many pixels.
    private static final int MAX_UPLOAD_SIDE = 1280;

    // ---- cache folder ----

    /**
     * The folder the image pipeline keeps its disk cache in (under the app's cache folder).
     */
    public static String getImageCacheDir() {
        return AppPaths.cachePath;
    }

    /**
     * The app's cache folder, which "clear cache" empties.
     */
    public static String getCacheDirPath() {
        return AppPaths.cachePath;
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 1023 gives "1023B", 2048 gives "2.00KB", 3 145 728 gives "3.00MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    // ---- picking ----

    /**
     * Opens the album; the chosen image comes back to the activity as request 2.
     */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 2);
    }

    public static void pickPhoto(Activity activity) {
        openAlbum(activity);
    }

    /**
     * Starts the camera writing into a new file in the images folder (request 1) and returns the
     * file's path. A null name makes one from the time.
     */
    public static String createCameraImagePath(Activity activity, String name) {
        File dir = new File(AppPaths.imagesPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, TextUtils.isEmpty(name) ? "camera_" + System.currentTimeMillis() + ".jpg" : name);
        Uri uri = FileProvider.getUriForFile(activity, "com.melnolia.yfshuxue.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
        return file.getAbsolutePath();
    }

    // ---- uri -> file ----

    /**
     * The file path behind a file or media Uri; other content is copied into the cache folder.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        File file = getFileFromUri(context, uri);
        return file == null ? null : file.getAbsolutePath();
    }

    public static File uriToFile(Context context, Uri uri) {
        return getFileFromUri(context, uri);
    }

    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && !TextUtils.isEmpty(cursor.getString(index))) {
                    File file = new File(cursor.getString(index));
                    if (file.exists()) {
                        return file;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No readable path: keep a copy in the cache folder.
        String name = uri.getLastPathSegment() == null ? String.valueOf(System.currentTimeMillis()) : uri.getLastPathSegment();
        File copy = new File(prepareDir(AppPaths.cachePath + "uri/"), name.replace('/', '_').replace(':', '_'));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return copy;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A "file://" address becomes its plain path; a plain path stays as it is.
     */
    public static String normalizePath(String path) {
        if (path != null && path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }

    // ---- compressing ----

    /**
     * Writes the photo again as a JPEG whose longer side is at most 1280 pixels, into the cache
     * folder, and returns the new path (the old path when the photo can't be read).
     */
    public static String compress(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        Bitmap bitmap = loadBitmap(path, MAX_UPLOAD_SIDE, MAX_UPLOAD_SIDE);
        if (bitmap == null) {
            return path;
        }
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_UPLOAD_SIDE) {
            float scale = (float) MAX_UPLOAD_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File file = new File(prepareDir(AppPaths.cachePath + "compress/"), "img_" + System.currentTimeMillis() + ".jpg");
        if (!writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 80)) {
            return path;
        }
        return file.getAbsolutePath();
    }

    public static String compressImage(String path) {
        return compress(path);
    }

    public static String processImage(String path) {
        return compress(path);
    }

    /**
     * The file's bytes in Base64 (no line breaks); "" when it can't be read.
     */
    public static String toBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    // ---- loading ----

    /**
     * Reads a bitmap from a web address or a file path.
     */
    public static Bitmap loadBitmap(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("http")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        }
        return BitmapFactory.decodeFile(normalizePath(path));
    }

    /**
     * Reads a bitmap from a web address or a file, sampled down to about the requested size (0 for
     * whole); null when it can't be read.
     */
    public static Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {
        try {
            if (reqWidth <= 0 || reqHeight <= 0 || path.startsWith("http")) {
                return loadBitmap(path);
            }
            String file = normalizePath(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(file, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeResourceBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    // ---- transforming ----

    public static Bitmap createThumbnail(Bitmap bitmap, int width, int height, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (recycle && thumb != bitmap) {
            bitmap.recycle();
        }
        return thumb;
    }

    /**
     * Cuts the middle of the bitmap to width / height = ratio.
     */
    public static Bitmap cropToRatio(Bitmap bitmap, float ratio) {
        if (bitmap == null || ratio <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > height * ratio) {
            int newWidth = Math.round(height * ratio);
            return Bitmap.createBitmap(bitmap, (width - newWidth) / 2, 0, newWidth, height);
        }
        int newHeight = Math.round(width / ratio);
        return Bitmap.createBitmap(bitmap, 0, (height - newHeight) / 2, width, newHeight);
    }

    public static Bitmap cropByRatio(Bitmap bitmap, float ratio) {
        return cropToRatio(bitmap, ratio);
    }

    // ---- saving ----

    /**
     * Saves the bitmap into the share folder (JPEG or PNG) and returns its path, "" on failure; the
     * bitmap is recycled afterwards when asked.
     */
    public static String saveBitmap(Bitmap bitmap, boolean jpeg, boolean recycle) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(prepareDir(AppPaths.cachePath + "share/"),
                "share_" + System.currentTimeMillis() + (jpeg ? ".jpg" : ".png"));
        boolean saved = writeBitmap(bitmap, file, jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90);
        if (recycle) {
            bitmap.recycle();
        }
        return saved ? file.getAbsolutePath() : "";
    }

    public static String saveTempImage(Bitmap bitmap, boolean jpeg, boolean recycle) {
        return saveBitmap(bitmap, jpeg, recycle);
    }

    public static String saveBitmapToFile(Bitmap bitmap, boolean jpeg, boolean recycle) {
        return saveBitmap(bitmap, jpeg, recycle);
    }

    /**
     * Saves the bitmap into the album on a background thread. When a handler is given it gets
     * message 11 with the new image's Uri (a String); the user is told whether it worked.
     */
    public static void saveBitmap(final Context context, final Bitmap bitmap, final Handler handler) {
        if (bitmap == null) {
            return;
        }
        AppContext.threadPool.execute(() -> {
            Uri uri = insertIntoAlbum(context, bitmap);
            if (uri == null) {
                ToastUtils.showToast("保存失败");
                return;
            }
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(11, uri.toString()));
            }
        });
    }

    public static void saveToAlbum(Context context, Bitmap bitmap, Handler handler) {
        saveBitmap(context, bitmap, handler);
    }

    public static void saveToGallery(Context context, Bitmap bitmap, Handler handler) {
        saveBitmap(context, bitmap, handler);
    }

    private static Uri insertIntoAlbum(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "yfshuxue_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    return null;
                }
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static File prepareDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
