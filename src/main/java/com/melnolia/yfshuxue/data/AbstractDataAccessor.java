package com.melnolia.yfshuxue.data;

import com.melnolia.yfshuxue.listener.OnDataGetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list: from the local store when the subclass has it there, else from the server.
 * Subclasses put each page that arrives into mData through handleNewData. Pages count from 1.
 */
public abstract class AbstractDataAccessor<T> {

    /**
     * Everything loaded so far, in page order. The list object never changes.
     */
    protected final List<T> mData = new ArrayList<>();

    // The last page put into mData; 0 before the first.
    private int page;

    /**
     * refresh asks for the first page again; otherwise the first call may be answered from the
     * local store and later ones ask the server for the next page.
     */
    public void getData(OnDataGetListener<T> listener, boolean refresh) {
        if (!refresh && page == 0 && getDataFromDb(listener)) {
            return;
        }
        getDataFromServer(listener, refresh);
    }

    protected int getPage(boolean refresh) {
        return refresh ? 1 : page + 1;
    }

    /**
     * Puts a page that arrived into mData: a refresh replaces it, else it goes after it. pages is
     * how many pages the list covers. Returns how many items were added.
     */
    protected int handleNewData(boolean refresh, List<T> list, int pages) {
        if (refresh) {
            int originNum = mData.size();
            mData.clear();
            mData.addAll(list);
            page = pages;
            afterResetData(mData, originNum);
        } else {
            int position = mData.size();
            mData.addAll(list);
            if (!list.isEmpty()) {
                page += pages;
            }
            afterAppendNewData(mData, position);
        }
        return list.size();
    }

    protected int getTotalNum() {
        return mData.size();
    }

    /**
     * Returns true when the listener was answered from the local store.
     */
    protected abstract boolean getDataFromDb(OnDataGetListener<T> listener);

    protected abstract void getDataFromServer(OnDataGetListener<T> listener, boolean refresh);

    /**
     * Called after a refresh replaced the originNum items that were there before.
     */
    protected abstract void afterResetData(List<T> data, int originNum);

    /**
     * Called after a page was added after the items from index position on.
     */
    protected abstract void afterAppendNewData(List<T> data, int position);
}
