// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.AnimationManager), which cannot be
// had: animates the view's offset, e.g. to the next page after a page fling.
package com.github.barteksc.pdfviewer;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public class AnimationManager {
    private final PDFView pdfView;
    private ValueAnimator animation;

    public AnimationManager(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    /** Slides the horizontal offset to xTo. */
    public void startXAnimation(float xTo) {
        stopAll();
        animation = ValueAnimator.ofFloat(pdfView.getCurrentXOffset(), xTo);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(400);
        animation.addUpdateListener(a -> pdfView.moveTo((Float) a.getAnimatedValue(), pdfView.getCurrentYOffset()));
        animation.start();
    }

    public void stopAll() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }
}
