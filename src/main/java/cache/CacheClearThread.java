package cache;

import android.content.Context;

import com.melnolia.yfshuxue.AppContext;

import java.io.File;

import app.core.AppPaths;

/**
 * Clears the app's cache folder in the background. The mode is an age in days: files older than
 * that go (0 clears everything). setStopClear(true) stops a clearing that is running. AppContext's
 * handler is told when it is done (5: the settings screen shows the cache cleared); a stop is told
 * (6) only when notifying is on, as a clearing the user asked for is stopped only by the user.
 */
public class CacheClearThread extends Thread {

    private static volatile boolean stopClear;

    private final Context context;
    private int mode;
    private boolean notifyEnabled = true;

    public CacheClearThread(Context context) {
        super("cache-clear");
        this.context = context;
    }

    public static void setStopClear(boolean stop) {
        stopClear = stop;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    public void run() {
        long oldest = System.currentTimeMillis() - mode * 86400000L;
        clear(new File(AppPaths.cachePath), oldest);
        clear(context.getCacheDir(), oldest);
        if (!stopClear) {
            AppContext.getHandler().sendEmptyMessage(5);
        } else if (notifyEnabled) {
            AppContext.getHandler().sendEmptyMessage(6);
        }
    }

    private void clear(File file, long oldest) {
        if (stopClear || file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (stopClear) {
                    return;
                }
                if (child.isDirectory()) {
                    clear(child, oldest);
                    String[] left = child.list();
                    if (left != null && left.length == 0) {
                        child.delete();
                    }
                } else if (mode == 0 || child.lastModified() < oldest) {
                    child.delete();
                }
            }
        }
    }
}
