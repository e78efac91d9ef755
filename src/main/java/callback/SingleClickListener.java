package callback;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and drops the clicks on the same listener that
 * follow within MIN_CLICK_INTERVAL ms, so a double tap runs onSingleClick once.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 800;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
