package app.animation;

/**
 * One frame of an animated image, as AnimatedImageSource.getFrame hands it out.
 */
public interface AnimatedFrame {
}
