package com.melnolia.yfshuxue.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import app.core.AppPaths;
import okhttp3.ResponseBody;

/**
 * Downloaded documents: a PDF body is kept in the cache folder as "name.pdf", where the screens
 * look for it before downloading again.
 */
public class FileUtils {

    /**
     * Writes the body to cache/name.pdf and returns the file's URI, or null when writing failed
     * (a partly written file is removed).
     */
    public static URI saveResponseBody(ResponseBody body, String name) {
        File dir = new File(AppPaths.cachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".pdf");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return file.toURI();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }

    public static URI saveFile(ResponseBody body, String name) {
        return saveResponseBody(body, name);
    }
}
