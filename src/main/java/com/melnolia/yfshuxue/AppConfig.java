package com.melnolia.yfshuxue;

/**
 * App-wide settings read from the resources (res/values/settings.xml).
 */
public class AppConfig {

    // Where the documents' files (PDFs) are served from; a document's pdfPath is put after it.
    public static final String FILE_BASE_URL = AppContext.instance.getString(R.string.file_base_url);
}
