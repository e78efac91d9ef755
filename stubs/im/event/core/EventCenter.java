// Stand-in for the StarRTC SDK's event center (im.event.core), which cannot be had: the StarRTC
// stand-in reports its IM events here and they reach the listeners added for the event type, on
// the main thread.
package im.event.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCenter {
    private static final Map<String, List<EventListener>> listeners = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void addListener(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void removeListener(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Hands the event to the listeners of its type, on the main thread. */
    public static void notifyListeners(final String type, final boolean success, final Object data) {
        mainHandler.post(() -> {
            List<EventListener> targets;
            synchronized (EventCenter.class) {
                List<EventListener> list = listeners.get(type);
                targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            for (EventListener l : targets) {
                l.onEvent(type, success, data);
            }
        });
    }
}
