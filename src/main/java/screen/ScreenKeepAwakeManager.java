package screen;

import android.app.Activity;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the screen on while a video or live class plays: an activity that is held awake has the
 * keep-screen-on flag on its window until it is released.
 */
public class ScreenKeepAwakeManager {

    private static final ScreenKeepAwakeManager instance = new ScreenKeepAwakeManager();

    // The activities held awake; weak, so a finished activity is not kept.
    private final Set<Activity> awake = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    public static ScreenKeepAwakeManager getInstance() {
        return instance;
    }

    private ScreenKeepAwakeManager() {
    }

    public void acquire(Activity activity) {
        if (activity == null) {
            return;
        }
        awake.add(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void enable(Activity activity) {
        acquire(activity);
    }

    public void register(Activity activity) {
        acquire(activity);
    }

    public void keepScreenOn(Activity activity) {
        acquire(activity);
    }

    public void release(Activity activity) {
        if (activity == null) {
            return;
        }
        awake.remove(activity);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Sets the flag again on an activity that is held awake (e.g. when its window gets the focus
     * back).
     */
    public void refresh(Activity activity) {
        if (activity != null && awake.contains(activity)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
