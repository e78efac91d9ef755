package app.loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import callback.DataCallback;

/**
 * Pages a list from the server. Subclasses request a page in fetchPage and, when it arrives, put it
 * into items through countAppended and hand a DataMessage to the callback. Pages count from 1.
 */
public abstract class BaseListLoader<T> {

    /**
     * Everything loaded so far, in page order. The list object never changes, so adapters can
     * share it.
     */
    public final List<T> items = new ArrayList<>();

    // The last page put into items; 0 before the first.
    private int page;

    /**
     * First load: from the cache if the subclass has one, else page 1 from the server.
     */
    public void load(DataCallback<T> callback) {
        if (!isCacheOnly(callback)) {
            fetchPage(callback, true);
        }
    }

    public void refresh(DataCallback<T> callback) {
        fetchPage(callback, true);
    }

    public void loadMore(DataCallback<T> callback) {
        fetchPage(callback, false);
    }

    // The names some screens use for the same three requests.

    public void loadFirstPage(DataCallback<T> callback) {
        load(callback);
    }

    public void reload(DataCallback<T> callback) {
        refresh(callback);
    }

    public void reset(DataCallback<T> callback) {
        refresh(callback);
    }

    public void loadNext(DataCallback<T> callback) {
        loadMore(callback);
    }

    public void loadNextPage(DataCallback<T> callback) {
        loadMore(callback);
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    /**
     * The page to request: 1 for a refresh, else the one after the last page put into items.
     */
    protected int nextPage(boolean isRefresh) {
        return isRefresh ? 1 : page + 1;
    }

    /**
     * Puts a page that arrived into items: a refresh replaces them, else it goes after them.
     * pages is how many pages the list covers. Returns how many items were added.
     */
    protected int countAppended(boolean isRefresh, List<T> list, int pages) {
        Comparator<T> comparator = getComparator();
        if (isRefresh) {
            int oldSize = items.size();
            items.clear();
            items.addAll(list);
            if (comparator != null) {
                Collections.sort(items, comparator);
            }
            page = pages;
            onPageCleared(items, oldSize);
        } else {
            int start = items.size();
            items.addAll(list);
            if (!list.isEmpty()) {
                page += pages;
            }
            if (comparator != null) {
                Collections.sort(items, comparator);
                onPageCleared(items, start);
            } else {
                onPageLoaded(items, start);
            }
        }
        return list.size();
    }

    /**
     * The order items are kept in, or null for the order the server sent.
     */
    protected Comparator<T> getComparator() {
        return null;
    }

    protected int totalCount() {
        return items.size();
    }

    /**
     * Returns true when the callback was served from a cache, so load asks the server for nothing.
     */
    protected abstract boolean isCacheOnly(DataCallback<T> callback);

    protected abstract void fetchPage(DataCallback<T> callback, boolean isRefresh);

    /**
     * Called after a page was added after the items from index start on.
     */
    protected abstract void onPageLoaded(List<T> items, int start);

    /**
     * Called after a refresh or a sorted page replaced the oldSize items that were there before.
     */
    protected abstract void onPageCleared(List<T> items, int oldSize);
}
