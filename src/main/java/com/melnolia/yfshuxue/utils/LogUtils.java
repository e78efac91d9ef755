package com.melnolia.yfshuxue.utils;

import android.util.Log;

public class LogUtils {
    public static boolean debugEnabled;

    /**
     * 打印Log的输出格式
     *
     * @param shouldTrace 是否附加当前线程的堆栈信息
     * @param msg
     * @return
     */
    protected static String buildLogMessage(boolean shouldTrace, String msg) {

        // Index 2 skips this method and the public logging method, so the caller of logError is
        // named.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        // A full trace also lists getStackTrace and the logging frames themselves.
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();

        StringBuilder builder = new StringBuilder();

        builder.append(caller.getClassName()).append(".").append(caller.getMethodName()).append("(): [")
                .append(caller.getLineNumber()).append("]").append(msg).append("\n");
        if (shouldTrace) {
            for (StackTraceElement stackTrace : stackTraces) {
                builder.append(stackTrace).append("\n");
            }
        }

        return builder.toString();
    }


    /**
     * Logs nothing unless debugEnabled is set.
     */
    public static void logError(String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.e("YFshuxue", buildLogMessage(false, msg), throwable);
        }
    }
}
