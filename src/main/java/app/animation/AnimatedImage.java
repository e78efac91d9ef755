package app.animation;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface AnimatedImage {

    /**
     * Gets the width of the image.
     * @return the width
     */
    int getWidth();

    /**
     * Gets the height of the image.
     * @return the height
     */
    int getHeight();

    /**
     * Gets the number of frames in the animated image.
     * @return frame count
     */
    int getFrameCount();

    /**
     * Gets the duration for a given frame.
     * @param frameNumber the frame number
     * @return the duration in milliseconds
     */
    int getFrameDurationMs(final int frameNumber);

    /**
     * Returns an object with some useful information for a frame.
     * @param frameNumber the frame number
     * @return the frame information
     */
    com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo getFrameInfo(int frameNumber);

    /**
     * Gets the loop count of the animation.
     * @return the loop count
     */
    int getLoopCount();

    /**
     * Gets the image size in bytes.
     * @return the size in bytes
     */
    int getSizeInBytes();

    /**
     * Gets the number of decoded frames this image currently has.
     * @return the number of decoded frames this image currently has
     */
    int getDecodedFrameCount();

    /**
     * Renders a frame to a provided Canvas.
     * @param frameNumber the frame number to render
     * @param canvas the canvas to render to
     */
    void renderFrame(int frameNumber, Canvas canvas);

    /**
     * Returns an image for the given bounds.
     *
     * @param bounds New bounds to apply
     * @return an AnimatedImage with the specified bounds applied
     */
    AnimatedImage withBounds(Rect bounds);
}
