// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.util.Constants), which cannot be
// had: library-wide settings.
package com.github.barteksc.pdfviewer.util;

public class Constants {

    /** Bounds of the zoom a pinch can reach, whatever a view's own min/max zoom. */
    public static class Pinch {
        public static float MAXIMUM_ZOOM = 10f;
        public static float MINIMUM_ZOOM = 1f;
    }
}
