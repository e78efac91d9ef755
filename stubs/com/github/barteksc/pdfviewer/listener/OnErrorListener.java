// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.listener), which cannot be had:
// told when the document could not be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
