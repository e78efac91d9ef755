// Stand-in for the Xiaomi MIMC SDK's log (com.xiaomi.msg.logger.MIMCLog), which cannot be had: the
// chat service's log lines at or above the print level go to the app's Logger, those at or above
// the save level are appended to mimc.log in the user's log folder.
package com.xiaomi.msg.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MIMCLog {
    public static final int DEBUG = 0;
    public static final int INFO = 1;
    public static final int WARN = 2;
    public static final int ERROR = 3;

    private static Logger logger;
    private static int printLevel = INFO;
    private static int saveLevel = WARN;
    private static File saveDir;

    public static void setLogger(Logger l) {
        logger = l;
    }

    public static void setLogPrintLevel(int level) {
        printLevel = level;
    }

    public static void setLogSaveLevel(int level) {
        saveLevel = level;
    }

    /** The folder mimc.log is written to (MIMCUser.newInstance gives it). */
    public static void setLogDir(String path) {
        saveDir = path == null ? null : new File(path);
    }

    public static void d(String tag, String msg) {
        log(DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        log(INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        log(WARN, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        log(ERROR, tag, msg, t);
    }

    private static synchronized void log(int level, String tag, String msg, Throwable t) {
        Logger l = logger;
        if (l != null && level >= printLevel) {
            switch (level) {
                case DEBUG:
                    if (t == null) l.d(tag, msg); else l.d(tag, msg, t);
                    break;
                case INFO:
                    if (t == null) l.i(tag, msg); else l.i(tag, msg, t);
                    break;
                case WARN:
                    if (t == null) l.w(tag, msg); else l.w(tag, msg, t);
                    break;
                default:
                    if (t == null) l.e(tag, msg); else l.e(tag, msg, t);
                    break;
            }
        }
        if (saveDir != null && level >= saveLevel) {
            saveDir.mkdirs();
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(saveDir, "mimc.log"), true))) {
                out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date())
                        + " " + "DIWE".charAt(Math.min(level, ERROR)) + "/" + tag + ": " + msg);
                if (t != null) {
                    t.printStackTrace(out);
                }
            } catch (IOException ignored) {
                // a log line that cannot be saved is only printed
            }
        }
    }
}
