// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.listener), which cannot be had:
// told when the pages were drawn for the first time.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages);
}
