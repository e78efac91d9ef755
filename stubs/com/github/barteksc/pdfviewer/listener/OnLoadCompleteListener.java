// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.listener), which cannot be had:
// told when the document was opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
