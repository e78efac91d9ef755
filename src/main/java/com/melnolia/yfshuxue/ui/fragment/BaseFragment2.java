package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.HeaderFooterAdapter;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import app.loader.BaseListLoader;
import app.loader.DataMessage;

import callback.DataCallback;
import callback.OnSuccessListener;
import callback.SingleClickListener;

/**
 * Base of the list fragments: a header and a footer area around a pull-to-refresh list, with
 * loading, error and empty states. The fragment version of BaseRecyclerListActivity.
 * Subclasses build their adapter and header, and request pages through their loader with the
 * callbacks made by createDataListener*. The first page is requested when the fragment first
 * becomes visible (or at once when isLazyLoad() is false).
 */
public abstract class BaseFragment2 extends BaseFragment {

    protected ViewGroup container;
    protected RelativeLayout headerContainer;
    protected RelativeLayout footerContainer;
    protected RelativeLayout contentLayout;
    protected RelativeLayout emptyContainer;
    protected PtrFrameLayout refreshLayout;
    protected YFRecyclerView recyclerView;
    protected View emptyView;
    protected View loadingView;
    protected ImageView backToTopButton;

    public HeaderFooterAdapter adapter;

    protected int viewState = 0;
    protected boolean hasNoNextData = false;
    protected boolean idle = true;

    private boolean initialized = false;
    // Set while showHeaderRefresh shows the indicator, so that showing it starts no refresh.
    private boolean headerRefreshShown = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_base_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        // Fragments that do not load lazily request their first page right away.
        if (!isLazyLoad()) {
            startGetData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            onVisibilityChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            onVisibilityChanged(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && !isHidden()) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view starts over with its first page.
        initialized = false;
        viewState = 0;
    }

    /**
     * Called when the fragment is shown to or hidden from the user. A lazy fragment requests its
     * first page the first time it is shown.
     */
    protected void onVisibilityChanged(boolean visible) {
        if (visible && isLazyLoad() && !initialized && rootView != null) {
            startGetData();
        }
    }

    // 返回false代表不需要再初始化, 结束调用
    public boolean startGetData() {
        if (!initialized) {
            if (!canLoad()) {
                return false;
            }
            initialized = true;
            setViewState(2);
            loadData();
            return true;
        } else {
            setViewState(0);
            return false;
        }
    }

    protected boolean isLazyLoad() {
        return true;
    }

    protected boolean canLoad() {
        return true;
    }

