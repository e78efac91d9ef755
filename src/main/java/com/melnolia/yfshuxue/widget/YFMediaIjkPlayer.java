package com.melnolia.yfshuxue.widget;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine YFPlayer and LivePlaybackPlayer hand to jzvd (setUp(..., YFMediaIjkPlayer.class)):
 * jzvd's engine on the platform MediaPlayer, which plays the same http/file sources.
 */
public class YFMediaIjkPlayer extends JZMediaSystem {

    public YFMediaIjkPlayer(Jzvd jzvd) {
        super(jzvd);
    }
}
