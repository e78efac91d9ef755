/*
 * Keeps a drawing as a list of pages, each with drawn paths, undone paths and a pan offset. New
 * paths join the last page. Undo and redo move the newest path between a page's two lists,
 * starting at currentIndex and stepping to earlier or later pages when the current one has nothing
 * to move. offsetPage closes a used last page and adds the pan to the page before the new one.
 */
package com.melnolia.yfshuxue.widget.draft;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class DraftHistory {
    List<DraftPage> pages;
    int currentIndex;

    public DraftHistory() {
        pages = new ArrayList<>();
        // Starts with one empty page so lastPage and pages.get(currentIndex) find a page from the
        // first call.
        pages.add(new DraftPage(0, 0));
    }

    private DraftPage lastPage() {
        if (pages == null || pages.size() <=0)
            return null;
        return pages.get(pages.size() - 1);
    }

    private DraftPage secondLastPage() {
        if (pages == null || pages.size() <= 1)
            return null;
        return pages.get(pages.size() -2 );
    }

    public void addPath(Path path) {
        DraftPage page = lastPage();
        if (page != null) {
            page.paths.add(path);
            // Drawing returns undo and redo to the last page, the one the new path just joined.
            currentIndex = pages.size() - 1;
        }
    }

    public void clear() {
        pages = new ArrayList<>();
        pages.add(new DraftPage(0, 0));
        currentIndex = 0;
    }

    public boolean hasRedoFrom(int idx) {
        DraftPage page = pages.get(idx);
        if (page == null)
            return false;
        if (page.undonePaths.size() > 0)
            return true;
        // Scans forward page by page; with undone paths only on page 2 of three, hasRedoFrom(0) is
        // true.
        if (idx != pages.size() - 1) {
            return hasRedoFrom(idx + 1);
        }
        else
            return false;
    }

    public boolean hasUndoFrom(int idx) {
        DraftPage page = pages.get(idx);
        if (page == null)
            return false;
        if (page.paths.size() > 0)
            return true;
        if (idx != 0) {
            return hasUndoFrom(idx - 1);
            }
        return false;
    }

    public void redo() {
        final DraftPage page = pages.get(currentIndex);
        if (page == null)
            return;
        final List<Path> undonePaths = page.undonePaths;
        if (undonePaths.size() > 0) {
            final Path path = undonePaths.get(undonePaths.size() - 1);
            page.paths.add(path);
            undonePaths.remove(path);
        } else if (currentIndex != pages.size() - 1) {
            currentIndex++;
            redo();
        }
    }

    public void undo() {
        final DraftPage page = pages.get(currentIndex);

        if (page == null)
            return;

        // This local refers to page.paths, the drawn list; its newest path moves to the page's
        // undone list.
        final List<Path> undonePaths = pages.get(currentIndex).paths;
        if (undonePaths.size() > 0) {
            final Path path = undonePaths.get(undonePaths.size() - 1);
            page.undonePaths.add(path);
            undonePaths.remove(path);
        } else if (currentIndex != 0) {
            currentIndex--;
            undo();
        }
    }

    public void offsetPage(float offsetX, float offsetY) {
        DraftPage page = lastPage();
        if (page == null)
            return;

        // A last page with any path, drawn or undone, gets an empty page after it; e.g. [A]
        // holding a path and a pan of (30, -10) become [A(30,-10), B], and another pan before
        // anything is drawn on B adds to A again.
        if (page.paths.size() != 0 || page.undonePaths.size() != 0) {
            page = new DraftPage(0, 0);
            pages.add(page);
        }

        page = secondLastPage();
        if (page == null)
            return;
        page.offsetX += offsetX;
        page.offsetY += offsetY;
    }
}
