/*
 * Holds one page of strokes: its pan offset, its drawn paths and the paths undone from it, all
 * starting empty.
 */
package com.melnolia.yfshuxue.widget.draft;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class DraftPage {
    float offsetX;
    float offsetY;
    List<Path> paths;
    List<Path> undonePaths;

    public DraftPage(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        paths = new ArrayList<>();
        undonePaths = new ArrayList<>();
    }
}