    protected boolean canShowContent() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * With preloading the next page is requested a few rows before the end of the list, without
     * it only when the last row shows.
     */
    protected boolean isPreloadEnabled() {
        return true;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean shouldShowBackToTop() {
        return true;
    }

    public boolean isAdapterEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                setBackToTopVisible(shouldShowBackToTop() && firstVisibleItem > 6);
                int threshold = isPreloadEnabled() ? 6 : 0;
                if (visibleItemCount + firstVisibleItem >= totalItemCount - threshold) {
                    // idle is cleared when a result arrives, so one load-more request runs at a
                    // time.
                    if (!idle) {
                        idle = true;
                        if (isLoadMoreEnabled() && !hasNoNextData) {
                            onLoadMore();
                        }
                    }
                }
            }
        }
    };

    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    protected abstract void setupHeader(RelativeLayout headerLayout);

    protected void setupFooter(RelativeLayout footerLayout) {
    }

    protected abstract void initAdapter();

    protected void initExtraViews() {
    }

    /**
     * Requests the first page. A list that has nothing to request (its items came with it) shows
     * them at once.
     */
    protected void loadData() {
        setViewState(0);
    }

    /**
     * Requests the first page again, e.g. after a filter changed.
     */
    protected void reloadData() {
        loadData();
    }

    /**
     * Pull-to-refresh.
     */
    protected void onPullRefresh() {
        reloadData();
    }

    protected void onLoadMore() {
    }

    /**
     * The user changed: the list is requested again, fresh from the server, for the new user.
     */
    protected void refreshUserInfo() {
        onPullRefresh();
    }

    protected void switchTab(int tab) {
        MainActivity.goToPage(activity, tab);
    }

    /**
     * Fills the empty container that setViewState(3) shows.
     */
    protected void setupEmptyView() {
        emptyContainer.removeAllViews();
        View footer = inflater.inflate(R.layout.layout_base_recycler_list_footer, emptyContainer, false);
        if (footer != null) {
            emptyContainer.addView(footer);
        }
    }

    protected DataCallback createDataListener(BaseListLoader loader) {
        return createDataListenerWithFlag(loader, false);
    }

    protected DataCallback createDataListenerWithFlag(BaseListLoader loader, boolean needRefreshHeader) {
        return createDataListenerWithCallback(loader, needRefreshHeader, null);
    }

    protected DataCallback createDataListenerWithCallback(BaseListLoader loader, boolean needRefreshHeader, OnSuccessListener cb) {
        return new DataCallback() {
            @Override
            public void onData(DataMessage dataMsg) {
                onDataReceived(dataMsg, loader, needRefreshHeader, cb);
            }
        };
    }

    protected void onDataReceived(DataMessage dataMsg, BaseListLoader loader, boolean needRefreshHeader, OnSuccessListener cb) {
        // The view may be gone by the time a result arrives.
        if (rootView == null) {
            return;
        }
        if (dataMsg.isError()) {
            String msg = dataMsg.msg;
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToastRes(R.string.http_request_failure);
            } else {
                ToastUtils.showToast(msg);
            }
            // An error keeps existing rows on screen. The error layout only replaces an empty
            // list.
            if (isAdapterEmpty()) {
                setViewState(1);
            } else {
                setViewState(0);
            }
        } else if (cb == null) {
            setViewState(0);
        }
        if (needRefreshHeader && dataMsg.isSuccess() && loader.isFirstPage()) {
            showHeaderRefresh();
        } else {
            hideRefreshIndicator();
        }
        notifyAdapterChanged();
        setHasNoNextData(dataMsg.isEmptyResult());
        if (cb != null && !dataMsg.isError()) {
            cb.onResult(dataMsg.isDataEmpty());
        }
        // Re-arms the scroll listener for the next page.
        idle = false;
    }

    protected void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected OnSuccessListener resultCallback = this::onResultStateChanged;

    private void onResultStateChanged(boolean isEmpty) {
        if (isEmpty) {
            setViewState(3);
        } else {
            setViewState(0);
        }
    }

    public void showHeaderRefresh() {
        if (recyclerView != null) {
            // The indicator closes by itself after 3 s.
            headerRefreshShown = !refreshLayout.isRefreshing();
            refreshLayout.autoRefresh();
            recyclerView.postDelayed(this::hideRefreshIndicator, 3000L);
        }
    }

    protected void hideRefreshIndicator() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    public void setHasNoNextData(boolean hasNoNextData) {
        this.hasNoNextData = hasNoNextData;
    }

    // 0: 正常, 1: 出错, 2: 加载中, 3: 空
    protected void setViewState(int state) {
        if (rootView == null) {
            return;
        }
        // A fragment that may not show its content shows the empty container instead.
        if (state == 0 && !canShowContent()) {
            state = 3;
        }
        switch (state) {
            case 2:
                if (this.viewState == 2) {
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                break;
            case 0:
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                // A footer that a subclass filled shows once the list has content.
                if (!isAdapterEmpty()) {
                    footerContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (isAdapterEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.GONE);
                }
                break;
        }
        this.viewState = state;
    }

    protected void setBackToTopVisible(boolean visible) {
        backToTopButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void bindViews() {
        container = (ViewGroup) rootView;
        headerContainer = rootView.findViewById(R.id.topLayout);
        footerContainer = rootView.findViewById(R.id.footerLayout);
        contentLayout = rootView.findViewById(R.id.ll_data);
        emptyContainer = rootView.findViewById(R.id.extraContainer);
        refreshLayout = rootView.findViewById(R.id.refreshView);
        recyclerView = rootView.findViewById(R.id.rvData);
        emptyView = rootView.findViewById(R.id.emptyLayout);
        loadingView = rootView.findViewById(R.id.loadingLayout);
        backToTopButton = rootView.findViewById(R.id.backToTopView);
        // Until the first setViewState the list shows and the state layers stay hidden.
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        backToTopButton.setVisibility(View.GONE);

        // The header and footer hooks run after the views are bound, so subclasses can use these
        // fields.
        setupHeader(headerContainer);
        setupFooter(footerContainer);
        setupEmptyView();

        recyclerView.setLinearLayout(RecyclerView.VERTICAL, false);

        initExtraViews();

        refreshLayout.setDurationToCloseHeader(500);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isRefreshEnabled() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (headerRefreshShown) {
                    headerRefreshShown = false;
                    return;
                }
                onPullRefresh();
            }
        });

        recyclerView.addOnScrollListener(getScrollListener());
        backToTopButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });

        initAdapter();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        emptyView.findViewById(R.id.reloadBtn).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setViewState(2);
                loadData();
            }
        });
    }
}
