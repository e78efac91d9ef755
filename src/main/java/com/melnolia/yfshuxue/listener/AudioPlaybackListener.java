package com.melnolia.yfshuxue.listener;

import android.media.MediaPlayer;

/**
 * Told when an audio track has played to its end.
 */
public interface AudioPlaybackListener {

    void onCompletion(MediaPlayer mp);
}
