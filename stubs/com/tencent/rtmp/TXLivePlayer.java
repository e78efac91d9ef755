// Stand-in for the Tencent live player SDK (com.tencent.rtmp.TXLivePlayer), which cannot be had: a
// player that connects to an HTTP-FLV stream and reads it without decoding. It reports the play
// events the app listens for, on the main thread: PLAY_EVT_CONNECT_SUCC when the server answers,
// PLAY_EVT_PLAY_BEGIN when the first data arrives (the view then shows its video surface),
// PLAY_EVT_PLAY_END when the stream ends, PLAY_ERR_NET_DISCONNECT when the server can't be reached,
// refuses the stream or stops sending; and the download speed every 2 s. stopPlay ends the reading
// and reports nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays only play type 1 over http or https and counts the bytes read, whereas the SDK's player
 * also takes RTMP streams and decodes and draws their video. Each event and speed report is posted
 * to the main thread and dropped if its reader is no longer current. A reader stops being current
 * after stopPlay, a newer startPlay, or an end or error event.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener listener;
    private int renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
    private int renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
    private StreamReader reader;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
        if (view != null) {
            view.setRenderMode(renderMode);
            view.setRenderRotation(renderRotation);
        }
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        if (playerView != null) {
            playerView.setRenderMode(mode);
        }
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
        if (playerView != null) {
            playerView.setRenderRotation(rotation);
        }
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Starts playing; 0 when started, -1 for an empty URL, -2 for a URL the type can't play. */
    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        if (playType != PLAY_TYPE_LIVE_FLV || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return -2;
        }
        stopPlay(false);
        reader = new StreamReader(url, config.readTimeoutMillis());
        reader.start();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        if (reader != null) {
            reader.cancel();
            reader = null;
        }
        if (clearLastFrame && playerView != null) {
            playerView.clearVideo();
        }
        return 0;
    }

    private void report(final StreamReader from, final int event, final String message) {
        mainHandler.post(() -> {
            if (from != reader) {
                return;
            }
            if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN && playerView != null) {
                playerView.showVideo();
            }
            if (event != TXLiveConstants.PLAY_EVT_PLAY_BEGIN && event != TXLiveConstants.PLAY_EVT_CONNECT_SUCC) {
                reader = null;
            }
            if (listener != null) {
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_MSG, message);
                param.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
                listener.onPlayEvent(event, param);
            }
        });
    }

    private void reportSpeed(final StreamReader from, final int kbps) {
        mainHandler.post(() -> {
            if (from == reader && listener != null) {
                Bundle status = new Bundle();
                status.putInt(TXLiveConstants.NET_STATUS_NET_SPEED, kbps);
                listener.onNetStatus(status);
            }
        });
    }

    private class StreamReader extends Thread {
        private final String url;
        private final int readTimeout;
        private volatile boolean cancelled;
        private volatile HttpURLConnection connection;

        StreamReader(String url, int readTimeout) {
            super("txlive-stream");
            setDaemon(true);
            this.url = url;
            this.readTimeout = readTimeout;
        }

        void cancel() {
            cancelled = true;
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }

        @Override
        public void run() {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                connection = c;
                c.setConnectTimeout(5000);
                c.setReadTimeout(readTimeout);
                int code = c.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    report(this, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, "server answered " + code);
                    return;
                }
                report(this, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
                byte[] buffer = new byte[16 * 1024];
                boolean begun = false;
                long bytes = 0;
                long since = System.currentTimeMillis();
                try (InputStream in = c.getInputStream()) {
                    int n;
                    while (!cancelled && (n = in.read(buffer)) >= 0) {
                        if (!begun && n > 0) {
                            begun = true;
                            report(this, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
                        }
                        bytes += n;
                        long now = System.currentTimeMillis();
                        if (now - since >= 2000) {
                            reportSpeed(this, (int) (bytes * 8 / (now - since)));
                            bytes = 0;
                            since = now;
                        }
                    }
                }
                if (!cancelled) {
                    report(this, begun ? TXLiveConstants.PLAY_EVT_PLAY_END : TXLiveConstants.PLAY_ERR_NET_DISCONNECT,
                            begun ? "stream ended" : "empty stream");
                }
            } catch (IOException | RuntimeException e) {
                if (!cancelled) {
                    report(this, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, String.valueOf(e));
                }
            }
        }
    }
}
