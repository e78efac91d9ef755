// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer.PdfFile), which cannot be had: an
// opened PDF document: checks the file is a PDF and reads its page count and page size (MediaBox)
// from the document structure. No page content is decoded.
package com.github.barteksc.pdfviewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the page count and a single page size by matching patterns in the raw bytes; the library
 * opens the document with its PDF engine and keeps each page's own size, whereas here every page
 * gets the first MediaBox found or the fallback size.
 */
public class PdfFile {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES_COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    private final File file;
    private final int pagesCount;
    private final float pageWidth;
    private final float pageHeight;

    private PdfFile(File file, int pagesCount, float pageWidth, float pageHeight) {
        this.file = file;
        this.pagesCount = pagesCount;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
    }

    static PdfFile open(File file) throws IOException {
        byte[] bytes;
        try (InputStream in = new FileInputStream(file)) {
            bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException(file + " is not a PDF file");
        }
        int pages = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            pages++;
        }
        if (pages == 0) {
            // page objects packed in compressed object streams: take the page tree's count
            m = PAGES_COUNT.matcher(text);
            while (m.find()) {
                pages = Math.max(pages, Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(2)));
            }
        }
        if (pages == 0) {
            throw new IOException(file + " has no pages");
        }
        float width = 595f;
        float height = 842f;
        m = MEDIA_BOX.matcher(text);
        if (m.find()) {
            try {
                width = Math.abs(Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1)));
                height = Math.abs(Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2)));
            } catch (NumberFormatException ignored) {
                // keep A4
            }
        }
        if (width <= 0 || height <= 0) {
            width = 595f;
            height = 842f;
        }
        return new PdfFile(file, pages, width, height);
    }

    public int getPagesCount() {
        return pagesCount;
    }

    float getPageWidth() {
        return pageWidth;
    }

    float getPageHeight() {
        return pageHeight;
    }

    @Override
    public String toString() {
        return "PdfFile{" + file + ", " + pagesCount + " pages, " + pageWidth + "x" + pageHeight + "}";
    }
}
