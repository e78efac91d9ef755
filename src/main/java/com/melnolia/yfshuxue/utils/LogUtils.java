/*
 * Logs under one tag, prefixing each message with the calling class, method and line; the info,
 * debug and error helpers print only when debugEnabled is set. record() always writes a warning to
 * logcat and appends a timestamped line to record.log in the logs folder.
 */
package com.melnolia.yfshuxue.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.AppPaths;

public class LogUtils {
    /**
     * False by default, so only record() output appears until it is switched on.
     */
    public static boolean debugEnabled;

    /**
     * 打印Log的输出格式
     *
     * @param shouldTrace 是否附加当前线程的堆栈信息
     * @param msg
     * @return
     */
    protected static String buildLogMessage(boolean shouldTrace, String msg) {

        // Frame 0 is this method, 1 the helper that called it, 2 that helper's caller, so this
        // must be reached through exactly one helper to name the right caller.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();

        StringBuilder builder = new StringBuilder();

        builder.append(caller.getClassName()).append(".").append(caller.getMethodName()).append("(): [")
                .append(caller.getLineNumber()).append("]").append(msg).append("\n");
        // With tracing, the whole current thread stack follows, including the logging frames
        // themselves.
        if (shouldTrace) {
            for (StackTraceElement stackTrace : stackTraces) {
                builder.append(stackTrace).append("\n");
            }
        }

        return builder.toString();
    }


    public static void logError(String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.e("YFshuxue", buildLogMessage(false, msg), throwable);
        }
    }

    public static void log(String msg) {
        if (debugEnabled) {
            Log.i("YFshuxue", buildLogMessage(false, msg));
        }
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d("YFshuxue", buildLogMessage(false, msg));
        }
    }

    public static void error(String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.e("YFshuxue", buildLogMessage(false, msg), throwable);
        }
    }

    /**
     * Keeps a line in the log folder (logs/record.log) whether or not debugging is on.
     */
    public static void record(Context context, String msg) {
        Log.w("YFshuxue", msg);
        // Only an absolute path is used; with a null context or path the file write is skipped,
        // but the logcat line has already been written.
        if (context == null || AppPaths.logsPath == null || !AppPaths.logsPath.startsWith("/")) {
            return;
        }
        File dir = new File(AppPaths.logsPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // Append mode keeps earlier lines and adds one line per call.
        try (FileWriter writer = new FileWriter(new File(dir, "record.log"), true)) {
            writer.write(time + " " + msg + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
