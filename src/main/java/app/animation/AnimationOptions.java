/*
 * Holds animation settings with defaults of auto-play on, loop count -1, and both frame preloading
 * and forced static off. build passes the whole object to the AnimatedDrawableOptions constructor.
 */
package app.animation;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableOptions;

public class AnimationOptions {

    private boolean autoPlay = true;
    private int loopCount = -1;
    private boolean preloadFrames;
    private boolean forceStatic;

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public boolean getPreloadFrames() {
        return preloadFrames;
    }

    public boolean getForceStatic() {
        return forceStatic;
    }

    public AnimatedDrawableOptions build() {
        return new AnimatedDrawableOptions(this);
    }
}
