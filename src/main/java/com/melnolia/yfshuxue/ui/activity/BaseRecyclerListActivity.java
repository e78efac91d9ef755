/*
 * Base screen for a vertical list with pull-to-refresh. bindViews wires the views, the pull
 * handler, the scroll listener and the subclass adapter, and onStart then starts the first
 * getData. Subclasses load through a BaseListLoader and pass a DataCallback built by the
 * createDataListener methods. Results sent through those callbacks reach onDataReceived, which
 * chooses the view state, closes the refresh header, refreshes the adapter and updates the paging
 * flags. Scrolling near the end calls loadMoreData, gated by the idle flag that onDataReceived
 * reopens.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.HeaderFooterAdapter;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import app.loader.BaseListLoader;
import app.loader.DataMessage;

import callback.DataCallback;
import callback.ResultCallback;
import callback.SingleClickListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseRecyclerListActivity extends BaseActivity {

    protected ViewGroup container;
    protected TextView titleView;
    protected PtrFrameLayout refreshLayout;
    protected YFRecyclerView recyclerView;
    protected RelativeLayout dataLayout;
    protected RelativeLayout topLayout;
    protected RelativeLayout footerLayout;
    protected ConstraintLayout toolbarLayout;

    protected View emptyView;
    protected View loadingView;
    protected RelativeLayout extraContainer;

    public HeaderFooterAdapter adapter;

    /**
     * Last code passed to setViewState; the loading case compares against it to skip a repeated
     * transition.
     */
    protected int viewState = 0;
    /**
     * Set from each result's isEmptyResult; while true the scroll listener does not call
     * onLoadMore.
     */
    protected boolean hasNoNextData = false;
    /**
     * Load-more gate: the scroll listener acts only while this is false and sets it true before
     * loading, and onDataReceived sets it back to false. Because it starts as true, no load-more
     * can happen before the first result arrives.
     */
    protected boolean idle = true;


    /**
     * Set once by startGetData, so the initial getData runs only on the first onStart.
     */
    private boolean initialized = false;
    private boolean needRefreshHeader = true;

    protected ImageView backToTopButton;
    private AppBarLayout appBarLayout;
    protected int appBarOffset;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(2131427571);
        bindViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        needRefreshHeader = true;
        // Drops any pending handler message with code 1, the one the scroll listener posts before
        // onLoadMore.
        AppContext.getHandler().removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Milliseconds since the stored refresh time; above 1,800,000 (30 minutes) the list
        // reloads. When nothing is stored, getLastRefreshTime returns the current time, so the
        // difference is about 0 and nothing reloads.
        long scale = System.currentTimeMillis() - getLastRefreshTime();
        if (scale > 1800000L) {
            reloadData();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // The first start shows the loading layout and fetches. Later starts only call
        // refreshHeader, which does nothing unless a subclass overrides it.
        if(shouldLoadOnStart()){
            if(!initialized){
                // 第一次更新界面
                setViewState(2);
                startGetData();
            } else {
                // 需要刷新的是Header
                refreshHeader();
            }
        }
    }

    protected boolean shouldLoadOnStart(){
        return true;
    }

    public void refreshHeader(){

    }


    // 返回false代表不需要再初始化, 结束调用
    public boolean startGetData(){
        if(!initialized){
            initialized = true;
            getData();
            return true;
        } else {
            // Already initialized: no fetch, only make sure the list layout is showing.
            setViewState(0);
            return false;
        }
    }

    public boolean isAdapterEmpty(){
        return adapter == null || adapter.isEmpty();
    }

    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // getChildCount counts the attached item views and serves here as the visible
                // count.
                int visibleItemCount = recyclerView.getChildCount();
                // Position 7 or later as the first visible item asks for the back-to-top button.
                setBackToTopVisible(shouldShowBackToTop() && firstVisibleItem > 6);
                // Fires when the visible range ends within 6 of the total. Example: 30 items,
                // first visible 20 and 4 children gives 24 >= 24, so more are loaded.
                if (visibleItemCount + firstVisibleItem >= totalItemCount - 6) {
                    if (!idle) {
                        idle = true;
                        if(!hasNoNextData){
                            // This message is removed again when a result reaches onDataReceived
                            // or when the activity pauses.
                            AppContext.getHandler().sendEmptyMessageDelayed(1, 1000);
                            onLoadMore();
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    protected abstract void getData();

    protected abstract void loadMoreData();

    protected void setupFooterLayout(RelativeLayout footerLayout) {
    }


    protected abstract void setupHeaderLayout(RelativeLayout headerLayout);

    /**
     * Starts the header refresh animation and schedules finishRefresh to close it 3000 ms later.
     */
    public void showHeaderRefresh(){
        if(recyclerView != null) {
            refreshLayout.autoRefresh();
            recyclerView.postDelayed(this::finishRefresh, 3000L);
        }
    }

    private void finishRefresh() {
        refreshLayout.refreshComplete();
    }



    /**
     * Default listener: no header animation and no ResultCallback, so a successful result goes
     * straight to the normal state.
     */
    protected DataCallback createDataListener(BaseListLoader loader) {
        return createDataListenerWithFlag(loader, false);
    }

    protected DataCallback createDataListenerWithFlag(BaseListLoader loader, boolean needRefreshHeader) {
        return createDataListenerWithCallback(loader, needRefreshHeader, null);
    }

    /**
     * Captures the loader, flag and callback so onDataReceived can read them when the result
     * arrives.
     */
    protected DataCallback createDataListenerWithCallback(BaseListLoader loader, boolean needRefreshHeader, ResultCallback cb) {

        return new DataCallback() {
            @Override
            public void onData(DataMessage dataMsg) {
                onDataReceived(dataMsg, loader, needRefreshHeader, cb);
            }
        };
    }

    protected void onDataReceived(DataMessage dataMsg, BaseListLoader loader, boolean needRefreshHeader, ResultCallback cb) {
        // Cancels the pending load-more message, since a result has now arrived.
        AppContext.getHandler().removeMessages(1);
        if (dataMsg.isError()) {
            String msg = dataMsg.msg;
            // Shows the message from the result when there is one, otherwise a fixed string
            // resource.
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToastRes(2131689593);
            } else {
                ToastUtils.showToast(msg);
            }
            // On error the error layout appears only when there is nothing to show; rows already
            // loaded stay visible.
            if (isAdapterEmpty()) {
                setViewState(1);
            } else {
                setViewState(0);
            }
        } else if (cb == null) {
            setViewState(0);
        }
        // The header animation runs only for a successful first-page load when requested; every
        // other result just closes the indicator.
        if (needRefreshHeader && dataMsg.isSuccess() && loader.isFirstPage()) {
            showHeaderRefresh();
        } else {
            hideRefreshIndicator();
        }
        notifyAdapterChanged();
        if (shouldScrollToEnd() && !adapter.isEmpty()) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
        // Recomputed on every result, so a later non-empty page allows loading more again.
        setHasNoNextData(dataMsg.isEmptyResult());
        if (cb != null && !dataMsg.isError()) {
            // Passes isDataEmpty; for example, resultCallback turns true into state 3 (empty) and
            // false into state 0.
            cb.onResult(dataMsg.isDataEmpty());
        }
        // Reopens the load-more gate checked by the scroll listener.
        idle = false;
    }

    protected boolean shouldScrollToEnd() {
        return false;
    }

    protected void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ready-made ResultCallback for createDataListenerWithCallback that maps empty data to the
     * empty state.
     */
    protected ResultCallback resultCallback = this::onResultStateChanged;

    private void onResultStateChanged(boolean isEmpty) {
        if (isEmpty) {
            setViewState(3);
        } else {
            setViewState(0);
        }
    }

    protected boolean isAppBarExpanded() {
        // AppBarLayout reports 0 when fully expanded and negative offsets while collapsing, so
        // pull-to-refresh is allowed only with the bar fully open.
        return appBarOffset == 0;
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        setAppBarOffset(verticalOffset);
    }

    protected void setAppBarOffset(int appBarOffset) {
        this.appBarOffset = appBarOffset;
    }

    /**
     * Called by pull-to-refresh and by onResume; unlike startGetData, it fetches regardless of
     * initialized.
     */
    public void reloadData(){
        getData();
    }

    public void onLoadMore(){
        loadMoreData();
    }

    protected void hideRefreshIndicator() {
        refreshLayout.refreshComplete();
    }

    // 0: 正常, 1: 出错, 2: 加载中, 3: 空
    protected void setViewState(int state) {
        // Codes outside 0–3 change no view but are still stored in viewState.
        switch (state) {
            case 2:
                // Entering loading again returns early, leaving viewState unchanged.
                if (this.viewState == 2) {
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                setExtraLayoutVisible(false);
                break;
            case 0:
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.VISIBLE);
                setExtraLayoutVisible(false);
                break;
            // The empty state shows extraContainer, filled by addExtraView, and leaves
            // recyclerView and dataLayout as they were.
            case 3:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                setExtraLayoutVisible(true);
                break;
            case 1:
                // The error layout replaces the list only when the adapter has no data; otherwise
                // nothing changes on screen, though viewState still becomes 1.
                if (isAdapterEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    dataLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    setExtraLayoutVisible(false);
                }
                break;
        }
        this.viewState = state;
    }

    private void setExtraLayoutVisible(boolean visible) {
        if (!visible) {
            extraContainer.setVisibility(View.GONE);
        } else {
            extraContainer.setVisibility(View.VISIBLE);
        }
    }

    protected boolean shouldShowBackToTop() {
        return true;
    }

    public void setHasNoNextData(boolean hasNoNextData) {
        this.hasNoNextData = hasNoNextData;
    }

    protected void setBackToTopVisible(boolean visible) {
        if (visible && backToTopButton.getVisibility() == View.VISIBLE) return;
        if (!visible && backToTopButton.getVisibility() == View.GONE) return;
        // 按钮始终隐藏
        backToTopButton.setVisibility(View.GONE);
    }

    protected long getLastRefreshTime() {
        long lastTime = SharedPrefsUtils.getLong2(getCacheKey());
        // A missing entry reads as 0 and is replaced by the current time, so onResume measures no
        // elapsed time.
        if (0 == lastTime)
            lastTime = System.currentTimeMillis();
        return lastTime;
    }

    protected String getCacheKey(){
        return "";
    }

    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    protected void addExtraView() {
        // Inflated without attaching so layout params come from extraContainer, then added
        // explicitly.
        View footer = mInflater.inflate(2131427677, extraContainer, false);
        if (footer != null) {
            extraContainer.addView(footer);
        }
    }

    protected void initExtraViews() {
    }

    protected abstract void initAdapter();

    /**
     * Runs from onCreate right after setContentView. The subclass hooks setupHeaderLayout,
     * setupFooterLayout, initExtraViews and initAdapter all run here, before onStart begins
     * loading.
     */
    protected void bindViews() {
        container = findViewById(R.id.container);
        titleView = findViewById(R.id.title);
        refreshLayout = findViewById(R.id.refreshView);
        recyclerView = findViewById(R.id.rvData);
        appBarLayout = findViewById(R.id.appBarLayout);
        dataLayout = findViewById(R.id.ll_data);
        topLayout = findViewById(R.id.topLayout);
        footerLayout = findViewById(R.id.footerLayout);
        toolbarLayout = findViewById(R.id.layout_toolbar);

        emptyView = findViewById(R.id.emptyLayout);
        loadingView = findViewById(R.id.loadingLayout);
        backToTopButton = findViewById(R.id.backToTopView);

        View backView = findViewById(R.id.back);
        backView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
        View rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setVisibility(View.VISIBLE);

        setupHeaderLayout(topLayout);
        setupFooterLayout(footerLayout);

        extraContainer = findViewById(R.id.extraContainer);
        addExtraView();

        // Set Layout Manager
        recyclerView.setLinearLayout(RecyclerView.VERTICAL, false);

        initExtraViews();

        refreshLayout.setDurationToCloseHeader(500);

        // 下拉刷新相关设置
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the app bar is fully expanded and the list content can
                // be pulled down.
                return isAppBarExpanded() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull runs getData again; when the result comes back through onDataReceived,
                // the header is closed there.
                reloadData();
            }
        });

        recyclerView.addOnScrollListener(getScrollListener());
        backToTopButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });

        // Create Adapter
        initAdapter();

        // initAdapter is expected to assign adapter. If it stays null, the RecyclerView gets no
        // adapter and isAdapterEmpty reports empty.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        emptyView.findViewById(R.id.reloadBtn).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The retry button shows loading and calls getData directly, without going through
                // the initialized check in startGetData.
                setViewState(2);
                getData();
            }
        });

        // Keeps appBarOffset current for isAppBarExpanded.
        appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
    }

}
