package uk.co.chrisjenx.paralloid.measure;

/**
 * How far a scrollable view can scroll on each axis, in pixels.
 */
public interface ScrollSize {

    int getMaxScrollX();

    int getMaxScrollY();
}
