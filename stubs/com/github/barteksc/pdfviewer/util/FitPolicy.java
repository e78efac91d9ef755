// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.util.FitPolicy), which cannot be
// had: how a page is fitted into the view (to its width, its height, or wholly inside both).
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
