// Stand-in for the Tencent live player SDK (com.tencent.rtmp.TXLiveConstants), which cannot be had:
// the render settings and the play events it reports.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_ROTATION_LANDSCAPE = 270;

    /** Connected to the stream's server. */
    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    /** The stream's data arrives: playing. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** The stream ended. */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** The stream's server can't be reached or stopped sending. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    public static final String EVT_MSG = "EVT_MSG";
    public static final String EVT_TIME = "EVT_TIME";
    public static final String NET_STATUS_NET_SPEED = "NET_SPEED";
}
