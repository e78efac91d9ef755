package com.melnolia.yfshuxue.listener;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener for callers that only act when the animation ends.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    // Nothing to do when the animation starts or repeats.
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public abstract void onAnimationEnd(Animation animation);
}
