/*
 * Sends in-process broadcasts for login, finished-paper and completed-task events, and asks the
 * media scanner to index a saved image. Broadcasts go through one lazily created
 * LocalBroadcastManager, so only receivers registered with it in this process get them.
 */
package com.melnolia.yfshuxue.utils;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melnolia.yfshuxue.AppContext;

public class BroadcastHelper {

    private static MediaScannerConnection mediaScanner;

    private static LocalBroadcastManager localBroadcastManager;

    /**
     * Created from the application context on the first call and reused afterwards.
     */
    public static LocalBroadcastManager getLocalBroadcastManager() {
        if (localBroadcastManager == null) {
            localBroadcastManager =
                    LocalBroadcastManager.getInstance(AppContext.instance);
        }
        return localBroadcastManager;
    }

    public static void sendLoginSuccessBroadcast(String json) {
        Intent intent = new Intent("action_login_success");
        intent.putExtra("extra_json", json);
        getLocalBroadcastManager().sendBroadcast(intent);
    }
    
    public static void sendPaperDoneBroadcast() {
        Intent intent = new Intent("action_paper_done_refresh");
        getLocalBroadcastManager().sendBroadcast(intent);
    }

    public static void sendCompleteTaskBroadcast(String taskId) {
        Intent intent = new Intent("action_complete_task");
        intent.putExtra("extra_id", taskId);
        getLocalBroadcastManager().sendBroadcast(intent);
    }

    /**
     * The connection sits in a one-element array so the callback, built in the same expression,
     * can reach it. The sequence is connect, then scanFile once connected, then disconnect when
     * the scan completes or scanFile throws. The file is always reported as image/jpeg.
     */
    public static void scanImageFile(String path) {
        final MediaScannerConnection[] connection = new MediaScannerConnection[1];
        connection[0] = new MediaScannerConnection(AppContext.instance,
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        try {
                            connection[0].scanFile(path, "image/jpeg");
                        } catch (Throwable e) {
                            e.printStackTrace();
                            connection[0].disconnect();
                        }
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        connection[0].disconnect();
                    }
                });
        // Holds a static reference to the most recent connection.
        mediaScanner = connection[0];
        connection[0].connect();
    }
}
