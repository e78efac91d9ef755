/*
 * A thread that fetches an APK over HttpURLConnection into a temporary .part file beside the final
 * file, then renames it and hands the path to YFService.installApk. Two static flags are shared by
 * every instance. isDownloading makes a second run return at once while one is in progress, and
 * stopped, set through setStopped, ends the copy loop early. Outcomes reach the handler only when
 * notify is true and setHandler was called before start.
 */
package com.melnolia.yfshuxue.service;

import android.content.Context;
import android.os.Handler;

import com.melnolia.yfshuxue.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.AppPaths;

/**
 * Downloads a new version of the app into the download folder and starts its installation. Progress
 * goes out as "download_progress" events (a Float from 0 to 1) and "download_dismiss" at the end;
 * problems go to the handler (AppContext's: 7 no storage, 8 failed, 9 cancelled). One download runs
 * at a time.
 */
public class ApkDownloadThread extends Thread {

    /**
     * Once set, it is cleared on every path out of run, including the storage failure and any
     * IOException.
     */
    public static volatile boolean isDownloading;

    /**
     * Stays true after a cancel until setStopped(false) is called. Until then, each later run also
     * stops at its first read and reports 9.
     */
    private static volatile boolean stopped;

    private final Context context;
    private final String apkUrl;
    private final String versionName;
    private final boolean notify;
    private Handler handler;

    public ApkDownloadThread(Context context, String apkUrl, String versionName, boolean notify) {
        super("apk-download");
        this.context = context;
        this.apkUrl = apkUrl;
        this.versionName = versionName;
        this.notify = notify;
    }

    /**
     * Asks a running download to stop (true) or allows downloads again (false).
     */
    public static void setStopped(boolean stop) {
        stopped = stop;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void report(int what) {
        if (handler != null && notify) {
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    public void run() {
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        File dir = new File(AppPaths.downloadPath);
        if (!dir.exists() && !dir.mkdirs()) {
            isDownloading = false;
            report(7);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.DOWNLOAD_DISMISS, null));
            return;
        }
        File apk = new File(dir, "yfshuxue_" + versionName + ".apk");
        // Writing to the .part file means an unfinished download never carries the final .apk
        // name.
        File part = new File(dir, apk.getName() + ".part");
        boolean done = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getContentLength returns -1 when the server sends no length. In that case no
            // progress events are posted, and any read that reaches the end counts as done.
            long total = connection.getContentLength();
            long read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (stopped) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        // For example, 4096 of 16384 bytes read posts 0.25.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.DOWNLOAD_PROGRESS, (float) read / total));
                    }
                }
            }
            // With a known length the file counts as done only when every byte arrived, so a
            // connection that ends early fails with 8.
            done = !stopped && (total <= 0 || read == total);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            isDownloading = false;
        }
        // The dismiss event is posted whatever the outcome, after the connection is closed.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.DOWNLOAD_DISMISS, null));
        if (stopped) {
            part.delete();
            report(9);
            return;
        }
        // A failed rename also discards the file and reports 8.
        if (!done || !part.renameTo(apk)) {
            part.delete();
            report(8);
            return;
        }
        YFService.installApk(context, apk.getAbsolutePath());
    }
}
