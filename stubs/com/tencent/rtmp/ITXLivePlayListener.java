// Stand-in for the Tencent live player SDK (com.tencent.rtmp), which cannot be had: hears the
// player's events (TXLiveConstants.PLAY_*) and, every 2 s while playing, its network status.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
