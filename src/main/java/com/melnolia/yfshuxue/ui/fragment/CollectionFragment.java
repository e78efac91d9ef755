/*
 * Reuses DocumentListFragment's paging, rows and tap handling and changes only two hooks: the
 * request goes to the collected-documents call, and documents opened from here are marked as
 * collected. An EventBus subscription, held from onActivityCreated to onDestroyView, reloads the
 * list when an update-paper-list event arrives.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;

import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "我的收藏" (DocumentCollectionActivity): the documents the user collected, listed like
 * DocumentListFragment. When a document is collected or let go in DocumentDetailActivity, the list
 * is requested again.
 */
public class CollectionFragment extends DocumentListFragment {

    @Override
    protected boolean isCollectedList() {
        // Forwarded to DocumentDetailActivity.start for each row opened from this list.
        return true;
    }

    @Override
    protected void requestDocuments(int page, JsonCallback callback) {
        ApiClient.getInstance().getCollectedDocuments(page, 20, callback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionChanged(MessageEvent event) {
        // Other event types are ignored; MAIN delivery lets reloadData touch the views.
        if (MessageEvent.UPDATE_PAPER_LIST.equals(event.getType())) {
            reloadData();
        }
    }
}
