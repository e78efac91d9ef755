package app.animation;

/**
 * Source of the frames and metadata of an animated image.
 */
public interface AnimatedImageSource {

    /**
     * Returns whether frames can be rendered at a scaled size.
     */
    boolean doesRenderSupportScaling();

    /**
     * Returns width of the animated image.
     */
    int getWidth();

    /**
     * Returns height of the animated image.
     */
    int getHeight();

    /**
     * Gets the number of frames in the animated image.
     *
     * @return frame count
     */
    int getFrameCount();

    /**
     * Returns the durations of all frames that the underlying image contains.
     */
    int[] getFrameDurations();

    /**
     * Gets the loop count of the animated image.
     *
     * @return repetition count of the animated image
     */
    int getLoopCount();

    /**
     * Returns an object with some useful information for a frame.
     *
     * @param frameNumber the frame number
     * @return the frame information
     */
    com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo getFrameInfo(int frameNumber);

    /**
     * Gets the frame with the given index.
     *
     * @param frameNumber index of frame in animated image
     * @return the frame
     */
    AnimatedFrame getFrame(int frameNumber);

    /**
     * Gets the image size in bytes.
     *
     * @return the size in bytes
     */
    int getSizeInBytes();

}
