// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.listener), which cannot be had:
// told when the current page changed.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
