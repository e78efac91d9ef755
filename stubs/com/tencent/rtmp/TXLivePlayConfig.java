// Stand-in for the Tencent live player SDK (com.tencent.rtmp.TXLivePlayConfig), which cannot be had:
// how many seconds of stream the player buffers. The player waits that long (plus 5 s) for data
// before it reports the stream as disconnected.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime = true;
    private float minAutoAdjustCacheTime = 1f;
    private float maxAutoAdjustCacheTime = 5f;

    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    /** How long the player waits for data before giving up on the stream. */
    int readTimeoutMillis() {
        float cache = autoAdjustCacheTime ? maxAutoAdjustCacheTime : minAutoAdjustCacheTime;
        return (int) (Math.max(cache, 0f) * 1000) + 5000;
    }
}
